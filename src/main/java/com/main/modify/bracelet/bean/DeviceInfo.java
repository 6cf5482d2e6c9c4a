package com.main.modify.bracelet.bean;

/**
 * 已绑定的设备（adddevice 表的一行），type "1" 腕表 "2" 手环
 */
public class DeviceInfo {
    private String type;
    private String mac;
    private String user;
    private String updateTime;
    private String battery;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }
}
