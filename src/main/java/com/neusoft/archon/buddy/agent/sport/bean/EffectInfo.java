package com.neusoft.archon.buddy.agent.sport.bean;

/**
 * 一段有效运动（effective 表的一行），起止时间为 yyyyMMddHHmm
 */
public class EffectInfo {
    private int id;
    private String startTime;
    private String endTime;
    private String user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
