/*
 * Robolectric tests for BatterySaverService and the receivers around it. They cover the start on
 * boot and sticky restart, the use-time estimate from falling levels, the plug flags and resent
 * actions, restoring settings on unplug, and the once-per-charge notice. Each test resets
 * TestDevice and starts the service with setupService, so its onCreate registers the receivers.
 * Broadcasts go through deliver, which idles the main looper so they arrive before the asserts.
 */
package com.velsaren.sudo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.velsaren.sudo.R;
import com.velsaren.sudo.broadcasts.BootCompleteReceiver;
import com.velsaren.sudo.settings.BatteryStats;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.settings.TestDevice;
import com.velsaren.sudo.views.dialogs.DialogHomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverServiceTest {

    private Application app;

    @Before
    public void setUp() {
        TestDevice.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void deliver(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int notificationCount() {
        // Counts the notifications currently posted, so cancelAll below brings it back to zero.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void bootStartsTheServiceAndItStaysRunning() {
        // Calling onReceive directly records the service start without sending a real boot
        // broadcast.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BatterySaverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        BatterySaverService service = Robolectric.setupService(BatterySaverService.class);
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1));
        // After onDestroy a disconnect must no longer set D_ACTION_POWER_DISCONNECTED, which shows
        // the power receiver was unregistered.
        service.onDestroy();
        deliver(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse("receivers are unregistered", Prefs.getBooleanPref(app, "D_ACTION_POWER_DISCONNECTED"));
    }

    @Test
    public void fallingLevelsGiveAUseTimeEstimate() {
        Robolectric.setupService(BatterySaverService.class);
        // Three falling readings while unplugged give BatteryStats a drop in level to estimate
        // from, so the use estimate becomes positive.
        deliver(TestDevice.battery(80, false));
        deliver(TestDevice.battery(79, false));
        deliver(TestDevice.battery(78, false));
        assertTrue(BatteryStats.getTimeEstimates(app).get("use") > 0);
    }

    @Test
    public void plugBroadcastsFlipTheFlagAndAreResentAsAppActions() {
        Robolectric.setupService(BatterySaverService.class);
        // Disconnect sets the flag true and connect sets it false; each event is also resent under
        // a D_ACTION_ name.
        deliver(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(Prefs.getBooleanPref(app, "D_ACTION_POWER_DISCONNECTED"));
        deliver(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertFalse(Prefs.getBooleanPref(app, "D_ACTION_POWER_DISCONNECTED"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "D_ACTION_POWER_DISCONNECTED".equals(intent.getAction())));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "D_ACTION_POWER_CONNECTED".equals(intent.getAction())));
    }

    @Test
    public void unplugRestoresWhatTheChargeModeBackedUp() {
        // Write permission lets the charge mode change settings. The volume of 6 and brightness of
        // 180 set next are the values the mode must back up.
        TestDevice.setCanWrite(app, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 6, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        // The service starts before the mode is turned on, so its power receiver is registered for
        // the unplug. OK on the home dialog turns on a mode, which mutes notification volume.
        Robolectric.setupService(BatterySaverService.class);
        Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get().findViewById(R.id.btnOk).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        deliver(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(180, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertFalse(Prefs.getBooleanPref(app, "D_ENABLE_MODE"));
    }

    @Test
    public void chargingCompletedIsNotifiedOncePerChargeWhenAllowed() {
        Robolectric.setupService(BatterySaverService.class);
        // 100 while unplugged and 99 while charging post nothing, so the count stays 0. The first
        // 100 while charging posts one notice, and the second is held back for the same charge.
        deliver(TestDevice.battery(100, false));
        deliver(TestDevice.battery(99, true));
        assertEquals(0, notificationCount());
        deliver(TestDevice.battery(100, true));
        deliver(TestDevice.battery(100, true));
        assertEquals(1, notificationCount());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With allow_show false, the 99-unplugged reading starts a new charge, yet reaching 100
        // while charging posts nothing.
        app.getSharedPreferences("NOTIFI", Context.MODE_PRIVATE).edit().putBoolean("allow_show", false).apply();
        deliver(TestDevice.battery(99, false));
        deliver(TestDevice.battery(100, true));
        assertEquals(0, notificationCount());
    }
}
