/*
 * Advances the light-sensor charging mode by one percent per run and reschedules itself through
 * startCharging until the level reaches 100. Each step lengthens the wait before the next one by 5
 * seconds, up to one minute. At full charge it stops the animations, marks batteryFull and cancels
 * further steps.
 */
package com.calvetec.mooncharger;

//Charging Steps
class ChargeStepRunnable implements Runnable
{

    final MainActivity mainActivity;

    ChargeStepRunnable(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run()
    {
        // Does nothing unless startCharging set sensorCharging; removeHandler clears it.
        if (mainActivity.sensorCharging)
        {

            int battery = mainActivity.getBattery() + 1;
            mainActivity.setBattery(battery);

            //Setting Delay time Between each Step
            if (mainActivity.delay < 60000)
            {
                // With delay set to 5000 by the sensor listener, the posted waits grow 10000,
                // 15000 and so on, then hold at 60000 ms.
                mainActivity.delay += 5000;
            }
            else
            {
                mainActivity.delay = 60000;
            }

            if (battery >= 100)
            {

                mainActivity.txtBattery.setText("100%. BATTERY FULL.");

                //Mark the battery as full and stop charging
                mainActivity.batteryFull = true;
                mainActivity.animation.stop();
                mainActivity.imgSun.clearAnimation();
                mainActivity.imgLevels.setBackgroundResource(R.drawable.hand6);
                mainActivity.removeHandler();
            }
            else
            {
                mainActivity.txtBattery.setText("CHARGING " + battery + "%");
                mainActivity.startCharging();
            }
        }
    }
}
