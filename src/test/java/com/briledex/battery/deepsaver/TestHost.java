package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.briledex.battery.deepsaver.fragment.FragmentAppManager;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.receiver.BatteryReceiver;
import com.briledex.battery.deepsaver.utils.RDBBase;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.squareup.otto.Bus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: the device's battery broadcasts, the launch, the tabs, and waiting for work on
 * other threads. Each launch starts from a fresh process state, as a new process would.
 */
final class TestHost {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void battery(int level, int scale, int status) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    /** Launches the app from the launcher with the battery at level/100, discharging, auto-rotate on. */
    static FragmentActivity launch(int level) throws Exception {
        freshProcess();
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        battery(level, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(LaunchApp.activityClass(launcher), launcher).setup().get();
        Activity main = LaunchApp.start(splash);
        idle();
        return (FragmentActivity) main;
    }

    /** Clears what the app keeps in static fields, as a new process starts without it. */
    static void freshProcess() throws Exception {
        ReflectionHelpers.setStaticField(RDBBase.class, "m_csDB", null);
        ReflectionHelpers.setStaticField(FragmentAppManager.class, "instance", null);
        ReflectionHelpers.setField(BatteryReceiver.getInstanse(), "bFullCharge", false);
        ReflectionHelpers.setStaticField(BatteryApplication.class, "bus", new Bus());
    }

    static Fragment tab(FragmentActivity main, int index) {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab_tag_menu" + (index + 1));
    }

    /** Adds the launcher activity <packageName>.Main and returns it. */
    static ActivityInfo launcher(String packageName) {
        PackageManager pm = app().getPackageManager();
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo info = shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
        return info;
    }

    static RPreferences prefs() {
        return new RPreferences(app(), "preBatteryDapan", Context.MODE_PRIVATE);
    }

    /** The drawable resource an ImageView shows. */
    static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
