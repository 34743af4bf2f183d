package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-reporting SDK's entry point (not served here): it only records which
 * kits the app starts with. No report is sent anywhere.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("CrashReporting", "kit started: " + kit.getClass().getName());
        }
    }
}
