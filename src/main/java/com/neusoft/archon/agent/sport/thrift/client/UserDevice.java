/*
 * Gives static access to device facts through one static Context: network availability, default
 * shared preferences, the telephony device ID and the app's version name. setContext must be
 * called before any other static method, because each of them reads that context.
 */
package com.neusoft.archon.agent.sport.thrift.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.neusoft.archon.agent.sport.thrift.util.Util;

public class UserDevice {

	private static UserDevice device = new UserDevice();

	private static Context context;

	private UserDevice() {

	}

	/**
	 * Returns the single eagerly created instance; that instance holds no data of its own, since
	 * every field and accessor is static.
	 */
	public static synchronized UserDevice getInstance() {
		return device;
	}

	public static void setContext(Context context) {
		UserDevice.context = context;
	}

	public static boolean isNetworkState() {
		return Util.isNetworkAvailable(context);
	}

	public static SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static String getPackageVersion() {
		String packageVersion = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// If the package lookup throws NameNotFoundException, the stack trace is printed and
			// the empty string is returned instead.
			packageVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageVersion;
	}
}
