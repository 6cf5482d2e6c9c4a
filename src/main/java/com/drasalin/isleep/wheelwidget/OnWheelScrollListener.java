package com.drasalin.isleep.wheelwidget;

/**
 * Wheel scrolled listener interface. This can be used to invalidate wheels if
 * the wheel is scrolled and also you can set the flag to fetch the list items
 * according to the scrolled value.
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
