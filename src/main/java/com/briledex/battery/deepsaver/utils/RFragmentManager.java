package com.briledex.battery.deepsaver.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class RFragmentManager {

	/**
	 * Replaces the container's fragment. A root goes in without a back stack entry; any other
	 * fragment is added to the back stack, so PopFragment returns to what was there before.
	 */
	public static void StartFragment(RFragmentControl dControl) {
		if (dControl.mcsArguments != null) {
			dControl.mcsFragment.setArguments(dControl.mcsArguments);
		}
		FragmentTransaction csTransaction = dControl.mcsActivity.getSupportFragmentManager().beginTransaction();
		if (dControl.mnTransition != 0) {
			csTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		csTransaction.replace(dControl.mnContainerID, dControl.mcsFragment, dControl.mstrTag);
		if (!dControl.mbRoot) {
			csTransaction.addToBackStack(dControl.mstrTag);
		}
		csTransaction.commit();
	}

	public static void PopFragment(FragmentActivity csActivity) {
		csActivity.getSupportFragmentManager().popBackStack();
	}
}
