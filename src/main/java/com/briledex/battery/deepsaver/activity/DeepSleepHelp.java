/*
 * Shows the deep sleep help layout and finishes when its close button is pressed, which returns to
 * whatever screen started it.
 */
package com.briledex.battery.deepsaver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.briledex.battery.deepsaver.R;

/**
 * Explains the deep sleep modes; the button closes it.
 */
public class DeepSleepHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_sleep_help);

		findViewById(R.id.btnHelpClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
