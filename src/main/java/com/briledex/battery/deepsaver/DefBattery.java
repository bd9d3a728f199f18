package com.briledex.battery.deepsaver;

import android.app.ActivityManager;
import android.content.Context;

import com.briledex.battery.deepsaver.database.TBatteryInfo;

import java.util.Calendar;

/**
 * Battery figures, the reminder hours and the pages the app shows.
 */
public class DefBattery {

	/**
	 * Reminder choices. mnID runs 0 to length-1 without gaps, because FragmentAlarmInfo uses it
	 * as the index of the choice list.
	 */
	public enum Reminder {
		OFF(0, "OFF", 13),
		HOUR9(1, "9:00", 9),
		HOUR13(2, "13:00", 13),
		HOUR18(3, "18:00", 18),
		HOUR21(4, "21:00", 21);

		public final int mnID;
		public final String mstrTime;
		public final int mnTimeHour;

		Reminder(int nID, String strTime, int nTimeHour) {
			mnID = nID;
			mstrTime = strTime;
			mnTimeHour = nTimeHour;
		}

		/**
		 * An unknown id gives HOUR13, the default choice.
		 */
		public static Reminder getReminderItem(int nID) {
			for (Reminder item : values()) {
				if (item.mnID == nID) {
					return item;
				}
			}
			return HOUR13;
		}
	}

	/** Battery capacity in mAh. */
	public static int GetBaseBattery() {
		return 2000;
	}

	/** Charging current in mA. */
	public static int GetBaseChageBattery() {
		return 1000;
	}

	/**
	 * Current drawn in mA by each TBatteryInfo use. An unknown id gives the standby draw.
	 */
	public static int GetProcessMah(int nInfoID) {
		switch (nInfoID) {
		case TBatteryInfo.BATTERY_INFO_ID_TELEPHONE_TIME:
			return 300;
		case TBatteryInfo.BATTERY_INFO_ID_INTERNET:
			return 250;
		case TBatteryInfo.BATTERY_INFO_ID_GAME:
			return 450;
		case TBatteryInfo.BATTERY_INFO_ID_SOUND_PLAY:
			return 100;
		case TBatteryInfo.BATTERY_INFO_ID_MOVIE_PLAY:
			return 350;
		case TBatteryInfo.BATTERY_INFO_ID_BOOK_READING:
			return 150;
		default:
			return 8;
		}
	}

	/**
	 * Now plus the hours and minutes the charge lasts for nInfoID: capacity / draw * level/scale,
	 * minutes truncated, as FragmentBatteryInfo shows them.
	 */
	public static Calendar GetCalendarLaterTime(int nInfoID, int nLevel, int nScale) {
		float fTime = (float) GetBaseBattery() / (float) GetProcessMah(nInfoID) * ((float) nLevel / (float) nScale);
		int nHour = (int) fTime;
		int nMinitu = (int) (60 * (fTime - (float) nHour));

		Calendar csCal = Calendar.getInstance();
		csCal.setTimeInMillis(System.currentTimeMillis());
		csCal.add(Calendar.HOUR_OF_DAY, nHour);
		csCal.add(Calendar.MINUTE, nMinitu);
		return csCal;
	}

	/**
	 * Icon of each power saving item, by its id in FragmentPowerSavingList.maryPower.
	 */
	public static int GetImageResorceID(int nPowerID) {
		switch (nPowerID) {
		case 0:
			return R.drawable.icon_saving_wifi;
		case 1:
			return R.drawable.icon_saving_bluetooth;
		case 2:
			return R.drawable.icon_saving_sync;
		case 3:
			return R.drawable.icon_saving_gps;
		case 4:
			return R.drawable.icon_saving_rotation;
		case 5:
			return R.drawable.icon_saving_light;
		case 6:
			return R.drawable.icon_saving_screen;
		default:
			return 0;
		}
	}

	/**
	 * Available memory as a whole percent of the total, truncated.
	 */
	public static int GetSakusakuPersent(Context csContext) {
		ActivityManager csManager = (ActivityManager) csContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo csInfo = new ActivityManager.MemoryInfo();
		csManager.getMemoryInfo(csInfo);
		return (int) ((float) csInfo.availMem / (float) csInfo.totalMem * 100);
	}

	public static String getAppInfoSakusakuURL() {
		return "https://store-api.example/usaapps/and_10bsaverdroid/sakusaku.html";
	}

	public static String getIgnisAppStoreURL() {
		return "https://store-api.example/usaapps/and_10bsaverdroid/store.html";
	}
}
