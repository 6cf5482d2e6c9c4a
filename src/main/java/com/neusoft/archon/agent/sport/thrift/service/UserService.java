package com.neusoft.archon.agent.sport.thrift.service;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.dao.UserDAO;

import java.nio.ByteBuffer;

public class UserService {
	
	/**
	 * 上传头像
	 * @param userID
	 * @param b
	 * @return
	 */
	public static Result upLoadFigure(String userID,byte[] b){
		// wrap shares the array rather than copying it, so changing b before the upload changes
		// what is sent.
		ByteBuffer buff=ByteBuffer.wrap(b);
		return new UserDAO().upLoadFigure(userID,buff);
	}
	
	/**
	 * 默认获取我的中心信息
	 * 
	 * @param userID
	 *            用户ID
	 * @return 返回结果
	 */
	public static Result getUserInfo(String userID) {
		Result res = new Result();
		// The Result created above is replaced by the one from the DAO.
		res = new UserDAO().getMyCenterInfo(userID);

		return res;
	}
	/**
	 * 用户登記
	 * @param srUserInfo
	 *            用户信息
	 * @return 是否成功
	 */
	public Result regist(UserInfo srUserInfo) {
		
		return new UserDAO().regist(srUserInfo);
	}
}
