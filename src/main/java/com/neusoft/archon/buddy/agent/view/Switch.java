package com.neusoft.archon.buddy.agent.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关控件 (the platform switch under the name the layouts use).
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
