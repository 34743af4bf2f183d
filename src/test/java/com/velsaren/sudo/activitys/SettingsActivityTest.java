/*
 * Robolectric tests for SettingsActivity, built fresh for each test. They check that its two
 * switches and their rows write preferences, that its rows open the expected screens and intents,
 * and that the up arrow finishes it. clickAndGetStarted performs a click and pops the next
 * activity start that Robolectric recorded.
 */
package com.velsaren.sudo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Application app;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Intent clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void remindSwitchAndItsRowStoreHomeShowDialog() {
        SwitchCompat remind = activity.findViewById(R.id.switchRemindUsing);
        // Starts checked because HOME_SHOW_DIALOG is true by default. The switch turns it off and
        // the row, clicked next, turns it on again, so row and switch drive the same value.
        assertTrue(remind.isChecked());
        remind.performClick();
        assertFalse(Prefs.getBooleanPref(app, "HOME_SHOW_DIALOG"));
        activity.findViewById(R.id.llRemindUsing).performClick();
        assertTrue(Prefs.getBooleanPref(app, "HOME_SHOW_DIALOG"));
    }

    @Test
    public void chargingCompletedSwitchStoresAllowShow() {
        activity.findViewById(R.id.llChargingCompleted).performClick();
        // Each check passes a default opposite to the expected value, so a pass proves allow_show
        // was actually written and not left absent.
        assertFalse(app.getSharedPreferences("NOTIFI", Context.MODE_PRIVATE).getBoolean("allow_show", true));
        activity.findViewById(R.id.switchSetting).performClick();
        assertTrue(app.getSharedPreferences("NOTIFI", Context.MODE_PRIVATE).getBoolean("allow_show", false));
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(TipsActivity.class.getName(), clickAndGetStarted(R.id.llTips).getComponent().getClassName());
        assertEquals(MoreAppsActivity.class.getName(), clickAndGetStarted(R.id.llMoreApp).getComponent().getClassName());

        // Rating opens the market: scheme with the app's own package id.
        Intent rate = clickAndGetStarted(R.id.llRate5);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.velsaren.sudo", rate.getDataString());

        Intent feedback = clickAndGetStarted(R.id.llFeedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // Feedback is wrapped in a chooser. The mail intent itself is its EXTRA_INTENT, whose
        // mailto address is the scheme-specific part.
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback BATTERY SAVER", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void upArrowCloses() {
        // The up arrow reaches the activity as a menu item with the id android.R.id.home.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
