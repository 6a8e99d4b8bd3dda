/*
 * Drives the timed charging simulation: each run adds one percent, updates the text and posts
 * itself again on the activity handler with a wait that grows by 5 seconds per run, up to one
 * minute. The first three runs reset the level image to the charging animation. Reaching 100 stops
 * the animations and removes the pending repost.
 */
package com.calvetec.mooncharger;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

class ChargingRunnable implements Runnable
{

    final MainActivity mainActivity;

    ChargingRunnable(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run()
    {
        mainActivity.animationTicks++;

        if (mainActivity.animationTicks == 1 || mainActivity.animationTicks == 2 || mainActivity.animationTicks == 3)
        {

            mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);
            mainActivity.imgLevels.setBackgroundResource(R.drawable.animation);
            mainActivity.animation = (AnimationDrawable) mainActivity.imgLevels.getBackground();
            mainActivity.animation.start();
        }

        if (mainActivity.chargeDelay < 60000)
        {
            // simulateCharging resets chargeDelay to 0, so the first repost waits 5000 ms, then
            // 10000, up to 60000.
            mainActivity.chargeDelay += 5000;
        }
        else
        {
            mainActivity.chargeDelay = 60000;
        }

        int incBattery = mainActivity.getBattery()+1;

        mainActivity.setBattery(incBattery);

        if (incBattery >= 100)
        {
            mainActivity.txtBattery.setText("100%. BATTERY FULL.");
            mainActivity.animation.stop();
            mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);
            mainActivity.imgSun.clearAnimation();

        }
        else
        {
            mainActivity.txtBattery.setText("CHARGING " + incBattery + "%");
        }

        // The repost is queued before the full check, so the removeCallbacks below cancels it; at
        // 100 the loop therefore ends instead of stepping past full.
        mainActivity.handler.postDelayed(mainActivity.chargingRunnable, mainActivity.chargeDelay);
        Log.v("delayCharging",""+mainActivity.chargeDelay);

        if (incBattery >= 100)
        {
            mainActivity.handler.removeCallbacks(mainActivity.chargingRunnable);
        }

    }

}
