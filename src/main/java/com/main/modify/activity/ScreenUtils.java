package com.main.modify.activity;

import android.content.Context;

import com.neusoft.archon.buddy.agent.utils.Utils;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

	/** dp 转 px (Utils.dip2px) */
	public static int dip2px(Context context, float dpValue) {
		return Utils.getInstance().dip2px(context, dpValue);
	}
}
