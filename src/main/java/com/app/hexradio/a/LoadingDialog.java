/*
 * Holds at most one progress dialog in a static field. showLoading creates and shows a dialog only
 * if none is open. dismissLoading closes it and clears the field so the next showLoading builds a
 * fresh one.
 */
package com.app.hexradio.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import org.wlservices.elvisandcompany.R;

public class LoadingDialog {

    /**
     * Static, so it outlives any single screen and keeps the context it was created with until
     * dismissLoading clears it.
     */
    private static ProgressDialog progressDialog;

    public static void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public static void showLoading(Context context) {
        // A second call while a dialog is open returns immediately, so nested calls share one
        // dialog.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        View view = View.inflate(context, R.layout.progress_bar_layout, null);
        progressDialog.setView(view);
        String msg = context.getResources().getString(R.string.loading);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }
}
