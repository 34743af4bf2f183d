/*
 * Reads and writes int, string and boolean values in one private SharedPreferences file, and each
 * static method opens that file by name from the given Context. Writers use commit, so the value
 * has been written when they return. Parameter order differs by direction: put methods take the
 * value before the key, getters take the key first.
 */
package com.velsaren.sudo.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    /**
     * Public and mutable, so changing it sends every later read and write to a different
     * preference file.
     */
    public static String prefsName = "DSharedPreferences";

    public static int getIntPref(Context context, String key, int defaultValue) {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        return prefs.getInt(key, defaultValue);
    }

    public static void putIntPref(Context context, int value, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // not used here.
        editor.commit();
    }

    public static void putStringPref(Context context, String value, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBooleanPref(Context context, boolean value, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }
}
