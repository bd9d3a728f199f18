/*
 * Drives the alarm settings screen under Robolectric. It opens the screen from the first tab and
 * checks that each control writes its preference, service or alarm state. It also checks that the
 * sound row goes through RSoundChoice to a system picker. MediaStoreProvider is registered under
 * MediaStore.AUTHORITY so the picked URI resolves to a title and file path.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.briledex.battery.deepsaver.service.BatteryService;
import com.briledex.battery.deepsaver.service.ReminderService;
import com.briledex.battery.deepsaver.utils.RSoundChoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Robolectric runner supplies the framework and the shadows that shadowOf returns.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

    /** The device's media store: one audio file and its album. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Chosen by path alone: a URI whose path contains "albums" gets the album row, and
            // every other query gets the single audio row, whatever its projection or selection.
            if (uri.getPath().contains("albums")) {
                MatrixCursor albums = new MatrixCursor(new String[] {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART});
                // Album id 7 matches the ALBUM_ID of the audio row, so a lookup from the track to
                // its album art finds this row.
                albums.addRow(new Object[] {7, "/sdcard/art.png"});
                return albums;
            }
            MatrixCursor audio = new MatrixCursor(new String[] {MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Albums.ALBUM_ID});
            // DATA is the path the settings store as the alarm file; TITLE is the name the
            // settings row shows.
            audio.addRow(new Object[] {"Artist", "Album", "Morning Bell", "/sdcard/Music/bell.ogg", "7"});
            return audio;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Clicks ivSetting on tab 0, then calls TestHost.idle before the lookup so the fragment the
     * click started is in tab_menu_1.
     */
    private static View openSettings(FragmentActivity main) {
        TestHost.tab(main, 0).getView().findViewById(R.id.ivSetting).performClick();
        TestHost.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.tab_menu_1).getView();
    }

    @Test
    public void togglesChargeTimesNotificationAndReminderAreSaved() throws Exception {
        FragmentActivity main = TestHost.launch(40);
        View view = openSettings(main);

        ListView list = (ListView) view.findViewById(R.id.lvAlarmSetting);
        // Row 1 is the 70 % alarm, as the preference key checked after its toggle shows.
        View row70 = list.getAdapter().getView(1, null, list);
        // At 40 %: 30 % of 2000 mAh at 1000 mA is 0.6 h, 36 minutes.
        assertEquals("36 min to go", ((TextView) row70.findViewById(R.id.tvTime)).getText().toString());
        // Row 3 shows Reached instead of a time, so its target is at or below the current 40 %.
        assertEquals("Reached", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tvTime)).getText().toString());
        ((ToggleButton) row70.findViewById(R.id.tbAlarmSetting)).performClick();
        // The 70 % toggle starts off, so one click stores true.
        assertTrue(TestHost.prefs().GetPreferencesBoolean("pre_key_alarm_70_chage", false));
        ((ToggleButton) list.getAdapter().getView(0, null, list).findViewById(R.id.tbAlarmSetting)).performClick();
        // The full-charge toggle starts on. Because the read defaults to true, a missing write
        // would fail here, which proves that the click stored false.
        assertFalse(TestHost.prefs().GetPreferencesBoolean("pre_key_alarm_full_chage", true));

        ((ToggleButton) view.findViewById(R.id.tbNotificationSetting)).performClick();
        // Same check as above: the read defaults to true, so only a stored false passes.
        assertFalse(TestHost.prefs().GetPreferencesBoolean("pre_key_decline_chage_notification_flag", true));

        BatteryService service = BatteryService.getBatteryService();
        ToggleButton statusBar = (ToggleButton) view.findViewById(R.id.tbNotificationStatusBar);
        // The first click drops the service out of the foreground; the second puts it back with
        // the icon for the 40 % level.
        statusBar.performClick();
        assertTrue(shadowOf(service).isForegroundStopped());
        statusBar.performClick();
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals(R.drawable.battery_notification_40, shadowOf(service).getLastForegroundNotification().icon);

        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Alarms set at launch are cleared, so the next scheduled alarm can only be the one the
        // reminder choice sets.
        shadowOf(am).getScheduledAlarms().clear();
        view.findViewById(R.id.tvReminderTime).performClick();
        // Clicking list position HOUR21.mnID relies on mnID equalling the index in the choice
        // list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(DefBattery.Reminder.HOUR21.mnID);
        assertEquals(DefBattery.Reminder.HOUR21.mnID, TestHost.prefs().GetPreferencesInt("pre_key_reminder_time_id", -1));
        assertEquals("21:00", ((TextView) view.findViewById(R.id.tvReminderTime)).getText().toString());
        // The reminder alarm's PendingIntent must target ReminderService.
        assertEquals(ReminderService.class.getName(), shadowOf(shadowOf(am).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void soundRowPicksARingtoneOrAFileThroughRSoundChoice() throws Exception {
        // Registered before launch so every media query the settings screen makes reaches this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        FragmentActivity main = TestHost.launch(40);
        View view = openSettings(main);
        TextView name = (TextView) view.findViewById(R.id.tvAlarmName);
        // With no stored sound, the row reads Sound off.
        assertEquals("Sound off", name.getText().toString());

        // Item 0 takes the ringtone path and item 1 the file path. Both must end with the same
        // title and path, because the provider answers every URI alike.
        for (int item = 0; item < 2; item++) {
            view.findViewById(R.id.llMenuItem).performClick();
            ShadowActivity.IntentForResult toChoice = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(RSoundChoice.class.getName(), toChoice.intent.getComponent().getClassName());
            // setup runs the full lifecycle so RSoundChoice shows its choice dialog.
            Activity choice = Robolectric.buildActivity(RSoundChoice.class, toChoice.intent).setup().get();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);

            ShadowActivity.IntentForResult toPicker = shadowOf(choice).getNextStartedActivityForResult();
            Uri picked = Uri.parse("content://media/external/audio/media/12");
            Intent pickerResult = new Intent();
            if (item == 0) {
                assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, toPicker.intent.getAction());
                // The ringtone picker returns its choice as an extra, while the file picker below
                // returns it as the data URI.
                pickerResult.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked);
            } else {
                assertEquals(Intent.ACTION_GET_CONTENT, toPicker.intent.getAction());
                pickerResult.setData(picked);
            }
            shadowOf(choice).receiveResult(toPicker.intent, Activity.RESULT_OK, pickerResult);
            // RSoundChoice finishes by itself once the picker result arrives.
            assertTrue(choice.isFinishing());

            // The result is handed to main by hand, because the shadow does not pass results
            // between activities.
            shadowOf(main).receiveResult(toChoice.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
            TestHost.idle();
            assertEquals("Morning Bell", name.getText().toString());
            assertEquals("/sdcard/Music/bell.ogg", TestHost.prefs().GetPreferencesStr("pre_key_select_alarm_file_path", ""));
            // The stored name is cleared so the second pass must set the title again instead of
            // reusing the first pass's value.
            TestHost.prefs().SetPreferencesStr("pre_key_select_alarm_file_name", "");
        }
    }
}
