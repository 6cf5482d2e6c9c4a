package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * 登入：服务器返回的会话存入 commArgs，之后的调用都带上它
 */
public class LoginClient extends Client {

	@Override
	protected Result fetch(TProtocol protocol, Object... objects) throws AuthException, BizException,
			TException {
		UserInfo userInfo = (UserInfo) objects[0];
		AuthService.Client client = new AuthService.Client(protocol);
		commArgs = client.login(commArgs, userInfo.getAccount(), userInfo.getPwd());
		Result res = new Result();
		res.setSuccess(true);
		return res;
	}

	@Override
	protected String getUrl() {
		return "https://i.provider.example/hk/base/rpc/thrift/auth-service.copa";
	}
}
