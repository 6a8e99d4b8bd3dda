/*
 * Drives timed charging when the light-sensor feature is reported but no sensor is returned. Each
 * run adds one percent, updates the text and reposts itself with a wait that grows 5 seconds up to
 * one minute. It shares batteryValue and the animation field with the light-driven loop, and
 * startCharging resets chargeDelay to 0 before the first run.
 */
package com.zalrivan.moonbatterycharger;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

class ChargingRunnable implements Runnable {

    final MainActivity mainActivity;

    ChargingRunnable(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {

        mainActivity.chargeTicks ++;

        // Only the first three runs reload the animated background and start it; later runs keep
        // the animation already running.
        if(mainActivity.chargeTicks == 1 || mainActivity.chargeTicks == 2 || mainActivity.chargeTicks == 3) {
            mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);

            mainActivity.imgLevels.setBackgroundResource(R.drawable.animation);

            mainActivity.animation = (AnimationDrawable) mainActivity.imgLevels.getBackground();

            mainActivity.animation.start();
        }

        // Starting from chargeDelay 0, the waits go 5000, 10000, and so on up to 60000 ms, then
        // stay at 60000.
        if(mainActivity.chargeDelay<60000)
            mainActivity.chargeDelay = mainActivity.chargeDelay + 5000;
        else
            mainActivity.chargeDelay = 60000;


        int battery = mainActivity.getBattery() + 1;
        mainActivity.setBattery(battery);
        if (battery >= 100) {
            mainActivity.txtBattery.setText("100%. BATTERY FULL.");
            mainActivity.animation.stop();
            mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);
            mainActivity.imgSun.clearAnimation();
        }
        else {
            mainActivity.txtBattery.setText("CHARGING " + battery + "%");
        }

        mainActivity.handler.postDelayed(mainActivity.chargingTask, mainActivity.chargeDelay);
        Log.v("delayCharging",""+mainActivity.chargeDelay);

        // At 100 the repost just made is removed again, so the chain ends with this run.
        if(battery>=100){
            mainActivity.handler.removeCallbacks(mainActivity.chargingTask);
        }
    }
}
