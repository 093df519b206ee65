/*
 * Keeps one blocking progress dialog at a time in a static field. showStart closes any earlier
 * dialog before showing a new one that can't be cancelled. showStop dismisses the dialog if it is
 * showing, and always clears the field.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomIndicator {
    private static ProgressDialog progressDialog = null;

    public static void showStart(Context context) {
        try {
            showStop();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    public static void showStop() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        progressDialog = null;
    }
}
