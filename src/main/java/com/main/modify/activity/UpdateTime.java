package com.main.modify.activity;

/**
 * 某一页（page_date 为 yyyyMMdd）最后一次同步的时间（updatetime 表的一行）
 */
public class UpdateTime {
    private String updateTime;
    private String pageDate;
    private String user;
    private String type;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPageDate() {
        return pageDate;
    }

    public void setPageDate(String pageDate) {
        this.pageDate = pageDate;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
