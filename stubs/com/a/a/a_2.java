package com.a.a;

/**
 * Stand-in for the crash-reporting kit (not served here): a marker handed to a.a.a.a.c.a.
 */
public class a_2 {
}
