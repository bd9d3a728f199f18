/*
 * Loads the store address from DefBattery into the layout's WebView. No WebViewClient is set, so
 * link handling follows the WebView defaults.
 */
package com.briledex.battery.deepsaver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;

/**
 * Shows the store page; back returns to the screen that opened it.
 */
public class IgnisAppStoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignis_app_store);

		WebView wvStore = (WebView) findViewById(R.id.wvAppStore);
		// Enabled before loadUrl so the page's scripts run from the first load.
		wvStore.getSettings().setJavaScriptEnabled(true);
		wvStore.loadUrl(DefBattery.getIgnisAppStoreURL());
	}
}
