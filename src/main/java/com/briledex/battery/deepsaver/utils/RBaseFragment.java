/*
 * Base fragment that stores its hosting activity, as both Activity and FragmentActivity, and
 * itself in public fields during onCreate so subclasses can reach them; these fields stay null
 * until onCreate runs. The lifecycle overrides only call through to super. The Handler is created
 * with the fragment and bound to the Looper of the thread that constructs it.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class RBaseFragment extends Fragment {
	public Activity mcsActivity = null;
	public FragmentActivity mcsFragmentActivity = null;
	public Fragment mcsFragment = null;
	public View mSelfView = null;
	private boolean mbAdVisible = true;
	private Handler mhHandl = new Handler();
	public void setAdVisible(boolean bAdVisible) {
		mbAdVisible = bAdVisible;
	}
	public void addAdView(int viewid,String strAdURL) {
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity returns null if the fragment is not attached, in which case both fields stay
		// null.
		mcsActivity = getActivity();
		mcsFragmentActivity = getActivity();
		mcsFragment = this;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
