/*
 * Checks the power-saving tab, where each row shows one device setting and switches it. Each test
 * sets the device state through Robolectric shadows and Settings.System, launches with TestHost at
 * level 50, and opens the tab at index 3. Rows are found by position in llSavingList. Clicking a
 * row's controls writes the real setting, which the test reads back together with the row's status
 * text and the eco image that changes as settings are switched off.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briledex.battery.deepsaver.innerLib.DeviceSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PowerSavingTest {

    /**
     * Settings.System.getInt throws when the setting is absent, which is why callers declare
     * Exception.
     */
    private static int setting(String name) throws Exception {
        return Settings.System.getInt(TestHost.app().getContentResolver(), name);
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void togglesSliderTimeoutAndGpsChangeTheDeviceAndTheEcoImage() throws Exception {
        ContentResolver resolver = TestHost.app().getContentResolver();
        // Manual mode is set first so the brightness row shows its slider and percentage instead
        // of the automatic view checked in the second test.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // 204 out of the 255 brightness range is the 80% the brightness row is expected to show.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 204);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        WifiManager wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        LocationManager location = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        FragmentActivity main = TestHost.launch(50);
        View view = TestHost.tab(main, 3).getView();
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.llSavingList);
        // Display order: Wi-Fi, Bluetooth, GPS, auto rotate, auto sync, screen timeout, brightness.
        assertEquals(7, rows.getChildCount());
        assertEquals("Screen timeout", ((TextView) rows.getChildAt(5).findViewById(R.id.tvProcessName)).getText().toString());
        assertEquals("30 seconds", status(rows.getChildAt(5)));
        assertEquals("80%", status(rows.getChildAt(6)));
        // With Wi-Fi, Bluetooth, GPS, rotation and sync all on, the image starts at eco_go_txt_04,
        // and the later checks expect it to step down to eco_go_txt_01 as those are switched off.
        assertEquals(R.drawable.eco_go_txt_04, TestHost.image(view, R.id.ivPandaImage));

        rows.getChildAt(0).findViewById(R.id.tbSetting).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Off", status(rows.getChildAt(0)));
        rows.getChildAt(1).findViewById(R.id.tbSetting).performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.eco_go_txt_03, TestHost.image(view, R.id.ivPandaImage));
        rows.getChildAt(3).findViewById(R.id.tbSetting).performClick();
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals("Disabled", status(rows.getChildAt(3)));
        rows.getChildAt(4).findViewById(R.id.tbSetting).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.eco_go_txt_02, TestHost.image(view, R.id.ivPandaImage));

        View light = rows.getChildAt(6);
        ((SeekBar) light.findViewById(R.id.seekBar1)).setProgress(40);
        assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("40%", status(light));
        // From 102 the plus button is expected to reach 255 and the minus button then 2;
        // brightness does not move the eco image, which stays at eco_go_txt_02.
        light.findViewById(R.id.ivSliderPlus).performClick();
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
        light.findViewById(R.id.ivSliderMinus).performClick();
        assertEquals(2, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.eco_go_txt_02, TestHost.image(view, R.id.ivPandaImage));

        // The GPS toggle does not switch the provider itself but opens location settings for a
        // result, so the test turns the provider off and delivers that result to refresh the row.
        rows.getChildAt(2).findViewById(R.id.tbSetting).performClick();
        ShadowActivity.IntentForResult gps = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.intent.getAction());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(main).receiveResult(gps.intent, 0, null);
        assertEquals("Off", status(rows.getChildAt(2)));
        assertEquals(R.drawable.eco_go_txt_01, TestHost.image(view, R.id.ivPandaImage));

        rows.getChildAt(5).findViewById(R.id.ivSetting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Read before confirming: the dialog opens with position 0 checked, and confirming it
        // unchanged writes 15000 ms in place of the 30000 set earlier.
        int shown = dialog.getListView().getCheckedItemPosition();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog's click posts to the main looper, so the setting and the
        // row are updated before they are read.
        TestHost.idle();
        assertEquals(0, shown);
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("15 seconds", status(rows.getChildAt(5)));

        rows.getChildAt(5).findViewById(R.id.ivSetting).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 maps to 120000 ms, shown as 2 minutes, and DeviceSetting reads the same value
        // back.
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("2 minutes", status(rows.getChildAt(5)));
        assertEquals(120000, DeviceSetting.getScreenOutTime(TestHost.app()));
    }

    @Test
    public void automaticBrightnessHidesTheSliderAndMissingSettingsHaveNoRow() throws Exception {
        Settings.System.putInt(TestHost.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        View view = TestHost.tab(TestHost.launch(50), 3).getView();
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.llSavingList);
        // This is one row fewer than the seven in the first test, so the brightness row moves up
        // to index 5.
        assertEquals(6, rows.getChildCount());
        View light = rows.getChildAt(5);
        // In automatic mode the slider is hidden, the automatic-light view takes its place, and no
        // percentage status is shown.
        assertEquals(View.GONE, light.findViewById(R.id.llSlider).getVisibility());
        assertEquals(View.VISIBLE, light.findViewById(R.id.llAutoLight).getVisibility());
        assertTrue(light.findViewById(R.id.tvStatus).getVisibility() == View.GONE);
    }
}
