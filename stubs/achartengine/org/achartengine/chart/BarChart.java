// Stand-in for achartengine's BarChart (see org.achartengine.ChartFactory): draws the bars of a
// dataset, read at draw time, into the plot area that the renderer's margins leave.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class BarChart {

	/** DEFAULT puts the bars of the series side by side, STACKED draws them over each other. */
	public enum Type {
		DEFAULT, STACKED
	}

	private static final int GRID_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

	private XYMultipleSeriesDataset mDataset;
	private XYMultipleSeriesRenderer mRenderer;
	private Type mType;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		mDataset = dataset;
		mRenderer = renderer;
		mType = type;
	}

	public void draw(Canvas canvas, int width, int height) {
		int[] margins = mRenderer.getMargins();
		float left = margins[1], top = margins[0];
		float right = width - margins[3], bottom = height - margins[2];
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setColor(mRenderer.getMarginsColor());
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);

		double xMin = mRenderer.getXAxisMin(), yMin = mRenderer.getYAxisMin();
		double xScale = (right - left) / (mRenderer.getXAxisMax() - xMin);
		double yScale = (bottom - top) / (mRenderer.getYAxisMax() - yMin);
		Map<Double, String> labels = mRenderer.getTextLabels();

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		if (mRenderer.isShowGrid()) {
			paint.setColor(GRID_COLOR);
			for (Double x : labels.keySet()) {
				float px = (float) (left + (x - xMin) * xScale);
				canvas.drawLine(px, top, px, bottom, paint);
			}
		}
		// 柱宽: 一个 x 单位的像素宽度, 留出 barSpacing 份的间隙
		int seriesCount = mDataset.getSeriesCount();
		float barWidth = (float) (xScale / (1 + mRenderer.getBarSpacing()));
		if (mType == Type.DEFAULT) {
			barWidth /= seriesCount;
		}
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			paint.setColor(mRenderer.getSeriesRendererAt(s % mRenderer.getSeriesRendererCount()).getColor());
			float offset = mType == Type.DEFAULT ? barWidth * (s - seriesCount / 2f) : -barWidth / 2;
			for (int i = 0; i < series.getItemCount(); i++) {
				double y = Math.max(series.getY(i), yMin);
				float px = (float) (left + (series.getX(i) - xMin) * xScale) + offset;
				float py = (float) (bottom - (y - yMin) * yScale);
				if (py < bottom) {
					canvas.drawRect(px, Math.max(py, top), px + barWidth, bottom, paint);
				}
			}
		}
		if (mRenderer.isShowAxes()) {
			paint.setColor(mRenderer.getAxesColor());
			canvas.drawLine(left, bottom - 1, right, bottom - 1, paint);
			canvas.drawLine(left, top, left, bottom, paint);
		}
		canvas.restore();

		if (mRenderer.isShowLabels()) {
			paint.setColor(mRenderer.getLabelsColor());
			paint.setTextSize(mRenderer.getLabelsTextSize());
			paint.setTextAlign(mRenderer.getXLabelsAlign());
			paint.setTypeface(mRenderer.getTextTypeface());
			for (Map.Entry<Double, String> label : labels.entrySet()) {
				float px = (float) (left + (label.getKey() - xMin) * xScale);
				canvas.drawText(label.getValue(), px, bottom + mRenderer.getLabelsTextSize(), paint);
			}
		}
	}
}
