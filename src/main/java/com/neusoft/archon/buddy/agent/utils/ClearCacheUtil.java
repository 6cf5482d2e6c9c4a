package com.neusoft.archon.buddy.agent.utils;

import java.io.File;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 升级后清理缓存: when the installed version code differs from the one saved at the last start,
 * the app's cache folder is emptied and the new code is saved.
 */
public class ClearCacheUtil {

	private static final String TAG = "ClearCacheUtil";
	private static final String KEY_VERSION_CODE = "cache_version_code";

	public static void clearCacheForUpgrade(Context context) {
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			VEABuddyLogger.getInstance(context).error(TAG, e);
			return;
		}
		if (SettingsState.getIntValueByKey(context, KEY_VERSION_CODE, -1) != versionCode) {
			deleteChildren(context.getCacheDir());
			SettingsState.saveIntValueByKey(context, KEY_VERSION_CODE, versionCode);
		}
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteChildren(file);
			}
			file.delete();
		}
	}
}
