package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (not served here): a(errorCode) failed, b() closed, c() loaded.
 */
public abstract class a_2 {

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }
}
