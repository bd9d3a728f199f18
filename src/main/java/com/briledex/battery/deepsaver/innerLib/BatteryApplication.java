/*
 * Sets up crash reporting, launch flags and battery tracking when the application process starts.
 * onCreate sets the marketplace red-dot preference on a first launch and again through
 * isAppUpdated whenever the installed version code is higher than the stored one. It then
 * registers a lifecycle callback that refreshes the ads frequency and store version each time the
 * app comes to the foreground. It also registers a receiver that copies every battery broadcast
 * into the shared mdBattery object.
 */
package com.briledex.battery.deepsaver.innerLib;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.crashlytics.android.Crashlytics;
import com.briledex.battery.deepsaver.doc.DocBatteryInfo;
import com.briledex.battery.deepsaver.utils.ActivityLifeCallbacks;
import com.briledex.battery.deepsaver.utils.AdsFrequencyManager;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.utils.StoreVersionManager;
import com.squareup.otto.Bus;

import io.fabric.sdk.android.Fabric;

public class BatteryApplication extends Application {
	/**
	 * Log Tag
	 */
	static final String TAG = "BatteryPanda2";

	/**
	 * Returns the one static Bus created with the class, so every caller posts to and subscribes
	 * on the same instance.
	 */
	public static Bus getBus(){
		return bus;
	}

	private static Bus bus = new Bus();

	/**
	 * Holds the latest battery readings; it stays null until onCreate runs, and the receiver
	 * overwrites its fields in place on each broadcast.
	 */
	public DocBatteryInfo mdBattery = null;

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());


		mdBattery = new DocBatteryInfo();

		RPreferences rPre = new RPreferences(getApplicationContext(), "preBatteryDapan", MODE_PRIVATE);
		boolean isFirstLaunch = rPre.GetPreferencesBoolean("pre_key_is_first_launch", true);
		if(isFirstLaunch) {
			rPre.SetPreferencesBoolean("pre_key_red_dot_marketplace", true);
		}
		rPre.SetPreferencesBoolean("pre_key_is_first_launch", false);

		/**
		 * Add ActivityLifecycle ActivitytCallback
		 */
		registerActivityLifecycleCallbacks(mActivityLifeCallbacks);

		IntentFilter csIntentFilter = new IntentFilter();
		csIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right after registration instead of waiting for the next change.
		registerReceiver(rBatteryReceiver, csIntentFilter);

		// The boolean result is ignored; the call is made only for its preference writes.
		isAppUpdated();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		unregisterReceiver(rBatteryReceiver);
	}

	private ActivityLifecycleCallbacks mActivityLifeCallbacks = new ActivityLifeCallbacks() {

		@Override
		protected void onApplicationEnteredForeground() {
			AdsFrequencyManager.getInstance().updateAdsFrequency(getApplicationContext());
			StoreVersionManager.getInstance().updateStoreVersion(getApplicationContext());
		}

		@Override
		protected int getDelayForNotify() {
			return 0;
		};

	};

	/**
	 * Compares the stored version code, which is -1 when none has been saved, with the installed
	 * versionCode. It stores the new code before comparing and returns bRt, which stays false on
	 * every path.
	 */
	private boolean isAppUpdated(){
		boolean bRt = false;
		RPreferences rPre = new RPreferences(getApplicationContext(), "preBatteryDapan", MODE_PRIVATE);
		// Get Old Version
		int nOldAppVersion = rPre.GetPreferencesInt("pre_key_app_version", -1);
		try {
			// Get New Version

			PackageInfo csPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int nNewAppVersion = csPackageInfo.versionCode;
			// Write New Version
			rPre.SetPreferencesInt("pre_key_app_version", nNewAppVersion);
			// For example, stored 12 and installed 13 sets the red dot, while 13 and 13 leaves it
			// unchanged; on the first run -1 is always lower.
			if(nNewAppVersion > nOldAppVersion){
				rPre.SetPreferencesBoolean("pre_key_red_dot_marketplace", true);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return bRt;
	}

	private BroadcastReceiver rBatteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){

				//휴대폰 배터리 정보를 가져오기 위함
				mdBattery.nHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN); //배터리 상태
				// If the extra is absent, the default counts the device as plugged into AC.
				mdBattery.nPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC); //배터리 충전기 전력(?) 연결상태
				mdBattery.nStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN); //현재 배터리 상태, 충전중인지 충전완료인지 등
				mdBattery.nScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0); //최대 배터리 수명
				mdBattery.nLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); //현재 배터리의 수명
				mdBattery.nVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0); //현재 배터리의 전압(실시간)
				// The extra is in tenths of a degree Celsius, so a raw 315 is stored as 31.5f.
				mdBattery.fTemperatue = (float)intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f; //배터리의 온도
			}
		}
	};
}
