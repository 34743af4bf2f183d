/*
 * Checks under Robolectric the charge and use estimates and the reading history kept by
 * BatteryStats, and the settings SystemSettings writes, reading results back from Settings.System
 * and shared preferences. TestDevice.reset runs before each test so no manager cached by
 * SystemSettings outlives an earlier test's application.
 */
package com.velsaren.sudo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private Application app;

    @Before
    public void setUp() {
        TestDevice.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads a system setting with -1 for an absent one, so a setting never written can be told
     * apart from one written as 0.
     */
    private int system(String name) {
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    @Test
    public void chargeTimeFromOneReadingFromTheRiseAndWithoutARise() {
        // With no speed stored yet, one reading at 40 % is expected to give 4320 s, which works
        // out to 72 s for each of the 60 levels up to 100.
        assertEquals(4320, BatteryStats.calcChargeTime(app, Arrays.asList(40), Arrays.asList(0L)));
        // 10 levels in 120 s is 12 s a level, so the 50 levels left take 600 s; the speed is kept.
        assertEquals(600, BatteryStats.calcChargeTime(app, Arrays.asList(40, 50), Arrays.asList(60000L, 60000L)));
        // The kept speed is stored as milliseconds a level, written as the text of a double.
        assertEquals("12000.0", app.getSharedPreferences("PREF_BATTERY", Context.MODE_PRIVATE)
                .getString("LAST_CHARGE_SPEED", ""));
        // A later single reading reuses that kept speed: 50 levels at 12 s give 600 s.
        assertEquals(50 * 12, BatteryStats.calcChargeTime(app, Arrays.asList(50), Arrays.asList(0L)));
        // A rise of zero levels, a falling level and an empty history each give -1 rather than an
        // estimate.
        assertEquals(-1, BatteryStats.calcChargeTime(app, Arrays.asList(50, 50), Arrays.asList(1L, 1L)));
        assertEquals(-1, BatteryStats.calcChargeTime(app, Arrays.asList(50, 40), Arrays.asList(100000L, 100000L)));
        assertEquals(-1, BatteryStats.calcChargeTime(app, new ArrayList<Integer>(), new ArrayList<Long>()));
    }

    @Test
    public void useTimeUsesTheLastFifteenStepsBeforeTheNewest() {
        List<Integer> levels = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // Builds 21 readings falling from 100 to 80, each with 10 000 ms except the newest, whose
        // huge time would wreck the result if it were counted.
        for (int level = 100; level >= 80; level--) {
            levels.add(level);
            times.add(level == 80 ? 999999999L : 10000L);
        }
        // The newest reading is dropped: 95..81 fall 14 levels in 150 s, 10714 ms a level (truncated).
        assertEquals(81 * 10714 / 1000, BatteryStats.calcUseTime(app, levels, times));
    }

    @Test
    public void historyKeepsTwentyStepsAndRestartsWhenChargingFlips() {
        for (int level = 90; level > 60; level--) BatteryStats.recordBatteryLevel(app, level, level, false);
        String history = Prefs.getStringPref(app, "batteryleveltimedata", "");
        // Counts entries by occurrences of the key: splitting on it gives one more piece than
        // there are matches.
        assertEquals(20, history.split("batteryLevel").length - 1);
        assertTrue(history.contains("\"batteryLevel\":61"));
        assertFalse(history.contains("\"batteryLevel\":70,"));

        // A charging reading after discharging ones throws the history away and starts it again
        // from this one reading.
        BatteryStats.recordBatteryLevel(app, 62, 1L, true);
        assertEquals(1, Prefs.getStringPref(app, "batteryleveltimedata", "").split("batteryLevel").length - 1);
    }

    @Test
    public void brightnessIsClampedAndLowValuesSelectAutomatic() {
        SystemSettings.setScreenBrightness(300, app);
        assertEquals(255, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // A percent this low switches to automatic mode and leaves the stored brightness at the
        // 255 set above.
        SystemSettings.setBrightnessPercent(1, app);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(255, system(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void saversNeedWriteAccessAndTurnBluetoothOff() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        // Without write access both the saver and the restore must leave everything alone:
        // Bluetooth stays on and brightness is never written.
        TestDevice.setCanWrite(app, false);
        SystemSettings.applyPowerSaver(app);
        SystemSettings.restoreSettings(app);
        assertTrue(bluetooth.isEnabled());
        assertEquals(-1, system(Settings.System.SCREEN_BRIGHTNESS));

        TestDevice.setCanWrite(app, true);
        SystemSettings.applyPowerSaver(app);
        assertFalse(bluetooth.isEnabled());
        assertEquals(0, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }
}
