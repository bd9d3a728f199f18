/*
 * Checks the foreground notification BatteryService keeps after each battery broadcast: its tap
 * target, icon resource, percentage text and message band.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.service.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryNotificationTest {

    private static String shown(int level) {
        // A discharging broadcast at level out of 100.
        TestHost.battery(level, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Notification n = shadowOf(BatteryService.getBatteryService()).getLastForegroundNotification();
        // Applies the RemoteViews into a FrameLayout so the texts can be read as the status bar
        // would show them.
        View view = n.contentView.apply(TestHost.app(), new FrameLayout(TestHost.app()));
        return view.getResources().getResourceEntryName(n.icon) + " "
                + ((TextView) view.findViewById(R.id.tvBattery)).getText() + " "
                + ((TextView) view.findViewById(R.id.tvSetumei)).getText();
    }

    @Test
    public void foregroundNotificationFollowsEachBatteryBroadcast() throws Exception {
        TestHost.launch(57);
        Notification n = shadowOf(BatteryService.getBatteryService()).getLastForegroundNotification();
        // A tap opens SplashActivity, the launcher entry, not MainActivity directly.
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("battery_notification_57 57% A little over half left.", shown(57));
        assertEquals("battery_notification_83 83% Almost full.", shown(83));
    }

    @Test
    public void iconAndMessageBandsAndTheSettingThatTurnsItOff() throws Exception {
        TestHost.launch(50);
        // Level 0 uses battery_notification_1, so the icon never goes below 1. Levels 0 to 10
        // share the lowest message, and 11 starts the next band.
        assertEquals("battery_notification_1 0% Nearly empty: charge now.", shown(0));
        assertEquals("battery_notification_10 10% Nearly empty: charge now.", shown(10));
        assertEquals("battery_notification_11 11% Low battery: charge soon.", shown(11));
        assertEquals("battery_notification_100 100% Fully charged.", shown(100));

        TestHost.prefs().SetPreferencesBoolean("pre_key_setting_notification_foregraound", false);
        // With the foreground setting off, broadcasts no longer update the notification, so the
        // one from level 100 stays.
        assertEquals("battery_notification_100 100% Fully charged.", shown(45));
    }
}
