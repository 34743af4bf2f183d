package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad error (not served here).
 */
public class b_2 {
}
