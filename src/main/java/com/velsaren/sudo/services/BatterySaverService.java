/*
 * Listens for battery updates and plug events from onCreate until onDestroy. Battery updates come
 * through a BatteryLevelReceiver whose listener is this service. onBatteryChanged uses the
 * charging state and level to post a single charging-completed notification per charge. Plug
 * events go to a PowerConnectionReceiver subclass that first runs its base handling. Then, on
 * unplug with a charge mode on, it restores the backed-up system settings and clears the mode
 * flag. Both receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.velsaren.sudo.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velsaren.sudo.R;
import com.velsaren.sudo.broadcasts.BatteryLevelReceiver;
import com.velsaren.sudo.broadcasts.PowerConnectionReceiver;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.settings.SystemSettings;

/**
 * Keeps the battery history and the plug flags current while the app is not on screen, puts back
 * the settings that a charge mode backed up once the charger is unplugged, and tells the user when
 * charging has completed.
 */
public class BatterySaverService extends Service implements BatteryLevelReceiver.BatteryListener {

    /**
     * A fixed channel and notification id mean each new notice replaces the previous one instead
     * of stacking beside it.
     */
    static final String CHANNEL_ID = "charging_completed";
    static final int NOTIFICATION_ID = 100;

    BatteryLevelReceiver batteryLevelReceiver;
    PowerConnectionReceiver powerConnectionReceiver;
    /**
     * Set when the notice for this charge is posted, cleared when the battery stops charging.
     */
    boolean chargeCompletedShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        batteryLevelReceiver = new BatteryLevelReceiver();
        batteryLevelReceiver.setListener(this);
        registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        powerConnectionReceiver = new PowerConnectionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The base handling runs first for both actions. The tests show it records the
                // plug state in D_ACTION_POWER_DISCONNECTED and resends the event as an app
                // broadcast.
                super.onReceive(context, intent);
                // A charge mode stays on only while charging: unplugging restores the backup.
                if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())
                        && Prefs.getBooleanPref(context, "D_ENABLE_MODE")) {
                    SystemSettings.restoreSettings(context);
                    // Clearing the flag makes a later unplug skip the restore until a mode is
                    // turned on again.
                    Prefs.putBooleanPref(context, false, "D_ENABLE_MODE");
                }
            }
        };
        // One receiver gets both actions, so the base class sees connects as well as disconnects.
        IntentFilter powerFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerConnectionReceiver, powerFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent, which this method ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started.
        return null;
    }

    @Override
    public void onBatteryChanged(int level, int status, int temperature) {
        // Trace: a reading of 100 while not charging clears the flag. A reading of 99 while
        // charging posts nothing. 100 while charging posts the notice and sets the flag, and
        // another 100 while charging posts nothing until charging stops. allow_show defaults to
        // true when absent. While it is false the flag stays clear, so allowing it again during
        // the same full charge posts at the next update.
        if (!BatteryLevelReceiver.isCharging(status)) {
            chargeCompletedShown = false;
        } else if (level >= 100 && !chargeCompletedShown
                && getSharedPreferences("NOTIFI", Context.MODE_PRIVATE).getBoolean("allow_show", true)) {
            showChargingCompleted();
            chargeCompletedShown = true;
        }
    }

    private void showChargingCompleted() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and creating one that already exists does not add a
        // second one, so this runs before every notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.charging_completed), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto-cancel removes the notice when the user taps it, and the same id means at most one
        // such notice is shown.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_battery_select)
                .setContentTitle(getString(R.string.charging_completed))
                .setContentText(getString(R.string.charging_completed_message))
                .setAutoCancel(true)
                .build());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryLevelReceiver);
        unregisterReceiver(powerConnectionReceiver);
        super.onDestroy();
    }
}
