/*
 * Puts FragmentTabhost into flMain once, passing on the menu id from the launching intent, and
 * routes back presses through it. IsAppEnd decides whether the activity finishes or the back stack
 * is popped.
 */
package com.briledex.battery.deepsaver.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.fragment.FragmentTabhost;
import com.briledex.battery.deepsaver.utils.RFragmentControl;
import com.briledex.battery.deepsaver.utils.RFragmentManager;

/**
 * Hosts FragmentTabhost. Back pops the shown tab's sub screen, or leaves when there is none.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Used both when adding the tabhost and when finding it again in onBackPressed.
	 */
	private static final String TAG_TABHOST = "tag_tabhost";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// On recreation the fragment manager restores the tabhost itself, and a second replace
		// would drop the restored one and its state.
		if (savedInstanceState == null) {
			Bundle csBundle = new Bundle();
			// A missing menu id falls back to 0.
			csBundle.putInt("extra_string_menu_id", getIntent().getIntExtra("extra_string_menu_id", 0));
			RFragmentManager.StartFragment(new RFragmentControl(this, FragmentTabhost.newInstance(),
					R.id.flMain, true, 0, csBundle, TAG_TABHOST));
		}
	}

	@Override
	public void onBackPressed() {
		FragmentTabhost dTabhost = (FragmentTabhost) getSupportFragmentManager().findFragmentByTag(TAG_TABHOST);
		// If no tabhost is found under the tag, the activity also finishes.
		if (dTabhost == null || dTabhost.IsAppEnd()) {
			finish();
		} else {
			FragmentTabhost.PopFragment(this);
		}
	}
}
