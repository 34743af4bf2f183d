/*
 * Turns the system power-connected and power-disconnected broadcasts into app-specific broadcasts.
 * It also records the plug state in a boolean preference, where true means unplugged; other
 * actions are ignored.
 */
package com.velsaren.sudo.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsaren.sudo.settings.Prefs;

public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)){
            Intent actionPowerDisconnected = new Intent();
            actionPowerDisconnected.setAction("D_ACTION_POWER_DISCONNECTED");
            context.sendBroadcast(actionPowerDisconnected);
            // BatteryStats.getBatteryStatus writes this same key from the sticky battery status,
            // so either path can update it.
            Prefs.putBooleanPref(context, true, "D_ACTION_POWER_DISCONNECTED");
        }else  if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)){
            Intent actionPowerConnected = new Intent();
            actionPowerConnected.setAction("D_ACTION_POWER_CONNECTED");
            context.sendBroadcast(actionPowerConnected );
            Prefs.putBooleanPref(context,false, "D_ACTION_POWER_DISCONNECTED");
        }
    }

}
