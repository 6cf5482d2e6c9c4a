package com.drasalin.isleep.wheelwidget;

/**
 * Wheel clicked listener interface. The onItemClicked() method is called
 * whenever wheel item is clicked. Also wheel scrolls to the item clicked if it
 * is not selected yet
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when a current item is clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the item index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
