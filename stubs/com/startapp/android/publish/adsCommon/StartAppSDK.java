package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: initialising does nothing.
 */
public class StartAppSDK {

    public static void init(Context context, String applicationId, boolean returnAds) {
    }
}
