/*
 * Holds one care reminder as a plain mutable record: an id pair, a type code that picks a preset
 * kind or a custom one, the custom name, an HH:mm reminder time, a sync flag, and two on/off
 * integers, one for the item and one for all reminders. No setter checks its input, so the codes
 * and the time format are kept only by callers.
 */
package com.neusoft.archon.buddy.agent.sport.bean;

public class CareRemind {
	private long _id;
	private int careId;
	private int parentId;
	private int careType;// 0 吃药 1 注射胰岛素 2 喝茶 3 运动 4 定期检查 5 晚餐后散步 6自定义
	private String careName;// care_type为6时，自定义名称
	private String remindTime;// 提醒时间 HH:mm
	private int synState;// 同步标志
	private int switchFlag;// 0 关闭 1 开启
	private int mainSwitch;// 总开关：1 打开，0 关闭

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public int getCareId() {
		return careId;
	}

	public void setCareId(int careId) {
		this.careId = careId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getCareType() {
		return careType;
	}

	public void setCareType(int careType) {
		this.careType = careType;
	}

	public String getCareName() {
		return careName;
	}

	public void setCareName(String careName) {
		this.careName = careName;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public int getSynState() {
		return synState;
	}

	public void setSynState(int synState) {
		this.synState = synState;
	}

	public int getSwitchFlag() {
		return switchFlag;
	}

	public void setSwitchFlag(int switchFlag) {
		this.switchFlag = switchFlag;
	}

	public int getMainSwitch() {
		return mainSwitch;
	}

	public void setMainSwitch(int mainSwitch) {
		this.mainSwitch = mainSwitch;
	}

}
