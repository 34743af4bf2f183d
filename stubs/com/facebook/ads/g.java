package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Audience Network's interstitial (not served here): a() loads and reports "loaded"
 * to the listener on the main thread, b() logs that an interstitial was shown. No ad is fetched.
 */
public class g implements a_2 {

    private final String placementId;
    private i listener;

    public g(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(i listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(g.this);
            }
        });
    }

    public void b() {
        Log.i("AudienceNetwork", "interstitial shown: " + placementId);
    }
}
