/*
 * Shows one day of activity at a time and lets the user page through today and the 30 days before
 * it: each page lists steps, distance and calories, and below it a bar chart and three intensity
 * circles describe the selected day. Page changes, resume calls and "sport.data.change" broadcasts
 * post date requests to backHandler, which reads the minute database on its own thread and passes
 * results to UIhandler, which updates the chart, circles and current page on the main thread. The
 * field position (0 to 30, 30 being today) and the XYSeries series are shared by the listeners,
 * both handlers and the chart. onCreateView must find the views, create the handlers and build the
 * pages and chart before onFragmentResume posts its first requests, because the handlers repaint
 * mChartView and read the pager adapter.
 */
package com.main.modify.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.main.modify.activity.CommonUtils;
import com.main.modify.activity.MainPageActivity;
import com.main.modify.activity.PercentView;
import com.main.modify.activity.ScreenUtils;
import com.main.modify.activity.TimeCircle;
import com.main.modify.activity.TypefaceUtils;
import com.main.modify.activity.UpdateTime;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.CharacterSelection;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.apache.commons.lang.StringUtils;

import share.ShareActivity;

/**
 * MainPageActivity drives this fragment through onFragmentResume, onFragmentPause and
 * onFragmentDestroy, in addition to the normal fragment lifecycle.
 */
public class SportFragment  extends Fragment implements
		MainPageActivity.FragmentListnerInterface 
{
	/**
	 * Bound to backHandlerThread's looper, so its database reads for messages 10 (chart) and 11
	 * (record) stay off the main thread.
	 */
	private Handler backHandler;
	/**
	 * Created with new Handler() inside initHandler, which onCreateView calls on the main thread,
	 * so every view update it makes runs there.
	 */
	private Handler UIhandler;

	private View whole_view;// 固定页面的头
	private ViewPager viewPager;// 可翻动的主体信息
	private ScrollView scrollView;
	private LinearLayout other_view;
	private FrameLayout chart_view;// chart
	private FrameLayout nodata_fl;

	private TextView stepTextView;// 步数
	private TextView distanceTextView;// 距离
	private TextView timeTextView;
	private TimeCircle low_hv;// 低强度
	private TimeCircle midum_hv;// 中等强度
	private TimeCircle high_hv;// 高强度
	private ProgressBar synProgress;
	private ImageView accessibility_btn;

	private GraphicalView mChartView;
	/**
	 * Month and day have no leading zeros, and it formats the title for every day except yesterday
	 * and today, which get labels.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	/**
	 * The selected page index, from 0 to 30; its date is today plus (position - 30) days, so
	 * position 28 means two days ago.
	 */
	private int position = 30;// 当前可翻屏位置
	private int mIndex = 0;
	/**
	 * The chart keeps a reference to this one series, so the handlers only need to clear it,
	 * refill it and call repaint; getBarDataset also clears it each time a chart is built.
	 */
	private XYSeries series = new XYSeries("");
	/**
	 * The first resume animates the percent circle over 1000 ms and every later resume over 500
	 * ms.
	 */
	private boolean isFirstOpen = true;
	/**
	 * Set before a reload that starts a circle animation; UIhandler message 11 clears it instead
	 * of snapping the circle to its final angle, so the animation is not cut short.
	 */
	private boolean isPageChanged = false;
	private HandlerThread backHandlerThread;
	/**
	 * Amount the sync progress bar advances per tick and also the tick delay factor (msgCount * 5
	 * ms); each key-1 broadcast while the bar is showing raises it by one.
	 */
	private int msgCount = 1;
	/**
	 * Used to size the pager, the lower panel and the offscreen share view, so the shared image
	 * matches the screen width.
	 */
	private int screenWidth;
	private AlertDialog mBluetoothDialog;

	/**
	 * The bundle is only stored as the fragment's arguments; nothing in this class reads it back.
	 */
	public static SportFragment getInstance(Bundle bundle) {
		SportFragment fragment = new SportFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SportFragment getInstance() {
		SportFragment fragment = new SportFragment();
		return fragment;
	}

	/**
	 * Order matters: findView fills the fields that every later step uses, and initChartView
	 * creates mChartView, which UIhandler repaints once the requests posted by onFragmentResume
	 * come back.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		whole_view = inflater.inflate(R.layout.sport_fragment_layout, null);
		findView(whole_view);
		initWidthHeight();
		initTextViewFont(whole_view);
		initHandler();
		initRecordView();
		initChartView(new Date());
		initGalleryPath();
		registDbReceiver();

		onFragmentResume();
		return whole_view;
	}

	/**
	 * Besides binding views, colors the three intensity circles by the chosen character. num
	 * starts from CharacterSelection.getChar_id(), and a stored "0" to "3" under "CHARACTER"
	 * overrides it; any other stored value keeps that id, and an id outside 0 to 3 leaves the
	 * layout's colors.
	 */
	private void findView(View view) {
		synProgress = (ProgressBar) view.findViewById(R.id.synProgress);
		viewPager = (ViewPager) view.findViewById(R.id.hor_view);
		scrollView = (ScrollView) view.findViewById(R.id.scrollview);
		other_view = (LinearLayout) view.findViewById(R.id.other_view);
		chart_view = (FrameLayout) view.findViewById(R.id.chart_view);
		nodata_fl = (FrameLayout) view.findViewById(R.id.nodata_fl);
		low_hv = (TimeCircle) view.findViewById(R.id.low_hv);
		midum_hv = (TimeCircle) view.findViewById(R.id.midum_hv);
		high_hv = (TimeCircle) view.findViewById(R.id.high_hv);
		stepTextView = (TextView) view.findViewById(R.id.step_value);
		distanceTextView = (TextView) view.findViewById(R.id.distance_value);
		timeTextView = (TextView) view.findViewById(R.id.calorie_value);
		SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
		String data = mSettings.getString("CHARACTER", "");
		int num = 0;
		CharacterSelection cs = new CharacterSelection();
		num = cs.getChar_id();
		if (data.equals("1")) {
			num = 1;
		} else if (data.equals("2")) {
			num = 2;
		} else if (data.equals("3")) {
			num = 3;
		} else if (data.equals("0")) {
			num = 0;
		}
		if (num == 1) {
			low_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			midum_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
			high_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_hero)));
		} else if (num == 2) {
	
			low_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			midum_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
			high_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_sword)));
		} else if (num == 3) {
		
			low_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			midum_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
			high_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_ghost)));
	
		} else if (num == 0) {
	
			low_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			midum_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green_mid)));
			high_hv.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_green)));
		} 
	}


	/**
	 * Heights come from the screen width, and the multiplication happens before the integer
	 * division: at 1080 px wide the pager is 1080*5/6 = 900 px tall and the lower panel is
	 * 1080*6/5 = 1296 px, with 10 dp margins on every side.
	 */
	private void initWidthHeight() {
		if (getActivity() != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																				screenWidth * 5 / 6);
			viewPager.setLayoutParams(params);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 6 / 5);
			int margin = ScreenUtils.dip2px(getActivity(), 10);
			params.setMargins(margin, margin, margin, margin);
			other_view.setLayoutParams(params);
		}
	}
	
	/**
	 * Applies the shared typeface to the chart title, the no-data text and the circle labels;
	 * skipped when the fragment is detached.
	 */
	private void initTextViewFont(View view){
		if(getActivity()!= null){
			TextView chart_title = (TextView)view.findViewById(R.id.chart_title);
			chart_title.setTypeface(TypefaceUtils.getInstance(getActivity()));
			TextView nodataMsg = (TextView)view.findViewById(R.id.nodata_text);
			nodataMsg.setTypeface(TypefaceUtils.getInstance(getActivity()));
			low_hv.setTypeface(TypefaceUtils.getInstance(getActivity()));
			midum_hv.setTypeface(TypefaceUtils.getInstance(getActivity()));
			high_hv.setTypeface(TypefaceUtils.getInstance(getActivity()));
			TextView lowTitle = (TextView)view.findViewById(R.id.share_HomeMain_low_tv);
			lowTitle.setTypeface(TypefaceUtils.getInstance(getActivity()));
			TextView midumTitle = (TextView)view.findViewById(R.id.share_HomeMain_medium_tv);
			midumTitle.setTypeface(TypefaceUtils.getInstance(getActivity()));
			TextView highTitle = (TextView)view.findViewById(R.id.share_HomeMain_high_tv);
			highTitle.setTypeface(TypefaceUtils.getInstance(getActivity()));
		}
	}
	
	/**
	 * Builds all 31 pages at once and reads each day's record from the database on the calling
	 * thread. cal starts 30 days back and moves forward one day at the end of each pass, so page i
	 * shows today minus (30 - i) days. Every pass calls setTitleDate, and the last pass sets the
	 * "today" label.
	 */
	public void initRecordView() {
		if (getActivity() != null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			List<View> list = new ArrayList<View>();
			Calendar cal = Calendar.getInstance(); 
			cal.add(Calendar.DATE, -30);
			for (int i = 0; i < 31; i++) {
				View view = inflater.inflate(R.layout.sport_record_item, null);
				ImageView prePage = (ImageView)view.findViewById(R.id.prepage);
				ImageView lastPage = (ImageView)view.findViewById(R.id.lastpage);
				ImageView skip_today = (ImageView)view.findViewById(R.id.skip_today);
				// The first page hides its previous arrow, and the last page (today) hides both
				// the next arrow and the jump-to-today button, so the arrows never point past the
				// ends.
				if(i==29){
					((MainPageActivity) getActivity()).setTitleDate(getResources().getString(R.string.yesterday_label),0);
				}else if(i==30){
					((MainPageActivity) getActivity()).setTitleDate(getResources().getString(R.string.today_label),0);
					lastPage.setVisibility(View.GONE);
					skip_today.setVisibility(View.GONE);
				}else{
					if(i==0){
						prePage.setVisibility(View.GONE);
					}
					((MainPageActivity) getActivity()).setTitleDate(sdf.format(cal.getTime()),0);
				}
				// The record map supplies the strings "step", "distance" and "calorie"; calorie
				// goes through Float.parseFloat below, so a non-numeric value throws
				// NumberFormatException.
				String userName = SettingsState.getValueByKey(getActivity(), "txt_user_name");
				HashMap<String, String> map = MinuteDataBaseOpenHelper.getInstance(getActivity()).getRecordData(
																					getActivity(), cal.getTime(), userName);
				String dateTime = CommonUtils.getStringFormatDateTime(cal.getTime(), "yyyyMMdd");
				ArrayList<UpdateTime> timeList = MinuteDataBaseOpenHelper.getInstance(getActivity()).selectUpdateTime(
						getActivity(), dateTime, userName, MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);
				String updateTime = "";
				// Only the first UpdateTime entry is used; a null or empty list leaves updateTime
				// empty, and it is shown as "N/A" further down.
				if(timeList!=null&&timeList.size()>0){
					UpdateTime updateTimeBean =timeList.get(0);
					if(updateTimeBean!=null){
						updateTime = updateTimeBean.getUpdateTime();
					}
				}
				// These assignments replace the fields on every pass, so after the loop they refer
				// to today's page.
				stepTextView = (TextView) view.findViewById(R.id.step_value);
				stepTextView.setText(map.get("step") + getResources().getString(R.string.step_label));
				stepTextView.setTypeface(TypefaceUtils.getInstance(getActivity()));
				distanceTextView = (TextView) view.findViewById(R.id.distance_value);
				distanceTextView.setText(map.get("distance") + getActivity().getString(R.string.m));
				distanceTextView.setTypeface(TypefaceUtils.getInstance(getActivity()));
				timeTextView = (TextView) view.findViewById(R.id.calorie_value);
				timeTextView.setText(map.get("calorie") + getActivity().getString(R.string.kilocalorie));
				timeTextView.setTypeface(TypefaceUtils.getInstance(getActivity()));
				SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
				String data = mSettings.getString("CHARACTER", "");
				if(data.equals("1")){
					stepTextView.setTextColor(getResources().getColor(R.color.theme_color_hero));
					distanceTextView.setTextColor(getResources().getColor(R.color.theme_color_hero));
					timeTextView.setTextColor(getResources().getColor(R.color.theme_color_hero));
				}else if(data.equals("2")){
					stepTextView.setTextColor(getResources().getColor(R.color.theme_color_sword));
					distanceTextView.setTextColor(getResources().getColor(R.color.theme_color_sword));
					timeTextView.setTextColor(getResources().getColor(R.color.theme_color_sword));
				}else if(data.equals("3")){
					stepTextView.setTextColor(getResources().getColor(R.color.theme_color_ghost));
					distanceTextView.setTextColor(getResources().getColor(R.color.theme_color_ghost));
					timeTextView.setTextColor(getResources().getColor(R.color.theme_color_ghost));
				}else if(data.equals("0")){
					stepTextView.setTextColor(getResources().getColor(R.color.theme_color_green));
					distanceTextView.setTextColor(getResources().getColor(R.color.theme_color_green));
					timeTextView.setTextColor(getResources().getColor(R.color.theme_color_green));
				}
				BigDecimal targetBigDecimal = new BigDecimal(SettingsState
				   		.getValueByKey(getActivity(), "txt_target",String.valueOf(Utils.getInstance().getDefaultTarget(getActivity()))));
			    float target =  targetBigDecimal.floatValue();
				float pencent =100* Float.parseFloat( map.get("calorie"))/target;
				int num = 1;
				CharacterSelection cs = new CharacterSelection();
				num = cs.getChar_id();
				ImageView sport_middle_image = (ImageView) view.findViewById(R.id.sport_middle_image);
				// Every page starts with the walk animation; UIhandler message 11 later switches
				// it to the run animation once calories reach 30% of the target.
				if (data.equals("1")) {
					num = 1;
				} else if (data.equals("2")) {
					num = 2;
				} else if (data.equals("3")) {
					num = 3;
				} else if (data.equals("0")) {
					num = 0;
				}
				if (num == 1) {
					sport_middle_image.setImageResource(R.drawable.animation_hero_walk);
				} else if (num == 2) {
					sport_middle_image.setImageResource(R.drawable.animation_sword_walk);
				} else if (num == 3) {
					sport_middle_image.setImageResource(R.drawable.animation_ghost_walk);
				} else if(num == 0){
					sport_middle_image.setImageResource(R.drawable.animation_default_walk);
				}
				
				PercentView percentView = (PercentView) view.findViewById(R.id.percent_view);
				percentView.setCalorie(Float.parseFloat(map.get("calorie")));
				percentView.setTypeface(TypefaceUtils.getInstance(getActivity()));
				TextView updateTimeTextView = (TextView)view.findViewById(R.id.last_update_time);
				// Only today's stored time goes through CommonUtils.getTime; older days show the
				// stored string unchanged, and an empty value shows "N/A".
				if (StringUtils.isNotEmpty(updateTime)) {
					if (i == 30) {
						updateTime = CommonUtils.getTime(updateTime);
					}
				} else {
					updateTime = "N/A";
				}
				updateTimeTextView.setText(getResources().getString(R.string.the_new_update_time)+updateTime);
				updateTimeTextView.setTypeface(TypefaceUtils.getInstance(getActivity()));
				if (num == 1) {
					ImageView share_iv= (ImageView) view.findViewById(R.id.share_iv);
					share_iv.setColorFilter(Color.parseColor(
					getResources().getString(R.color.theme_color_hero)));
				} else if (num == 2) {
					ImageView share_iv = (ImageView) view.findViewById(R.id.share_iv);
					share_iv.setColorFilter(Color.parseColor(
					getResources().getString(R.color.theme_color_sword)));
				} else if (num == 3) {
					ImageView share_iv = (ImageView) view.findViewById(R.id.share_iv);
					share_iv.setColorFilter(Color.parseColor(
					getResources().getString(R.color.theme_color_ghost)));
				} else if(num == 0){
					ImageView share_iv = (ImageView) view.findViewById(R.id.share_iv);
					share_iv.setColorFilter(Color.parseColor(
					getResources().getString(R.color.theme_color_green)));
				}
				// The arrow and jump listeners read the field position when clicked, not the loop
				// index, so one behavior serves every page and follows the pager's current
				// selection.
				skip_today.setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (position != 30) {
							viewPager.setCurrentItem(30, true);
						}
					}
				});
				((ImageView) view.findViewById(R.id.prepage)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bounds check stops at page 0, the oldest day.
						if (position != 0) {
							viewPager.setCurrentItem(position - 1, true);
						}
					}
				});
				((ImageView) view.findViewById(R.id.lastpage)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bounds check stops at page 30, today.
						if (position != 30) {
							viewPager.setCurrentItem(position + 1, true);
						}
					}
				});
				ImageView iv1= (ImageView) view.findViewById(R.id.step_value_icon);
				ImageView iv2= (ImageView) view.findViewById(R.id.distance_value_icon);
				ImageView iv3= (ImageView) view.findViewById(R.id.calorie_value_icon);
				if (num == 1) {
					iv1.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
					iv2.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
					iv3.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				} else if (num == 2) {
					iv1.setColorFilter(Color.parseColor( getResources().getString(R.color.theme_color_sword)));
					iv2.setColorFilter(Color.parseColor( getResources().getString(R.color.theme_color_sword)));
					iv3.setColorFilter(Color.parseColor( getResources().getString(R.color.theme_color_sword)));
					
				} else if (num == 3) {
					iv1.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
					iv2.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
					iv3.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				} else if(num == 0){
					iv1.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
					iv2.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
					iv3.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				}
				((ImageView) view.findViewById(R.id.share_iv))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The template is never attached to a window, so it must be
								// measured and laid out explicitly, at screen width by 6/5 of the
								// width, before buildDrawingCache can render it into a bitmap.
								LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View shareView = inflater.inflate(R.layout.record_item_template, null);
								initShareView(shareView);
								shareView.setDrawingCacheEnabled(true);
								shareView.measure(
												View.MeasureSpec.makeMeasureSpec(screenWidth,View.MeasureSpec.EXACTLY),
												View.MeasureSpec.makeMeasureSpec(screenWidth * 6 / 5,View.MeasureSpec.EXACTLY));
								shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
								shareView.buildDrawingCache();
								Bitmap bitmap = shareView.getDrawingCache();
								File file = null;
								if (bitmap != null) {
									// A fixed name in the external storage root, so each share
									// overwrites the previous image.
									file = new File(Environment.getExternalStorageDirectory(), ".28CB38D5F2608536.png");
									try {
										// An exception here is swallowed; FileOutputStream creates
										// the file if needed, and only its failure aborts the
										// share.
										file.createNewFile();
									} catch (IOException e) {
									}
									FileOutputStream fOut = null;
									try {
										fOut = new FileOutputStream(file);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
										return;
									}
									// Quality 100 is ignored for PNG, which is lossless.
									bitmap.compress(Bitmap.CompressFormat.PNG,
											100, fOut);
									try {
										fOut.flush();
									} catch (IOException e) {
										e.printStackTrace();
									}
									try {
										fOut.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									Logger.d("BUDDY","saveBitmap is null");
								}
								// file is only set when a bitmap was produced, so ShareActivity
								// opens only after a write was attempted.
								if (file != null) {
									Intent intent = new Intent();
									intent.setClass(getActivity(),ShareActivity.class);
									startActivity(intent);
								}
							}
						});
				list.add(view);
				cal.add(Calendar.DATE, 1);
			}
			// setCurrentItem(30) runs before the listener is attached, so the initial selection
			// posts no loads; onFragmentResume requests today's data instead.
			viewPager.setAdapter(new myAdapter(list));
			viewPager.setCurrentItem(30);
			viewPager.setOnPageChangeListener(new MyPageChangeListener(list));
		}
	}

	/**
	 * Turns pager events into background requests for the date at position, removing any queued
	 * request of the same kind first so only the latest date is loaded.
	 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private List<View> mList;

		MyPageChangeListener(List<View> list) {
			mList = list;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 0 is the idle state, so record text is reloaded only once scrolling settles,
			// while the chart reload below fires as soon as a page is selected.
			if (arg0 == 0) {
				Calendar calendar = Calendar.getInstance(); 
				calendar.add(Calendar.DATE, position - 30);
				backHandler.removeMessages(11);
				Message msg = backHandler.obtainMessage(11);
				msg.obj = calendar.getTime();
				msg.sendToTarget();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// position must be updated first, because removeCicle, startCircleAnim and both
			// handlers read it to find the page and its date.
			position = arg0;
			Calendar calendar = Calendar.getInstance(); 
			calendar.add(Calendar.DATE, arg0 - 30);
			backHandler.removeMessages(10);
			Message msg = backHandler.obtainMessage(10);
			msg.obj = calendar.getTime();
			msg.sendToTarget();
			removeCicle();
			isPageChanged = true;
			startCircleAnim(500);
		}
	}

	/**
	 * Acts on the page at position through the adapter's full list, so it works even when that
	 * page is not attached to the pager.
	 */
	private void removeCicle(){
		View view =((myAdapter)viewPager.getAdapter()).mListViews.get(position);
		PercentView percentView = (PercentView)view.findViewById(R.id.percent_view);
		percentView.removeCircle();
	 }
	
	/**
	 * Re-applies the page's stored calorie value and asks the PercentView to refresh over time
	 * milliseconds.
	 */
	private void startCircleAnim(int time){
		View view =((myAdapter)viewPager.getAdapter()).mListViews.get(position);
		PercentView percentView = (PercentView)view.findViewById(R.id.percent_view);
		float calorie =percentView.getCalorie();
		percentView.setCalorie(calorie);
		percentView.refresh(time);
	}
		
	/**
	 * Reads the chart data on the calling thread. A map with the key "empty" shows the no-data
	 * overlay, one zero bar and all circles at 0; otherwise the bars come from "chart" and each
	 * circle shows its "low", "mid" or "high" minutes over "total". removeAllViews keeps repeated
	 * calls from stacking charts.
	 */
	public void initChartView(Date date) {
		HashMap<String, Object> map = MinuteDataBaseOpenHelper.getInstance(getActivity()).getChartData(getActivity(),
																					date,SettingsState.getValueByKey(getActivity(), "txt_user_name"));
		chart_view.removeAllViews();
		if (map.containsKey("empty")) {
			nodata_fl.setVisibility(View.VISIBLE);
			mChartView = ChartFactory.getBarChartView(getActivity(), getBarDataset(null),	getBarRenderer(), BarChart.Type.STACKED);
			chart_view.addView(mChartView);
			low_hv.setMinute(0, 0);
			midum_hv.setMinute(0, 0);
			high_hv.setMinute(0, 0);
		} else {
			nodata_fl.setVisibility(View.GONE);
			ArrayList<Integer> list = (ArrayList<Integer>) map.get("chart");
			mChartView = ChartFactory.getBarChartView(getActivity(), getBarDataset(list),	getBarRenderer(), BarChart.Type.STACKED);
				
			chart_view.addView(mChartView);
			low_hv.setMinute((Integer) map.get("low"), (Integer) map.get("total"));
			midum_hv.setMinute((Integer) map.get("mid"), (Integer) map.get("total"));
			high_hv.setMinute((Integer) map.get("high"), (Integer) map.get("total"));
		}
	}

	/**
	 * A null list means no data, so it adds one zero bar. Otherwise one bar per stored value, as
	 * UIhandler message 10 draws them.
	 */
	private XYMultipleSeriesDataset getBarDataset(ArrayList<Integer> list) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		series.clear();
		if (list == null) {
			series.add(1, 0);
		} else {
			for (int i = 1; i <= list.size(); i++) {
				// Negative values are clamped to zero, so the list [5, -3, 40] becomes the points
				// (1,5), (2,0), (3,40).
				series.add(i, Math.max(0, list.get(i - 1)));
			}
		}
		dataset.addSeries(series);
		return dataset;
	}

	/**
	 * The bar color follows the same character choice as findView. Both axes have fixed ranges, 0
	 * to 50 and 0 to 100, with pan and zoom off, so the chart never rescales to the data.
	 */
	public XYMultipleSeriesRenderer getBarRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
		String data = mSettings.getString("CHARACTER", "");
		int num = 0;
		CharacterSelection cs = new CharacterSelection();
		num = cs.getChar_id();
		if (data.equals("1")) {
			num = 1;
		} else if (data.equals("2")) {
			num = 2;
		} else if (data.equals("3")) {
			num = 3;
		} else if (data.equals("0")) {
			num = 0;
		}
		if (num == 1) {
			r.setColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
		} else if (num == 2) {
			r.setColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
		} else if (num == 3) {
			r.setColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
		} else if (num == 0) {
			r.setColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
		}
		renderer.addSeriesRenderer(r);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(50);// xlable 横着的
		renderer.setXLabels(0);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(100);
		renderer.setYLabels(0);// ylabel 竖着的
		renderer.setShowAxes(false);
		renderer.setShowLegend(false);

		renderer.setAxisTitleTextSize(18);
		
		renderer.setDisplayChartValues(false);
		renderer.setShowGrid(true);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setLabelsColor(Color.parseColor("#a8b1af"));
		renderer.setAxesColor(Color.BLACK);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setBarSpacing(0.5);
		renderer.setPanEnabled(false, false);
		renderer.setLabelsTextSize(20);
		renderer.setZoomEnabled(false, false);
		renderer.setMargins(new int[] { 0, 10, 30, 0 });
		renderer.setShowLabels(true);
		renderer.setTextTypeface(TypefaceUtils.getInstance(getActivity()).toString(), 0);
		// Labels fall every 8 x units for 4 hours, from 1 at "00:00" to 48 at "24:00", which makes
		// each bar half an hour.
		renderer.addTextLabel(1, "00:00");
		renderer.addTextLabel(8, "04:00");
		renderer.addTextLabel(16, "08:00");
		renderer.addTextLabel(24, "12:00");
		renderer.addTextLabel(32, "16:00");
		renderer.addTextLabel(40, "20:00");
		renderer.addTextLabel(48, "24:00");
		return renderer;
	}

	/**
	 * Converts a minute count string to hours rounded half-up to one decimal: "95" gives 1.5833,
	 * which rounds to 1.6, so the result is "1.6h". Integer.valueOf throws on a non-numeric
	 * string.
	 */
	private String formatTime(String time) {
		int minute = Integer.valueOf(time);
		float f_minute = minute / 60.0f;
		String result =(new BigDecimal(f_minute).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue())+"h";
		return result;
	}

	/**
	 * Rounds each part to one decimal before adding them, so "20", "20", "20" sums three 0.3
	 * values to about 0.9 rather than the 1.0 that 60 minutes would give.
	 */
	private String formatTime(String str1, String str2, String str3) {
		int minute1 = Integer.valueOf(str1);
		float f_minute1 = minute1 / 60.0f;
		float a = new BigDecimal(f_minute1).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		int minute2 = Integer.valueOf(str2);
		float f_minute2 = minute2 / 60.0f;
		float b = new BigDecimal(f_minute2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		int minute3 = Integer.valueOf(str3);
		float f_minute3 = minute3 / 60.0f;
		float c = new BigDecimal(f_minute3).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		float f = a + b + c;
		return f + "h";
	} 

	/**
	 * The percentage of the target is rounded half-up and formatted together with the raw calorie
	 * string: with calorie "150" and a target of 300, x is 50.
	 */
	private String getRecordTitle(String calorie) {
		 BigDecimal targetBigDecimal = new BigDecimal(SettingsState
		   		.getValueByKey(getActivity(), "txt_target",String.valueOf(Utils.getInstance().getDefaultTarget(getActivity()))));
	     float target =  targetBigDecimal.floatValue();
		float value = Float.parseFloat(calorie);
		float c = (100 * value) / target;
		BigDecimal bigDecimal = new BigDecimal(c);
		int x =bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		String str=String.format(getString(R.string.sport_target_realcompelete),"","");
		str=String.format(getString(R.string.sport_target_realcompelete),x,calorie);
		return str;
	}

	/**
	 * Starts the worker thread and its handler, then the main-thread handler. backHandler message
	 * 10 answers with UIhandler 9 (no chart) or 10 (chart), and message 11 answers with UIhandler
	 * 11 (record text); UIhandler 12 advances the sync progress bar.
	 */
	public void initHandler() {
		backHandlerThread = new HandlerThread("backHandlerThread");
		backHandlerThread.start();
		backHandler = new Handler(backHandlerThread.getLooper()) {
			public void handleMessage(Message msg) {
				// Results are dropped when the fragment has no activity, because every query needs
				// it as a context.
				if(getActivity()!=null){
					if (msg.what == 10) {
						Date date = (Date) msg.obj;
						String userName = SettingsState.getValueByKey(getActivity(), "txt_user_name");
						HashMap<String, Object> map = MinuteDataBaseOpenHelper.getInstance(getActivity())
														.getChartData(getActivity(), date, userName);
						if (map.containsKey("empty")) {
							UIhandler.obtainMessage(9).sendToTarget();
						} else {
							// The bar list travels as msg.obj, and the four minute counts travel
							// in the Bundle that UIhandler 10 reads.
							Message msg1 = UIhandler.obtainMessage(10);
							msg1.obj = map.get("chart");
							Bundle data = new Bundle();
							data.putInt("low", (Integer) map.get("low"));
							data.putInt("mid", (Integer) map.get("mid"));
							data.putInt("high", (Integer) map.get("high"));
							data.putInt("total", (Integer) map.get("total"));
							msg1.setData(data);
							msg1.sendToTarget();
						}
					} else if (msg.what == 11) {
						Date date = (Date) msg.obj;
						String userName = SettingsState.getValueByKey(getActivity(), "txt_user_name");
						HashMap<String, String> map = MinuteDataBaseOpenHelper.getInstance(getActivity()).getRecordData(getActivity(),date, userName);
						String dateTime = CommonUtils.getStringFormatDateTime(date, "yyyyMMdd");
						ArrayList<UpdateTime> list = MinuteDataBaseOpenHelper.getInstance(getActivity()).selectUpdateTime(getActivity(),
								dateTime, userName, MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);
						String updateTime = "";
						if(list!=null&&list.size()>0){
							UpdateTime updateTimeBean =list.get(0);
							if(updateTimeBean!=null){
								updateTime = updateTimeBean.getUpdateTime();
							}
						}
						Message message = UIhandler.obtainMessage(11);
						Bundle bundle = new Bundle();
						bundle.putSerializable("date", date);
						bundle.putString("step", map.get("step"));
						// The "time" minutes are converted to hours text here, on the worker
						// thread, by formatTime.
						bundle.putString("time", formatTime(map.get("time")));
						bundle.putString("distance", map.get("distance"));
						bundle.putString("calorie", map.get("calorie"));
						bundle.putString("updateTime", updateTime);
						message.setData(bundle);
						message.sendToTarget();

					}
				}
			}
		};

		UIhandler = new Handler() {
			public void handleMessage(Message msg) {
				if (getActivity() != null) {

					if (msg.what == 9) {

						// A single zero bar redraws the shared series as empty without creating a
						// new chart view.
						series.clear();
						series.add(1, 0);
						mChartView.repaint();
						nodata_fl.setVisibility(View.VISIBLE);
						low_hv.setMinute(0, 0);
						midum_hv.setMinute(0, 0);
						high_hv.setMinute(0, 0);
					} else if (msg.what == 10) {
						nodata_fl.setVisibility(View.GONE);
						ArrayList<Integer> list = (ArrayList<Integer>) msg.obj;
						series.clear();
						for (int i = 1; i <= list.size(); i++) {

							// Clamps negatives to zero, the same rule getBarDataset applies.
							if(list.get(i-1)<=0){
								series.add(i, 0);
							}else{
								series.add(i, list.get(i - 1));
							}
						}
						mChartView.repaint();
						Bundle data = msg.getData();
						low_hv.setMinute(data.getInt("low"), data.getInt("total"));
						midum_hv.setMinute(data.getInt("mid"),
								data.getInt("total"));
						high_hv.setMinute(data.getInt("high"), data.getInt("total"));
					} else if (msg.what == 11) {
						Bundle data = msg.getData();
						
						// Writes into the pager's current primary page, not the page at position;
						// it is null until ViewPager first calls setPrimaryItem.
						View view = ((myAdapter)viewPager.getAdapter()).getPrimaryItem();
					
								if (view == null) {
									VEABuddyLogger.getInstance().debug("BUDDY",
											"record_view item is null");
								} else {
									Date date = (Date) data.getSerializable("date");
									if(position == 29){
										((MainPageActivity) getActivity()).setTitleDate(getResources().getString(R.string.yesterday_label),0);
									}else if(position == 30){
										((MainPageActivity) getActivity()).setTitleDate(getResources().getString(R.string.today_label),0);
									}else{
										((MainPageActivity) getActivity()).setTitleDate(sdf.format(date.getTime()),0);
									}
									((TextView) view.findViewById(R.id.step_value)) .setText(data.getString("step") + getResources().getString(R.string.step_label));
									((TextView) view.findViewById(R.id.calorie_value)).setText(data.getString("calorie") + getString(R.string.kilocalorie));
									((TextView) view.findViewById(R.id.distance_value)).setText(data.getString("distance") + getString(R.string.m));
									PercentView percentView = (PercentView) view.findViewById(R.id.percent_view);
									float value = Float.parseFloat(data.getString("calorie"));
									percentView.setCalorie(Float.parseFloat(data.getString("calorie")));
									ImageView sport_middle_image = (ImageView) view.findViewById(R.id.sport_middle_image);
								    BigDecimal targetBigDecimal = new BigDecimal(SettingsState
								    		.getValueByKey(getActivity(), "txt_target",String.valueOf(Utils.getInstance().getDefaultTarget(getActivity()))));
								    float target =  targetBigDecimal.floatValue();
									// The percentage of the calorie target picks the animation:
									// with a target of 300, 90 calories gives 30 and the run
									// animation, while 89 gives about 29.7 and the walk animation.
									float c = (100 * value) / target;
									SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
									String data_character = mSettings
											.getString("CHARACTER", "");
									int num = 0;
									CharacterSelection cs = new CharacterSelection();
									num = cs.getChar_id();
									if (data_character.equals("1")) {
										num = 1;
									} else if (data_character.equals("2")) {
										num = 2;
									} else if (data_character.equals("3")) {
										num = 3;
									} else if (data_character.equals("0")) {
										num = 0;
									}
									// below 30% of the target the character walks, otherwise it runs
									if (c < 30) {
										if (num == 1) {
											sport_middle_image.setImageResource(R.drawable.animation_hero_walk);
										} else if (num == 2) {
											sport_middle_image.setImageResource(R.drawable.animation_sword_walk);
										} else if (num == 3) {
											sport_middle_image.setImageResource(R.drawable.animation_ghost_walk);
										} else if (num == 0) {
											sport_middle_image.setImageResource(R.drawable.animation_default_walk);
										}
									} else {
										if (num == 1) {
											sport_middle_image.setImageResource(R.drawable.animation_hero_run);
										} else if (num == 2) {
											sport_middle_image.setImageResource(R.drawable.animation_sword_run);
										} else if (num == 3) {
											sport_middle_image.setImageResource(R.drawable.animation_ghost_run);
										} else if(num == 0){
											sport_middle_image.setImageResource(R.drawable.animation_default_run);
										}
									}
									// setVisible(true, true) restarts the frame sequence, so
									// switching pages or reloading starts the animation from its
									// first frame.
									AnimationDrawable animationDrawable = (AnimationDrawable)sport_middle_image.getDrawable();
									animationDrawable.setCallback(sport_middle_image);
									animationDrawable.setVisible(true, true);
									animationDrawable.start();
									
									// A pending page change or resume lets startCircleAnim's
									// animation play; otherwise, as after a broadcast reload, the
									// circle jumps straight to the angle for the new value.
									if(isPageChanged){
										isPageChanged = false;
									}else{
										percentView.setCurCalorie(percentView.getCircleDegree(value));
										percentView.postInvalidate();
									}
									String updateTime = data.getString("updateTime");
									if (StringUtils.isNotEmpty(updateTime)) {
										if (position == 30) {
											updateTime = CommonUtils.getTime(updateTime);
										}
									} else {
										updateTime = "N/A";
									}
									((TextView) view.findViewById(R.id.last_update_time)).setText(getResources().getString(R.string.the_new_update_time)+updateTime);
								}
						
					} else if (msg.what == 12) {
						// curProgress is read before adding, and the chain stops only when a tick
						// finds exactly 100. With msgCount 1 the ticks read 0 to 100, and the tick
						// that reads 100 resets the bar to 0, hides it and sets msgCount back to
						// 1.
						int curProgress = synProgress.getProgress();
						synProgress.setProgress(curProgress + msgCount);
						if (curProgress != 100) {
							UIhandler.sendEmptyMessageDelayed(12, msgCount * 5);
						} else {
							synProgress.setProgress(0);
							synProgress.setVisibility(View.INVISIBLE);
							msgCount = 1;
						}
					}
				}
			}
		};
	}

	/**
	 * Sets a default photo folder under DCIM/Camera only when "photo_path" holds "none", so a
	 * folder the user chose is never replaced.
	 */
	private void initGalleryPath() {
		if (SettingsState.getValueByKey(getActivity(), "photo_path").equals("none")) {
			File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			String dirName = dcimDir.getAbsolutePath() + File.separator + "Camera";
			SettingsState.setValueByKey(getActivity(), "photo_path", dirName);
		}
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Key 0 reloads both the record and the chart for the selected day, key 1 shows or
			// speeds up the sync progress bar, and any other value, including a missing extra
			// (-1), is ignored.
			int command = intent.getIntExtra("key", -1);
			switch (command) {
			case 0:
				Calendar calendar = Calendar.getInstance(); 
				calendar.add(Calendar.DATE, position - 30);
				backHandler.removeMessages(11);
				Message msg = backHandler.obtainMessage(11);
				msg.obj = calendar.getTime();
				msg.sendToTarget();
				backHandler.removeMessages(10);
				Message msg1 = backHandler.obtainMessage(10);
				msg1.obj = calendar.getTime();
				msg1.sendToTarget();
				break;
			case 1:
				if (synProgress.getVisibility() == View.INVISIBLE) {
					synProgress.setVisibility(View.VISIBLE);
					startProgressBar();
				} else {
					msgCount += 1;
				}
				break;
			}
		}
	};

	/**
	 * Registered once per onCreateView and unregistered in onFragmentDestroy; unregisterReceiver
	 * throws if the receiver is not registered, so the two calls stay paired.
	 */
	private void registDbReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("sport.data.change");
		getActivity().registerReceiver(receiver, filter);
	}

	/**
	 * Copies the current primary page's texts, circle state and icon tints into the offscreen
	 * share template, and picks still images instead of the animations: a walk frame below 30
	 * percent and a run frame at or above it, colored by the stored character.
	 */
	private void initShareView(View shareView) {
		String curDate =((MainPageActivity)getActivity()).getSportDate();
		View cur_record_view = ((myAdapter)viewPager.getAdapter()).getPrimaryItem();
		PercentView cur_percent_view = (PercentView)cur_record_view.findViewById(R.id.percent_view);
		TextView step_tv = (TextView)cur_record_view.findViewById(R.id.step_value);
		TextView distance_tv = (TextView)cur_record_view.findViewById(R.id.distance_value);
		TextView calorie_tv = (TextView)cur_record_view.findViewById(R.id.calorie_value);
		TextView last_update_time = (TextView)cur_record_view.findViewById(R.id.last_update_time);
		ImageView step_value_icon = (ImageView)cur_record_view.findViewById(R.id.step_value_icon);
		ImageView distance_value_icon = (ImageView)cur_record_view.findViewById(R.id.distance_value_icon);
		ImageView calorie_value_icon = (ImageView)cur_record_view.findViewById(R.id.calorie_value_icon);
	         
		TextView temp_date_tv =(TextView)shareView.findViewById(R.id.share_date_tv);
		PercentView temp_percent_view = (PercentView)shareView.findViewById(R.id.percent_view);
		TextView temp_step_tv =(TextView)shareView.findViewById(R.id.step_value);
		TextView temp_distance_tv =(TextView)shareView.findViewById(R.id.distance_value);
		TextView temp_calorie_tv =(TextView)shareView.findViewById(R.id.calorie_value);
		TextView temp_update_time =(TextView)shareView.findViewById(R.id.last_update_time);
		ImageView temp_step_value_icon = (ImageView) shareView.findViewById(R.id.step_value_icon);
		ImageView temp_distance_value_icon = (ImageView) shareView.findViewById(R.id.distance_value_icon);
		ImageView temp_calorie_value_icon = (ImageView) shareView.findViewById(R.id.calorie_value_icon);
		ImageView temp_sport_middle_image = (ImageView)shareView.findViewById(R.id.sport_middle_image);
		
		temp_date_tv.setText(curDate);
		temp_percent_view.setCalorie(cur_percent_view.getCalorie());
		temp_percent_view.setCurCalorie(cur_percent_view.getCircleDegree(cur_percent_view.getCalorie()));
		temp_percent_view.postInvalidate();
		temp_step_tv.setText(step_tv.getText());
		temp_distance_tv.setText(distance_tv.getText());
		temp_calorie_tv.setText(calorie_tv.getText());
		temp_update_time.setText(last_update_time.getText());
		SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
		String data = mSettings.getString("CHARACTER", "");
		int temp_pencent=cur_percent_view.getPencent();
		if (data.equals("1")) {
			temp_step_tv.setTextColor(getResources().getColor(
					R.color.theme_color_hero));
			temp_distance_tv.setTextColor(getResources().getColor(
					R.color.theme_color_hero));
			temp_calorie_tv.setTextColor(getResources().getColor(
					R.color.theme_color_hero));
			if(temp_pencent<30){
				temp_sport_middle_image.setImageResource(R.drawable.anim_hero_walk_a);
			}else{
					temp_sport_middle_image.setImageResource(R.drawable.anim_hero_run_a);
				
			}
		} else if (data.equals("2")) {
			temp_step_tv.setTextColor(getResources().getColor(
					R.color.theme_color_sword));
			temp_distance_tv.setTextColor(getResources().getColor(
					R.color.theme_color_sword));
			temp_calorie_tv.setTextColor(getResources().getColor(
					R.color.theme_color_sword));
			if(temp_pencent<30){
				temp_sport_middle_image.setImageResource(R.drawable.anim_sword_walk_a);
			}else {
				temp_sport_middle_image.setImageResource(R.drawable.anim_sword_run_a);
			}
		} else if (data.equals("3")) {
			temp_step_tv.setTextColor(getResources().getColor(
					R.color.theme_color_ghost));
			temp_distance_tv.setTextColor(getResources().getColor(
					R.color.theme_color_ghost));
			temp_calorie_tv.setTextColor(getResources().getColor(
					R.color.theme_color_ghost));
			if(temp_pencent<30){
				temp_sport_middle_image.setImageResource(R.drawable.anim_ghost_walk_a);
			}else{
			
					temp_sport_middle_image.setImageResource(R.drawable.anim_ghost_run_a);		
		
			}
		} else if (data.equals("0")) {
			temp_step_tv.setTextColor(getResources().getColor(
					R.color.theme_color_green));
			temp_distance_tv.setTextColor(getResources().getColor(
					R.color.theme_color_green));
			temp_calorie_tv.setTextColor(getResources().getColor(
					R.color.theme_color_green));
			if(temp_pencent<30){
				temp_sport_middle_image.setImageResource(R.drawable.anim_default_walk_b);
			}else{
			
					temp_sport_middle_image.setImageResource(R.drawable.anim_default_run_a);		
		
			}
		}
		// Copying the existing color filters keeps the icon tint the same without repeating the
		// character branch.
		temp_step_value_icon.setColorFilter(step_value_icon.getColorFilter());
		temp_distance_value_icon.setColorFilter(distance_value_icon.getColorFilter());
		temp_calorie_value_icon.setColorFilter(calorie_value_icon.getColorFilter());
	}
		
	/**
	 * Serves a fixed list of 31 prebuilt views; instantiateItem returns the view itself, which is
	 * why isViewFromObject can compare by identity.
	 */
	class myAdapter extends PagerAdapter {
		private List<View> mListViews;
		private View mCurrentView; 

		public myAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
			
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)// 销毁view
		{
			// The view leaves the container but stays in mListViews, so when it is added back it
			// keeps its filled-in text and circle state.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)// 这个方法用来实例化页卡
		{
			container.addView(mListViews.get(position), 0);
			
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object){
            // ViewPager calls this with the current page, and the cached view is what UIhandler 11
            // and initShareView update and read.
            mCurrentView = (View)object; 
        }   
        public View getPrimaryItem(){
        	return mCurrentView; 

        }
	
	}

	private void startProgressBar() {
		// Starts the tick chain of UIhandler message 12, which keeps rescheduling itself until the
		// bar is reset.
		Message msg = UIhandler.obtainMessage(12);
		UIhandler.sendMessage(msg);
	}

	@Override
	public void onFragmentResume() {
		Calendar calendar = Calendar.getInstance(); 
		calendar.add(Calendar.DATE, position - 30);
		backHandler.removeMessages(11);
		Message msg = backHandler.obtainMessage(11);
		msg.obj = calendar.getTime();
		msg.sendToTarget();
		backHandler.removeMessages(10);
		Message msg1 = backHandler.obtainMessage(10);
		msg1.obj = calendar.getTime();
		msg1.sendToTarget();
		isPageChanged = true;
		if(isFirstOpen){
			startCircleAnim(1000);
			isFirstOpen = false;
		}else{
			startCircleAnim(500);
		}

	}

	@Override
	public void onFragmentPause() {
		removeCicle();
	}

	@Override
	public void onFragmentDestroy() {
		removeCicle();
		getActivity().unregisterReceiver(receiver);
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the worker looper; quit discards pending messages, so data requests still queued
		// to backHandler are never handled.
		backHandlerThread.quit();
	}
	
	

}
