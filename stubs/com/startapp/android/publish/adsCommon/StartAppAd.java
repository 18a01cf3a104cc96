package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: no ad is ever shown.
 */
public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
