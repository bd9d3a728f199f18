/*
 * Tests the charge alarms and the low-battery notice, both driven by battery broadcasts. A charge
 * level alarm starts AlarmDialog only when that level's preference toggle is on, and only once per
 * level. The dialog plays the chosen file looping and vibrates until OK is pressed. nextAlarm
 * drains started activities up to the next AlarmDialog, and alarmPercent reads the level that
 * dialog was started for. The low-battery notice, keyed by a string resource id, is posted at 20
 * percent or below, once until the level goes back above 20, and not at all when its toggle is
 * off.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.briledex.battery.deepsaver.activity.AlarmDialog;
import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.utils.RAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class ChargeAlarmTest {
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

    /** The next charge alarm started, or null. */
    private static Intent nextAlarm() {
        Intent next = shadowOf(TestHost.app()).getNextStartedActivity();
        // Non-alarm activities, such as those from the launch, are consumed and lost for later
        // calls.
        while (next != null && !AlarmDialog.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(TestHost.app()).getNextStartedActivity();
        }
        return next;
    }

    /** The percent of the charge alarm started by the last broadcast, or null. */
    private static Integer alarmPercent() {
        Intent next = nextAlarm();
        // -1 comes back when the intent lacks the extra.
        return next == null ? null : next.getIntExtra("intent_extra_battery_chage_persent", -1);
    }

    @Test
    public void chargeAlarmRingsTheChosenSoundAndVibratesUntilOk() throws Exception {
        TestHost.launch(60);
        TestHost.prefs().SetPreferencesBoolean("pre_key_alarm_70_chage", true);
        TestHost.prefs().SetPreferencesStr("pre_key_select_alarm_file_path", "/sdcard/Music/bell.ogg");
        // Registering media info with a 60 s duration lets ShadowMediaPlayer prepare and play the
        // path without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/bell.ogg"), new ShadowMediaPlayer.MediaInfo(60000, 0));

        TestHost.battery(70, 100, CHARGING);
        // The dialog is built from the intent the service started, so it gets the same percent
        // extra.
        Activity dialog = Robolectric.buildActivity(AlarmDialog.class, nextAlarm()).setup().get();

        assertEquals("70%", ((TextView) dialog.findViewById(R.id.tvAlarmPersent)).getText().toString());
        // The alarm and player are read from private fields by reflection, so renaming mcsAlarm or
        // m_mpSound breaks this test.
        RAlarm alarm = (RAlarm) ReflectionHelpers.getField(dialog, "mcsAlarm");
        MediaPlayer player = (MediaPlayer) ReflectionHelpers.getField(alarm, "m_mpSound");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        Vibrator vibrator = (Vibrator) dialog.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        dialog.findViewById(R.id.btnAlarmOk).performClick();
        // OK must release the player and clear its field, stop the vibration and finish the
        // dialog.
        assertNull(ReflectionHelpers.getField(alarm, "m_mpSound"));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void eachLevelAlarmsOnlyWithItsToggleAndFullChargeEndsThemUntilUnplugged() throws Exception {
        TestHost.launch(60);
        // Drains any alarm left over from the launch, so the nulls below reflect only the next
        // broadcast.
        alarmPercent();
        TestHost.battery(70, 100, CHARGING);
        // No level toggle is on yet, so 70 raises nothing.
        assertNull(alarmPercent());
        TestHost.prefs().SetPreferencesBoolean("pre_key_alarm_50_chage", true);
        TestHost.prefs().SetPreferencesBoolean("pre_key_alarm_30_chage", true);
        TestHost.battery(50, 100, CHARGING);
        assertEquals(Integer.valueOf(50), alarmPercent());
        // The same level again does not alarm a second time.
        TestHost.battery(50, 100, CHARGING);
        assertNull(alarmPercent());
        // 39 lies between the toggled levels, so nothing fires.
        TestHost.battery(39, 100, CHARGING);
        assertNull(alarmPercent());
        TestHost.battery(30, 100, CHARGING);
        assertEquals(Integer.valueOf(30), alarmPercent());
        // While not charging, no charge alarm is expected.
        TestHost.battery(50, 100, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
        assertNull(alarmPercent());

        TestHost.battery(100, 100, BatteryManager.BATTERY_STATUS_FULL);
        // A full charge alarms with 100 even though no toggle for it is set here.
        assertEquals(Integer.valueOf(100), alarmPercent());
        TestHost.battery(50, 100, CHARGING);
        // After full, charging readings raise nothing, even at the toggled level 50.
        assertNull(alarmPercent());
        TestHost.battery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The discharging reading re-arms the alarms, and 30 alarms again.
        assertEquals(Integer.valueOf(30), alarmPercent());
    }

    @Test
    public void firstReadingAfterTheServiceStartsRaisesNoAlarm() throws Exception {
        // The toggle is on before launch, yet the first reading at 50 must still not alarm.
        TestHost.prefs().SetPreferencesBoolean("pre_key_alarm_50_chage", true);
        TestHost.launch(50);
        assertNull(alarmPercent());
    }

    @Test
    public void lowBatteryNoticeOnceUntilAboveTwentyAndOnlyWithItsToggle() throws Exception {
        TestHost.launch(30);
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        TestHost.battery(21, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // 21 is still above the threshold.
        assertNull(shadowOf(nm).getNotification(R.string.text_charge_low_notification));

        TestHost.battery(20, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        android.app.Notification notice = shadowOf(nm).getNotification(R.string.text_charge_low_notification);
        assertNotNull(notice);
        // The text carries the broadcast level, 20.
        assertEquals("The battery is at 20%. Charge it soon.", shadowOf(notice).getContentText().toString());
        // Tapping the notice opens SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clearing the notices means a later non-null result proves a new notice was posted.
        nm.cancelAll();
        TestHost.battery(15, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(shadowOf(nm).getNotification(R.string.text_charge_low_notification));
        TestHost.battery(25, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Rising to 25 re-arms the notice, so 19 posts it again.
        TestHost.battery(19, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNotNull(shadowOf(nm).getNotification(R.string.text_charge_low_notification));

        nm.cancelAll();
        // With the toggle off, nothing is posted even after re-arming at 25.
        TestHost.prefs().SetPreferencesBoolean("pre_key_decline_chage_notification_flag", false);
        TestHost.battery(25, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        TestHost.battery(10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(shadowOf(nm).getNotification(R.string.text_charge_low_notification));
    }
}
