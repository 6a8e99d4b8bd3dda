/*
 * Adds one percent to the shared battery value per run and reschedules itself through
 * startBatteryLoop until it reaches 100. At 100 it marks the battery full, shows the full image
 * and stops the loop.
 */
package com.zalrivan.moonbatterycharger;

/**
 * One step of the light-driven loop. It does nothing unless sensorCharging is set, and
 * removeHandler clears it.
 */
class BatteryLoopRunnable implements Runnable {

    final MainActivity mainActivity;

    BatteryLoopRunnable(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (mainActivity.sensorCharging == true) {
            int battery = mainActivity.getBattery() + 1;
            mainActivity.setBattery(battery);

            // The wait grows 5000 ms per run until it reaches 60000 and then stays there: from
            // 5000 it goes 10000, 15000, and so on up to 60000.
            if(mainActivity.delay<60000)
                mainActivity.delay = mainActivity.delay + 5000;
            else
                mainActivity.delay = 60000;


            if (battery >= 100) {
                mainActivity.txtBattery.setText("100%. BATTERY FULL.");
                // LightSensorListener reads this flag on its next reading to show the full dialog
                // once.
                mainActivity.batteryFull = true;

                mainActivity.animation.stop();
                mainActivity.imgSun.clearAnimation();
                mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);

                mainActivity.removeHandler();

            } else {
                mainActivity.txtBattery.setText("CHARGING " + battery + "%");
                // startBatteryLoop posts this same runnable after the new delay, so each step
                // schedules the next.
                mainActivity.startBatteryLoop();
            }
        }
    }
}
