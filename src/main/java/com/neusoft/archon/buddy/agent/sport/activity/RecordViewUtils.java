/*
 * Builds the record card that shows a date plus step, distance, duration and calorie values,
 * sizing and placing its parts from the screen size passed in. A single shared instance keeps four
 * text sizes in fields. getRecordView first calls checkScreen to set those sizes from the screen
 * height, and from the width in some cases. It then inflates the layout, applies the sizes,
 * fractional margins and relative-layout rules, and finally feeds the calorie value to the
 * progress view.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;

public class RecordViewUtils {

	/**
	 * Eagerly created single instance; the size fields below belong to it, so every caller shares
	 * them and each getRecordView call rewrites them before reading.
	 */
	private static RecordViewUtils Instance = new RecordViewUtils();
	private RecordViewUtils() {}
	public static RecordViewUtils getInstance() { return Instance; }
	
	/**
	 * Text sizes passed to TextView.setTextSize, which treats plain numbers as sp; only
	 * checkScreen assigns them.
	 */
	private int date_tv_size, title_tv_size, value_tv_size, unit_tv_size;
	
	/**
	 * Returns a freshly inflated card on each call and shows the value strings as given; calorie
	 * must also parse as a float, since Float.valueOf throws on null or non-numeric text.
	 */
	public View getRecordView(Context context, int screen_width,
			int screen_height, String date, String step, String distance,
			String duration, String calorie) {
		// Must run before any setTextSize below, otherwise the sizes left from the previous call,
		// or zero on the first call, would be applied.
		checkScreen(screen_width, screen_height);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the code sets every layout param it needs itself below.
		View view = inflater.inflate(R.layout.home_main_record, null);
		RelativeLayout main_record = (RelativeLayout) view.findViewById(R.id.home_main_record_rl);
		TextView date_tv = (TextView) view.findViewById(R.id.record_date_tv);

		// 显示步数
		RelativeLayout step_rl = (RelativeLayout) view.findViewById(R.id.record_step_ll);
		ImageView step_iv = (ImageView) view.findViewById(R.id.record_step_iv);
		TextView step_title_tv = (TextView) view.findViewById(R.id.record_step_title_tv);
		TextView step_value_tv = (TextView) view.findViewById(R.id.record_step_value_tv);

		// 设置记录区域的样式
		LinearLayout.LayoutParams rl_top_relative_lp = new LinearLayout.LayoutParams(
				(int) (screen_width * 0.9), screen_height / 3);
		// Card is 90% of the screen width and a third of its height; a 720x1280 screen gives 648
		// by 426 pixels, because integer division drops the fraction.
		main_record.setLayoutParams(rl_top_relative_lp);
		main_record.setBackgroundResource(R.drawable.top_bg_a);
		// 日期的样式
		LayoutParams tv_info_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				screen_height / 20);
		// Date line is a twentieth of the screen height tall, sits a fiftieth of the height below
		// the top and is centred; at 1280 high that is 64 px tall with a 25 px top margin.
		tv_info_lp.setMargins(0, screen_height / 50, 0, 0);
		tv_info_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		date_tv.setLayoutParams(tv_info_lp);
		date_tv.setTextSize(date_tv_size);
		date_tv.setText(date);

		LayoutParams step_rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Step block is the anchor the other blocks align to: at 720x1280 it starts 36 px from the
		// left and 106 px from the top.
		step_rl_lp.setMargins(screen_width / 20, screen_height / 12, 0, 0);
		step_rl.setLayoutParams(step_rl_lp);

		// The same blue, #3399CC, is set on every title, value and unit text in the card.
		step_title_tv.setTextColor(Color.parseColor("#3399CC"));
		step_title_tv.setTextSize(title_tv_size);
		step_value_tv.setTextColor(Color.parseColor("#3399CC"));
		step_value_tv.setTextSize(value_tv_size);
		step_value_tv.setText(step);

		// 显示距离
		final RelativeLayout distance_rl = (RelativeLayout) view
				.findViewById(R.id.record_distance_ll);
		LayoutParams distance_rl_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Distance block shares the step block's top edge and hugs the right edge, inset by a
		// tenth of the width (72 px at 720 wide), forming the top row of a two-by-two grid.
		distance_rl_lp.setMargins(0, 0, screen_width / 10, 0);
		distance_rl_lp.addRule(RelativeLayout.ALIGN_TOP, R.id.record_step_ll);
		distance_rl_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		distance_rl.setLayoutParams(distance_rl_lp);
		TextView distance_title_tv = (TextView) view
				.findViewById(R.id.record_distance_title_tv);
		TextView distance_value_tv = (TextView) view
				.findViewById(R.id.record_distance_value_tv);
		distance_title_tv.setTextColor(Color.parseColor("#3399CC"));
		distance_title_tv.setTextSize(title_tv_size);
		distance_value_tv.setTextColor(Color.parseColor("#3399CC"));
		distance_value_tv.setTextSize(value_tv_size);
		distance_value_tv.setText(distance);

		TextView distance_unit_tv = (TextView) view
				.findViewById(R.id.record_distance_unit_tv);
		distance_unit_tv.setTextSize(unit_tv_size);
		distance_unit_tv.setTextColor(Color.parseColor("#3399CC"));

		// 显示时长
		final RelativeLayout time_rl = (RelativeLayout) view
				.findViewById(R.id.record_time_ll);
		LayoutParams time_rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Duration block sits at the card bottom under the step block's left edge; its bottom
		// margin is a fifteenth of the width, not the height, so 48 px at 720 wide.
		time_rl_lp.setMargins(0, 0, 0, screen_width / 15);
		time_rl_lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.record_step_ll);
		time_rl_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		time_rl.setLayoutParams(time_rl_lp);

		TextView time_title_tv = (TextView) view.findViewById(R.id.record_time_title_tv);
		time_title_tv.setTextSize(title_tv_size);
		time_title_tv.setTextColor(Color.parseColor("#3399CC"));
		TextView time_value_tv = (TextView) view.findViewById(R.id.record_time_value_tv);
		time_value_tv.setTextSize(value_tv_size);
		time_value_tv.setTextColor(Color.parseColor("#3399CC"));
		time_value_tv.setText(duration);

		// 显示卡路里
		final RelativeLayout cal_rl = (RelativeLayout) view
				.findViewById(R.id.record_cal_rl);
		LayoutParams cal_rl_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Calorie block completes the grid: bottom aligned with the duration block and left
		// aligned with the distance block, with no margins of its own.
		cal_rl_lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.record_time_ll);
		cal_rl_lp
				.addRule(RelativeLayout.ALIGN_LEFT, R.id.record_distance_ll);
		cal_rl.setLayoutParams(cal_rl_lp);

		TextView cal_title_tv = (TextView) view.findViewById(R.id.record_cal_title_tv);
		cal_title_tv.setTextSize(title_tv_size);
		cal_title_tv.setTextColor(Color.parseColor("#3399CC"));
		TextView cal_value_tv = (TextView) view.findViewById(R.id.record_cal_value_tv);
		cal_value_tv.setTextSize(value_tv_size);
		cal_value_tv.setTextColor(Color.parseColor("#3399CC"));
		cal_value_tv.setText(calorie);
		TextView cal_unit_tv = (TextView) view.findViewById(R.id.record_cal_unit_tv);
		cal_unit_tv.setTextSize(unit_tv_size);
		cal_unit_tv.setTextColor(Color.parseColor("#3399CC"));

		// 设置卡路里进度
		final CustomProgressView cpv = (CustomProgressView) view
				.findViewById(R.id.record_progress);
		// The calorie text shown above is parsed again here for the progress view; "250.5" becomes
		// 250.5f, while text with units or an empty string throws NumberFormatException.
		cpv.setCalorie(Float.valueOf(calorie));
		return view;
	}

    /**
     * Picks the four text sizes by exact screen height, consulting the width only inside some
     * height cases; any height not listed falls through to the default.
     */
    private void checkScreen(int screen_width, int screen_height) {
        switch (screen_height) {
            case 320:
                date_tv_size = 16;
                title_tv_size = 22;
                value_tv_size = 24;
                unit_tv_size = 16;
                break;

            case 480:
                date_tv_size = 16;
                title_tv_size = 22;
                value_tv_size = 24;
                unit_tv_size = 16;
                break;

            case 800:
                date_tv_size = 16;
                title_tv_size = 22;
                value_tv_size = 24;
                unit_tv_size = 16;
                break;

            // This case uses the same small set of sizes.
            case 854:
                date_tv_size = 16;
                title_tv_size = 22;
                value_tv_size = 24;
                unit_tv_size = 16;
                break;
            case 960:
                if (screen_width == 540) {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                } else if (screen_width == 640) {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                } else {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                }
                break;

            // Heights 976 and 1024 get the larger set (date 18, title 32, value 36) whatever the
            // width; they differ only in unit size, 24 versus 30.
            case 976:
                if (screen_width == 600) {
                    date_tv_size = 18;
                    title_tv_size = 32;
                    value_tv_size = 36;
                    unit_tv_size = 24;
                } else {
                    date_tv_size = 18;
                    title_tv_size = 32;
                    value_tv_size = 36;
                    unit_tv_size = 24;
                }
                break;

            case 1024:
                if (screen_width == 600) {
                    date_tv_size = 18;
                    title_tv_size = 32;
                    value_tv_size = 36;
                    unit_tv_size = 30;
                } else {
                    date_tv_size = 18;
                    title_tv_size = 32;
                    value_tv_size = 36;
                    unit_tv_size = 30;
                }
                break;

            case 1184:
                if (screen_width == 720) {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                } else if (screen_width == 800) {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                } else {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                }
                break;
            case 1280:
                if (screen_width == 720) {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                } else if (screen_width == 800) {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                } else {
                    date_tv_size = 16;
                    title_tv_size = 22;
                    value_tv_size = 24;
                    unit_tv_size = 16;
                }
                break;
            // Default matches the small set, so a 1920-high screen, for example, gets date 16,
            // title 22, value 24 and unit 16.
            default:
                date_tv_size = 16;
                title_tv_size = 22;
                value_tv_size = 24;
                unit_tv_size = 16;
                break;
        }
    }
}
