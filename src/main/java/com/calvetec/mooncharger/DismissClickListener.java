/*
 * Dialog button handler that dismisses its dialog; MainActivity uses it as the OK button of the
 * battery-full alert.
 */
package com.calvetec.mooncharger;

import android.content.DialogInterface;

class DismissClickListener implements  DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
    }

}
