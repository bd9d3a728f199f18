package com.briledex.battery.deepsaver.doc;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class DocAppInfo {

	/*** アプリリソース ***/
	public ResolveInfo mcsResoloveInfo = null;
	private volatile Drawable mdCacheIcon = null;
	public PackageManager mcsPackageManager = null;

	/*** 各種用の変数 ***/
	public boolean mbSelected = false;
	public boolean mbSizeGetSumi = false;
	public long mnSize = 0;
	public long mnDataSize = 0;
	public String mstrDataSize = "";

	public void setResoloveInfo(ResolveInfo csResoloveInfo,
			PackageManager pmPackageManager) {
		mcsResoloveInfo = csResoloveInfo;
		mcsPackageManager = pmPackageManager;
		// Load the icon in the background so it is cached for getAppIcon
		new Thread(new Runnable() {
			@Override
			public void run() {
				mdCacheIcon = mcsResoloveInfo.loadIcon(mcsPackageManager);
			}
		}).start();
	}

	public String getAppPackagename() {
		return mcsResoloveInfo.activityInfo.packageName;
	}

	/**
	 * The PackageManager argument is not used. The cached icon is returned, or loaded here when the
	 * background load has not finished yet.
	 */
	public Drawable getAppIcon(PackageManager pmPackageManager) {
		if (mdCacheIcon == null) {
			mdCacheIcon = mcsResoloveInfo.loadIcon(mcsPackageManager);
		}
		return mdCacheIcon;
	}

	/**
	 * Returns an empty string when loadLabel yields null.
	 */
	public String getAppLabel(PackageManager pmPackageManager) {
		String strAppLabel = "";
		CharSequence csChar = mcsResoloveInfo.loadLabel(pmPackageManager);
		if (csChar != null) {
			strAppLabel = csChar.toString();
		}
		return strAppLabel;
	}
}
