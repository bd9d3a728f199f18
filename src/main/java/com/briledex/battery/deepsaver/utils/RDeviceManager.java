/*
 * Holds at most one wake lock and one keyguard lock in static fields. Each acquire call does
 * nothing while its field is set, and each release call clears it, so calls pair as acquire then
 * release. Also gives the screen width and a dip-to-pixel conversion.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Device helpers: one wake lock and one keyguard lock shared by the whole process.
 */
public class RDeviceManager {
	private static PowerManager.WakeLock mcsWakeLock = null;
	private static KeyguardManager.KeyguardLock mcsKeyguardLock = null;

	/**
	 * Wakes the CPU and the screen. A lock already held is kept.
	 */
	public static void WakeUpCpuWakeLock(Context csContext) {
		if (mcsWakeLock == null) {
			PowerManager csPower = (PowerManager) csContext.getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and
			// ON_AFTER_RELEASE keeps it lit briefly after release.
			mcsWakeLock = csPower.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "deepsaver:alarm");
			mcsWakeLock.acquire();
		}
	}

	public static void ReleaseCpuLock() {
		if (mcsWakeLock != null) {
			// Checked first because releasing a lock that is not held throws.
			if (mcsWakeLock.isHeld()) {
				mcsWakeLock.release();
			}
			// Cleared so the next WakeUpCpuWakeLock builds and acquires a new lock.
			mcsWakeLock = null;
		}
	}

	public static void DisableKeyGuard(Context csContext) {
		if (mcsKeyguardLock == null) {
			KeyguardManager csKeyguard = (KeyguardManager) csContext.getSystemService(Context.KEYGUARD_SERVICE);
			mcsKeyguardLock = csKeyguard.newKeyguardLock("deepsaver");
			mcsKeyguardLock.disableKeyguard();
		}
	}

	public static void ReEnableKeyGuard(Context csContext) {
		if (mcsKeyguardLock != null) {
			mcsKeyguardLock.reenableKeyguard();
			// Cleared so a later DisableKeyGuard creates a fresh lock.
			mcsKeyguardLock = null;
		}
	}

	public static int GetDeviceDisplayWidth(Context csContext) {
		DisplayMetrics csMetrics = new DisplayMetrics();
		((WindowManager) csContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(csMetrics);
		return csMetrics.widthPixels;
	}

	/**
	 * Converts dip to pixels, rounded to the nearest pixel.
	 */
	public static int ChangeDip(Context csContext, int nDip) {
		// Adding 0.5 before the cast rounds: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
		// pixels.
		return (int) (nDip * csContext.getResources().getDisplayMetrics().density + 0.5f);
	}
}
