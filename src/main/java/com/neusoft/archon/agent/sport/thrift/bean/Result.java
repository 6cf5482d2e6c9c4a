package com.neusoft.archon.agent.sport.thrift.bean;

/**
 * 服务器调用的结果：是否成功、提示信息、返回的数据
 */
public class Result {

	private boolean success;

	private String msg;

	private Object obj;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
