/*
 * Snapshots and changes device settings (Wi-Fi, Bluetooth, master auto-sync, haptic feedback,
 * notification volume and screen brightness) and applies two power-saving presets. backupSettings
 * reads the current values and stores them through Prefs as ints under fixed keys, and
 * restoreSettings reads those keys back and writes them to the system. Static system handles are
 * filled on first need and shared by all methods, so later calls reuse what the first Context
 * supplied. On API 23 and above, restoring and both presets do nothing unless the app may write
 * system settings.
 */
package com.velsaren.sudo.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class SystemSettings {

    /**
     * Each handle is assigned the first time a method needs it and then reused by every method.
     */
    static WifiManager wifiManager;
    static BluetoothAdapter bluetoothAdapter;
    static AudioManager audioManager;
    static ContentResolver contentResolver;

    /**
     * Writes status directly into HAPTIC_FEEDBACK_ENABLED: restoreSettings passes the stored 0 or
     * 1, and the presets pass 0.
     */
    public static void setHapticFeedback(int status, Context context){

        if(contentResolver == null){
            contentResolver = context.getContentResolver();
        }

        Settings.System.putInt(contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, status);
    }
    /**
     * Booleans are stored as 1 or 0 so that every value goes through putIntPref; for example,
     * Wi-Fi on becomes "wifi" = 1. The notification-stream volume is saved under "noti".
     */
    public static void backupSettings(Context context) {
        boolean wifi = isWifiEnabled(context);
        boolean bluetooth = isBluetoothEnabled();
        boolean sync = isAutoSync();
        boolean hapticFeedback = isHapticEnabled(context);

        // getScreenBrightness sets brightness mode to manual before it reads, so taking a backup
        // leaves the device in manual mode.
        int brightness = getScreenBrightness(context);
        int timeout = getScreenTimeout(context);
        int volume = getVolume(context);

        Prefs.putIntPref(context, wifi ? 1 : 0, "wifi");
        Prefs.putIntPref(context, bluetooth ? 1 : 0, "bluetooth");
        Prefs.putIntPref(context, sync ? 1 : 0, "sync");
        Prefs.putIntPref(context, hapticFeedback ? 1 : 0, "haptic");

        Prefs.putIntPref(context, brightness, "brightness");
        Prefs.putIntPref(context, timeout, "screen_timeout");
        Prefs.putIntPref(context, volume, "noti");
    }

    /**
     * Changes the master sync switch that covers all accounts.
     */
    public static void setAutoSync(boolean value) {
        ContentResolver.setMasterSyncAutomatically(value);
    }

    /**
     * Calls initWifiManager only while the cache is null; if the result is still null, the request
     * is dropped without error.
     */
    public static void setWifi(boolean value, Context context) {

        if (wifiManager == null) {
            initWifiManager(context);
        }
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(value);
        }
    }

    /**
     * Uses a fresh default adapter instead of the cached field, and returns false when the device
     * has no Bluetooth adapter.
     */
    public static boolean isBluetoothEnabled() {
        boolean status = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            AppUtils.logDebug(SystemSettings.class, "Bluetooth", "  Device does not support Bluetooth");
        } else {
            status = bluetoothAdapter.isEnabled();
        }

        return status;
    }

    /**
     * FLAG_REMOVE_SOUND_AND_VIBRATE makes the change play no sound or vibration; level is passed
     * on with no range check here.
     */
    public static void setVolume(int level, Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * Missing keys fall back to 0, so restoring without an earlier backup turns Wi-Fi, Bluetooth,
     * sync and haptics off, mutes notifications and selects automatic brightness, because 0 is not
     * above 1.
     */
    public static void restoreSettings(Context context) {
        boolean wifi = Prefs.getIntPref(context, "wifi", 0) == 1 ? true : false;
        boolean bluetooth = Prefs.getIntPref(context, "bluetooth", 0) == 1 ? true : false;
        boolean sync = Prefs.getIntPref(context, "sync", 0) == 1 ? true : false;
        int haptic = Prefs.getIntPref(context, "haptic", 0);

        int brightness = Prefs.getIntPref(context, "brightness", 0);
        int volume = Prefs.getIntPref(context, "noti", 0);

        // Settings.System.canWrite exists only from API 23, so older versions run the same steps
        // without the check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                setBluetooth(bluetooth);
                setAutoSync(sync);
                setHapticFeedback(haptic, context);

                setVolume(volume, context);

                setScreenBrightness(brightness, context);
                setWifi(wifi, context);
            }
        } else {
            setBluetooth(bluetooth);
            setAutoSync(sync);
            setHapticFeedback(haptic, context);

            setVolume(volume, context);

            setScreenBrightness(brightness, context);
            setWifi(wifi, context);
        }
    }

    /**
     * Fetches the default adapter on the first call and toggles it; with no adapter, only a debug
     * line is logged.
     */
    public static void setBluetooth(boolean value) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter != null) {
            if (value) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        } else {
            AppUtils.logDebug(SystemSettings.class, "ERROR", "Bluetooth Not Support");
        }

    }

    public static boolean isAutoSync() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * Treats value as raw brightness on the 0–255 scale: values above 255 are clamped, and values
     * of 1 or less switch to automatic mode instead of setting a level. For example, 300 sets
     * manual 255 and 1 selects automatic.
     */
    public static void setScreenBrightness(int value, Context context) {

        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }

        if(value > 1) {
            if (value > 255) {
                value = 255;
            }
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } else {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
    }

    /**
     * Turns off Bluetooth, sync and haptics, mutes notifications and sets brightness to 30 %,
     * leaving Wi-Fi unchanged.
     */
    public static void applyPowerSaver(Context context) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                // bluetooth
                setBluetooth(false);
                // sync
                setAutoSync(false);
                // vibration
                setHapticFeedback(0, context);
                // volume
                setVolume(0, context);
                // brightness 30 %
                setBrightnessPercent(30, context);
            }
        } else {
                setBluetooth(false);
                // sync
                setAutoSync(false);
                // vibration
                setHapticFeedback(0, context);
                // volume
                setVolume(0, context);
                // brightness 30 %
                setBrightnessPercent(30, context);
        }
    }

    public static void setBrightnessPercent(int value, Context context) {

        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        if(value > 1) {
            // Truncating the product maps a percentage onto 0–255: 30 gives 76 and 10 gives 25.
            // Inputs of 0 or 1 skip this step and select automatic brightness.
            value = (int)(value * 2.55);
            if (value > 255) {
                value = 255;
            }
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } else {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
    }

    /**
     * Same steps as applyPowerSaver, but also turns Wi-Fi off and lowers brightness to 10 %, which
     * is 25 of 255.
     */
    public static void applyUltraSaver(Context context) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                // wifi
                setWifi(false, context);
                // bluetooth
                setBluetooth(false);
                // sync
                setAutoSync(false);
                // vibration
                setHapticFeedback(0, context);
                // volume
                setVolume(0, context);
                // brightness 10 %
                setBrightnessPercent(10, context);
            }
        } else {
            // wifi
            setWifi(false, context);
            // bluetooth
            setBluetooth(false);
            // sync
            setAutoSync(false);
            // vibration
            setHapticFeedback(0, context);
            // volume
            setVolume(0, context);
            // brightness 10 %
            setBrightnessPercent(10, context);
        }
    }

    /**
     * Forces brightness mode to manual before reading, so calling it changes the device setting;
     * returns 0 if the brightness entry is missing.
     */
    public static int getScreenBrightness(Context context) {

        int brightness = 0;
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        try {
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return brightness;
    }

    /**
     * Asks the given Context for the Wi-Fi service on each call instead of using the cached
     * manager.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean status = mWifiManager.isWifiEnabled();
        return status;
    }

    public static boolean isHapticEnabled(Context context) {

        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        boolean status = false;

        // True only when the stored value is exactly 1; a missing entry reads as 0.
        if(Settings.System.getInt(contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1) {
            status = true;
        }
        return status;
    }

    public static int getScreenTimeout(Context context) {
        // Timeout in milliseconds, with 30000 when unset.
        int timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        return timeout;
    }

    public static int getVolume(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Reads the notification stream, the same stream setVolume writes, so a backup and a
        // restore refer to one stream.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        return volume;
    }

    private static void initWifiManager(Context mContext) {

        // If this is null the cache stays null, so setWifi tries again on its next call.
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            AppUtils.logDebug(SystemSettings.class, "ERROR", "Khong  setup wifiManager");
        }
    }
}
