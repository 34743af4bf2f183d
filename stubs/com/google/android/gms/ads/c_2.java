package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (not served here), built through c_2.a_2.
 */
public class c_2 {

    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
