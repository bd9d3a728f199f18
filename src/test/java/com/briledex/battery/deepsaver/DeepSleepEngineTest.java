/*
 * Tests the deep sleep cycle run by the battery service. Screen off turns Wi-Fi off and schedules
 * a release. Release turns Wi-Fi on and schedules a restart. Restart turns it off again and
 * schedules another release. Screen on restores Wi-Fi, and user present clears the pending alarms.
 * alarms lists only alarms whose action has the service prefix, with each delay rounded to whole
 * minutes, so other alarms do not disturb the list compares. The delays follow the mode and
 * interval preferences, mode 0 turns the cycle off, and the stream option postpones the start
 * while data is arriving.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.briledex.battery.deepsaver.service.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepSleepEngineTest {

    private static WifiManager wifi() {
        return (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
    }

    private static void send(String action) {
        TestHost.app().sendBroadcast(new Intent(action));
        // idle runs the receivers on the main looper before the caller checks any state.
        TestHost.idle();
    }

    /** The pending deep sleep alarms, as "action +minutes". */
    private static List<String> alarms() {
        List<String> list = new ArrayList<>();
        AlarmManager am = (AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            if (action != null && action.startsWith("battery.service.action.")) {
                // Rounding absorbs the time since scheduling. 299,400 ms left gives 4.99, which
                // reports as "+5".
                long minutes = Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0);
                list.add(action.substring("battery.service.action.".length()) + " +" + minutes);
            }
        }
        return list;
    }

    /** The alarm manager fires the pending alarm of the action. */
    private static void fire(String action) {
        AlarmManager am = (AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Only the first alarm with the action is fired.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(am).fireAlarm(alarm);
                TestHost.idle();
                return;
            }
        }
        // Reaching here means no pending alarm carried the action.
        throw new AssertionError("no alarm for " + action);
    }

    private static void launchWithMode(int mode) throws Exception {
        TestHost.launch(60);
        TestHost.prefs().SetPreferencesInt("pre_key_deepsleep_mode", mode);
        // Wi-Fi starts on, so each off and on switch shows up.
        wifi().setWifiEnabled(true);
    }

    @Test
    public void screenOffReleaseRestartScreenOnAndUserPresent() throws Exception {
        launchWithMode(1);

        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(wifi().isWifiEnabled());
        assertEquals(List.of("release +5"), alarms());

        fire(BatteryService.BATTERY_SERVICE_ACTION_RELEASE);
        assertTrue(wifi().isWifiEnabled());
        // With the interval preference unset, the restart comes 3 minutes after release.
        assertEquals(List.of("restart +3"), alarms());

        fire(BatteryService.BATTERY_SERVICE_ACTION_RESTART);
        assertFalse(wifi().isWifiEnabled());
        assertEquals(List.of("release +5"), alarms());

        send(Intent.ACTION_SCREEN_ON);
        assertTrue(wifi().isWifiEnabled());
        send(Intent.ACTION_USER_PRESENT);
        // User present clears every pending service alarm.
        assertEquals(List.of(), alarms());
    }

    @Test
    public void alarmDelaysFollowTheModeAndTheInterval() throws Exception {
        launchWithMode(2);
        TestHost.prefs().SetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 0);
        send(Intent.ACTION_SCREEN_OFF);
        fire(BatteryService.BATTERY_SERVICE_ACTION_RELEASE);
        // Mode 2 with interval 0, the 60 s choice, gives a restart one minute on.
        assertEquals(List.of("restart +1"), alarms());

        TestHost.prefs().SetPreferencesInt("pre_key_deepsleep_mode", 3);
        TestHost.prefs().SetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", 2);
        // User present ends the running cycle before the new settings are tried.
        send(Intent.ACTION_USER_PRESENT);
        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(wifi().isWifiEnabled());
        // In mode 3, screen off turns Wi-Fi off but schedules no release alarm.
        assertEquals(List.of(), alarms());
        // The release action is sent as a plain broadcast here, because there is no alarm to fire.
        send(BatteryService.BATTERY_SERVICE_ACTION_RELEASE);
        // Interval 2, the 5 m choice, gives restart +5.
        assertEquals(List.of("restart +5"), alarms());
    }

    @Test
    public void withoutAModeNothingChanges() throws Exception {
        launchWithMode(0);
        send(Intent.ACTION_SCREEN_OFF);
        // Service actions sent directly still change nothing in mode 0.
        send(BatteryService.BATTERY_SERVICE_ACTION_RELEASE);
        send(BatteryService.BATTERY_SERVICE_ACTION_RESTART);
        assertTrue(wifi().isWifiEnabled());
        assertEquals(List.of(), alarms());
    }

    @Test
    public void streamOptionWaitsWhileDataArrives() throws Exception {
        launchWithMode(1);
        TestHost.prefs().SetPreferencesBoolean("pre_key_setting_ds_stream", true);
        ShadowTrafficStats.setTotalRxBytes(100000);
        send(Intent.ACTION_SCREEN_OFF);
        // Right after screen off, Wi-Fi stays on and no alarm is set, because the stream check
        // waits first.
        assertTrue(wifi().isWifiEnabled());
        assertEquals(List.of(), alarms());
        // Five seconds on, no more data has come: deep sleep starts.
        TestHost.waitFor(() -> !wifi().isWifiEnabled());
        assertEquals(List.of("release +5"), alarms());
    }
}
