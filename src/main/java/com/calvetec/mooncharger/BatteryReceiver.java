/*
 * Seeds the activity's simulated battery level from the system battery broadcast and, when the
 * device lacks a light sensor, shows that level beside a not-found image.
 */
package com.calvetec.mooncharger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    BatteryReceiver(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        mainActivity.receiverCalls++;

        // Only the first delivery sets the level, e.g. 57 from EXTRA_LEVEL; later broadcasts never
        // overwrite the simulated charging value.
        if (mainActivity.receiverCalls == 1)
        {

            mainActivity.setBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        }

        PackageManager pm = context.getPackageManager();
        boolean isLightSensorPresent = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);

        if (!isLightSensorPresent)
        {
            mainActivity.imgLevels.setImageResource(R.drawable.notfound);
            mainActivity.txtBattery.setText("BATTERY LEVEL "+mainActivity.getBattery()+"%");
        }

    }

}
