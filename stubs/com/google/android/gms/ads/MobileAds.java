package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK's initialiser (not served here): it only records the app id.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
        Log.i("AdMob", "initialised with app id " + appId);
    }
}
