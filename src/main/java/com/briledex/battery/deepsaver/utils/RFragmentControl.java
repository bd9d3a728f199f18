package com.briledex.battery.deepsaver.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * What RFragmentManager.StartFragment shows: the fragment, the container it goes into, whether it
 * is a root (no back stack entry), the transition (0 for none), its arguments and its tag.
 */
public class RFragmentControl {
	public FragmentActivity mcsActivity = null;
	public Fragment mcsFragment = null;
	public int mnContainerID = 0;
	public boolean mbRoot = true;
	public int mnTransition = 0;
	public Bundle mcsArguments = null;
	public String mstrTag = null;

	public RFragmentControl(FragmentActivity csActivity, Fragment csFragment, int nContainerID,
			boolean bRoot, int nTransition, Bundle csArguments, String strTag) {
		mcsActivity = csActivity;
		mcsFragment = csFragment;
		mnContainerID = nContainerID;
		mbRoot = bRoot;
		mnTransition = nTransition;
		mcsArguments = csArguments;
		mstrTag = strTag;
	}
}
