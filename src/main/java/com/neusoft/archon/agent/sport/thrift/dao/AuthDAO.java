/*
 * Data-access layer for login and logout. Each call creates a new client object and returns its
 * fetchResults outcome unchanged, so no client object is reused between calls.
 */
package com.neusoft.archon.agent.sport.thrift.dao;

import android.content.Context;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.client.LoginClient;
import com.neusoft.archon.agent.sport.thrift.client.LogoutClient;

/**
 * 登入・登出
 * 
 */
public class AuthDAO {

	/**
	 * 登入
	 * 
	 * @param userinfo
	 *            用戶信息
	 * @return 是否成功
	 */
	public Result login(UserInfo userinfo) {
		LoginClient login = new LoginClient();
		return login.fetchResults(userinfo);
	}

	/**
	 * 登出
	 * 
	 * @param userID
	 *            用户ID
	 * @param context
	 *            android区间
	 * @return 登出是否成功
	 */
	public Result logout(String userID,Context context) {
		Client client = new LogoutClient();
		// User ID then context is the order in which LogoutClient.fetch casts the arguments.
		return client.fetchResults(userID,context);
	}

}
