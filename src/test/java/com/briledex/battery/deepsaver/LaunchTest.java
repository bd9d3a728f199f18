/*
 * Drives a cold start through the launcher intent and checks what the splash screen sets up before
 * it hands over to the main screen. LaunchApp resolves the launcher intent to an activity class,
 * and the splash activity is built and run through to resumed. Its side effects are then read back
 * from the shadowed application and alarm manager. LaunchApp.start follows the splash into the
 * main activity, and the main looper is idled so that fragment transactions and posted work settle
 * before the tab and web view checks.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

import com.briledex.battery.deepsaver.activity.MainActivity;
import com.briledex.battery.deepsaver.fragment.FragmentSakusakuMain;
import com.briledex.battery.deepsaver.service.BatteryService;
import com.briledex.battery.deepsaver.service.ReminderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheTabsOnSakusakuAndStartsTheServiceAndReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(LaunchApp.activityClass(launcher), launcher).setup().get();

        // peekNextStartedService looks without removing, so the battery service must be the first
        // service the splash started.
        assertEquals(BatteryService.class.getName(),
                shadowOf(app).peekNextStartedService().getComponent().getClassName());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent is unwrapped to its saved intent, which shows that
        // the reminder alarm targets ReminderService.
        assertEquals(ReminderService.class.getName(), shadowOf(shadowOf(am).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = LaunchApp.start(splash);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main instanceof MainActivity);
        assertNotNull(BatteryService.getBatteryService());
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // Index 2 is the third tab, whose fragment tag is tab_tag_menu3, following the
        // index-plus-one naming that TestHost.tab uses.
        assertEquals(2, tabs.getCurrentTab());
        assertTrue(((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("tab_tag_menu3") instanceof FragmentSakusakuMain);
        assertTrue(main.findViewById(R.id.apps_webview).isShown());
    }
}
