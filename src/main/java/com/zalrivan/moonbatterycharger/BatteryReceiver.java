/*
 * Receives battery-change broadcasts. It takes the reported level as the starting value of the
 * simulated battery on the first broadcast only. When the device reports no light sensor, it shows
 * the not-found image with the current level.
 */
package com.zalrivan.moonbatterycharger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    BatteryReceiver(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        mainActivity.receiverCount ++;

        // Only the first broadcast seeds the displayed battery level
        if(mainActivity.receiverCount == 1) {
            // EXTRA_LEVEL falls back to 0 when the broadcast lacks it; the raw level is used
            // directly as a percentage.
            int battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            mainActivity.setBattery(battery);
        }

        PackageManager pm = context.getPackageManager();
        // The check runs on every broadcast, so the not-found image and level text are refreshed
        // each time.
        boolean isLightSensorPresent = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);

        if(!isLightSensorPresent){
            mainActivity.imgLevels.setImageResource(R.drawable.notfound);
            mainActivity.txtBattery.setText("BATTERY LEVEL "+mainActivity.getBattery()+"%");
        }
    }
}
