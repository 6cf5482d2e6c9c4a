/*
 * Holds the profile figures shown for one user: a name, an ID, a combined intensity total, a rank
 * label, a medal code, a photo URL and the days left until the next sign-in reward. The days count
 * is kept as a String rather than a number. No setter checks or converts its input.
 */
package com.neusoft.archon.buddy.agent.sport.bean;

/**
 * 为了显示个人中心的用户信息
 */
public class MyCenterUserInfoBean {

	private String userName;// 用户名

	private int totalEffectNum;// 总综合强度

	private String rank;// 健身等级
	
	private String userID;// 用户ID

	private int stamp;// 奖章（-1代表金牌，可以领取）
	
	private String photoUrl;

	private String daysBeforeNextCashPoint;// 签到到下一积分奖励需要签到的天数
	
	

	public String getDaysBeforeNextCashPoint() {
		return daysBeforeNextCashPoint;
	}

	public void setDaysBeforeNextCashPoint(String daysBeforeNextCashPoint) {
		this.daysBeforeNextCashPoint = daysBeforeNextCashPoint;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getTotalEffectNum() {
		return totalEffectNum;
	}

	public void setTotalEffectNum(int totalEffectNum) {
		this.totalEffectNum = totalEffectNum;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public int getStamp() {
		return stamp;
	}

	public void setStamp(int stamp) {
		this.stamp = stamp;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
