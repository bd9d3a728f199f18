/*
 * Home-screen widget provider that rebuilds the whole widget view from current state. That state
 * covers the Wi-Fi, GPS, Bluetooth, auto-sync and rotation icons, a battery-level image, a
 * sakusaku percentage image, and deep-sleep mode artwork read from preferences. UpdateWidget
 * assembles the RemoteViews and pushes them to every instance of the provider. buildUpdate renders
 * a text label over a drawable for the two percentage images, and tapping the widget opens
 * SplashActivity.
 */
package com.briledex.battery.deepsaver.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RemoteViews;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.activity.SplashActivity;
import com.briledex.battery.deepsaver.innerLib.DeviceSetting;
import com.briledex.battery.deepsaver.utils.RDeviceManager;
import com.briledex.battery.deepsaver.utils.RPreferences;

public class BatteryInfoWidget extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager awm, int[] appWidgetIds)
	{
		// appWidgetIds are ignored because UpdateWidget updates all instances by ComponentName.
		// Passing 0 means this update carries no battery-level image.
		UpdateWidget(context, 0);
	}

	public static void UpdateWidget(Context csContext, int nPersent)
	{

		AppWidgetManager awm = AppWidgetManager.getInstance(csContext);

		if (awm != null)
		{
			ComponentName cn = new ComponentName(csContext, BatteryInfoWidget.class);
			RemoteViews views = new RemoteViews(csContext.getPackageName(), R.layout.widget_battery_info);

			Intent intent = new Intent(csContext, SplashActivity.class);
			// Uses request code 0 and no flags. The intent is attached to rlWidget at the end.
			PendingIntent pendingIntent = PendingIntent.getActivity(csContext, 0, intent, 0);

			// Each toggle selects its on or off icon from the current device setting.
			if (DeviceSetting.getWifiEnabled(csContext))
			{
				views.setImageViewResource(R.id.ivWifi, R.drawable.widget_icon_wi_fi_on);
			} else
			{
				views.setImageViewResource(R.id.ivWifi, R.drawable.widget_icon_wi_fi_off);
			}

			if (DeviceSetting.getGpsEnabled(csContext))
			{
				views.setImageViewResource(R.id.ivGps, R.drawable.widget_icon_gps_on);
			} else
			{
				views.setImageViewResource(R.id.ivGps, R.drawable.widget_icon_gps_off);
			}

			if (DeviceSetting.getBluetoothEnabled(csContext))
			{
				views.setImageViewResource(R.id.ivBluetooth, R.drawable.widget_icon_bluetooth_on);
			} else
			{
				views.setImageViewResource(R.id.ivBluetooth, R.drawable.widget_icon_bluetooth_off);
			}

			if (DeviceSetting.getAsyncAutomaticallyEnabled(csContext))
			{
				views.setImageViewResource(R.id.ivAsync, R.drawable.widget_icon_synchro_on);
			} else
			{
				views.setImageViewResource(R.id.ivAsync, R.drawable.widget_icon_synchro_off);
			}

			if (DeviceSetting.getOriantationEnabled(csContext))
			{
				views.setImageViewResource(R.id.ivOriantation, R.drawable.widget_icon_display_on);
			} else
			{
				views.setImageViewResource(R.id.ivOriantation, R.drawable.widget_icon_display_off);
			}

			RPreferences csRPre = new RPreferences(csContext, "preBatteryDapan", Context.MODE_PRIVATE);

			// Only positive percentages are drawn; for example, 57 is formatted through
			// text_notification_level and drawn in #00afdb. A value of 0 or less leaves
			// ivBatteryInfo unset in these views.
			if (nPersent > 0)
			{
				views.setImageViewBitmap(R.id.ivBatteryInfo, buildUpdate(csContext, R.drawable.widget_battery_bg, String.format(csContext.getString(R.string.text_notification_level), nPersent), Color.parseColor("#00afdb")));
			}
			views.setImageViewBitmap(R.id.ivSakusakuDo, buildUpdate(csContext, R.drawable.widget_saku2_bg, String.format(csContext.getString(R.string.text_sakusaku_do), DefBattery.GetSakusakuPersent(csContext)), Color.parseColor("#ff9000")));

			// Defaults to mode 0 when unset. A value outside 0 to 3 matches no case and leaves
			// both mode images unset.
			int nMode = csRPre.GetPreferencesInt("pre_key_deepsleep_mode", 0);

			// deep sleep mode selects the widget background and panda image
			switch (nMode)
			{
			case 0:
				views.setImageViewResource(R.id.ivDeepSleep, R.drawable.widget_mode_bg_01);
				views.setImageViewResource(R.id.ivPanda, R.drawable.widget_mode_01);
				break;

			case 1:
				views.setImageViewResource(R.id.ivDeepSleep, R.drawable.widget_mode_bg_02);
				views.setImageViewResource(R.id.ivPanda, R.drawable.widget_mode_02);
				break;

			case 2:
				views.setImageViewResource(R.id.ivDeepSleep, R.drawable.widget_mode_bg_03);
				views.setImageViewResource(R.id.ivPanda, R.drawable.widget_mode_03);
				break;
			case 3:
				views.setImageViewResource(R.id.ivDeepSleep, R.drawable.widget_mode_bg_04);
				views.setImageViewResource(R.id.ivPanda, R.drawable.widget_mode_04);
				break;
			}
			views.setOnClickPendingIntent(R.id.rlWidget, pendingIntent);

			// Replaces the views of every widget instance of this provider.
			awm.updateAppWidget(cn, views);

		}
	}

	/**
	 * Returns a new bitmap the size of the background drawable, with amount drawn centred on it in
	 * the given color. The background is decoded again on every call.
	 */
	public static Bitmap buildUpdate(Context csContext, int resIDBackground, String amount, int color)
	{

		int nWidth = RDeviceManager.GetDeviceDisplayWidth(csContext);

		Bitmap bmpBackground = BitmapFactory.decodeResource(csContext.getResources(), resIDBackground);

		Bitmap myBitmap = Bitmap.createBitmap(bmpBackground.getWidth(), bmpBackground.getHeight(), Bitmap.Config.ARGB_4444);

		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setColor(color);

		// Text size in pixels steps with display width: 480 or less gives 18, up to 720 gives 21,
		// and anything wider gives 29, so a 1080-wide display gets 29.
		if (nWidth <= 480)
		{
			paint.setTextSize(18);
		} else if (nWidth <= 720)
		{
			paint.setTextSize(21);
		} else
		{
			paint.setTextSize(29);
		}

		paint.setTextAlign(Paint.Align.CENTER);

		myCanvas.drawBitmap(bmpBackground, 0f, 0f, paint);

		// Drawn after the background so the text sits on top. x is half the width by integer
		// division (101 gives 50), and centre alignment centres the text there; y is half the
		// height plus ChangeDip(csContext, 2).
		myCanvas.drawText(amount, bmpBackground.getWidth() / 2, (bmpBackground.getHeight() / 2) + RDeviceManager.ChangeDip(csContext, 2), paint);

		return myBitmap;
	}
}
