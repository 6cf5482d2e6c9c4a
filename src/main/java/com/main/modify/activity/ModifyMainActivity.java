/*
 * Shows the signed-in user's activity for the last 31 days as swipeable pages, with a stacked bar
 * chart and low, mid and high intensity minutes for the selected day, plus the Bluetooth link
 * state to the watch. onCreate fills every page and today's chart synchronously from
 * MinuteDataBaseOpenHelper. After that, page changes and "sport.data.change" broadcasts post
 * message 10 (chart) or 11 (record) to a background HandlerThread. That thread queries the
 * database and posts results to UIhandler, which redraws the views. The field position maps a page
 * index to a day offset (page 30 is today), and it is shared by the pager listener and the
 * broadcast receiver.
 */
package com.main.modify.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Registered as CommManager's connect listener in onCreate; onChange forwards each state code
 * unchanged as a UIhandler message code, so a state equal to 9, 10 or 11 would land in the data
 * branches rather than the connection branches.
 */
public class ModifyMainActivity extends Activity implements CommManager.OnConnectListener {
	// ===========================================================
	// Constants
	// ===========================================================
	// DB
	public static final String DATA_ACTION = "sport.data.change";
	// ===========================================================
	// Fields
	// ===========================================================
	private Handler UIhandler, backHandler;
	/**
	 * Set lazily by searchBluetooth, so it stays null until the status view is first tapped, and
	 * it stays null for good on a device without Bluetooth.
	 */
	private BluetoothAdapter mAdapter;
	/**
	 * Holds one "name\naddress" row per listed bonded device; it is cleared and rebuilt on each
	 * search and is the live backing list of the choice dialog.
	 */
	private ArrayAdapter<String> mArrayAdapter;
	/**
	 * Row checked in the device dialog: preset during the search to the saved device, then updated
	 * by each click in the list.
	 */
	private int mIndex = 0;

	private AlertDialog mBluetoothDialog;
	private Button accessibility_btn;
	/**
	 * Reset to false whenever the enable prompt is shown and set to true only when the user
	 * accepts it.
	 */
	private boolean mIsClickOk;
	private TextView conn_tv;

	/**
	 * Month and day are not zero padded, so the 2nd of March prints its month as 3 and its day as
	 * 2; it is used only on the main thread, in initRecordView.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

	private ViewPager record_view;
	private FrameLayout chart_view, nodata_fl;
	private LinearLayout degree_ll;

	/**
	 * Made visible for state 6 (connecting) and hidden again only by state 3 (connected).
	 */
	private ProgressBar uploadBar;
	/**
	 * Worker thread whose looper runs backHandler; onDestroy quits it, which drops any queries
	 * still queued.
	 */
	private HandlerThread backHandlerThread;

	/**
	 * Receive the minutes of low, mid and high intensity for the shown day, and are reset to 0
	 * when that day has no chart data.
	 */
	private HourView low_hv, midum_hv, high_hv;

	// 记录ViewPager当前位置
	private int position = 30;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind);
		mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);

		// findView must run first because every later step dereferences the views it sets;
		// initHandler must run before the pager listener can fire, since that listener posts to
		// backHandler.
		findView();
		setListeners();
		initHandler();
		initRecordView();
		// Today's chart is loaded on the main thread here; charts for other days are always loaded
		// through backHandler.
		initChartView(new Date());
		initDegreeView();
		initGalleryPath();
		// The receiver stays registered until onDestroy, so broadcasts are also handled while the
		// activity is paused.
		registDbReceiver();
		CommManager.getInstance().setOnConnectListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both checks run on every resume, so the accessibility button reflects any change made in
		// system settings before returning here.
		showConnectBluetoothDialog();
		checkAccessibilityService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registDbReceiver; unregistering twice or never registering would throw.
		unregisterReceiver(receiver);
		backHandlerThread.quit();
		System.gc();
	}

	/**
	 * Serves a fixed list of pages built once; pages are only attached to and detached from the
	 * container, never recreated. It also remembers the primary page so UIhandler knows which page
	 * to refresh.
	 */
	class myAdapter extends PagerAdapter {
		// 记录当前显示的item
		private View mCurrentView;

		public myAdapter(List<View> list) {
			mListViews = list;
		}

		private List<View> mListViews;

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) // 这个方法用来销毁一个页卡
		{
			// The view stays in the list, so when the pager brings it back it reuses the same view
			// with the text it last held.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) // 这个方法用来实例化一个页卡
		{
			container.addView(mListViews.get(position), 0); // ///将指定索引处的视图添加到容器
			return mListViews.get(position); // ///获取当前View的视图

		}

		@Override
		public int getCount() // 这个方法用来返回页卡的数量
		{
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) // 这个方法用来判断是否由对象生成界面
		{
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// The object is the page view itself, because instantiateItem returns the view; this
			// is what UIhandler refreshes for message 11.
			mCurrentView = (View) object;
		}

		/**
		 * Returns null until the pager has reported a primary item at least once.
		 */
		public View getPrimaryItem() {
			return mCurrentView;
		}

	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void initRecordView() {
		// Builds all 31 pages up front with one database query each. Index i stands for today
		// minus (30 - i) days: i = 0 is 30 days ago, 29 is yesterday and 30 is today.
		final LayoutInflater inflater = LayoutInflater.from(this);
		List<View> list = new ArrayList<View>();

		final Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -30);
		Log.d("BUDDY", "start:  " + new Date());
		for (int i = 0; i < 31; i++) {

			View view = inflater.inflate(R.layout.bind_item, null);

			TextView date_tv = (TextView) view.findViewById(R.id.date_tv);
			if (i == 29) {
				date_tv.setText("昨天");
			} else if (i == 30) {
				date_tv.setText("今天");
			} else {
				date_tv.setText(sdf.format(calendar.getTime()));
			}

			// The user name is read again for each page, so every page queries the same user's
			// data.
			String userName = SettingsState.getValueByKey(this, "txt_user_name");
			// All values come back as strings. "time" is in minutes and is formatted by
			// formatTime; "calorie" is parsed as a float, so a missing or non-numeric value throws
			// here during onCreate.
			HashMap<String, String> map = MinuteDataBaseOpenHelper.getInstance(this).getRecordData(this, calendar.getTime(), userName);

			TextView step_value = (TextView) view.findViewById(R.id.step_value);
			step_value.setText(map.get("step"));

			TextView time_value = (TextView) view.findViewById(R.id.time_value);
			time_value.setText(formatTime(map.get("time")));

			TextView distance_value = (TextView) view.findViewById(R.id.distance_value);
			distance_value.setText(map.get("distance"));

			TextView calorie_value = (TextView) view.findViewById(R.id.calorie_value);
			calorie_value.setText(map.get("calorie"));

			CustomProgressView percent_cpv = (CustomProgressView) view.findViewById(R.id.percent_cpv);
			percent_cpv.setCalorie(Float.parseFloat(map.get("calorie")));

			list.add(view);
			// The day advances only after the query, so the calendar always matches the page that
			// was just built.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Log.d("BUDDY", "end:  " + new Date());
		myAdapter adapter = new myAdapter(list);

		record_view.setAdapter(adapter);
		// The current item is set before the listener is attached, so no reload is posted for the
		// initial page, which is already filled.
		record_view.setCurrentItem(30);
		// 设置ViewPager滑动替换的监听
		record_view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.d("BUDDY", "onPageSelected" + position);
				ModifyMainActivity.this.position = position;

				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, position - 30);

				backHandler.removeMessages(10);
				Message msg = backHandler.obtainMessage(10);
				msg.obj = calendar.getTime();
				msg.sendToTarget();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is the idle state. The record reload waits until swiping stops and uses
				// the position last stored by onPageSelected.
				if (arg0 == 0) {

					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, position - 30);

					backHandler.removeMessages(11);
					Message msg = backHandler.obtainMessage(11);
					msg.obj = calendar.getTime();
					msg.sendToTarget();
				}
			}
		});

	}

	/**
	 * A map with the key "empty" means there is no data for that day. Otherwise "chart144" holds
	 * an Integer list, and "low", "mid" and "high" hold Integers. This matches UIhandler codes 9
	 * and 10, but runs on the calling thread.
	 */
	private void initChartView(Date date) {
		HashMap<String, Object> map = MinuteDataBaseOpenHelper.getInstance(this).getChartData(this, date, SettingsState.getValueByKey(this, "txt_user_name"));
		// Clearing first keeps at most one chart in the container.
		chart_view.removeAllViews();
		if (map.containsKey("empty")) {
			nodata_fl.setVisibility(View.VISIBLE);
			low_hv.setMinute(0);
			midum_hv.setMinute(0);
			high_hv.setMinute(0);
		} else {
			nodata_fl.setVisibility(View.GONE);

			@SuppressWarnings("unchecked")
			ArrayList<Integer> calorieList = (ArrayList<Integer>) map.get("chart144");

			// Stacked type with a single series, coloured by getBarRenderer.
			GraphicalView mChartView = ChartFactory.getBarChartView(this, getBarDataset(calorieList), getBarRenderer(), BarChart.Type.STACKED);
			chart_view.addView(mChartView);

			Log.d("BUDDY", map.get("low") + "   " + map.get("mid") + "  " + map.get("high"));
			low_hv.setMinute((Integer) map.get("low"));
			midum_hv.setMinute((Integer) map.get("mid"));
			high_hv.setMinute((Integer) map.get("high"));
		}
	}

	/**
	 * Gives the degree row a negative margin of half a seventh of the screen width on each side,
	 * widening it past the screen edges. With integer division, 1080 px gives 1080/7 = 154, then
	 * 154/2 = 77, so both margins are -77.
	 */
	private void initDegreeView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取屏幕宽度
		int screen_width = dm.widthPixels;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(-screen_width / 7 / 2, 0, -screen_width / 7 / 2, 0);

		degree_ll.setLayoutParams(lp);
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {

		// The thread is started before getLooper, because the looper exists only once the thread
		// runs.
		backHandlerThread = new HandlerThread("backHandlerThread");
		backHandlerThread.start();
		backHandler = new Handler(backHandlerThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {

				// Code 10 loads the chart and code 11 loads the record for the Date in obj.
				// Results go to UIhandler with the same codes, or with 9 when the chart is empty.
				if (msg.what == 10) {
					// 加载图表数据
					Date date = (Date) msg.obj;
					String userName = SettingsState.getValueByKey(ModifyMainActivity.this, "txt_user_name");
					HashMap<String, Object> map = MinuteDataBaseOpenHelper.getInstance(ModifyMainActivity.this).getChartData(ModifyMainActivity.this, date, userName);
					if (map.containsKey("empty")) {
						UIhandler.obtainMessage(9).sendToTarget();
					} else {

						Message UImsg = UIhandler.obtainMessage(10);
						// The list travels in obj because the Bundle carries only the three
						// intensity ints.
						UImsg.obj = map.get("chart144");

						Bundle data = new Bundle();
						data.putInt("low", (Integer) map.get("low"));
						data.putInt("mid", (Integer) map.get("mid"));
						data.putInt("high", (Integer) map.get("high"));
						UImsg.setData(data);

						UImsg.sendToTarget();
					}
				} else if (msg.what == 11) {
					// 加载记录数据
					Date date = (Date) msg.obj;
					String userName = SettingsState.getValueByKey(ModifyMainActivity.this, "txt_user_name");
					HashMap<String, String> map = MinuteDataBaseOpenHelper.getInstance(ModifyMainActivity.this).getRecordData(ModifyMainActivity.this, date, userName);
					Message msgToUi = UIhandler.obtainMessage(11);

					Bundle data = new Bundle();

					data.putString("step", map.get("step"));
					// Formatting happens here, so UIhandler receives a ready "hh:mm" string.
					data.putString("time", formatTime(map.get("time")));
					data.putString("distance", map.get("distance"));
					data.putString("calorie", map.get("calorie"));
					msgToUi.setData(data);
					msgToUi.sendToTarget();
				}

			}

		};

		// Created in onCreate with no looper argument, so it runs on the main thread. Codes 3 to 7
		// are connection states from onChange; 9 to 11 are results from backHandler.
		UIhandler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == 3) {
					VEABuddyLogger.getInstance().debug("BUDDY", "CONNECT_SUCCESS");
					uploadBar.setVisibility(View.INVISIBLE);
					conn_tv.setVisibility(View.VISIBLE);
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_connect);
					// While connected the status view ignores taps, so no new device search can
					// start.
					conn_tv.setClickable(false);

				} else if (msg.what == 4) {
					VEABuddyLogger.getInstance().debug("BUDDY", "CONNECT_LOST");
					// The lost, failed and idle states leave the status view clickable, so a tap
					// starts searchBluetooth again.
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_disconnect);
					conn_tv.setClickable(true);

				} else if (msg.what == 5) {
					VEABuddyLogger.getInstance().debug("BUDDY", "CONNECT_FAIL");
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_disconnect);
					conn_tv.setClickable(true);

				} else if (msg.what == 6) {
					VEABuddyLogger.getInstance().debug("BUDDY", "START_CONNECT");
					uploadBar.setVisibility(View.VISIBLE);
					conn_tv.setVisibility(View.INVISIBLE);

				} else if (msg.what == 7) {
					VEABuddyLogger.getInstance().debug("BUDDY", "IDLE");
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_disconnect);
					conn_tv.setClickable(true);
				} else if (msg.what == 9) {
					// 无数据
					chart_view.removeAllViews();
					nodata_fl.setVisibility(View.VISIBLE);
					low_hv.setMinute(0);
					midum_hv.setMinute(0);
					high_hv.setMinute(0);
				} else if (msg.what == 10) {
					// 有数据,显示图表和运动强度数据
					chart_view.removeAllViews();
					nodata_fl.setVisibility(View.GONE);

					@SuppressWarnings("unchecked")
					ArrayList<Integer> calorieList = (ArrayList<Integer>) msg.obj;

					GraphicalView mChartView = ChartFactory.getBarChartView(ModifyMainActivity.this, getBarDataset(calorieList), getBarRenderer(), BarChart.Type.STACKED);
					chart_view.addView(mChartView);

					Bundle data = msg.getData();
					VEABuddyLogger.getInstance().debug("BUDDY", " intensity value :  " + data.getInt("low") + "  " + data.getInt("mid") + "  " + data.getInt("high"));
					low_hv.setMinute(data.getInt("low"));
					midum_hv.setMinute(data.getInt("mid"));
					high_hv.setMinute(data.getInt("high"));
				} else if (msg.what == 11) {

					Bundle data = msg.getData();
					// The refresh goes to whichever page is primary when the message arrives, not
					// to a page found by date.
					View view = ((myAdapter) record_view.getAdapter()).getPrimaryItem();

					if (view == null) {
						VEABuddyLogger.getInstance().debug("BUDDY", "record_view item is null");
					} else {
						TextView step_value = (TextView) view.findViewById(R.id.step_value);
						step_value.setText(data.getString("step"));

						TextView time_value = (TextView) view.findViewById(R.id.time_value);
						time_value.setText(data.getString("time"));

						TextView distance_value = (TextView) view.findViewById(R.id.distance_value);
						distance_value.setText(data.getString("distance"));

						TextView calorie_value = (TextView) view.findViewById(R.id.calorie_value);
						calorie_value.setText(data.getString("calorie"));

						CustomProgressView percent_cpv = (CustomProgressView) view.findViewById(R.id.percent_cpv);
						// Same float parse as in initRecordView; a missing or non-numeric calorie
						// string throws on the main thread.
						percent_cpv.setCalorie(Float.parseFloat(data.getString("calorie")));

					}

				}

			}
		};

	}

	/**
	 * Fetches the adapter on first use. If Bluetooth is on, it lists the bonded devices whose
	 * names match. With no match it offers Bluetooth settings; with more than one it shows the
	 * choice dialog; with exactly one it shows nothing. If Bluetooth is off, it asks to turn it
	 * on.
	 */
	private void searchBluetooth() {

		if (mAdapter == null) {
			mAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		// 设备不支持蓝牙时不处理
		if (mAdapter != null) {
			if (mAdapter.isEnabled()) {
				// An open dialog is dismissed before its backing list is cleared and rebuilt.
				if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
					mBluetoothDialog.dismiss();
				}
				mArrayAdapter.clear();

				String BuddyName = getResources().getString(R.string.alert_dialog_single_choice_bluetooth);

				Iterator<BluetoothDevice> iterator = mAdapter.getBondedDevices().iterator();
				String device_name = SettingsState.getValueByKey(this, "device_name");
				int index = 0;
				// Reset so that, when no device matches the saved name, the first row is
				// preselected.
				mIndex = 0;
				while (iterator.hasNext()) {// 循环取得设备信息
					BluetoothDevice model = iterator.next();
					// 名称中不含buddy的蓝牙设备,跳过
					String s_model = model.getName();
					// Only bonded devices whose name contains "buddy", in any case, are listed. A
					// device whose name is null is skipped.
					if (s_model == null || !(s_model.toLowerCase(Locale.getDefault()).contains("buddy"))) {
						continue;
					}

					mArrayAdapter.add(model.getName() + "\n" + model.getAddress());
					// A device matches when the saved name starts with the device's name; if
					// several match, the last one listed wins.
					if (device_name.startsWith(model.getName())) {
						mIndex = index;
					}
					// Counts only listed devices, so the index lines up with the adapter rows.
					index++;
				}
				// 没有已配对的buddy设备
				if (mArrayAdapter.getCount() == 0) {
					showConnect();
					return;
					// 仅有一个设备
				} else if (mArrayAdapter.getCount() == 1) {

				} else {
					showBlueListDialog(BuddyName);
				}

			} else {
				// 没有开启蓝牙
				showOpenBluetooth();
			}
		}
	}

	private void showBlueListDialog(String BuddyName) {
		// 有多个设备时显示列表，供用户选择。
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(BuddyName).setSingleChoiceItems(mArrayAdapter, mIndex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				mIndex = whichButton;
			}
		}).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				String info = mArrayAdapter.getItem(mIndex);
			}
		}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		mBluetoothDialog = builder.create();
		mBluetoothDialog.show();
	}

	private void findView() {

		record_view = (ViewPager) findViewById(R.id.hor_view);
		nodata_fl = (FrameLayout) findViewById(R.id.nodata_fl);
		chart_view = (FrameLayout) findViewById(R.id.chart_view);
		degree_ll = (LinearLayout) findViewById(R.id.degree_ll);
		low_hv = (HourView) findViewById(R.id.low_hv);
		midum_hv = (HourView) findViewById(R.id.midum_hv);
		high_hv = (HourView) findViewById(R.id.high_hv);
		uploadBar = (ProgressBar) findViewById(R.id.upload_pb);
		accessibility_btn = (Button) findViewById(R.id.accessibility_btn);
		conn_tv = (TextView) findViewById(R.id.conn_tv);
	}

	/**
	 * Series x values start at 1, so 144 values give bars at x = 1 to 144, inside the axis range 0
	 * to 145. An empty list gives an empty series.
	 */
	private XYMultipleSeriesDataset getBarDataset(ArrayList<Integer> List) {

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("");
		for (int i = 1; i <= List.size(); i++) {
			series.add(i, List.get(i - 1));
		}
		dataset.addSeries(series);
		return dataset;
	}

	public XYMultipleSeriesRenderer getBarRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		// #328FC9
		r.setColor(Color.rgb(50, 143, 201));
		renderer.addSeriesRenderer(r);

		renderer.setXAxisMin(0);
		// The ends at 0 and 145 leave one bar slot of padding around bars 1 to 144.
		renderer.setXAxisMax(145);

		// 隐藏X轴刻度
		renderer.setXLabels(0);

		renderer.setYAxisMin(0);
		// The y range is fixed rather than fitted to the data, so bar heights are comparable
		// across days.
		renderer.setYAxisMax(1000);
		// 隐藏Y轴刻度
		renderer.setYLabels(0);

		// 隐藏两个坐标轴
		renderer.setShowAxes(false);

		// 隐藏图例
		renderer.setShowLegend(false);

		renderer.setAxisTitleTextSize(18);

		renderer.setDisplayChartValues(false);

		renderer.setShowGrid(true);
		// margins颜色
		renderer.setMarginsColor(Color.WHITE);
		// 坐标轴刻度颜色
		renderer.setLabelsColor(Color.BLACK);
		// 坐标轴颜色
		renderer.setAxesColor(Color.BLACK);

		renderer.setYLabelsAlign(Paint.Align.RIGHT);

		renderer.setBarSpacing(0.5);

		// 设置为不可滑动、不可放大缩小
		renderer.setPanEnabled(false, false);

		// 设置刻度文字大小
		renderer.setLabelsTextSize(16);
		// x、y均不可以缩放
		renderer.setZoomEnabled(false, false);

		// 设置边距
		int[] margins = { 0, 0, 0, 0 };
		renderer.setMargins(margins);

		// 隐藏x,y轴数值
		renderer.setShowLabels(false);

		// Labels sit every 24 bars and their values rise by 4 each time, so one bar spans a sixth
		// of a label unit.
		renderer.addTextLabel(1, "0");
		renderer.addTextLabel(24, "4");
		renderer.addTextLabel(48, "8");
		renderer.addTextLabel(72, "12");
		renderer.addTextLabel(96, "16");
		renderer.addTextLabel(120, "20");
		renderer.addTextLabel(144, "24");

		return renderer;
	}

	/**
	 * A key of 0 reloads both the record and the chart for the page that is showing. It runs on
	 * the main thread and only posts work to backHandler.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent i) {
			int key = i.getIntExtra("key", -1);

			switch (key) {

			case 0:
				VEABuddyLogger.getInstance().debug("lcz", "db change");

				Calendar calendar = Calendar.getInstance();
				// position 30 gives an offset of 0, which is today; position 25 gives five days
				// ago.
				calendar.add(Calendar.DAY_OF_MONTH, position - 30);

				// backHandler提示 更新Record数据
				backHandler.removeMessages(11);
				Message msg = backHandler.obtainMessage(11);
				msg.obj = calendar.getTime();
				msg.sendToTarget();

				// backHandler提示 更新Chart数据
				backHandler.removeMessages(10);
				Message c_msg = backHandler.obtainMessage(10);
				c_msg.obj = calendar.getTime();
				c_msg.sendToTarget();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onChange(int state, String msg) {
		if (!CommManager.getInstance().isDisconnectByUser()) {
			UIhandler.obtainMessage(state, msg).sendToTarget();
		}
	}

	/**
	 * The stored value "none" means no path has been chosen yet. It is replaced by the public DCIM
	 * Camera folder and saved, so later launches keep whatever path is stored.
	 */
	private void initGalleryPath() {
		String strPath = SettingsState.getValueByKey(getApplicationContext(), "photo_path");
		if (strPath.equals("none")) {
			File download_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			strPath = download_dir.getAbsolutePath() + File.separator + "Camera";
			SettingsState.setValueByKey(getApplicationContext(), "photo_path", strPath);
		}
	}

	/**
	 * 提示是否连接新设备
	 */
	@SuppressLint("NewApi")
	private void showConnect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("蓝牙连接");
		builder.setMessage("是否马上连接腕表?");
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Opens the system Bluetooth settings so a watch can be paired, after which a new
				// search can list it.
				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 提示系统需要打开蓝牙
	 */
	private void showOpenBluetooth() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.bluetooth_permission));
		builder.setMessage(getResources().getString(R.string.bluetooth_permission_prompt));
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// mAdapter is non-null here, because this dialog is reached only from
				// searchBluetooth after its null check.
				mAdapter.enable();
			}
		});
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void registDbReceiver() {
		// 在销毁时才会unregister
		IntentFilter filter = new IntentFilter();
		filter.addAction(DATA_ACTION);
		registerReceiver(receiver, filter);
	}

	private void setListeners() {
		// Only enabled while clickable, which is in the lost, failed and idle states.
		conn_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchBluetooth();
			}
		});

		accessibility_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the user returns, onResume runs checkAccessibilityService, which hides
				// this button once the service is enabled.
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				startActivity(intent);
			}
		});
	}

	/**
	 * Converts a whole-minute string to hh:mm, e.g. "125" gives 2 h and 5 min, so "02:05". Hours
	 * do not wrap, so "1500" gives "25:00". A null or non-numeric string throws.
	 */
	private String formatTime(String min) {
		int iMin = Integer.valueOf(min);
		int hh = iMin / 60;
		int mm = iMin % 60;
		String time = String.format(Locale.getDefault(), "%02d:%02d", hh, mm);
		return time;
	}

	/**
	 * Does nothing while mAdapter is null, which it is until searchBluetooth first runs. It also
	 * skips showing when PhoneUtils reports a dialog already open, so repeated resumes do not
	 * stack prompts.
	 */
	private void showConnectBluetoothDialog() {
		// 显示用户是否连接蓝牙的功能
		if (null != mAdapter) {
			if (!mAdapter.isEnabled()) {
				if (!PhoneUtils.isDialogShowing()) {
					mIsClickOk = false;
					PhoneUtils
							.showDialog(
									this,
									getResources().getString(R.string.bluetooth_permission),
									getResources().getString(R.string.bluetooth_permission_prompt),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mAdapter.enable();
											mIsClickOk = true;
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, new DialogInterface.OnDismissListener() {
										public void onDismiss(DialogInterface arg0) {
										}
									});
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void checkAccessibilityService() {
		// The button is shown first and hidden only if the service's ID appears among the enabled
		// services of any feedback type.
		accessibility_btn.setVisibility(View.VISIBLE);
		String accessibilityID = "com.neusoft.archon.buddy.agent/.services.NotificationWatcherService";
		AccessibilityManager manager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
		List<AccessibilityServiceInfo> infos = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
		for (AccessibilityServiceInfo info: infos){
			if (accessibilityID.equals(info.getId())){
				accessibility_btn.setVisibility(View.GONE);
			}
		}

	}

}
