package com.facebook.ads;

/**
 * Stand-in for Audience Network's interstitial listener (not served here): a(ad) loaded,
 * a(ad, error) failed; b to e are the display, dismiss, click and impression events.
 */
public interface i {

    void a(a_2 ad);

    void a(a_2 ad, b_2 adError);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
