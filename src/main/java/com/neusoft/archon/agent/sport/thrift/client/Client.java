package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * 所有服务器调用的基类：打开 getUrl() 的连接，调用 fetch，把异常变成失败的 Result（不返回null，不抛异常）
 */
public abstract class Client {

	private static final String TAG = "Client";

	/** 每次调用都带上的鉴权参数，登入后带有服务器给的会话 */
	public static CommArgs commArgs;

	protected abstract Result fetch(TProtocol protocol, Object... objects) throws AuthException,
			BizException, TException;

	protected abstract String getUrl();

	public Result fetchResults(Object... objects) {
		TTransport transport = null;
		String msg;
		try {
			if (commArgs == null) {
				commArgs = new ClientHelper().initCommArgs();
			}
			transport = new THttpClient(HttpClientCreater.toServer(getUrl()));
			transport.open();
			return fetch(new TCompactProtocol(transport), objects);
		} catch (AuthException e) {
			msg = e.getMessage();
		} catch (BizException e) {
			msg = e.getMessage();
		} catch (TTransportException e) {
			msg = "网络连接失败，请稍后再试！";
			VEABuddyLogger.getInstance().error(TAG, getUrl() + ": " + e);
		} catch (Exception e) {
			msg = "服务器异常，请稍后再试！";
			VEABuddyLogger.getInstance().error(TAG, getUrl() + ": " + e);
		} finally {
			if (transport != null) {
				transport.close();
			}
		}
		Result res = new Result();
		res.setSuccess(false);
		res.setMsg(msg);
		return res;
	}
}
