// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, no ads are fetched.
package com.google.android.gms.ads;

public class MobileAds {
    /**
     * Ignored here; the real SDK applies it to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
