package com.main.modify.bind.utils;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 绑定流程的界面登记: the bind screens add themselves here, and exit() finishes them all at
 * once so the flow returns to the main page. The process keeps running.
 */
public class ExitApplication {

	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 结束所有登记的界面并清空列表 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
