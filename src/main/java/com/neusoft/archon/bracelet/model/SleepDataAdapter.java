package com.neusoft.archon.bracelet.model;

import com.neusoft.archon.buddy.agent.utils.Utils;

/**
 * 睡眠数据上传的内容：ck（设备id加时间戳）和数据 d；上传时另附 key（由 ck 算出，不在内容里）
 */
public class SleepDataAdapter {
	private String ck;
	private SleepDataJson[] d;

	public void setD(SleepDataJson[] d) {
		this.d = d;
		this.ck = d[0].getId() + System.currentTimeMillis();
	}

	public String getKey() {
		return Utils.getInstance().md5_16(ck);
	}
}
