package com.main.modify.activity;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

	/** dp 转 px, rounded to the nearest pixel */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
