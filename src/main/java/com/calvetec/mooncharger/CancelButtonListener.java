/*
 * Dialog button handler that cancels its dialog when clicked, used as the Cancel button of
 * MainActivity's exit prompt.
 */
package com.calvetec.mooncharger;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelButtonListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
