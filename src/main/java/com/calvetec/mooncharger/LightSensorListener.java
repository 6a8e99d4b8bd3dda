/*
 * Turns light-sensor readings into the day and night states of the fake charger. A reading of 10
 * lux or less switches to day visuals and starts step charging; a brighter one stops it, restores
 * night visuals and shows the level as a hand image. dayStep remembers whether charging was
 * already started in the current dark spell, fullCount keeps the battery-full dialog to one
 * showing, and every reading refreshes the brightness text.
 */
package com.calvetec.mooncharger;

import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.animation.AnimationUtils;

class LightSensorListener implements SensorEventListener {

    final MainActivity mainActivity;
    int dayStep = 1;
    int fullCount = 0;

    LightSensorListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        Sensor sensor = event.sensor;

        if (sensor.getType() == Sensor.TYPE_LIGHT) {
            // For a light sensor, values[0] is the illuminance in lux.
            float lightLevel = event.values[0];
            mainActivity.brightnessString = "BRIGHTNESS LEVEL " + String.valueOf(lightLevel);

            // Every reading restarts the charging animation; the bright branch and the full check
            // below stop it again.
            mainActivity.imgLevels.setBackgroundResource(R.drawable.animation);
            mainActivity.animation = (AnimationDrawable) mainActivity.imgLevels.getBackground();
            mainActivity.animation.start();

            if (dayStep == 1)
            {
                // Resets the step wait so a new dark spell starts at the shortest interval.
                mainActivity.delay = 5000;
                mainActivity.stepRunnable.run();
            }

            if (lightLevel <= 10.0) {
                //flagInterstitial : show the interstitial ad only once
                if (Utils.flagInterstitial)
                {
                    Utils.showInterstitial(mainActivity);
                    Utils.flagInterstitial = false;
                }

                // dayStep is 1 after a bright reading, so the first dark reading raises it to 2
                // and starts charging; further dark readings push it to 3, 4 and so on without
                // posting extra steps.
                dayStep++;

                mainActivity.txtBattery.setText("CHARGING " + mainActivity.getBattery() + "%");

                if (dayStep == 1 || dayStep == 2)
                {
                    mainActivity.startCharging();
                    mainActivity.bg.setBackgroundResource(R.drawable.bg_day);
                    mainActivity.imgSun.setBackgroundResource(R.drawable.sun_day);
                    mainActivity.imgSun.startAnimation(AnimationUtils.loadAnimation(mainActivity.getApplicationContext(), R.anim.rotate));
                }
            } else {

                dayStep = 1;
                // Pending steps are cancelled before the night visuals are drawn, so no queued
                // step repaints the charging text afterwards.
                mainActivity.removeHandler();

                mainActivity.animation.stop();
                mainActivity.imgSun.clearAnimation();
                mainActivity.imgSun.setBackgroundResource(R.drawable.sun_night);
                mainActivity.bg.setBackgroundResource(R.drawable.bg_night);
                mainActivity.txtBattery.setText("BATTERY LEVEL " + mainActivity.getBattery() + "%");

                //Update Mobile Battery Level
                mainActivity.updateLevel(mainActivity.getBattery());
            }

            mainActivity.txtBrightness.setText(mainActivity.brightnessString);

            if (mainActivity.batteryFull)
            {
                fullCount++;

                // batteryFull stays true once set, so this block runs on every later reading;
                // fullCount limits the dialog to the first one, while the full-state visuals are
                // reapplied each time over the animation started above.
                if (fullCount == 1)
                {
                    mainActivity.showFullBatteryDialog();
                }

                mainActivity.animation.stop();
                mainActivity.imgSun.clearAnimation();
                mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);
                mainActivity.txtBattery.setText("100%. BATTERY FULL.");
                mainActivity.removeHandler();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int acc) {}

}
