/*
 * Dialog button handler whose click simply dismisses the dialog it is attached to; it serves as
 * the Cancel button of the call prompt.
 */
package com.app.hexradio;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
