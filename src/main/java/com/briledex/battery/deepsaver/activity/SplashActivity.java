package com.briledex.battery.deepsaver.activity;

import android.app.Activity;
import android.os.Bundle;

import com.briledex.battery.deepsaver.innerLib.RIntentManager;
import com.briledex.battery.deepsaver.service.BatteryService;
import com.briledex.battery.deepsaver.service.ReminderService;

/**
 * Launcher entry: starts the battery service, schedules the reminder and opens the main screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BatteryService.StartBatteryService(this);
		ReminderService.SetReminderService(this);

		RIntentManager.ExecIntentMainActivity(this, 0);
		finish();
	}
}
