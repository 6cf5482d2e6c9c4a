/*
 * Holds one bar's geometry and draws it for HomeMainExcelView, which reuses a single instance and
 * sets the height and baseline before each drawSelf.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * HomeMainExcelView所需矩形数据
 * 
 */
public class HomeMainExcelViewRect {

	/** 进行整个view的长度运算 */
	private int screen_width;

	/**
	 * 柱状图左上角的X座标
	 */
	private float x;

	/**
	 * 矩形宽
	 */
	private float w;

	/**
	 * 矩形的高
	 */
	private int h;

	private int total_y;

	private float margin;

	public int getTotal_y() {
		return total_y;
	}

	public void setTotal_y(int totalY) {
		total_y = totalY;
	}

	public HomeMainExcelViewRect(int screenWidths, int screenHeights, float m) {
		screen_width = screenWidths;
		margin = m;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void drawSelf(Canvas canvas, Paint paint) {

		// The width spreads screen_width - 20, less 143 gaps of margin, over 149 parts; at width
		// 480 with margin 1 that is 317 / 149 ≈ 2.13 px.
		w = ((screen_width - 20) - (margin * (144 - 1))) / 149;

		// The top edge is total_y - h, so bars grow upward from the baseline.
		canvas.drawRect(x, (total_y - h), x + w, total_y, paint);

		// Moving x to the right edge lets the caller place the next bar with getX.
		x += w;
	}

}
