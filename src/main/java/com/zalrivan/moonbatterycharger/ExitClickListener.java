/*
 * Ends the whole app process with status 0 when clicked, not only the activity; it backs the exit
 * dialog's Exit button.
 */
package com.zalrivan.moonbatterycharger;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitClickListener(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        System.exit(0);
    }
}
