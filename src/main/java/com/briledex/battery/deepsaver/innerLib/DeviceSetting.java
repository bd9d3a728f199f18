/*
 * Reads, changes and probes device settings that affect battery use: GPS, Bluetooth, master sync,
 * auto-rotation, Wi-Fi, screen timeout, brightness and mobile data. Most features have a trio of
 * methods: a check method reports whether the feature can be handled, a get method reads its
 * state, and a set method changes it. Most methods catch failures and fall back to false or 0, so
 * a failed read looks the same as "off". Mobile data is reached through reflection on
 * ConnectivityManager's private mService object.
 */
package com.briledex.battery.deepsaver.innerLib;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.briledex.battery.deepsaver.utils.ROtherIntent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceSetting {

	public static boolean getGpsEnabled(Context csContext) {
        boolean bRt = false;
		// With no LocationManager the result stays false rather than throwing.
		LocationManager csLocManager = (LocationManager)csContext.getSystemService(Context.LOCATION_SERVICE);
	    if(csLocManager != null){
	    	bRt = csLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    }
	    return bRt;
	}
	
	/**
	 * Does not switch GPS itself; it hands off to ROtherIntent with request code 7, and any
	 * exception is only printed.
	 */
	public static void setGpsEnabled(FragmentActivity csActivity, Fragment csFragment) {
		try {
			ROtherIntent.ExecIntentGPSSettingForResult(csFragment, csActivity, 7);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean checkGpsExsit(Context csContext) {
		boolean bRt = false;
		// Only checks that the location service exists, not that a GPS provider is present.
		LocationManager csLocManager = (LocationManager)csContext.getSystemService(Context.LOCATION_SERVICE);
	    if(csLocManager != null){
	    	bRt = true;
	    }
	    return bRt;
	}
	
	
	//bluetooth
	
	public static boolean getBluetoothEnabled(Context csContext) {
		boolean bRt = false;
		// getDefaultAdapter returns null on devices without Bluetooth, which this method reports
		// as disabled.
		BluetoothAdapter baBluetooth = BluetoothAdapter.getDefaultAdapter();
		if (baBluetooth != null) {
			// Device does support Bluetooth
			bRt = baBluetooth.isEnabled();
		}
		return bRt;
	}
	
	public static void setBluetoothEnabled(Context csContext, boolean bBluetooth) {
		// The adapter is used without a null check, so callers need checkBluetoothExsit to have
		// returned true first.
		BluetoothAdapter baBluetooth = BluetoothAdapter.getDefaultAdapter();
		if(bBluetooth){
			baBluetooth.enable();
		}else{
			baBluetooth.disable();
		}
	}
	
	public static boolean checkBluetoothExsit(Context csContext) {
		boolean bRt = false;
		BluetoothAdapter baBluetooth = BluetoothAdapter.getDefaultAdapter();
		if (baBluetooth != null) {
			bRt = true;
		}
		return bRt;
	}
	
	//同期
	
	public static boolean getAsyncAutomaticallyEnabled(Context csContext) {
		boolean bRt = false;
		// Master sync is a single global switch for all accounts, so the context is not needed to
		// read it.
		bRt = ContentResolver.getMasterSyncAutomatically();
		return bRt;
	}
	
	public static void setAsyncAutomaticallyEnabled(Context csContext, boolean bAsync) {
		ContentResolver.setMasterSyncAutomatically(bAsync);
	}
	
	public static boolean checkAsyncAutomaticallyExsit(Context csContext) {
		// Sync is reported as available on every device.
		return true;
	}
	
	
	//自动方向变更？
	public static boolean getOriantationEnabled(Context csContext) {
		boolean bRt = false;
		try {
			int setting = Settings.System.getInt(csContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			// Only a stored 1 means auto-rotate is on; any other value, or a missing setting,
			// gives false.
			if(setting == 1){
				bRt = true;
			} else {
				bRt = false;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return bRt;
	}
	
	public static void setOriantationEnabled(Context csContext, boolean bOriantation) {
		if(bOriantation){
			Settings.System.putInt(csContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		}else{
			Settings.System.putInt(csContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		}
	}
	
	public static boolean checkOriantationExsit(Context csContext) {
		boolean bRt = false;
		try {
			// The value is discarded; the setting counts as present whenever it can be read
			// without SettingNotFoundException.
			Settings.System.getInt(csContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			bRt = true;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return bRt;
	}
	
	
	// WIFI
	
	public static boolean getWifiEnabled(Context csContext) {
		boolean bRt = false;
		WifiManager wmWifi = (WifiManager) csContext.getSystemService(Context.WIFI_SERVICE);
	    // A missing WifiManager reads as disabled.
	    if(wmWifi != null){
	    	bRt = wmWifi.isWifiEnabled();
	    }
	    return bRt;
	}
	
	public static void setWifiEnabled(Context csContext, boolean bWifi) {
		WifiManager wmWifi = (WifiManager) csContext.getSystemService(Context.WIFI_SERVICE);
	    // Without a WifiManager the request is silently dropped.
	    if(wmWifi != null){
	    	wmWifi.setWifiEnabled(bWifi);
	    }
	}
	
	public static boolean checkWifiExsit(Context csContext) {
		boolean bRt = false;
		WifiManager wmWifi = (WifiManager) csContext.getSystemService(Context.WIFI_SERVICE);
	    if(wmWifi != null){
	    	bRt = true;
	    }
	    return bRt;
	}
	
	// Reads the screen-off timeout in milliseconds
	public static int getScreenOutTime(Context csContext) {
		int nTime = 0;
		try {
			// Stays 0 if the read throws, so callers cannot tell a failure from a zero timeout.
			nTime = Settings.System.getInt(csContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nTime;
	}
	
	public static boolean getScreenTimeoutExsit(Context csContext) {
		boolean bRt = false;
		try {
		// The feature counts as present when the timeout setting exists; the exception is
		// swallowed without logging.
		Settings.System.getInt(csContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		bRt = true;
		} catch (Settings.SettingNotFoundException e) {
		}
		return bRt;
	}
   
	
	
	//亮度
	public static boolean getLightEnabled(Context csContext) {
		boolean bRt = false;
		int nMode;
		try {
			nMode = Settings.System.getInt(csContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			//0：手动调整，1：自动调整
			if(nMode == 1){
				bRt = false;
			}else{
				bRt = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRt;
	}
	
	public static int getLightPersent(Context csContext) {
		int nPremsent = 0;
		try {
			int brightness = Settings.System.getInt(csContext.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
			// Scales the 0–255 system value to a percentage with integer division; for example,
			// 128 * 100 / 255 = 50.
			nPremsent = brightness * 100 / 255;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nPremsent;
	}
	
	public static void setLightEnabled(Context csContext, int nProgress) {
		int nBrightNess;
		// Maps a 0–100 percentage back to 0–255 and truncates; for example, 50 becomes 127.5 and
		// then 127, so 128 read through getLightPersent comes back as 127.
		nBrightNess = (int) ((nProgress / 100f) * 255);
		Settings.System.putInt(csContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,  nBrightNess);
	}
	
	public static boolean checkLightExsit(Context csContext) {
		boolean bRt = false;
		
		// One specific product and brand combination is always reported as having no brightness
		// control, before the setting is read.
		if(Build.PRODUCT.equals("tg03") && Build.BRAND.equals("KDDI")){
			bRt = false;
			return bRt;
		}
		
		int nMode;
		try {
			nMode = Settings.System.getInt(csContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			//0：手动调整，1：自动调整
			if(nMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL || nMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
				bRt = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRt;
	}
	
	// NetworkMethod
	
	// Reads the hidden mobile data flag through reflection
	public static boolean getMobileDataEnabledMethod(Context csContext){
		
		// Stays false if any step of the reflection chain fails, since every caught exception is
		// only printed.
		Boolean bMobileDataEnabled = false;

		ConnectivityManager conman = (ConnectivityManager) csContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class conmanClass;
			
			// Reflection path: the ConnectivityManager's private mService field, then that
			// object's class, then its getMobileDataEnabled method.
			conmanClass = Class.forName(conman.getClass().getName());
			
			Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(conman);
			Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

			Method getMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);

			// get the setting for "mobile data"
			bMobileDataEnabled = (Boolean)getMobileDataEnabledMethod.invoke(iConnectivityManager);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (NoSuchFieldException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (NoSuchMethodException e) {
			e.printStackTrace();
		}catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return bMobileDataEnabled;
	}
	
	
	// Sets the hidden mobile data flag through reflection
	public static void setMobileDataEnabledMethod(Context csContext, boolean bNetwork){

        ConnectivityManager conman = (ConnectivityManager) csContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class conmanClass;
			conmanClass = Class.forName(conman.getClass().getName());
            Field iConnectivityManagerField;
            iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(conman);
            
            Class iConnectivityManagerClass;
            iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            // Boolean.TYPE matches a primitive boolean parameter; the wrapper class would not
            // match that signature.
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, bNetwork);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean checkMobileDataExsit(Context csContext){
		
		ConnectivityManager conman  = (ConnectivityManager) csContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only checks that the connectivity service exists, not that the reflection path used
		// above will work.
		if(conman != null){
			return true;
		}else{
			return false;
		}
	}
	
}
