/*
 * Reads the reached percentage from the launching intent and loads the sound path stored in the
 * "preBatteryDapan" preferences into a MediaPlayer. Both go to one RAlarm, which the OK button
 * stops before the screen closes.
 */
package com.briledex.battery.deepsaver.activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.utils.RAlarm;
import com.briledex.battery.deepsaver.utils.RPreferences;

/**
 * Charge alarm: shows the reached percentage, rings the chosen sound and vibrates until OK.
 */
public class AlarmDialog extends Activity {
	/**
	 * Kept as a field so the OK handler stops the same alarm that onCreate started.
	 */
	private RAlarm mcsAlarm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_dialog);

		// A missing extra shows 0 percent.
		int nPersent = getIntent().getIntExtra("intent_extra_battery_chage_persent", 0);
		((TextView) findViewById(R.id.tvAlarmPersent)).setText(String.format(getString(R.string.text_notification_level), nPersent));

		RPreferences csRPre = new RPreferences(this, "preBatteryDapan", Context.MODE_PRIVATE);
		String strPath = csRPre.GetPreferencesStr("pre_key_select_alarm_file_path", "");
		MediaPlayer mpSound = null;
		// An empty path, the default when no sound is stored, skips the player, so RAlarm gets
		// null.
		if (strPath.length() > 0) {
			try {
				mpSound = new MediaPlayer();
				mpSound.setDataSource(strPath);
				mpSound.prepare();
			} catch (Exception e) {
				// An unreadable file leaves the alarm to vibration alone.
				e.printStackTrace();
				mpSound.release();
				mpSound = null;
			}
		}

		mcsAlarm = new RAlarm(this);
		// Sound is switched on only when a player was prepared.
		mcsAlarm.CallAlarm(mpSound, mpSound != null, true, true);

		findViewById(R.id.btnAlarmOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the alarm before finishing so it does not outlive the screen.
				mcsAlarm.StopAlarm();
				finish();
			}
		});
	}
}
