package com.veabuddy.camera;

import android.content.Context;

/**
 * 资源与尺寸的小工具
 */
public class Util {

	/** 颜色资源的 ARGB 值 */
	public static int getColor(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}

	/** dp 转 px, rounded to the nearest pixel */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
