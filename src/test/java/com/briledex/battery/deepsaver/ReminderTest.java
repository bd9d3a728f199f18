/*
 * Checks the daily reminder: the notification its service posts and the alarm it sets for its next
 * run. runReminder starts ReminderService the way its alarm would and waits for the service to
 * stop itself. SetReminderService schedules the alarm without posting anything. Each check empties
 * the shadow alarm list first, so the alarm that assertNextRunAt reads is the one just scheduled.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.service.ReminderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static AlarmManager alarms() {
        return (AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE);
    }

    /** Runs the reminder service as the alarm starts it and waits until it stops itself. */
    private static void runReminder() throws Exception {
        shadowOf(alarms()).getScheduledAlarms().clear();
        ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class).create().startCommand(0, 1);
        // The service finishes its work off the test thread, so TestHost.waitFor idles the main
        // looper until the stop is seen.
        TestHost.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static void setReminder(DefBattery.Reminder reminder) {
        // The choice is stored by its mnID; with nothing stored, the first test expects the 13
        // o'clock reminder.
        TestHost.prefs().SetPreferencesInt("pre_key_reminder_time_id", reminder.mnID);
    }

    @Test
    public void reminderShowsItsNotificationAndComesBackAtOneTomorrowOrToday() throws Exception {
        runReminder();
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(R.string.app_name);
        assertEquals("Optimize memory Now!", shadowOf(n).getContentTitle().toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNextRunAt(13);
    }

    @Test
    public void offShowsNothingButKeepsItsSchedule() throws Exception {
        setReminder(DefBattery.Reminder.OFF);
        runReminder();
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(R.string.app_name));
        // OFF posts nothing but still leaves exactly one alarm scheduled.
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
    }

    @Test
    public void eachHourIsTodayWhenStillAheadElseTomorrow() throws Exception {
        for (DefBattery.Reminder reminder : DefBattery.Reminder.values()) {
            if (reminder == DefBattery.Reminder.OFF) {
                continue;
            }
            setReminder(reminder);
            shadowOf(alarms()).getScheduledAlarms().clear();
            // The schedule is set directly here, with no service run and no notification.
            ReminderService.SetReminderService(TestHost.app());
            assertNextRunAt(reminder.mnTimeHour);
        }
    }

    /**
     * The alarm must fall on the hour and in the future, and on today only when the current hour
     * is before it. At 14:20 a 13 o'clock reminder falls tomorrow; at 09:20 it falls today.
     * Because days of year are compared, a run on 1 January after 31 December also counts as not
     * today.
     */
    private static void assertNextRunAt(int hour) {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(ReminderService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar now = Calendar.getInstance();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(at.after(now));
        boolean today = at.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        assertEquals(now.get(Calendar.HOUR_OF_DAY) < hour, today);
    }
}
