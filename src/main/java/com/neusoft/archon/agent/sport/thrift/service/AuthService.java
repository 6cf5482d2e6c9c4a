/*
 * Service entry for login and logout that delegates to AuthDAO. login first collects the telephony
 * device ID and the package version name into a DeviceInfo, then delegates. logout is static and
 * forwards its arguments directly.
 */
package com.neusoft.archon.agent.sport.thrift.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.neusoft.archon.agent.sport.thrift.bean.DeviceInfo;
import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.dao.AuthDAO;

/**
 * 登入・登出
 * 
 */
public class AuthService {

	/**
	 * 登入
	 * 
	 * @param context  
	 *            android区间
	 * @param userinfo
	 *            用户信息
	 * @return
	 */
	public Result login(Context context, UserInfo userinfo) {
		Result res = new Result();
		DeviceInfo device = new DeviceInfo();
		// The context must be able to supply the telephony system service, because the device ID
		// is read from it.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		device.setDeviceId(tm.getDeviceId());
		String version = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		device.setPackageVersion(version);

		AuthDAO dao = new AuthDAO();
		// The Result created above is replaced by the DAO's result, so the returned object always
		// comes from AuthDAO.login.
		res = dao.login(userinfo);
		return res;
	}

	/**
	 * 登出
	 * 
	 * @param context  
	 *            android区间
	 * @param userID
	 *            用户ID
	 * @return
	 */
	public static Result logout(String userID,Context context) {
		Result res = new Result();
		res = new AuthDAO().logout(userID,context);
		return res;
	}
}
