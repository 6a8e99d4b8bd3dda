/*
 * Shows the current time and date and reposts itself on the shared handler, so a single run keeps
 * the clock refreshing each minute.
 */
package com.zalrivan.moonbatterycharger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ClockRunnable implements Runnable {

    final MainActivity activity;

    ClockRunnable(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void run() {

        Calendar calendar = Calendar.getInstance();
        // hh is the 12-hour hour with a leading zero and a marks AM or PM, so 15:07 shows as 03:07
        // PM.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        activity.txtTime.setText(sdf.format(calendar.getTime()));
        activity.handler.postDelayed(activity.clockTask, 60000L);  // refresh every minute

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd, MMMM yyyy");
        activity.txtDate.setText(dateFormat.format(calendar.getTime()));
    }
}
