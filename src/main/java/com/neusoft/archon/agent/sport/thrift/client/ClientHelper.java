package com.neusoft.archon.agent.sport.thrift.client;

import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;

/**
 * 生成调用服务器用的鉴权参数（设备号、版本），不带会话；登入后由 LoginClient 换成带会话的参数
 */
public class ClientHelper {

	public CommArgs initCommArgs() {
		CommArgs args = new CommArgs();
		try {
			args.setAppVersion(UserDevice.getPackageVersion());
			args.setDeviceId(UserDevice.getDeviceId());
		} catch (RuntimeException e) {
			// 没有设置Context或无权读取设备号时，不带设备信息
		}
		return args;
	}
}
