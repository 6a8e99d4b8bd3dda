/*
 * Dialog button handler that cancels the dialog whose button was clicked, closing it without
 * taking any other action.
 */
package com.calvetec.mooncharger;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
