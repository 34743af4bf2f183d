package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit (not served here): a marker handed to Fabric.with.
 */
public class Crashlytics {
}
