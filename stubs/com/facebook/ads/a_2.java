package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad type (not served here).
 */
public interface a_2 {
}
