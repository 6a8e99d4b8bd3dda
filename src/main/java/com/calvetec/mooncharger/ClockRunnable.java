/*
 * Shows the current time as hh:mm a and the date as dd, MMMM yyyy, then reposts itself on the
 * activity handler to refresh once a minute.
 */
package com.calvetec.mooncharger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ClockRunnable implements Runnable {

    final MainActivity activity;

    ClockRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        // The repost below counts 60000 ms from this run, not from the minute boundary, so the
        // shown minute can lag the clock.
        activity.txtTime.setText(simpleDateFormat.format(calendar.getTime()));

        //Clock Updating Time
        activity.handler.postDelayed(activity.clockRunnable,1000 * 60);

        //Date updating Time
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd, MMMM yyyy");
        activity.txtDate.setText(dateFormat.format(calendar.getTime()));

    }

}
