package com.cyvofen.app.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 与伙伴应用交换数据的载体, put into the "com.drasalin.app.share.coach" extra. It names the
 * sending app and the keys it asks for or carries; getData() holds one map of values per key, in
 * the same order (keys[i] pairs with getData().get(i)). A request leaves the maps empty, the
 * partner's answer fills them.
 */
public class Coach implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appName;
	private String[] keys;
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

	public Coach(String appName, String key) {
		this.appName = appName;
		this.keys = new String[] { key };
		data.add(new HashMap<String, Object>());
	}

	public String[] getKeys() {
		return keys;
	}

	public ArrayList<HashMap<String, Object>> getData() {
		return data;
	}
}
