package com.drasalin.isleep.wheelwidget;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {

	/**
	 * Wheel items count.
	 * 
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * Wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);

	/**
	 * Wheel maximum length.
	 * 
	 * @return the maximum length
	 */
	public int getMaximumLength();

}
