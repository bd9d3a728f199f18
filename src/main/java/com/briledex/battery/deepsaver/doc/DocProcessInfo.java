/*
 * Pairs a running process's ActivityManager record with a ResolveInfo, both of them passed in
 * through the constructor.
 */
package com.briledex.battery.deepsaver.doc;

import android.app.ActivityManager;
import android.content.pm.ResolveInfo;

public class DocProcessInfo {
	public ActivityManager.RunningAppProcessInfo csRuningInfo = null;
	public ResolveInfo csResolveInfo = null;

	public DocProcessInfo(ActivityManager.RunningAppProcessInfo csTask,
			ResolveInfo csApp) {
		csRuningInfo = csTask;
		csResolveInfo = csApp;
	}
}
