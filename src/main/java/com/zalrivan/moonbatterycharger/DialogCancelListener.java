/*
 * Closes the dialog through cancel when a button is clicked, so any cancel listener set on that
 * dialog also runs.
 */
package com.zalrivan.moonbatterycharger;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogCancelListener(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
