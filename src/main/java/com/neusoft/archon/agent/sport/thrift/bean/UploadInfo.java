package com.neusoft.archon.agent.sport.thrift.bean;

import java.util.ArrayList;

/**
 * 一次上传的运动数据：类型（1 分钟数据，2 有效运动）、上传内容和对应的本地记录ID
 */
public class UploadInfo {

	private int type;

	private String content;

	private ArrayList<Integer> ids = new ArrayList<Integer>();

	public UploadInfo(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<Integer> getIds() {
		return ids;
	}

	public void addId(int id) {
		ids.add(id);
	}
}
