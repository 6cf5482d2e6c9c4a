/*
 * Draws a bar chart of 144 HomeReport values across a 0–24 axis, or a gray notice when none of the
 * values is nonzero. On each onDraw, CheckScreen picks gain_size, textsize, rect_height and the
 * notice margin from the orientation and one screen dimension. drawAxis writes the hour labels on
 * the baseline y = rect_height, and doTestHeight derives a shrink factor so the tallest bar fits.
 * drawChart then walks the list with one shared HomeMainExcelViewRect, whose x advances after
 * every bar. The list is read by index up to 143, so it needs at least 144 entries.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyvofen.channel.calorie.rpc.thrift.user.HomeReport;

import java.util.Arrays;
import java.util.List;

/**
 * Home主界面的四大模块之一，画分段统计图
 * 
 */
public class HomeMainExcelView extends View {

	/**
	 * Bar heights come from getVerticalNum and bar colors from isHasEndingEvent, read by index 0
	 * to 143.
	 */
	private List<HomeReport> data_total_list;

	/**
	 * Gap in pixels placed before each bar; the rect also receives it and uses it to shrink the
	 * bar width.
	 */
	private float margin = 1;
	private int screen_width;
	private int screen_height;
	private float gain_size;

	private Paint paint;

	/** 刻度文字的大小 */
	private int textsize;

	/**
	 * matrix holds the factor that doTestHeight derives, and is_matrix tells drawChart whether to
	 * apply it.
	 */
	private boolean is_matrix;
	private float matrix;

	private HomeMainExcelViewRect excelview_rect;

	/** 存在数据的柱状图高 */
	private int rect_height;

	/** 如果无运动信息，外边距 */
	private int no_info_margin_left;

	/**
	 * Expected to be "land" or "portrait"; any other value makes CheckScreen set nothing, so the
	 * size fields stay zero on the first draw.
	 */
	private String screen_orientation;

	/** 是否有数据 */
	private boolean is_effectsport;

	/**
	 * Only stores the inputs; the size fields are filled later by CheckScreen from onDraw, so
	 * drawing methods called before onDraw see zeros.
	 */
	public HomeMainExcelView(Context c, boolean isn, List<HomeReport> dataTotalList, int screenWidth, int screenHeight,
			String so) {
		super(c);

		this.screen_width = screenWidth;
		this.screen_height = screenHeight;
		this.data_total_list = dataTotalList;
		this.screen_orientation = so;

		// The rect keeps only the width and margin; drawChart sets its height and baseline for
		// each bar.
		excelview_rect = new HomeMainExcelViewRect(screenWidth, screenHeight, margin);

		paint = new Paint();

		is_effectsport = false;

		paint.setAntiAlias(true);// 去锯齿

	}

	/**
	 * Order matters: CheckScreen must run first because drawAxis, doTestHeight and drawChart all
	 * read the sizes it sets, and doTestHeight must finish before drawChart reads matrix.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		// 长宽判断
		CheckScreen();
		// 设置刻度字体大小
		paint.setTextSize(textsize);

		canvas.drawColor(Color.TRANSPARENT);// 背景色设为透明的

		// 画坐标轴
		drawAxis(canvas);
		// 判断所有值是否在范围之内
		doTestHeight();

		// 数据是否有值判断
		for (int i = 0; i < data_total_list.size(); i++) {

			// The value is cast to int before the test, so any fraction is dropped first.
			int temp_i = (int) data_total_list.get(i).getVerticalNum();

			// The loop stops at the first nonzero value, since one is enough to draw the chart.
			if (!(temp_i == 0)) {

				is_effectsport = true;
				break;
			}
		}
		if (is_effectsport) {

			drawChart(canvas);
		} else if (!is_effectsport) {

			drawNoInfo(canvas);
		}

	}

	// 处理，防一条线超出画板
	private void doTestHeight() {

		// Holds the scaled heights of the first 144 entries; sorting them ascending leaves the
		// tallest at the last index.
		int[] data_total = new int[144];

		for (int j = 0; j < data_total.length; j++) {

			data_total[j] = (int) (data_total_list.get(j).getVerticalNum() * gain_size);
		}
		Arrays.sort(data_total);

		// The available height is rect_height - textsize, the bar baseline used in drawChart.
		// Example: rect_height 150 and textsize 17 give 133, so a tallest bar of 266 px yields
		// matrix 0.5, which halves every bar.
		if (data_total[data_total.length - 1] > (rect_height - textsize)) {

			matrix = (float) (rect_height - textsize) / (float) data_total[(data_total.length - 1)];
			is_matrix = true;
			System.out.println(" 缩放：" + matrix);
		} else {

			matrix = 1;
			is_matrix = false;
			System.out.println("不缩放");
		}

	}

	// 用于分辨率判断
	private void CheckScreen() {

		// Landscape keys on screen_height and portrait on screen_width. Example, portrait 480×800:
		// gain 1, textsize 17, rect_height (int)(800/5.3) = 150, no_info_margin_left (480-40)/3 =
		// 146.
		if ("land".equals(screen_orientation)) {
			switch (screen_height) {
			case 240:

				gain_size = (float) 0.4;
				textsize = 8;
				rect_height = screen_width / 4;

				no_info_margin_left = (screen_width - 40) / 3;
				break;
			case 320:

				gain_size = (float) 0.6;
				textsize = 11;
				rect_height = screen_width / 5;

				no_info_margin_left = (int) ((screen_width - 40) / 2.6);
				break;
			case 480:

				gain_size = 1;
				textsize = 17;
				rect_height = (int) (screen_width / 5.6);

				no_info_margin_left = (int) ((screen_width - 40) / 2.5);
				break;

			case 540:

				gain_size = (float) 1.4;
				textsize = 18;
				rect_height = (int) (screen_width / 5.3);

				no_info_margin_left = (int) ((screen_width - 40) / 2.5);
				break;
			case 640:

				gain_size = (float) 1.4;
				textsize = 18;
				rect_height = (int) (screen_width / 4.7);

				no_info_margin_left = (int) ((screen_width - 40) / 2.5);
				break;
			case 720:

				gain_size = (float) 1.4;
				textsize = 18;
				rect_height = screen_width / 6;

				no_info_margin_left = (int) ((screen_width - 40) / 2.3);
				break;
			case 800:

				gain_size = (float) 1.4;
				textsize = 18;
				rect_height = screen_width / 6;

				no_info_margin_left = (int) ((screen_width - 40) / 2.3);
				break;
			// Any unlisted landscape height lands here: gain 1.4, text size 17, and a chart one
			// fifth of the width.
			default:

				gain_size = (float) 1.4;
				textsize = 17;
				rect_height = screen_width / 5;

				no_info_margin_left = (int) ((screen_width - 40) / 2.5);
				break;
			}
		} else if ("portrait".equals(screen_orientation)) {

			switch (screen_width) {
			case 240:

				gain_size = (float) 0.4;
				textsize = 8;
				rect_height = (int) (screen_height / 4.5);

				no_info_margin_left = (int) ((screen_width - 40) / 3.1);
				break;

			case 320:

				gain_size = (float) 0.6;
				textsize = 11;
				rect_height = screen_height / 5;

				no_info_margin_left = (int) ((screen_width - 40) / 3.2);
				break;
			case 480:

				gain_size = 1;
				textsize = 17;
				rect_height = (int) (screen_height / 5.3);

				no_info_margin_left = (screen_width - 40) / 3;
				break;

			case 540:

				gain_size = (float) 1.4;
				textsize = 18;
				rect_height = (int) (screen_height / 4.7);

				no_info_margin_left = (screen_width - 40) / 3;
				break;
			case 640:

				gain_size = (float) 1.4;
				textsize = 18;
				rect_height = screen_height / 5;

				no_info_margin_left = (screen_width - 40) / 3;
				break;
			case 720:

				gain_size = (float) 1.6;
				textsize = 18;
				rect_height = screen_height / 5;

				no_info_margin_left = (int) ((screen_width - 40) / 2.7);
				break;
			case 800:

				gain_size = (float) 1.8;
				textsize = 18;
				rect_height = screen_height / 5;

				no_info_margin_left = (int) ((screen_width - 40) / 2.7);
				break;

			default:

				gain_size = (float) 1.4;
				textsize = 17;
				rect_height = screen_height / 5;

				no_info_margin_left = (screen_width - 40) / 3;
				break;
			}
		}
	}

	/**
	 * 如果无运动记录情况
	 * 
	 * @param canvas
	 */
	public void drawNoInfo(Canvas canvas) {

		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		// The baseline sits at half of rect_height, integer-divided, and x starts 10 px right of
		// the orientation-specific margin.
		canvas.drawText("你还没有运动记录哦  : (", no_info_margin_left + 10, rect_height / 2, paint);

	}

	/**
	 * 画分段统计运动图
	 * 
	 */
	public void drawChart(Canvas canvas) {

		// 运动时间标识
		float rect_margin_left = 10;

		// Each pass draws one bar. Its color comes from isHasEndingEvent (gray when false, green
		// when true), its height from the scaled value, and its left edge lies one margin past the
		// end of the previous bar.
		for (int i = 0; i < 144; i++) {

			if (data_total_list.get(i).isHasEndingEvent() == false) {
				System.out.println();
				paint.setColor(0xffc0bfbf);// 灰色银色
			} else {
				System.out.println("");
				paint.setColor(0xff50b758);// 绿色
			}

			if (is_matrix) {
				// Height is value × gain_size × matrix, truncated to int; for example, value 100,
				// gain 1.4 and matrix 0.5 give 70.
				excelview_rect.setH((int) (data_total_list.get(i).getVerticalNum() * gain_size * matrix));
			} else {

				excelview_rect.setH((int) (data_total_list.get(i).getVerticalNum() * gain_size));
			}

			// 横坐标
			excelview_rect.setX(margin + rect_margin_left);
			// Bars stand on y = rect_height - textsize, which leaves room below them for the hour
			// labels whose baseline is rect_height.
			excelview_rect.setTotal_y(rect_height - textsize);
			excelview_rect.drawSelf(canvas, paint);

			margin = 1;
			// drawSelf has already moved the rect's x to the bar's right edge, so adding margin on
			// the next pass gives a 1 px gap; the first bar starts at 1 + 10 = 11.
			rect_margin_left = excelview_rect.getX();

		}
	}

	public void drawAxis(Canvas canvas) {

		paint.setColor(Color.DKGRAY);// 深灰色
		paint.setStrokeWidth(2);

		int hour_margin_left = 10;

		// Draws seven labels, 0, 4, … 24, spaced (screen_width - 40) / 6 apart from x = 10; at
		// width 480 the step is 73, which puts the labels at 10, 83, 156, … 448.
		for (int i = 0; i <= 24; i += 4) {

			canvas.drawText(String.valueOf(i), hour_margin_left, rect_height, paint);
			hour_margin_left += (screen_width - 40) / 6;
		}
	}

}
