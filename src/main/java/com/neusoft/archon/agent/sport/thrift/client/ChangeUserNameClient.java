package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * 更改登入用户的用户名
 */
public class ChangeUserNameClient extends Client {

	@Override
	protected Result fetch(TProtocol protocol, Object... objects) throws AuthException, BizException,
			TException {
		AccountService.Client client = new AccountService.Client(protocol);
		client.changeUserName(commArgs, (String) objects[0]);
		Result res = new Result();
		res.setSuccess(true);
		return res;
	}

	@Override
	protected String getUrl() {
		return "https://i.provider.example/hk/base/rpc/thrift/account-service.copa";
	}
}
