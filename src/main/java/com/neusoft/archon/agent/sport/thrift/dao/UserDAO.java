package com.neusoft.archon.agent.sport.thrift.dao;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.client.ChangeUserNameClient;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.client.MyCenterClient;
import com.neusoft.archon.agent.sport.thrift.client.PortraitClient;
import com.neusoft.archon.agent.sport.thrift.client.RegistClient;

import java.nio.ByteBuffer;

public class UserDAO {

	
	/**
	 * 更改用户姓名
	 * @param userId 用户ID
	 * @param username 用户姓名
	 * @return 是否更改成功
	 */
	public Result changeUserName(String userId,String username){
		Client client = new ChangeUserNameClient();
		// Only the new name is sent; userId is not passed to the request.
		return client.fetchResults(username);
	}
	
	
	/**
	 * 用户登記
	 * @param srUserInfo
	 *            用户信息
	 * @return 是否成功
	 */
	public Result regist(UserInfo srUserInfo) {
		RegistClient client = new RegistClient();
		return client.fetchResults(srUserInfo);
	}

	/**
	 * 上传头像
	 * 
	 * @param userID
	 *            用戶ID
	 * @param buff
	 *            buff头像信息
	 * @return 結果
	 */
	public Result upLoadFigure(String userID, ByteBuffer buff) {

		Client client = new PortraitClient();
		// The argument order must match PortraitClient.fetch: the ID first, then the buffer.
		return client.fetchResults(userID,buff);
	}

	
	
	/**
	 * 我的中心数据检索
	 * 
	 * @param userID
	 *            用戶ID
	 * @return 用户信息
	 */
	public Result getMyCenterInfo(String userID) {
		Client client = new MyCenterClient();
		// MyCenterClient reads only this one argument.
		return client.fetchResults(userID);
	}
}
