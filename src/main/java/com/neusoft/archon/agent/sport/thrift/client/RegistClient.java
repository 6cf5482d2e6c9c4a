package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * 用户注册，成功时 obj 是新用户的ID
 */
public class RegistClient extends Client {

	@Override
	protected Result fetch(TProtocol protocol, Object... objects) throws AuthException, BizException,
			TException {
		UserInfo userInfo = (UserInfo) objects[0];
		AccountService.Client client = new AccountService.Client(protocol);
		String userId = client.regist(commArgs, userInfo.getAccount(), userInfo.getEmail(),
				userInfo.getPwd(), userInfo.getUserName());
		Result res = new Result();
		res.setSuccess(true);
		res.setObj(userId);
		return res;
	}

	@Override
	protected String getUrl() {
		return "https://i.provider.example/hk/base/rpc/thrift/account-service.copa";
	}
}
