/*
 * Starts RAsyncProcessClean on creation and fills tvSindanResult once it finishes. The OK button
 * works at any time, including before the clean ends.
 */
package com.briledex.battery.deepsaver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.async.RAsyncProcessClean;

/**
 * Diagnosis: cleans the running processes, then shows the sakusaku percentage. OK returns
 * RESULT_OK.
 */
public class SindanResult extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sindan_result);

		findViewById(R.id.btnSindanOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		// The percentage is read in onPostExecute, on the main thread after the background work,
		// so the memory figure is taken after the clean.
		new RAsyncProcessClean(this) {
			@Override
			protected void onPostExecute(Integer result) {
				((TextView) findViewById(R.id.tvSindanResult)).setText(String.format(
						getString(R.string.text_sakusaku_do), DefBattery.GetSakusakuPersent(SindanResult.this)));
			}
		}.execute();
	}
}
