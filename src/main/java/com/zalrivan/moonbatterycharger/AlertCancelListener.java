/*
 * Closes the dialog through cancel when a button is clicked, so any cancel listener on it also
 * runs; it backs the exit dialog's Cancel button.
 */
package com.zalrivan.moonbatterycharger;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    AlertCancelListener(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
