/*
 * Service entry for watch binding and status checks; getStatus turns the numeric status into a
 * user message.
 */
package com.neusoft.archon.agent.sport.thrift.service;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.dao.WatchDAO;

public class WatchService {

	/**
	 * 手环绑定
	 * 
	 * @param code
	 *            二维码信息
	 * @return 绑定结果
	 */
	public Result bind(String code) {
		WatchDAO dao = new WatchDAO();
		Result res = dao.bind(code);
		return res;
	}


	/**
	 * 手表状态查询
	 * 
	 * @return
	 */
	public Result getStatus() {
		WatchDAO dao = new WatchDAO();
		Result res = dao.getStatus();
		// A missing object, or any status other than 1, 2 or 3, gets the server-error message; for
		// example, status 2 gives "2" and the success message, while status 0 gives the error.
		if (res.getObj() == null) {
			res.setMsg("服务器异常，请稍后再试！");
		} else if (!res.getObj().toString().equals("1") && !res.getObj().toString().equals("2")
				&& !res.getObj().toString().equals("3")) {
			res.setMsg("服务器异常，请稍后再试！");
		} else {
			res.setMsg("腕表版本验证成功！");
		}
		return res;
	}

}
