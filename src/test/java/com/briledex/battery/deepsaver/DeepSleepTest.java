/*
 * Drives the deep sleep tab and its settings screen. Pressing a mode button stores the mode
 * preference, switches the button and picture images, and updates the extra time shown and the
 * home screen widget. Pressing the active button again clears the mode. DeepSleepHelp starts on
 * opening the tab only while the pre_key_deep_sleep_syokai_kidou_flag preference is unset. The
 * settings screen switches the stream option and the interval choice, and its ivSetting button
 * puts both back to their defaults. ivBack returns to the deep sleep fragment.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.briledex.battery.deepsaver.activity.DeepSleepHelp;
import com.briledex.battery.deepsaver.fragment.FragmentDeepSleep;
import com.briledex.battery.deepsaver.fragment.FragmentSettingDeepSleep;
import com.briledex.battery.deepsaver.widget.BatteryInfoWidget;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepSleepTest {

    private static String time(View view) {
        return ((TextView) view.findViewById(R.id.tvTime)).getText().toString();
    }

    @Test
    public void modeButtonsSetOrClearTheModeShowTheTimeAndRefreshTheWidget() throws Exception {
        // The widget exists before launch, so updates sent for the provider reach a view the test
        // can read.
        int widget = shadowOf(AppWidgetManager.getInstance(TestHost.app()))
                .createWidget(BatteryInfoWidget.class, R.layout.widget_battery_info);
        FragmentActivity main = TestHost.launch(57);
        View view = TestHost.tab(main, 1).getView();

        // With the first-view flag unset, opening the tab starts DeepSleepHelp.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(DeepSleepHelp.class.getName(), help.getComponent().getClassName());
        Activity helpScreen = Robolectric.buildActivity(DeepSleepHelp.class, help).setup().get();
        helpScreen.findViewById(R.id.btnHelpClose).performClick();
        assertTrue(helpScreen.isFinishing());
        // With no mode set, no time is added.
        assertEquals("+0 min", time(view));

        // 2000 mAh / 8 mA * 0.57 = 142.5 h, 8550 min; half of it per mode step.
        view.findViewById(R.id.ivDeepSleepWeekOnOff).performClick();
        assertEquals(1, TestHost.prefs().GetPreferencesInt("pre_key_deepsleep_mode", 0));
        // One half step: 8550 / 2 = 4275 min = 71 h 15 min.
        assertEquals("+71 h 15 min", time(view));
        assertEquals(R.drawable.selector_btn_deepsleep_on, TestHost.image(view, R.id.ivDeepSleepWeekOnOff));
        assertEquals(R.drawable.sleepmode_pic_02, TestHost.image(view, R.id.ivDSDroid));
        View widgetView = shadowOf(AppWidgetManager.getInstance(TestHost.app())).getViewFor(widget);
        // The mode also switches the widget's image.
        assertEquals(R.drawable.widget_mode_02, TestHost.image(widgetView, R.id.ivPanda));

        view.findViewById(R.id.ivDeepSleepGodOnOff).performClick();
        // Three half steps: 8550 × 1.5 = 12825 min = 213 h 45 min. Only one mode button shows as
        // on, so the week button turns off.
        assertEquals("+213 h 45 min", time(view));
        assertEquals(R.drawable.selector_btn_deepsleep_off, TestHost.image(view, R.id.ivDeepSleepWeekOnOff));
        view.findViewById(R.id.ivDeepSleepGodOnOff).performClick();
        // A second press of the active button stores mode 0.
        assertEquals(0, TestHost.prefs().GetPreferencesInt("pre_key_deepsleep_mode", -1));
        assertEquals("+0 min", time(view));
        assertEquals(R.drawable.widget_mode_01,
                TestHost.image(shadowOf(AppWidgetManager.getInstance(TestHost.app())).getViewFor(widget), R.id.ivPanda));

        view.findViewById(R.id.ivSetting).performClick();
        TestHost.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_menu_2) instanceof FragmentSettingDeepSleep);
    }

    @Test
    public void wholeHoursAndTheHelpOnlyOnTheFirstView() throws Exception {
        // With the flag set, the help screen is not started, as the null below shows.
        TestHost.prefs().SetPreferencesBoolean("pre_key_deep_sleep_syokai_kidou_flag", true);
        TestHost.prefs().SetPreferencesInt("pre_key_deepsleep_mode", 2);
        FragmentActivity main = TestHost.launch(48);
        View view = TestHost.tab(main, 1).getView();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // 250 h * 0.48 = 120 h: mode 2 gives 120 h exactly.
        assertEquals("+120 h", time(view));
        // Mode 2 shows the Strong button as on.
        assertEquals(R.drawable.selector_btn_deepsleep_on, TestHost.image(view, R.id.ivDeepSleepStrongOnOff));
    }

    @Test
    public void settingsStreamIntervalResetTutorialAndBack() throws Exception {
        TestHost.prefs().SetPreferencesBoolean("pre_key_deep_sleep_syokai_kidou_flag", true);
        FragmentActivity main = TestHost.launch(57);
        TestHost.tab(main, 1).getView().findViewById(R.id.ivSetting).performClick();
        TestHost.idle();
        // idle ran the transaction, so the settings fragment now fills the tab's container.
        View view = main.getSupportFragmentManager().findFragmentById(R.id.tab_menu_2).getView();
        assertTrue(view.findViewById(R.id.adview) instanceof MoPubView);
        assertEquals(R.drawable.selector_btn_off, TestHost.image(view, R.id.ivDSSetting));
        // The defaults are stream off and the 3m interval, value 1.
        assertEquals(R.drawable.selector_btn_3m_on, TestHost.image(view, R.id.iv3m));

        view.findViewById(R.id.ivDSSetting).performClick();
        assertTrue(TestHost.prefs().GetPreferencesBoolean("pre_key_setting_ds_stream", false));
        assertEquals(R.drawable.selector_btn_on, TestHost.image(view, R.id.ivDSSetting));
        view.findViewById(R.id.iv60s).performClick();
        // 60s stores 0 and turns the 3m image off, so only one interval image is on at a time.
        assertEquals(0, TestHost.prefs().GetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", -1));
        assertEquals(R.drawable.selector_btn_60s_on, TestHost.image(view, R.id.iv60s));
        assertEquals(R.drawable.selector_btn_3m_off, TestHost.image(view, R.id.iv3m));
        view.findViewById(R.id.iv5m).performClick();
        // 5m stores 2.
        assertEquals(2, TestHost.prefs().GetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", -1));
        assertEquals(R.drawable.selector_btn_5m_on, TestHost.image(view, R.id.iv5m));

        view.findViewById(R.id.ivSetting).performClick();
        // ivSetting on this screen resets stream to false and the interval to 1, then redraws both
        // images.
        assertEquals(false, TestHost.prefs().GetPreferencesBoolean("pre_key_setting_ds_stream", true));
        assertEquals(1, TestHost.prefs().GetPreferencesInt("pre_key_setting_ds_tuusin_kankaku", -1));
        assertEquals(R.drawable.selector_btn_off, TestHost.image(view, R.id.ivDSSetting));
        assertEquals(R.drawable.selector_btn_3m_on, TestHost.image(view, R.id.iv3m));

        view.findViewById(R.id.ivTutorial).performClick();
        // The tutorial button opens the help screen even though the first-view flag is set.
        assertEquals(DeepSleepHelp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        view.findViewById(R.id.ivBack).performClick();
        TestHost.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_menu_2) instanceof FragmentDeepSleep);
    }
}
