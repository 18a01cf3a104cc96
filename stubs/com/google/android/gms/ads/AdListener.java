package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener, which is not rebuilt here. No ad ever
 * loads, so nothing calls these.
 */
public class AdListener {

    /** An ad was loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
