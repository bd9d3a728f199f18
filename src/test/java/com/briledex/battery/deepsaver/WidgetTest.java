/*
 * Checks the home-screen battery widget, which is built from the device's settings and the stored
 * deep-sleep mode. The device toggles and mode 2 are set first. The shadow widget manager then
 * creates the widget and returns its inflated view, whose image resources are compared.
 * BatteryInfoWidget.UpdateWidget redraws that same view in place for a level and for each mode,
 * and a tap on its root opens the splash screen.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.widget.BatteryInfoWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void showsTheTogglesLevelSakusakuAndModeAndATapOpensTheApp() {
        Context app = TestHost.app();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(false);
        // Auto-rotate on is expected to show the display_on icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        RPreferences prefs = TestHost.prefs();
        // Mode 2 is the third mode, so the widget picks the _03 background and panda.
        prefs.SetPreferencesInt("pre_key_deepsleep_mode", 2);
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryInfoWidget.class, R.layout.widget_battery_info);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);

        assertEquals(R.drawable.widget_icon_wi_fi_on, TestHost.image(widget, R.id.ivWifi));
        assertEquals(R.drawable.widget_icon_gps_off, TestHost.image(widget, R.id.ivGps));
        assertEquals(R.drawable.widget_icon_bluetooth_on, TestHost.image(widget, R.id.ivBluetooth));
        assertEquals(R.drawable.widget_icon_synchro_off, TestHost.image(widget, R.id.ivAsync));
        assertEquals(R.drawable.widget_icon_display_on, TestHost.image(widget, R.id.ivOriantation));
        assertEquals(R.drawable.widget_mode_bg_03, TestHost.image(widget, R.id.ivDeepSleep));
        assertEquals(R.drawable.widget_mode_03, TestHost.image(widget, R.id.ivPanda));
        // Without a level the layout's own background stays; the sakusaku value is drawn on its own.
        assertEquals(R.drawable.widget_battery_bg, TestHost.image(widget, R.id.ivBatteryInfo));
        assertTrue(((ImageView) widget.findViewById(R.id.ivSakusakuDo)).getDrawable() instanceof BitmapDrawable);

        // A level of 57 replaces the layout background with a generated bitmap 120 pixels wide.
        BatteryInfoWidget.UpdateWidget(app, 57);
        ImageView level = (ImageView) widget.findViewById(R.id.ivBatteryInfo);
        assertEquals(120, ((BitmapDrawable) level.getDrawable()).getBitmap().getWidth());
        assertNotEquals(R.drawable.widget_battery_bg, shadowOf(level.getDrawable()).getCreatedFromResId());

        int[] pandas = {R.drawable.widget_mode_01, R.drawable.widget_mode_02, R.drawable.widget_mode_03, R.drawable.widget_mode_04};
        // Modes 0 to 3 map in order to widget_mode_01 to widget_mode_04, and each redraw passes
        // level 0.
        for (int mode = 0; mode < 4; mode++) {
            prefs.SetPreferencesInt("pre_key_deepsleep_mode", mode);
            BatteryInfoWidget.UpdateWidget(app, 0);
            assertEquals(pandas[mode], TestHost.image(widget, R.id.ivPanda));
        }

        // The tap is recorded as an activity started from the application context, so it is read
        // from the application's shadow.
        widget.findViewById(R.id.rlWidget).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(TestHost.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
