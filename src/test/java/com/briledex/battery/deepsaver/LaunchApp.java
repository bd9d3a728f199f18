/*
 * Reproduces a cold launch and renders the resulting screen to a PNG. A sticky battery broadcast
 * at 80 percent, discharging, is sent first, so code that reads the current battery state at start
 * finds it. The launcher intent then builds the launcher activity, and start follows the service
 * and the activity it requested. Native graphics mode lets draw produce real pixels for save.
 */
package com.briledex.battery.deepsaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the device's battery broadcast, the launcher intent for
 * SplashActivity, then the service and the activity it asks for. Saves the screen that appears
 * as target/screens/main.png. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Being sticky, the intent is delivered at once to any later registration for the battery
        // action.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the resolved launcher component, not from a fixed name.
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();

        Activity screen = start(splash);
        // Runs posted work, so the screen is laid out and filled before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        save(screen.getWindow().getDecorView(), new File("target/screens/main.png"));
    }

    /** Starts the service, then the activity, that the given activity asked for. */
    static Activity start(Activity from) throws Exception {
        // Only the next started service is built, with create and one start command, as a single
        // start.
        Intent service = shadowOf(from.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
        }
        // The activity must have started another one. A null intent would fail inside
        // activityClass.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    static Class<? extends Activity> activityClass(Intent intent) throws Exception {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void save(View view, File file) throws Exception {
        // Uses the laid-out size. A view with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screens first if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
