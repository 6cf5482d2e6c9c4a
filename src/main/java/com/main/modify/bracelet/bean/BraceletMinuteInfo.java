package com.main.modify.bracelet.bean;

import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;

/**
 * 手环上传的一分钟运动数据（braceletminutedata 表），另有能量和运动类型
 */
public class BraceletMinuteInfo extends MinuteInfo {
    private String energy;
    private String sportType;

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
