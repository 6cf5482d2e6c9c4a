package com.main.modify.bracelet.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.neusoft.archon.buddy.agent.R;

/**
 * 关怀提醒的分类资源：careType 1 运动，2 睡眠，3 事件，4 饮食
 */
public class CareRemindUtil {
	private static final int[] ICONS = { R.drawable.icon_care_sport, R.drawable.icon_care_sleep,
			R.drawable.icon_care_event, R.drawable.icon_care_diet };
	private static final int[] NAMES = { R.string.care_sport_label, R.string.care_sleep_label,
			R.string.care_event_label, R.string.care_diet_label };
	private static final int[] PICKER_NAMES = { R.string.sport_remind_title, R.string.sleep_remind_title,
			R.string.event_remind_title, R.string.diet_remind_title };
	private static final int[] SYN_SUMS = { R.string.time_sport_item, R.string.time_sleep_item,
			R.string.time_event_item, R.string.time_diet_item };

	public static Drawable getRemindGroupIcon(Context context, int careType) {
		return context.getResources().getDrawable(ICONS[careType - 1]);
	}

	public static String getCareNameByType(Context context, int careType) {
		return context.getString(NAMES[careType - 1]);
	}

	public static String getPickerNameByType(Context context, int careType) {
		return context.getString(PICKER_NAMES[careType - 1]);
	}

	public static String getSynDialogSumByType(Context context, int careType) {
		return context.getString(SYN_SUMS[careType - 1]);
	}
}
