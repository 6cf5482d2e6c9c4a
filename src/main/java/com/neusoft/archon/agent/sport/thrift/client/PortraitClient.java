/*
 * Uploads a user's avatar image. The user ID and byte buffer go to the account service's
 * saveAvatar call together with commArgs and a fixed "jpg" type, and a normal return yields a
 * Result with success set. Exceptions from the service propagate out of fetch unchanged.
 */
package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

public class PortraitClient extends Client {

	/**
	 * 上傳頭像
	 * 
	 * @param protocol
	 *            協定
	 * @param userID
	 *            用戶ID
	 * @param buff
	 *            上傳頭像信息
	 * @return 結果
	 * @throws AuthException
	 * @throws BizException
	 * @throws TException
	 * 
	 */

	private Result upLoadFigure(TProtocol protocol, String userID, ByteBuffer buff) throws AuthException, BizException,
			TException {

		Result res = new Result();

		AccountService.Client client = new AccountService.Client(protocol);
		System.out.println("创建 client UserService.Client");
		System.out.println("上传头像 ID:" + userID);
		System.out.println("id:" + userID + ";   buff=[" + buff);
		// The format argument is always "jpg", whatever bytes the buffer holds.
		client.saveAvatar(commArgs, userID, "jpg", buff);
		System.out.println("上传头像成功");
		res.setSuccess(true);
		return res;
	}

	@Override
	protected Result fetch(TProtocol protocol, Object... objects) throws AuthException, BizException,
			TException {
		// Argument order is user ID then ByteBuffer, matching UserDAO.upLoadFigure; UserService
		// wraps a byte array into that buffer before calling it.
		return upLoadFigure(protocol, (String) objects[0], (ByteBuffer) objects[1]);
	}

	@Override
	protected String getUrl() {
		return "https://i.provider.example/hk/base/rpc/thrift/account-service.copa";
	}

}
