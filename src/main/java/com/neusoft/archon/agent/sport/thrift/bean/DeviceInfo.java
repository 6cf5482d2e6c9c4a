package com.neusoft.archon.agent.sport.thrift.bean;

/**
 * 手机的设备信息
 */
public class DeviceInfo {

	private String deviceId;

	private String packageVersion;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}
}
