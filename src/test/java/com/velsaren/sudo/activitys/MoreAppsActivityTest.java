/*
 * Robolectric tests that run MoreAppsActivity against a real local AdBackend over HTTP. One free
 * port is chosen per class and written into ApiProvider's base URL property. Each test gets its
 * own backend on that port, stopped in tearDown. openAndLoad connects the background HTTP call to
 * Robolectric's paused main looper by sleeping in real time and idling the looper until the
 * spinner goes away. The tests check the listed rows, their stars and buttons, and the fallback
 * views when the backend is down.
 */
package com.velsaren.sudo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.sudo.Api.ApiProvider;
import com.velsaren.sudo.R;

import backend.AdBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    private static int port;
    private static String vmName;
    private AdBackend backend;
    private Application app;

    @BeforeClass
    public static void pickPort() throws Exception {
        // Binding port 0 and closing the socket yields a port that was free a moment ago. Every
        // backend in the class reuses it, so the base URL only has to be set once.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Retrofit delivers callbacks on the main thread only where the VM is Android's, as on a device.
        vmName = System.setProperty("java.vm.name", "Dalvik");
        System.setProperty(ApiProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + AdBackend.BASE_PATH);
    }

    @AfterClass
    public static void restoreVmName() {
        System.setProperty("java.vm.name", vmName);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh backend per test keeps one test's stop from affecting the next.
        backend = new AdBackend(port);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the main looper until the backend's answer has been shown. */
    private MoreAppsActivity openAndLoad() throws InterruptedException {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // Loops at most 100 times, about five seconds. The real sleep gives the HTTP thread time
        // to answer, and idleFor lets the callback posted to the main looper run and hide the
        // spinner.
        for (int i = 0; i < 100 && activity.findViewById(R.id.spin_kit).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final idle runs anything the callback itself posted, such as the list's layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int star(View row, int id) {
        // Returns the resource id that the star's drawable was loaded from, so full, half and
        // empty stars can be told apart.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheBackendsAppsWithNamesStarsAndButtons() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.nightlight";
        // Installing the package and a launcher resolve entry makes com.example.nightlight look
        // installed and launchable, which turns its row's button into Open.
        shadowOf(app.getPackageManager()).installPackage(installed);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.nightlight";
        launcher.activityInfo.name = "com.example.nightlight.Main";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.nightlight");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);

        MoreAppsActivity activity = openAndLoad();
        RecyclerView list = activity.findViewById(R.id.rcvMoreApps);
        // Three items means the backend's list reached the adapter, and the no-internet image
        // stayed hidden.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.imvNoInternet).getVisibility());

        View first = list.getChildAt(0);
        assertEquals("Cool Cleaner", ((TextView) first.findViewById(R.id.name_moreapp)).getText().toString());
        assertEquals(R.drawable.ic_moreapp_star_full, star(first, R.id.star_3));
        assertEquals(R.drawable.ic_moreapp_star_half, star(first, R.id.star_4));
        assertEquals(R.drawable.ic_moreapp_star, star(first, R.id.star_5));
        assertEquals("Download", ((TextView) first.findViewById(R.id.imgDownload)).getText().toString());
        // A tap on the row of an app that is not installed opens its Play Store page by package
        // id.
        first.findViewById(R.id.layout_item_moreapp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.coolcleaner",
                shadowOf(app).getNextStartedActivity().getDataString());

        View second = list.getChildAt(1);
        assertEquals(R.drawable.ic_moreapp_star_full, star(second, R.id.star_5));
        TextView open = second.findViewById(R.id.imgDownload);
        assertEquals("Open", open.getText().toString());
        open.performClick();
        // The Open tap gets 400 ms of looper time so that any delayed launch is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.nightlight", started.getComponent().getPackageName());

        // A holder that showed an installed app, bound again to one that is not, offers Download.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(second), 0);
        assertEquals("Download", open.getText().toString());
    }

    @Test
    public void withTheBackendStoppedTheNoInternetViewsShow() throws Exception {
        // With the backend stopped first, the connection fails and the request ends in onFailure
        // instead of with a body.
        backend.stop();
        MoreAppsActivity activity = openAndLoad();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imvNoInternet).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTitleNoInternet).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessNoInternet).getVisibility());
    }
}
