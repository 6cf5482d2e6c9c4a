/*
 * Creates a fresh client per call for watch binding and status lookup and returns the client's
 * Result unchanged.
 */
package com.neusoft.archon.agent.sport.thrift.dao;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.client.BindClient;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.client.WatchStatusClient;

public class WatchDAO {

	/**
	 * 手环绑定
	 * 
	 * @param code
	 *            二维码信息
	 * @return 结果
	 */
	public Result bind(String code) {
		Client client = new BindClient();
		return client.fetchResults(code);
	}

	/**
	 * 手表状态查询
	 * 
	 * @return 结果
	 */
	public Result getStatus() {
		Client client = new WatchStatusClient();
		// No arguments are passed, which matches WatchStatusClient.fetch reading none.
		return client.fetchResults();
	}

}
