/*
 * Opens one named SharedPreferences file at construction, then reads or writes single typed keys
 * in it. Wrappers built with the same name and mode share the same stored values.
 */
package com.briledex.battery.deepsaver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper: each getter takes the value to return when the key is not stored.
 */
public class RPreferences {
	private SharedPreferences mcsPreferences = null;

	public RPreferences(Context csContext, String strName, int nMode) {
		mcsPreferences = csContext.getSharedPreferences(strName, nMode);
	}

	public boolean GetPreferencesBoolean(String strKey, boolean bDefault) {
		// Reading a key that was stored with another type throws ClassCastException.
		return mcsPreferences.getBoolean(strKey, bDefault);
	}

	public void SetPreferencesBoolean(String strKey, boolean bValue) {
		// commit writes synchronously, so a read right after sees the value; on the main thread it
		// does disk work. Every setter here does the same.
		mcsPreferences.edit().putBoolean(strKey, bValue).commit();
	}

	public int GetPreferencesInt(String strKey, int nDefault) {
		return mcsPreferences.getInt(strKey, nDefault);
	}

	public void SetPreferencesInt(String strKey, int nValue) {
		mcsPreferences.edit().putInt(strKey, nValue).commit();
	}

	public long GetPreferencesLong(String strKey, long lDefault) {
		return mcsPreferences.getLong(strKey, lDefault);
	}

	public void SetPreferencesLong(String strKey, long lValue) {
		mcsPreferences.edit().putLong(strKey, lValue).commit();
	}

	public String GetPreferencesStr(String strKey, String strDefault) {
		return mcsPreferences.getString(strKey, strDefault);
	}

	public void SetPreferencesStr(String strKey, String strValue) {
		mcsPreferences.edit().putString(strKey, strValue).commit();
	}
}
