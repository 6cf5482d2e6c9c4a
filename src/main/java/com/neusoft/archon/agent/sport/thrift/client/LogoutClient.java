/*
 * Ends the session by sending the shared commArgs to the auth service's logout call. It then
 * replaces commArgs with a freshly initialised set from ClientHelper and returns a Result with
 * success set. fetch unpacks the caller's arguments into logout, and getUrl returns the auth
 * service endpoint for this client.
 */
package com.neusoft.archon.agent.sport.thrift.client;

import android.content.Context;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * 登出
 * 
 */
public class LogoutClient extends Client {


	/**
	 * 登出
	 * 
	 * @param protocol
	 *            協定
	 * @param userID
	 *            用户ID
	 * @param context
	 *            android区间
	 * @return 結果
	 * @throws AuthException
	 * @throws BizException
	 * @throws TException
	 */
	private Result logout(TProtocol protocol,String userID,Context context) throws AuthException,
			BizException, TException {
		Result result = new Result();
		AuthService.Client client = new AuthService.Client(protocol);
		client.logout(commArgs,null);
		System.out.println("退出成功");
		// The reset runs only after logout returns normally; if the call throws, commArgs keeps
		// its previous value and no Result is built.
		commArgs = new ClientHelper().initCommArgs();
		result.setSuccess(true);
		return result;
	}

	
	@Override
	protected Result fetch(TProtocol protocol,Object... objects) throws AuthException, BizException,
			TException {
		// The casts expect the user ID string first and an Android Context second, the order
		// AuthDAO.logout passes them; fewer values or another order throws
		// ArrayIndexOutOfBoundsException or ClassCastException.
		return logout(protocol,(String)objects[0],(Context)objects[1]);
	}

	@Override
	protected String getUrl() {
		return "https://i.provider.example/hk/base/rpc/thrift/auth-service.copa";
	}
}
