// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, no ads are fetched.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
