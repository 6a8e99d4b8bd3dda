/*
 * Closes the dialog through dismiss, which skips cancel listeners; MainActivity uses it for the
 * full-battery dialog's OK button.
 */
package com.zalrivan.moonbatterycharger;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogDismissListener(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
