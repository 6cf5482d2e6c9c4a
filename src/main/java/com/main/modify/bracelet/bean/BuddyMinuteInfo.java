package com.main.modify.bracelet.bean;

import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;

/**
 * 腕表上传的一分钟运动数据（buddyminutedata 表）
 */
public class BuddyMinuteInfo extends MinuteInfo {
}
