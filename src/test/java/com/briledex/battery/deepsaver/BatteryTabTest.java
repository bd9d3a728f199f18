/*
 * Drives the first tab of the main screen at a given battery level. It checks the shown percent,
 * the battery image, and the seven usage rows, which switch between a clock time ("until HH:MM",
 * with a date when on another day) and a duration. assertUntil tolerates the minute changing
 * between the app's formatting and the test's own clock reading. The second test checks the
 * three-frame image cycle below twenty percent. It combines a real sleep, for the timer thread's
 * first post, with advancing Robolectric's main looper clock for the delayed frames that follow.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briledex.battery.deepsaver.fragment.FragmentAlarmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BatteryTabTest {

    private static String row(ListView list, int position) {
        // Each call builds a fresh row view from the adapter, so the text reflects the display
        // mode current at that moment.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvProcessName)).getText() + "="
                + ((TextView) row.findViewById(R.id.tvTimeCount)).getText();
    }

    /** The clock time minutes from now, as the hour mode shows it; a minute may pass meanwhile. */
    private static void assertUntil(String expectedName, int minutes, String actual) {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, minutes);
        // Both the expected minute and the minute before it are accepted. At 10:00 with 273
        // minutes, either "until 14:33" or "until 14:32" passes.
        String now = String.format("%s=until %02d:%02d", expectedName, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        later.add(Calendar.MINUTE, -1);
        String before = String.format("%s=until %02d:%02d", expectedName, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        assertTrue(actual, actual.equals(now) || actual.equals(before));
    }

    @Test
    public void showsTheBroadcastLevelAndTheSevenUsesAsClockOrDuration() throws Exception {
        FragmentActivity main = TestHost.launch(57);
        View view = TestHost.tab(main, 0).getView();

        // The expected text uses the full-width percent sign, not "%".
        assertEquals("57％", ((TextView) view.findViewById(R.id.tvBatteryLast)).getText().toString());
        // Level 57 is expected to select the 60 image band.
        assertEquals(R.drawable.battery_60_01, TestHost.image(view, R.id.ivBattery));

        ListView list = (ListView) view.findViewById(R.id.lvTimeCount);
        // The list is filled later than the view, so the test waits until all seven rows are
        // present.
        TestHost.waitFor(() -> list.getAdapter().getCount() == 7);
        // Internet: 2000 mAh / 250 mA * 0.57 = 4.56 h.
        assertUntil("Internet", 4 * 60 + 33, row(list, 2));
        // Standby: 2000 / 10 * 0.57 = 114 h, on another day: the date is shown too.
        assertTrue(row(list, 0), row(list, 0).matches("Standby=until \\d+/\\d+ \\d\\d:\\d\\d"));

        // btnTime switches to durations. 4.56 h is 4 h plus 0.56 × 60 = 33.6 min, shown as 33 min,
        // so the fraction of a minute is dropped.
        view.findViewById(R.id.btnTime).performClick();
        assertEquals("Internet=4 h 33 min", row(list, 2));
        assertEquals("Games=2 h 32 min", row(list, 3));
        // btnHour switches back to clock times.
        view.findViewById(R.id.btnHour).performClick();
        assertUntil("Internet", 4 * 60 + 33, row(list, 2));

        view.findViewById(R.id.ivSetting).performClick();
        // idle runs the pending fragment transaction so the lookup sees the replacement fragment.
        TestHost.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_menu_1) instanceof FragmentAlarmInfo);
    }

    @Test
    public void batteryImageBandsAndTheThreeFrameCycleBelowTwenty() throws Exception {
        // Level 15 falls in the 20 band.
        View view = TestHost.tab(TestHost.launch(15), 0).getView();
        assertEquals(R.drawable.battery_20_01, TestHost.image(view, R.id.ivBattery));
        // The first frame is posted from a timer thread 800 ms on; then 1 s, 1 s, 2.5 s.
        Thread.sleep(1500);
        // Runs the first frame, which the timer thread posted to the main looper during the sleep.
        TestHost.idle();
        // The later frames are delayed posts on the main looper, so advancing its clock runs them
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.battery_20_02, TestHost.image(view, R.id.ivBattery));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.battery_20_03, TestHost.image(view, R.id.ivBattery));
        // After the 2.5 s frame the cycle wraps back to its first image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(R.drawable.battery_20_01, TestHost.image(view, R.id.ivBattery));

    }
}
