/*
 * Builds a toast with the given text and duration, places it at the given gravity with no x or y
 * offset, and shows it at once.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    public static void showToast(Context context, String text, int gravity, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
