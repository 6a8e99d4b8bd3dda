/*
 * Turns light-sensor readings into the charging display. A reading of 10 or less starts the
 * self-repeating battery loop and the day visuals, while a brighter one stops the loop and shows
 * the night scene with the level image. lightStep tracks whether the current dark stretch has
 * already started the loop. fullCount makes the full-battery dialog appear once per listener.
 * Control passes to the activity through batteryTask, startBatteryLoop and removeHandler.
 */
package com.zalrivan.moonbatterycharger;

import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.animation.AnimationUtils;

class LightSensorListener implements SensorEventListener {

    final MainActivity mainActivity;
    /**
     * 1 means no dark reading since the last bright one; each dark reading adds 1.
     */
    int lightStep = 1;
    int fullCount = 0;

    LightSensorListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    /**
     * Accuracy changes are ignored; only the reported values matter.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

            float lightValue = event.values[0];
            mainActivity.brightnessString = "BRIGHTNESS LEVEL " + String.valueOf(lightValue);
            mainActivity.imgLevels.setBackgroundResource(R.drawable.animation);
            mainActivity.animation = (AnimationDrawable) mainActivity.imgLevels.getBackground();
            // The animation starts on every reading, bright ones included; the bright branch stops
            // it again below.
            mainActivity.animation.start();
            // lightStep is 1 only before the first dark reading of a stretch. Resetting delay to
            // 5000 makes the loop's waits grow again from 5 seconds. The run is called directly,
            // so it acts only if sensorCharging is already true.
            if (lightStep == 1) {
                mainActivity.delay = 5000;
                mainActivity.batteryTask.run();
            }
            // Low light is treated as "charging"
            if (lightValue <= 10) {

                // The flag, set true in init, lets the interstitial show on the first dark reading
                // only.
                if (Utils.flagInterstitial == true) {
                    Utils.showInterstitial(mainActivity);
                    Utils.flagInterstitial = false;
                }

                lightStep++;
                mainActivity.txtBattery.setText("CHARGING " + mainActivity.getBattery() + "%");
                // After the increment lightStep is at least 2, so this branch runs only on the
                // first dark reading of a stretch. Later dark readings leave the already posted
                // loop alone.
                if (lightStep == 1 || lightStep == 2) {
                    mainActivity.startBatteryLoop();
                    mainActivity.bg.setBackgroundResource(R.drawable.bg_day);
                    mainActivity.imgSun.setBackgroundResource(R.drawable.sun_day);
                    mainActivity.imgSun.startAnimation(AnimationUtils.loadAnimation(mainActivity.getApplicationContext(), R.anim.rotate));
                }
            } else {
                // Back to 1 so the next dark reading starts the loop again.
                lightStep = 1;
                mainActivity.removeHandler();

                mainActivity.animation.stop();
                mainActivity.imgSun.clearAnimation();
                mainActivity.imgSun.setBackgroundResource(R.drawable.sun_night);
                mainActivity.bg.setBackgroundResource(R.drawable.bg_night);
                mainActivity.txtBattery.setText("BATTERY LEVEL " + mainActivity.getBattery() + "%");
                mainActivity.updateLevel(mainActivity.getBattery());
            }

            mainActivity.txtBrightness.setText(mainActivity.brightnessString);

            // Once batteryFull is set, every later reading ends here, stopping the animation
            // started above and the loop.
            if (mainActivity.batteryFull) {
                fullCount++;
                if (fullCount == 1) {
                    mainActivity.showFullDialog();
                }
                mainActivity.animation.stop();
                mainActivity.imgSun.clearAnimation();
                mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);

                mainActivity.txtBattery.setText("100%. BATTERY FULL.");

                mainActivity.removeHandler();
            }

        }
    }
}
