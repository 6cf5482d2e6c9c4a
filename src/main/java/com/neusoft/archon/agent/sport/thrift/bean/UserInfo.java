package com.neusoft.archon.agent.sport.thrift.bean;

/**
 * 登入、注册时填写的用户信息
 */
public class UserInfo {

	private String account;// 账号（用户名或邮箱）

	private String pwd;

	private String repeatPwd;

	private String email;

	private String userName;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRepeatPwd(String repeatPwd) {
		this.repeatPwd = repeatPwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
