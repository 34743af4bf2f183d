/*
 * Static readers of battery preferences: power disconnect counts as ignored whenever the
 * D_ACTION_POWER_DISCONNECTED flag reads false, and the level is read with 0 as its default.
 */
package com.velsaren.sudo;

import android.content.Context;

import com.velsaren.sudo.settings.Prefs;

public class BatteryPrefs {

    public static boolean isPowerDisconnectIgnored(Context context){
        return !Prefs.getBooleanPref(context, "D_ACTION_POWER_DISCONNECTED");
    }

    public static int getBatteryLevel(Context context){
        return Prefs.getIntPref(context, "BATTERY_LEVEL", 0);
    }
}
