/*
 * Queries the watch configuration service for the watch's status using commArgs. It returns the
 * status enum's integer value as the Result object, with success set. WatchService then checks
 * that number against the accepted values 1, 2 and 3.
 */
package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.cyvofen.channel.calorie.rpc.thrift.watchconfig.WatchConfigService;
import com.cyvofen.channel.calorie.rpc.thrift.watchconfig.WatchStatus;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransportException;

public class WatchStatusClient extends Client {

	/**
	 * 手表状态查询
	 * @param protocol
	 *            协定
	 * @return 结果
	 * @throws AuthException
	 * @throws BizException
	 * @throws TException
	 */
	private Result getWatchStatus(TProtocol protocol)  throws AuthException,
			BizException, TException {
		WatchConfigService.Client client=new WatchConfigService.Client(protocol);
		WatchStatus watch=client.getWatchStatus(commArgs);
		System.out.println("访问腕表服务器结束！");
		// getValue turns the enum into a plain number so WatchService can compare it as text; for
		// a status whose value is 2, getObj().toString() later yields "2".
		int watchStatus =watch.getValue();
		System.out.println("腕表状态是:"+watch.getValue());
		Result res = new Result();
		res.setSuccess(true);
		res.setObj(watchStatus);
		return res;
	}
	@Override
	public Result fetch(TProtocol protocol, Object... objects)
			throws AuthException, BizException, TException, TTransportException {
		// No arguments are read here, matching WatchDAO.getStatus, which calls fetchResults with
		// none.
		return getWatchStatus(protocol);
	}

	@Override
	protected String getUrl() {
		return "https://sport.provider.example/calorie/rpc/thrift/watch-config-service.copa";
	}

}
