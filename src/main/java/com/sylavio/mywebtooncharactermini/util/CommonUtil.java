/*
 * Two SharedPreferences helpers. isFirstInstall returns true only on the first call after install
 * or after the app data is cleared, and commit writes false at once. addAdsCount counts up per
 * key, so the first call for a key stores 1.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonUtil {
    public static boolean isFirstInstall(Context context) {
        SharedPreferences pref = context.getSharedPreferences("FIRST_INSTALL", Context.MODE_PRIVATE);
        boolean isFirst = pref.getBoolean("IS_FIRST_INSTALL", true);
        if (isFirst) {
            pref.edit().putBoolean("IS_FIRST_INSTALL", false).commit();
        }
        return isFirst;
    }

    public static void addAdsCount(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("ADS_COUNT", Context.MODE_PRIVATE);
        pref.edit().putInt(key, pref.getInt(key, 0) + 1).commit();
    }
}
