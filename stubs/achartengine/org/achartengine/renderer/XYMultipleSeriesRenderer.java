// Stand-in for achartengine's XYMultipleSeriesRenderer (see org.achartengine.ChartFactory): how
// the chart is drawn. Legends, chart values, axis titles, automatic numeric labels, pan and zoom
// are not drawn or handled; their setters are accepted so the callers' settings stand.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

	private List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
	private double mXMin, mXMax = 1, mYMin, mYMax = 1;
	/** top, left, bottom, right in pixels */
	private int[] mMargins = { 0, 0, 0, 0 };
	private int mMarginsColor = Color.TRANSPARENT;
	private double mBarSpacing;
	private boolean mShowGrid;
	private boolean mShowAxes = true;
	private int mAxesColor = Color.LTGRAY;
	private boolean mShowLabels = true;
	private int mLabelsColor = Color.LTGRAY;
	private float mLabelsTextSize = 10;
	private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
	private Typeface mTypeface = Typeface.DEFAULT;
	private Map<Double, String> mTextLabels = new LinkedHashMap<Double, String>();

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public void setXAxisMin(double min) {
		mXMin = min;
	}

	public double getXAxisMin() {
		return mXMin;
	}

	public void setXAxisMax(double max) {
		mXMax = max;
	}

	public double getXAxisMax() {
		return mXMax;
	}

	public void setYAxisMin(double min) {
		mYMin = min;
	}

	public double getYAxisMin() {
		return mYMin;
	}

	public void setYAxisMax(double max) {
		mYMax = max;
	}

	public double getYAxisMax() {
		return mYMax;
	}

	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public int[] getMargins() {
		return mMargins;
	}

	/** The fill of the area outside the plot. */
	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	/** The gap between two bars as a part of a bar's width. */
	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public double getBarSpacing() {
		return mBarSpacing;
	}

	public void setShowGrid(boolean showGrid) {
		mShowGrid = showGrid;
	}

	public boolean isShowGrid() {
		return mShowGrid;
	}

	public void setShowAxes(boolean showAxes) {
		mShowAxes = showAxes;
	}

	public boolean isShowAxes() {
		return mShowAxes;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setShowLabels(boolean showLabels) {
		mShowLabels = showLabels;
	}

	public boolean isShowLabels() {
		return mShowLabels;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setLabelsTextSize(float size) {
		mLabelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setXLabelsAlign(Paint.Align align) {
		mXLabelsAlign = align;
	}

	public Paint.Align getXLabelsAlign() {
		return mXLabelsAlign;
	}

	/** An unknown family name gives the default typeface. */
	public void setTextTypeface(String familyName, int style) {
		mTypeface = Typeface.create(familyName, style);
	}

	public Typeface getTextTypeface() {
		return mTypeface;
	}

	/** A label drawn under the plot at data x. */
	public void addTextLabel(double x, String text) {
		mTextLabels.put(x, text);
	}

	public Map<Double, String> getTextLabels() {
		return mTextLabels;
	}

	public void setXLabels(int count) {
	}

	public void setYLabels(int count) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}

	public void setShowLegend(boolean showLegend) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setDisplayChartValues(boolean display) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}
}
