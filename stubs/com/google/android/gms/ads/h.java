package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial (not served here): a load reports "loaded" to the listener on
 * the main thread, and showing logs that an interstitial was shown. No ad is fetched.
 */
public class h {

    private final Context context;
    private String unitId;
    private a_2 listener;

    public h(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.c();
            }
        });
    }

    public void a() {
        Log.i("AdMob", "interstitial shown: " + unitId + " in " + context.getPackageName());
    }
}
