// Stand-in for achartengine's SimpleSeriesRenderer (see org.achartengine.ChartFactory).
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

	private int mColor = Color.BLUE;

	/** The fill colour of this series' bars. */
	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}
}
