package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.cyvofen.channel.calorie.rpc.thrift.watchconfig.WatchConfigService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * 用绑定码（sportapi GetBindCode 得到）把腕表绑定到登入用户
 */
public class BindClient extends Client {

	@Override
	protected Result fetch(TProtocol protocol, Object... objects) throws AuthException, BizException,
			TException {
		WatchConfigService.Client client = new WatchConfigService.Client(protocol);
		client.bindWatch(commArgs, (String) objects[0]);
		Result res = new Result();
		res.setSuccess(true);
		return res;
	}

	@Override
	protected String getUrl() {
		return "https://sport.provider.example/calorie/rpc/thrift/watch-config-service.copa";
	}
}
