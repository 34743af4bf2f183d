/*
 * Drives the dialogs as Robolectric activities, clicking their views and checking what each leaves
 * in shared preferences, system settings, audio and Wi-Fi state, started activities and sent
 * broadcasts. Each test sets the stored mode, battery history or write access before building or
 * clicking a dialog, and TestDevice.reset runs first so SystemSettings does not reuse managers
 * from an earlier test's application.
 */
package com.velsaren.sudo.views.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.BatteryStats;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.settings.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Application app;

    @Before
    public void setUp() {
        TestDevice.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Native graphics measures and wraps text, which the line count and height checks below rely
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooseModeOkStoresTheChosenModeAndCancelStoresNothing() {
        // Super fast is stored first, so the cancel below can be seen to keep it and the OK later
        // to replace it.
        Prefs.putBooleanPref(app, true, "ID_MODE_SUPER_FAST_CHARGE");
        DialogChooseModeActivity dialog = Robolectric.buildActivity(DialogChooseModeActivity.class).setup().get();
        // Runs work that setup posted to the main looper before any view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.lnLayoutHeaderFastCharge).performClick();
        // Moves the main looper's clock on a second so delayed work started by opening the header
        // has run before heights are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The opened body takes the height of its text as wrapped at the dialog's width.
        ViewGroup body = dialog.findViewById(R.id.lnLayoutBodyFastCharge);
        TextView description = (TextView) body.getChildAt(0);
        // Only a wrapped, multi-line text makes the height check below meaningful.
        assertTrue(description.getLineCount() > 1);
        assertTrue(body.getHeight() >= description.getLayout().getHeight());
        dialog.findViewById(R.id.btnCancle).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(Prefs.getBooleanPref(app, "ID_MODE_SUPER_FAST_CHARGE"));

        dialog = Robolectric.buildActivity(DialogChooseModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.rdoFastCharge).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(dialog.isFinishing());
        // Reading with a default of true shows that false was written, not just that the key is
        // missing.
        assertFalse(Prefs.getBooleanPref(app, "ID_MODE_SUPER_FAST_CHARGE", true));
    }

    @Test
    public void homeDialogShowsTimesFromTheHistory() {
        DialogHomeScreenActivity empty = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        // With no history the fast charge line shows zero time.
        assertEquals("Full power in 00h 00m", ((TextView) empty.findViewById(R.id.tvDesFastCharge)).getText().toString());

        // Two readings while discharging: 40 % used in 48 000 s gives 1 200 s a level, so 60 % lasts 72 000 s.
        Prefs.putStringPref(app, "[{\"time\":1,\"batteryLevel\":100,\"distance\":24000000},"
                + "{\"time\":2,\"batteryLevel\":60,\"distance\":24000000}]", "batteryleveltimedata");
        Prefs.putBooleanPref(app, true, "D_ACTION_POWER_DISCONNECTED");
        assertEquals(72000L, (long) BatteryStats.getTimeEstimates(app).get("use"));
        DialogHomeScreenActivity dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        // The 72 000 s estimate is 20 h, so the dialog shows a quarter more, 25 h, for fast charge
        // and half as much again, 30 h, for super fast.
        assertEquals("Full power in 25h 00m", ((TextView) dialog.findViewById(R.id.tvDesFastCharge)).getText().toString());
        assertEquals("Full power in 30h 00m", ((TextView) dialog.findViewById(R.id.tvDesSuperFastCharge)).getText().toString());
    }

    @Test
    public void homeDialogOkWithoutAccessOpensThePermissionDialog() {
        TestDevice.setCanWrite(app, false);
        DialogHomeScreenActivity dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        // Write access is refused above, so OK starts the permission dialog and does not enable
        // the mode.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(DialogOnPermissionActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Prefs.getBooleanPref(app, "D_ENABLE_MODE"));
    }

    @Test
    public void homeDialogOkWithAccessBacksUpAndAppliesTheStoredMode() {
        TestDevice.setCanWrite(app, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        wifi.setWifiEnabled(true);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Known starting values, so both the backup and the changes the mode makes can be checked.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);

        DialogHomeScreenActivity dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(Prefs.getBooleanPref(app, "D_ENABLE_MODE"));
        // The values from before the mode was applied are backed up under these keys.
        assertEquals(200, Prefs.getIntPref(app, "brightness", 0));
        assertEquals(5, Prefs.getIntPref(app, "noti", 0));
        assertEquals(76, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertTrue("the power saver leaves Wi-Fi on", wifi.isWifiEnabled());

        // The mode picked in the dialog is stored and applied, not the one stored before.
        dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        // Clicking the super fast row selects it, so OK stores and applies that mode instead.
        dialog.findViewById(R.id.lnLayoutSuperFastCharge).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(Prefs.getBooleanPref(app, "ID_MODE_SUPER_FAST_CHARGE"));
        assertEquals(25, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertFalse("the ultra saver turns Wi-Fi off", wifi.isWifiEnabled());
    }

    @Test
    public void homeDialogNeverStoresTheChoiceAndUnplugClosesIt() {
        DialogHomeScreenActivity dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        Prefs.putBooleanPref(app, false, "D_ACTION_POWER_DISCONNECTED");
        app.sendBroadcast(new Intent("D_ACTION_POWER_DISCONNECTED"));
        // Broadcasts reach the dialog's receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // With the stored flag false the broadcast alone does not close the dialog.
        assertFalse(dialog.isFinishing());
        Prefs.putBooleanPref(app, true, "D_ACTION_POWER_DISCONNECTED");
        app.sendBroadcast(new Intent("D_ACTION_POWER_DISCONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());

        dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        dialog.findViewById(R.id.btnNever).performClick();
        // The default of true again shows that false was written.
        assertFalse(Prefs.getBooleanPref(app, "HOME_SHOW_DIALOG", true));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void permissionDialogAsksForWriteSettingsAndReportsTheGrant() {
        TestDevice.setCanWrite(app, false);
        DialogOnPermissionActivity dialog = Robolectric.buildActivity(DialogOnPermissionActivity.class).setup().get();
        dialog.findViewById(R.id.btnOk).performClick();
        Intent request = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
        assertEquals("package:com.velsaren.sudo", request.getDataString());

        // Access is granted before the result comes back, and the broadcast then reports full
        // access.
        TestDevice.setCanWrite(app, true);
        shadowOf(dialog).receiveResult(request, Activity.RESULT_OK, null);
        // The first broadcast the application sent in this test.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("D_ACTION_PERMISSION_CHANGE_SYSTEM", sent.getAction());
        assertTrue(sent.getBooleanExtra("fullAccess", false));
        assertTrue(dialog.isFinishing());
    }
}
