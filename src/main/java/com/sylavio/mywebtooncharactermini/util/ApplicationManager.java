/*
 * Reports whether one fixed package is installed, by asking PackageManager for its info.
 * NameNotFoundException means it isn't.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationManager {
    public static boolean isInstalledNaverCafe(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.nhn.android.navercafe", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
