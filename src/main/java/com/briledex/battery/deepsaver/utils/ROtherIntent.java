/*
 * Each method builds an intent for a system screen and starts it for a result under the caller's
 * request code, which the caller matches in onActivityResult.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Starts system screens whose result comes back to the caller's onActivityResult.
 */
public class ROtherIntent {

	/**
	 * Opens the location settings; the result goes to the fragment's onActivityResult.
	 */
	public static void ExecIntentGPSSettingForResult(Fragment csFragment, FragmentActivity csActivity, int nRequestCode) {
		Intent csIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		csFragment.startActivityForResult(csIntent, nRequestCode);
	}

	public static void ExecIntentSoundSelectRingtoneForResult(Activity csActivity, int nType, String strTitle, int nRequestCode) {
		Intent csIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// nType is a RingtoneManager TYPE_ constant such as TYPE_ALARM, which limits the sounds
		// offered.
		csIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, nType);
		csIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, strTitle);
		// The chosen ringtone comes back as EXTRA_RINGTONE_PICKED_URI in the result intent.
		csActivity.startActivityForResult(csIntent, nRequestCode);
	}

	public static void ExecIntentSoundSelectMyFileForResult(Activity csActivity, int nRequestCode) {
		Intent csIntent = new Intent(Intent.ACTION_GET_CONTENT);
		csIntent.setType("audio/*");
		csActivity.startActivityForResult(csIntent, nRequestCode);
	}
}
