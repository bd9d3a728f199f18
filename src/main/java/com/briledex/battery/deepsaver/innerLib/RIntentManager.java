/*
 * Starts the app's own activities by explicit class name, built as the package name plus
 * ".activity." plus the activity name. Each launcher returns 0 on success or -1 when
 * ActivityNotFoundException is thrown. The alarm dialog launcher also wakes the CPU and dismisses
 * the keyguard around the launch.
 */
package com.briledex.battery.deepsaver.innerLib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.briledex.battery.deepsaver.utils.RDeviceManager;

public class RIntentManager {
	public static final int INTENT_REQUEST_CODE_SETTING = 0;

	public static int ExecIntentMainActivity(Activity csActivity, int nDispMenu) {
		int nRt = 0;
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			// For example, the package a.b resolves to the class a.b.activity.MainActivity.
			csIntent.setClassName(csActivity.getPackageName(), csActivity.getPackageName() + ".activity.MainActivity");
			csActivity.startActivity(csIntent);
			// Called after startActivity so the fade animations apply to this transition.
			csActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		return nRt;
	}

	public static int ExecIntentAlarmDialog(Context csContext, int nPersent) {
		int nRt = 0;
 		RDeviceManager.WakeUpCpuWakeLock(csContext);
		RDeviceManager.DisableKeyGuard(csContext);
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			// Passes the battery percentage to the dialog under this key.
			csIntent.putExtra("intent_extra_battery_chage_persent", nPersent);

			// Must set for starting activity from application context
			csIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			csIntent.setClassName(csContext.getPackageName(), csContext.getPackageName() + ".activity.AlarmDialog");
			csContext.startActivity(csIntent);
		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		RDeviceManager.ReleaseCpuLock();
		return nRt;
	}

	public static int ExecIntentSettingForResult(Context csContext) {
		int nRt = 0;
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			// Starts the activity with plain startActivity, so no result comes back despite the
			// method's name.
			csIntent.setClassName(csContext.getPackageName(), csContext.getPackageName() + ".activity.Setting");

			csContext.startActivity(csIntent);

		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		return nRt;
	}

	public static int ExecIntentMainMenu(Activity csActivity) {
		int nRt = 0;
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			csIntent.setClassName(csActivity.getPackageName(), csActivity.getPackageName() + ".activity.MainMenu");
			csActivity.startActivity(csIntent);
		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		return nRt;
	}

	public static int ExecIntentSetting(Activity csActivity) {
		int nRt = 0;
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			csIntent.setClassName(csActivity.getPackageName(), csActivity.getPackageName() + ".activity.Setting");
			csActivity.startActivity(csIntent);
		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		return nRt;
	}

	public static int ExecIntentSindanResultForResult(Activity csActivity, int nResultType, int nRequestCode) {
		int nRt = 0;
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			csIntent.putExtra("intent_extra_result_disp_type", nResultType);
			csIntent.setClassName(csActivity.getPackageName(), csActivity.getPackageName() + ".activity.SindanResult");
			// The result goes to csActivity's onActivityResult under nRequestCode, and nResultType
			// travels as an extra.
			csActivity.startActivityForResult(csIntent, nRequestCode);
		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		return nRt;
	}

	public static int ExecIntentDeepSleepHelp(Activity csActivity) {
		int nRt = 0;
		// Execute Intent
		try {
			Intent csIntent = new Intent(Intent.ACTION_VIEW);
			// Like the other launchers, a missing activity is reported as -1 instead of throwing.
			csIntent.setClassName(csActivity.getPackageName(), csActivity.getPackageName() + ".activity.DeepSleepHelp");
			csActivity.startActivity(csIntent);
		}
		catch (ActivityNotFoundException e) {
			nRt = -1;
		}
		return nRt;
	}
}
