/*
 * Robolectric tests for MainActivity's launch, its home dialog rule, its battery updates and the
 * app's default preferences. Each test starts from TestDevice.reset() and a battery at 60 percent,
 * not charging. The tests check what the Battery view was given by reading its private pinValue
 * and charging fields through reflection.
 */
package com.velsaren.sudo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velsaren.sudo.App;
import com.velsaren.sudo.R;
import com.velsaren.sudo.services.BatterySaverService;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.settings.ShadowNoPlayServices;
import com.velsaren.sudo.settings.TestDevice;
import com.velsaren.sudo.views.Battery;
import com.velsaren.sudo.views.dialogs.DialogHomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestDevice.reset();
        app = RuntimeEnvironment.getApplication();
        TestDevice.setBattery(app, 60, false);
    }

    /**
     * Reads a private field of Battery by name. Renaming that field breaks these tests at run
     * time, not at compile time.
     */
    private static Object field(Battery battery, String name) throws Exception {
        Field field = Battery.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(battery);
    }

    @Test
    public void firstStartOpensHomeDialogStartsTheServiceAndShowsTheOpenAppAd() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume; idle then runs what those
        // steps posted to the main looper, such as the ad request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Audience Network asks for the advertising id for the ad that it is asked to load
        assertTrue(ShadowNoPlayServices.adIdAskedBy(app));

        // getNextStartedService and getNextStartedActivity each pop the oldest recorded start, so
        // the service and then the home dialog must be the first starts of their kind.
        assertEquals(BatterySaverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DialogHomeScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Battery battery = activity.findViewById(R.id.battery);
        // The 60 set in setUp reaches the view through the status read in onCreate, with no
        // broadcast sent.
        assertEquals(60, field(battery, "pinValue"));
        assertEquals(false, field(battery, "charging"));
    }

    @Test
    public void afterNeverTheHomeDialogStaysClosed() {
        // Building the dialog directly records no startActivity, so the queue of started
        // activities is empty before MainActivity is built.
        DialogHomeScreenActivity dialog = Robolectric.buildActivity(DialogHomeScreenActivity.class).setup().get();
        dialog.findViewById(R.id.btnNever).performClick();
        assertTrue(dialog.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null means MainActivity started no activity, because Never left HOME_SHOW_DIALOG false.
        assertNull(next);
    }

    @Test
    public void batteryBroadcastReachesTheBatteryView() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The broadcast reaches the receiver that MainActivity registered only once idle runs the
        // main looper.
        app.sendBroadcast(TestDevice.battery(42, true));
        shadowOf(Looper.getMainLooper()).idle();

        Battery battery = activity.findViewById(R.id.battery);
        assertEquals(42, field(battery, "pinValue"));
        assertEquals(true, field(battery, "charging"));
    }

    @Test
    public void defaultPreferencesAreWrittenOnlyOnce() {
        // HOME_SHOW_DIALOG is true by default. Running App.onCreate again must not write that
        // default over the false stored here.
        assertTrue(Prefs.getBooleanPref(app, "HOME_SHOW_DIALOG"));
        Prefs.putBooleanPref(app, false, "HOME_SHOW_DIALOG");
        App.getInstance().onCreate();
        assertFalse(Prefs.getBooleanPref(app, "HOME_SHOW_DIALOG"));
    }
}
