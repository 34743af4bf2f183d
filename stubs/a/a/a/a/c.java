package a.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-reporting SDK's entry point (not served here): it only records which
 * kits the app starts with. No report is sent anywhere.
 */
public class c {

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("CrashReporting", "kit started: " + kit.getClass().getName());
        }
    }
}
