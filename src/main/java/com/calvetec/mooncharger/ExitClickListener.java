/*
 * Dialog button handler for the exit prompt that ends the whole process through System.exit
 * instead of finishing the activity.
 */
package com.calvetec.mooncharger;

import android.content.DialogInterface;

class ExitClickListener implements  DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        System.exit(0);
    }

}
