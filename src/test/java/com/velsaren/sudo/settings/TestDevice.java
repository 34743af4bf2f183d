package com.velsaren.sudo.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;

/**
 * Test helper: plays the device's side (battery broadcasts) and clears what SystemSettings caches
 * across tests, since each Robolectric test gets new system services.
 */
public class TestDevice {

    public static void reset() {
        SystemSettings.wifiManager = null;
        SystemSettings.bluetoothAdapter = null;
        SystemSettings.audioManager = null;
        SystemSettings.contentResolver = null;
        AppUtils.appContext = null;
    }

    public static Intent battery(int level, boolean charging) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_STATUS, charging
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    /** Grants or refuses this app the user's write-settings access. */
    public static void setCanWrite(Context context, boolean allowed) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The battery state that the system keeps sticky, as a device always has. */
    public static void setBattery(Context context, int level, boolean charging) {
        context.sendStickyBroadcast(battery(level, charging));
    }
}
