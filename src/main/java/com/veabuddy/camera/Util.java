package com.veabuddy.camera;

import android.content.Context;

import com.neusoft.archon.buddy.agent.utils.Utils;

/**
 * 资源与尺寸的小工具
 */
public class Util {

	/** 颜色资源的 ARGB 值 */
	public static int getColor(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}

	/** dp 转 px (Utils.dip2px) */
	public static int dip2px(Context context, float dpValue) {
		return Utils.getInstance().dip2px(context, dpValue);
	}
}
