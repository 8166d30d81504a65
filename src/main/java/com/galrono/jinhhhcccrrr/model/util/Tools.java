/*
 * Shows toasts and a single blocking progress dialog, whose only handle is a static field shared
 * by all screens.
 */
package com.galrono.jinhhhcccrrr.model.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class Tools {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String msg) {
        progressDialog = ProgressDialog.show(context, null, msg);
    }

    public static void closeProgressDialog() {
        // The null check lets close run again, or with no dialog shown, without effect.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void ShowInfo(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
