// Stand-in for Google Mobile Ads (not served by any registry here): only the members the app calls, no ads are fetched.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Extras are dropped here; the real builder sends them with the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
