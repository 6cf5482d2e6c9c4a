// Stand-in for achartengine's GraphicalView (see ChartFactory): the view that shows a chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.BarChart;

public class GraphicalView extends View {

	private BarChart mChart;

	public GraphicalView(Context context, BarChart chart) {
		super(context);
		mChart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mChart.draw(canvas, getWidth(), getHeight());
	}

	/** Draws again from the dataset as it is now; may be called from any thread. */
	public void repaint() {
		postInvalidate();
	}
}
