/*
 * Launches MainActivity in Robolectric with a launcher intent. Before launch it starts a local
 * AdBackend and sets the battery to 64 percent and charging. It lets posted work run for two
 * seconds, then draws the window into a bitmap and saves it as a PNG. The system properties are
 * set before the activity is built, so the network calls made during launch see them.
 */
package com.velsaren.sudo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velsaren.sudo.Api.ApiProvider;
import com.velsaren.sudo.activitys.MainActivity;
import com.velsaren.sudo.settings.TestDevice;

import backend.AdBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: runs the app in Robolectric as Android launches it, with the ad backend's
 * stand-in on this machine, and writes the home screen to target/home-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 is passed here, so the address is read back through baseUrl() instead of being
        // built from a known port.
        AdBackend backend = new AdBackend(0);
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty(ApiProvider.BASE_URL_PROPERTY, backend.baseUrl());
        TestDevice.setBattery(RuntimeEnvironment.getApplication(), 64, true);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // idleFor advances the main looper's clock by two seconds, running tasks posted with
        // delays up to that long, so the screen is drawn after launch work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes Robolectric
        // draw real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality argument 100 has no effect. The target directory
            // must already exist for FileOutputStream to open the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to target/home-screen.png; ad backend at " + backend.baseUrl());
        backend.stop();
    }
}
