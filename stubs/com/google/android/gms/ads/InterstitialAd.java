package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad, which is not rebuilt here: no ad ever
 * loads, so a.a() is always false.
 */
public class InterstitialAd {

    /** The ad itself. */
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public static class Ad {

        /** Whether an ad is loaded: never. */
        public boolean a() {
            return false;
        }

        /** Shows the loaded ad; there is none. */
        public void c() {
        }
    }
}
