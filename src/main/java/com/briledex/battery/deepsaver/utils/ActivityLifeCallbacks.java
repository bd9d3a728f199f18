/*
 * A subclass registers this with the Application and supplies both the foreground action and its
 * delay. Only onActivityStarted and onActivityStopped keep state; the other callbacks do nothing.
 */
package com.briledex.battery.deepsaver.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Counts started activities. When the count goes from 0 to 1 the app has entered the foreground,
 * and onApplicationEnteredForeground runs getDelayForNotify() ms later on the main thread.
 */
public abstract class ActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {
	/**
	 * Number of activities between onStart and onStop; the guard in onActivityStopped keeps it
	 * from going below 0.
	 */
	private int mnStartedCount = 0;
	/**
	 * Bound to the main looper, so the foreground callback runs on the UI thread whichever thread
	 * built this object.
	 */
	private Handler mhHandler = new Handler(Looper.getMainLooper());

	protected abstract void onApplicationEnteredForeground();

	/**
	 * Read each time the count reaches 1, so a subclass may return a different delay each time.
	 */
	protected abstract int getDelayForNotify();

	@Override
	public void onActivityStarted(Activity activity) {
		mnStartedCount++;
		if (mnStartedCount == 1) {
			// The post is never cancelled: if every activity stops again within the delay, the
			// callback still runs.
			mhHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onApplicationEnteredForeground();
				}
			}, getDelayForNotify());
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (mnStartedCount > 0) {
			mnStartedCount--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
