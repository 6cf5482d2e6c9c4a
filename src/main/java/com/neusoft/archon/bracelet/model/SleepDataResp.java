package com.neusoft.archon.bracelet.model;

/**
 * 睡眠数据上传的应答：rc 为 0 表示成功，mg 是说明
 */
public class SleepDataResp {
	private int rc;
	private String mg;

	public int getRc() {
		return rc;
	}

	public String getMg() {
		return mg;
	}
}
