/*
 * Builds a home-screen panel from an inflated layout: a container that hosts a HomeMainExcelView
 * chart, a button table, and three round progress bars with captions. The view references, sizes
 * and shared instance are static, so findViews and CheckScreen fill state that every instance and
 * every later getView read. A caller gets the instance through the five-argument getInstance,
 * which inflates the layout and picks sizes for the screen. It then calls getView to apply layout
 * params, scale the ring bitmap, add a fresh chart and set bar progress from the HomeMainInfo
 * times. distoryBitmap frees the ring bitmaps afterwards.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.HomeMainInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Home主界面的四大模块之一，弄一个静态的只加载一次
 * 
 */
public class HomeMainOtherView extends View {

	/**
	 * Each findViews call replaces these static references with ones from a newly inflated layout,
	 * so all instances share the latest layout.
	 */
	private static LayoutInflater inflater;
	private static View view;

	private static int screen_width;
	private static int screen_height;
	private static HomeMainInfo other_hmi;
	private static String forder_path, init_screen_orientation;
	private static Intent to_sina_intent;

	private static LinearLayout ll_excel_linear;
	private static TableLayout tl_button_table;
	private static int ll_excel_linear_height, tl_button_table_margin_top;

	private static HomeMainRoundProgressBar bar_low;
	private static HomeMainRoundProgressBar bar_medium;
	private static HomeMainRoundProgressBar bar_high;

	private static TextView tv_bar_low;
	private static TextView tv_bar_medium;
	private static TextView tv_bar_high;
	/**
	 * CheckScreen sets these two values and getView applies them to the bars.
	 */
	private static int round_interval;
	private static float round_scale;

	private static Context context;

	private HomeMainExcelView excelview;

	private List<String> hours;
	/**
	 * round is the decoded ring image and new_round its scaled copy; distoryBitmap frees both.
	 */
	private Bitmap round, new_round;
	private static Bitmap create_bm;

	/**
	 * The single shared instance returned by both getInstance methods.
	 */
	private static HomeMainOtherView hmov;

	private Matrix my_matrix;

	// 返回已有的实例
	public static synchronized HomeMainOtherView getInstance() {

		// Returns null until the five-argument getInstance has created an instance, because the
		// constructor alone does not set hmov.
		return hmov;
	}

	/**
	 * 获取单例，实例已存在时重新初始化参数
	 * 
	 * @param c
	 * @param otherhmi
	 * @param sw
	 * @param sh
	 * @param iso
	 * @return
	 */
	public synchronized static HomeMainOtherView getInstance(Context c, HomeMainInfo otherhmi, int sw, int sh, String iso) {

		// Reuse requires the very same Context object (reference equality). The layout is then
		// inflated again and the sizes recomputed, so views handed out by an earlier getView are
		// no longer the ones this instance fills. Any other context builds a new instance, whose
		// constructor runs the same steps.
		if (HomeMainOtherView.hmov != null && HomeMainOtherView.hmov.getContext() == c) {

			// 重新初始化参数
			context = c;
			other_hmi = otherhmi;
			screen_width = sw;
			screen_height = sh;
			init_screen_orientation = iso;

			findViews();
			CheckScreen();
			setListeners();

			return HomeMainOtherView.hmov;
		} else {

			HomeMainOtherView.hmov = new HomeMainOtherView(c, otherhmi, sw, sh, iso);
			return HomeMainOtherView.hmov;
		}

	}

	public void distoryBitmap() {

		if (round != null && !round.isRecycled()) {

			round.recycle();

		}
		if (new_round != null && !new_round.isRecycled()) {

			new_round.recycle();

		}
	}

	/**
	 * 构造函数
	 * 
	 * @param c
	 * @param otherhmi
	 * @param sw
	 * @param sh
	 * @param iso
	 */
	public HomeMainOtherView(Context c, HomeMainInfo otherhmi, int sw, int sh, String iso) {

		super(c);

		// The constructor writes the static fields too, so building an instance directly also
		// changes the state seen through the shared instance.
		context = c;
		other_hmi = otherhmi;
		screen_width = sw;
		screen_height = sh;

		init_screen_orientation = iso;

		// findViews must come before CheckScreen, which sets text sizes on the bars that findViews
		// looks up.
		findViews();

		CheckScreen();

		setListeners();

	}

	/** 设置所有page对应的静态变量 */
	private static void findViews() {

		// context must be assigned before this runs; both callers assign it first.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so whoever calls getView must attach the returned view.
		view = inflater.inflate(R.layout.share_home_main_other_view, null);

		// 四大模块之一，第一个模块
		ll_excel_linear = (LinearLayout) view.findViewById(R.id.share_HomeMain_excel_linear);

		// 四大模块之一，第二个模块分享按钮
		tl_button_table = (TableLayout) view.findViewById(R.id.share_HomeMain_button_table);

		bar_low = (HomeMainRoundProgressBar) view.findViewById(R.id.roundBar_low);
		tv_bar_low = (TextView) view.findViewById(R.id.share_HomeMain_low_tv);

		bar_medium = (HomeMainRoundProgressBar) view.findViewById(R.id.roundBar_medinm);
		tv_bar_medium = (TextView) view.findViewById(R.id.share_HomeMain_medium_tv);

		bar_high = (HomeMainRoundProgressBar) view.findViewById(R.id.roundBar_high);
		tv_bar_high = (TextView) view.findViewById(R.id.share_HomeMain_high_tv);

	}

	/** 对遍历的分辨率进行设置 */
	private static void CheckScreen() {

		int checkscreen = 0;

		// init_screen_orientation must be non-null or equals throws NullPointerException. With any
		// value other than "land" or "portrait", checkscreen stays 0, the second switch falls to
		// its default, and ll_excel_linear_height keeps its previous value.
		if (init_screen_orientation.equals("land")) {
			// 横屏情况

			checkscreen = screen_height;

			// These heights repeat the rect_height formulas in HomeMainExcelView.CheckScreen, so
			// the container matches the chart; change both together.
			switch (screen_height) {
			case 240:

				ll_excel_linear_height = screen_width / 4;
				break;

			case 320:

				ll_excel_linear_height = screen_width / 5;
				break;
			case 480:

				ll_excel_linear_height = (int) (screen_width / 5.6);
				break;

			case 540:

				ll_excel_linear_height = (int) (screen_width / 5.3);
				break;
			case 640:

				ll_excel_linear_height = (int) (screen_width / 4.7);
				break;
			case 720:

				ll_excel_linear_height = screen_width / 6;
				break;
			case 800:

				ll_excel_linear_height = screen_width / 6;
				break;

			default:

				ll_excel_linear_height = screen_width / 5;
				break;
			}
		} else if (init_screen_orientation.equals("portrait")) {
			// 竖屏情况

			checkscreen = screen_width;

			switch (screen_width) {
			case 240:

				ll_excel_linear_height = (int) (screen_height / 4.5);
				break;
			case 320:

				ll_excel_linear_height = screen_height / 5;
				break;
			case 480:

				ll_excel_linear_height = (int) (screen_height / 5.3);
				break;

			case 540:

				ll_excel_linear_height = (int) (screen_height / 4.7);
				break;
			case 640:

				ll_excel_linear_height = screen_height / 5;
				break;
			case 720:

				ll_excel_linear_height = screen_height / 5;
				break;

			case 800:

				ll_excel_linear_height = screen_height / 5;
				break;
			default:

				ll_excel_linear_height = screen_height / 5;
				break;

			}
		}

		// Keys on the same dimension as above: screen_height in landscape and screen_width in
		// portrait.
		switch (checkscreen) {
		case 240:

			round_scale = (float) 0.8;

			tl_button_table_margin_top = -5;

			bar_low.setTextSize((float) 10);
			tv_bar_low.setTextSize((float) 11);

			bar_medium.setTextSize((float) 10);
			tv_bar_medium.setTextSize((float) 11);

			bar_high.setTextSize((float) 10);
			tv_bar_high.setTextSize((float) 11);

			round_interval = 2;
			break;
		case 320:

			round_scale = (float) 1;

			tl_button_table_margin_top = 5;

			bar_low.setTextSize((float) 9);
			tv_bar_low.setTextSize((float) 11);

			bar_medium.setTextSize((float) 9);
			tv_bar_medium.setTextSize((float) 11);

			bar_high.setTextSize((float) 9);
			tv_bar_high.setTextSize((float) 11);

			round_interval = 2;
			break;
		case 480:

			round_scale = (float) 1.4;

			// Only the 480 case looks at the other dimension: 854 gives 854 / 75 = 11 px, while
			// 800 and every other height give 0.
			if (screen_height == 800) {

				tl_button_table_margin_top = 0;
			} else if (screen_height == 854) {

				tl_button_table_margin_top = screen_height / 75;
			} else {

				tl_button_table_margin_top = 0;
			}

			bar_low.setTextSize((float) 10);
			tv_bar_low.setTextSize((float) 10);

			bar_medium.setTextSize((float) 10);
			tv_bar_medium.setTextSize((float) 10);

			bar_high.setTextSize((float) 10);
			tv_bar_high.setTextSize((float) 10);

			round_interval = 2;
			break;
		case 540:

			round_scale = (float) 1.5;

			tl_button_table_margin_top = screen_height / 78;

			bar_low.setTextSize((float) 11);
			tv_bar_low.setTextSize((float) 12);

			bar_medium.setTextSize((float) 11);
			tv_bar_medium.setTextSize((float) 12);

			bar_high.setTextSize((float) 11);
			tv_bar_high.setTextSize((float) 12);

			round_interval = 4;

			break;
		case 640:

			round_scale = (float) 1.7;

			tl_button_table_margin_top = screen_height / 100;

			bar_low.setTextSize((float) 11);
			tv_bar_low.setTextSize((float) 12);

			bar_medium.setTextSize((float) 11);
			tv_bar_medium.setTextSize((float) 12);

			bar_high.setTextSize((float) 11);
			tv_bar_high.setTextSize((float) 12);

			round_interval = 4;

			break;
		case 720:

			round_scale = (float) 2.5;

			tl_button_table_margin_top = screen_height / 100;

			bar_low.setTextSize((float) 13);
			tv_bar_low.setTextSize((float) 13);

			bar_medium.setTextSize((float) 13);
			tv_bar_medium.setTextSize((float) 13);

			bar_high.setTextSize((float) 13);
			tv_bar_high.setTextSize((float) 13);

			round_interval = 7;

			break;
		case 800:

			round_scale = (float) 2.5;

			tl_button_table_margin_top = screen_height / 100;

			bar_low.setTextSize((float) 14);
			tv_bar_low.setTextSize((float) 14);

			bar_medium.setTextSize((float) 14);
			tv_bar_medium.setTextSize((float) 14);

			bar_high.setTextSize((float) 14);
			tv_bar_high.setTextSize((float) 14);

			round_interval = 7;

			break;

		// Unlisted sizes, and the 0 left by an unknown orientation, land here with a margin of
		// screen_height / 80.
		default:

			round_scale = (float) 1.3;

			tl_button_table_margin_top = screen_height / 80;

			bar_low.setTextSize((float) 10);
			tv_bar_low.setTextSize((float) 10);

			bar_medium.setTextSize((float) 10);
			tv_bar_medium.setTextSize((float) 10);

			bar_high.setTextSize((float) 10);
			tv_bar_high.setTextSize((float) 10);

			round_interval = 2;
			break;
		}
	}

	/** 设定回调接口 */
	private static void setListeners() {

	}

	/** 设置布局与数据并返回视图 */
	public View getView() {

		// The container height comes from CheckScreen, so getView relies on findViews and
		// CheckScreen having run, which both creation paths ensure.
		LinearLayout.LayoutParams ll_excel_linear_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ll_excel_linear_height);
		ll_excel_linear.setLayoutParams(ll_excel_linear_lp);

		LinearLayout.LayoutParams tl_button_table_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 px is added on top of CheckScreen's margin, so the 240 case's -5 still yields 5 px.
		tl_button_table_lp.setMargins(0, tl_button_table_margin_top + 10, 0, 0);
		tl_button_table.setLayoutParams(tl_button_table_lp);

		// 比例设置
		my_matrix = new Matrix();
		my_matrix.reset();
		// The scale is uniform; 1.4, for instance, enlarges each side of the ring by 40%.
		my_matrix.postScale(round_scale, round_scale);

		// 加载圆环图片
		round = BitmapFactory.decodeResource(getResources(), R.drawable.ico_round_aaa);
		// 比例设置
		new_round = Bitmap.createBitmap(round, 0, 0, round.getWidth(), round.getHeight(), my_matrix, true);

		// 将一个Bitmap转换成一个Drawable对象
		BitmapDrawable bd = new BitmapDrawable(new_round);
		// 释放原始bitmap（比例为1时createBitmap返回的就是原图，不能释放）
		if (new_round != round) {
			round.recycle();
		}

		// One drawable backs all three bars, so all of them show new_round.
		bar_low.setBackgroundDrawable(bd);
		bar_medium.setBackgroundDrawable(bd);
		bar_high.setBackgroundDrawable(bd);

		bar_low.setScreen_size(screen_width);
		bar_medium.setScreen_size(screen_width);
		bar_high.setScreen_size(screen_width);

		if (init_screen_orientation != "land") {

			if (init_screen_orientation == "portrait") {

				other_hmi.getStar_num();

			}
		}

		// 动态添加统计图，执行了onDraw()函数
		ll_excel_linear.removeAllViews();
		// Old charts are removed first so that repeated getView calls keep a single chart. The new
		// chart draws in its own onDraw once laid out, using this panel's width, height and
		// orientation.
		excelview = new HomeMainExcelView(context, other_hmi.isData_total_isnull(), other_hmi.getData_total_list(),
				screen_width, screen_height, init_screen_orientation);
		ll_excel_linear.addView(excelview);

		hours = new ArrayList<String>();
		hours = other_hmi.getTimes();

		// getTimes must supply at least three strings, used in order for the low, medium and high
		// bars.
		bar_low.setText(hours.get(0));
		bar_low.setProgress(do_progress(hours.get(0)));
		bar_low.setMy_side_paint_interval(round_interval);

		bar_medium.setText(hours.get(1));
		bar_medium.setProgress(do_progress(hours.get(1)));
		bar_medium.setMy_side_paint_interval(round_interval);

		bar_high.setText(hours.get(2));
		bar_high.setProgress(do_progress(hours.get(2)));
		bar_high.setMy_side_paint_interval(round_interval);

		return HomeMainOtherView.view;
	}

	/**
	 * 运动时间以12个小时为满，转化为百分比单位进行设定
	 * 
	 * @param str
	 * @return
	 */
	private float do_progress(String str) {

		// Takes the text before the first "h"; for example, "3h" gives 3 / 12 × 100 = 25. A value
		// over 12 gives more than 100, and a non-numeric prefix throws NumberFormatException.
		String temp_str = str.split("h")[0];

		float progress = Float.valueOf(temp_str) / 12 * 100;

		return progress;
	}

}
