/*
 * Shows a daily sport summary for the start date and the 29 days before it in a horizontal pager.
 * It also manages the Bluetooth link and a prompt for an accessibility service. Database reads run
 * on a background HandlerThread. Results come back to the main thread as my_handler messages 3
 * (first load), 4 (broadcast refresh) and 5 (after a swipe), and each of these stores the record
 * in gethmi before redrawing. Touch coordinates captured by the gesture detector steer the pager
 * scroll listener, which moves the shared calendar cal one day per swipe. Bluetooth states passed
 * to onChange share my_handler with the database messages.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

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
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.bean.HomeMainInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.view.CustomProgressDialog;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.cyvofen.channel.calorie.rpc.thrift.sportdata.SportDataService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements the gesture listener only to record scroll coordinates in onScroll. onChange is the
 * connection-state callback that forwards CommManager states to my_handler.
 */
public class HomeMainActivity extends Activity implements GestureDetector.OnGestureListener, CommManager.OnConnectListener{
	private RelativeLayout rl_all_Linear;
	private HomeMainMyPager pager;
	private ViewGroup vg_otherview;
	private CustomProgressDialog cpd;
	private Calendar cal;
	private boolean init_date;
	private Handler my_handler;
	private ProgressBar uploadBar;
	private ImageView connect_iv;
	private Button accessibility_btn;
	private TextView conn_tv;
	private BluetoothAdapter mAdapter;
	private ArrayAdapter<String> mArrayAdapter;
	private AlertDialog mBluetoothDialog;
	private boolean mIsClickOk;
	
	// device list choice mIndex
	private int mIndex = 0;
	
	//底部条目刷新Handler
	private Handler my_ht_handler;
	private HandlerThread ht;
	//加载数据Handler
	private Handler my_refresh_handler;
	private HandlerThread refresh;
	//数据库Handler
	private Handler dbHandler;
	private HandlerThread dbThread;
	
	private List<String> check_lists;
	private HomeMainInfo gethmi;
	private HashMap<String, HomeMainInfo> hmi_maps;
	private String hmi_maps_key;
	private List<HashMap<String, HomeMainInfo>> hmi_lists;
	private String my_screen_orientation;//竖屏or横屏
	private int screen_width;//宽度
	private int screen_height;//高度
	private Date date;
	private GestureDetector my_detector;
	private int e1x;//刚开始接触屏幕的X轴坐标
	private int e2x;//手指离开屏幕的X轴坐标
	private int times=0;//底部条目刷新定时
	private HomeMainInfo refresh_hmi;//刷新数据库的bean
	private Calendar refresh_cal;//刷新数据库的cal
	private Calendar now;//今天的日历
	private HomeMainInfo restore_hmi;//恢复数据的bean
	private int i;
	private boolean is_screen_change;//是否切换屏幕
	/**
	 * Pager index of the page on screen: 0 is the date cal held at startup, and each step up is
	 * one day earlier, up to 29. It always equals the number of days cal has been moved back.
	 */
	private int current_selection=0;//当前滑动到第几个
	private boolean is_refresh;//是否刷新界面
	private Animation animation;

	private boolean is_refresh_thread_run;
	private boolean is_connect_client;
	/**
	 * These connection codes reach my_handler unchanged as msg.what through onChange, so they must
	 * stay distinct from the database message codes 3, 4 and 5.
	 */
	public static final int CONNECT_SUCCESS = 11;
	public static final int CONNECT_LOST = 12;
	public static final int CONNECT_FAIL = 13;
	public static final int START_CONNECT = 15;
	/**
	 * The receiver only acts on this action when its int extra "key" is 0.
	 */
	public static final String DATA_ACTION = "sport.data.change";//数据改变
	public static final int IDLE = 17;
	public static final int DIS_CONNECT=18;
	private boolean connect_flag=true;
	private String my_init_screen_orientation;
	private boolean is_first_onResume_finished;
	
	private SportDataService my_sds;
	private int pager_height;
	private boolean is_homemain_no_before;
	private String str_now;
	/**
	 * sdf prints month and day without zero padding and labels the placeholder pages. local_sdf
	 * gives an eight-digit form with no separators.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	private final SimpleDateFormat local_sdf = new SimpleDateFormat("yyyyMMdd");
	private int lists_size;
	/**
	 * Runs on the main thread and only posts the query to dbHandler, so the database read stays
	 * off the UI thread. A missing "key" extra reads as -1 and is ignored.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int key = intent.getIntExtra("key", -1);
			switch (key) {
            case 0:
                    VEABuddyLogger.getInstance().debug("lcz","db change");
                    dbHandler.post(new DBRefreshRunnable());
                    break;
            default:
                    break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_home_main_gallery);
		cpd = new CustomProgressDialog(HomeMainActivity.this);
		// The activity itself is the listener, so the onScroll override below receives the gesture
		// callbacks.
		my_detector = new GestureDetector(this);
		hmi_lists=new ArrayList<HashMap<String,HomeMainInfo>>();
		check_lists=new ArrayList<String>();
		// Moved back one day, so now and str_now refer to the day before the current date.
		now=Calendar.getInstance();
		now.add(Calendar.DATE, -1);
		str_now=local_sdf.format(now.getTime());

		//获得handler
		do_handler();
		//初始化
		findViews();
		// Pixel dimensions, which size both the pager and every record page built later.
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_height = dm.heightPixels;
		screen_width = dm.widthPixels;
		VEABuddyLogger.getInstance().debug("BUDDY", screen_height+", "+screen_width);
		setListeners();
		
		rl_all_Linear.setBackgroundResource(R.drawable.repeatbg);
		
		// The screen is locked in the orientation it starts in. The page sizes below are set per
		// known portrait screen; landscape takes half the height like an unlisted portrait height.
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			//锁定竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			my_init_screen_orientation="portrait";
			i=screen_width;
			// Worked example: a 480x800 portrait screen gives pager_height 800/2-70 = 330 and a
			// page width of 480-50 = 430.
			switch (screen_height) {
			case 320:
				pager_height = screen_height/2-25;
				pager.setPageWidth(screen_width-30);
				break;
			case 480:
				pager_height = screen_height/2-40;
				pager.setPageWidth(screen_width-50);
				break;
			case 800:
				pager_height = screen_height/2-70;
				pager.setPageWidth(screen_width-50);
				break;
			case 854:
				pager_height = screen_height/2-70;
				pager.setPageWidth(screen_width-50);
				break;

			// For heights 960, 1184 and 1280 the height offset is always 80. Only the width margin
			// changes, to 70 when the width is 640 (for 960) or 800 (for 1184 and 1280).
			case 960:
				if(screen_width==540){
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-50);
				}else if(screen_width==640){
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-70);
				}else{
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-50);
				}
				break;

			case 1184:
				if(screen_width==720){
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-50);
				}else if(screen_width==800){
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-70);
				}else{
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-50);
				}
				break;

			case 1280:
				if(screen_width==720){
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-50);
				}else if(screen_width==800){
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-70);
				}else{
					pager_height = screen_height/2-80;
					pager.setPageWidth(screen_width-50);
				}
				break;
				
			// Unlisted portrait heights get half the screen height with no offset.
			default:
				pager_height = screen_height/2;
				pager.setPageWidth(screen_width-50);
				break;
			}
		} else {
			//锁定横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			my_init_screen_orientation="land";
			pager_height = screen_height/2;
			pager.setPageWidth(screen_width-50);
		}
		
		// The computed height is applied here, and the pager is placed below the title bar.
		RelativeLayout.LayoutParams pager_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pager_height);
		pager_lp.addRule(RelativeLayout.BELOW,R.id.title_rl);
		pager.setLayoutParams(pager_lp);
		
		//显示界面前，先隐藏
		pager.setVisibility(View.GONE);

		// Tabs stay disabled until do_db_init calls setTabClickableTrue after the first load.
		HomeActivity.getInstance().setHmag_update("start",my_init_screen_orientation);
		HomeActivity.getInstance().setTabClickableFalse();

		is_connect_client = true;

		//加载本地数据
		cal = Calendar.getInstance();
		date = cal.getTime();
		// Stays visible until do_db_init or do_db_refresh dismisses it, and both run only when the
		// database returns a non-null record.
		cpd.show();
		dbHandler.post(new DBRunnable(cal));
		
		initGalleryPath();
		registDbReceiver();

		/* bluetooth */
		initBluetooth();
	}
	
	private void initBluetooth(){
		// Get the local Bluetooth adapter
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// Single-choice rows hold "name\naddress" strings, and these exact strings are what
		// connectBonded receives.
		mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
	}


	@Override
	protected void onPause() {
		super.onPause();

		VEABuddyLogger.getInstance().debug("BUDDY", "HomeMainActivity onPause");
	}


	@Override
	protected void onStart() {
		super.onStart();

		VEABuddyLogger.getInstance().debug("BUDDY", "HomeMainActivity onStart");
	}

    @Override
	protected void onResume() {
		super.onResume();

		VEABuddyLogger.getInstance().debug("BUDDY", "HomeMainActivity onResume");

		// Runs on every resume, so the enable prompt can reappear each time the user returns while
		// Bluetooth is off.
		showConnectBluetoothDialog();

		// check if accssibility service is running or not
		checkAccessibilityService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销广播事件
		unregisterReceiver(receiver);
		// Quitting the loopers drops any runnables still queued on the three background threads.
		ht.quit();
		refresh.quit();
		dbThread.quit();
		//回收垃圾
		System.gc();
	}

	//初始化view
	private void findViews(){
		rl_all_Linear = (RelativeLayout) findViewById(R.id.share_HomeMain_allLinear_gallery);
		pager = (HomeMainMyPager) findViewById(R.id.pager);
		vg_otherview = (ViewGroup) findViewById(R.id.other_view);
		uploadBar = (ProgressBar)findViewById(R.id.upload_pb);
		connect_iv = (ImageView)findViewById(R.id.conn_iv);
		accessibility_btn = (Button)findViewById(R.id.accessibility_btn);
		conn_tv = (TextView)findViewById(R.id.conn_tv);
	}

	//设置监听事件
	private void setListeners() {


		// Example: from page 0, two right swipes set current_selection to 2 and move cal back two
		// days, and a left swipe then returns it to 1. Each step posts one query for the new date.
		pager.addOnScrollListener(new HomeMainMyPager.OnScrollListener() {

			@Override
			public void onScroll(int scrollX) {
				//根据手势方向切换日期，最多往前29天，最新一天（第0页）之后不再往后
				if (e1x - e2x > 0 && current_selection > 0) {
					current_selection--;
					// cal is moved on the main thread before posting. ScrollRunnable takes its own
					// copy, so rapid swipes each query their own date.
					cal.add(Calendar.DATE, 1);
					System.out.println("向左划"+cal.getTime()+"current_selection: "+current_selection);

					dbHandler.post(new ScrollRunnable(cal));

				} else  if(e1x - e2x < 0){
					if(Math.abs(current_selection)==29){

					}else{
						current_selection++;
						cal.add(Calendar.DATE, -1);
						System.out.println("向右划"+cal.getTime()+"current_selection: "+current_selection);
						dbHandler.post(new ScrollRunnable(cal));
					}
				}
				
				
			}
		});

		//蓝牙连接、断开
		connect_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				if(connect_flag){
					searchBluetooth();
				}
				else{
					my_handler.obtainMessage(DIS_CONNECT).sendToTarget();
				}
			}
		});
		
		//蓝牙连接
		conn_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchBluetooth();
			}
		});
		
		//通知监听设置
		accessibility_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the user returns from settings, onResume calls checkAccessibilityService
				// again and hides this button if the service is now enabled.
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				startActivity(intent);
			}
		});
	}

	/**
	 * Must run before anything posts to dbHandler or my_handler, which is why onCreate calls it
	 * before the first query and before registering the receiver.
	 */
	private void do_handler(){
		//底部条目刷新线程
		ht = new HandlerThread("AsynThread");
		ht.start();
		my_ht_handler = new Handler(ht.getLooper());

		//刷新线程
		refresh = new HandlerThread("RefreshThread");
		refresh.start();
		my_refresh_handler=new Handler(refresh.getLooper());
		
		// Created on the main thread with no looper argument, so it binds to the main looper and
		// all view updates below run on the UI thread.
		my_handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// gethmi is set before each redraw because init_graph reads it to rebuild the
				// chart.
				if (msg.what == 3) {		
					gethmi=(HomeMainInfo) msg.obj;
					//程序初始化加载数据库
					do_db_init();

				}else if (msg.what==4) {
					gethmi=(HomeMainInfo) msg.obj;
					//程序中后期刷新
					do_db_refresh();
					
				} else if (msg.what==5) {
					gethmi=(HomeMainInfo) msg.obj;
					do_scroll_refresh();
					
				}
				
				//蓝牙连接广播接收
				else if(msg.what==CONNECT_SUCCESS) {
					uploadBar.setVisibility(View.INVISIBLE);
					conn_tv.setVisibility(View.VISIBLE);
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_connect);
					conn_tv.setClickable(false);
				}
				
				else if(msg.what==CONNECT_LOST){
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_disconnect);
					conn_tv.setClickable(true);
				}
				
				else if(msg.what==CONNECT_FAIL){
					conn_tv.setBackgroundResource(R.drawable.sport_bluetooth_disconnect);
					conn_tv.setClickable(true);
				}
				
				else if(msg.what==START_CONNECT){
					uploadBar.setVisibility(View.VISIBLE);
					conn_tv.setVisibility(View.INVISIBLE);
				}
				
				else if(msg.what==IDLE){
					
				}
				

			}
		};

		// All database runnables share this one thread, so they run one at a time in posting
		// order.
		dbThread = new HandlerThread("dbThread");
		dbThread.start();
		dbHandler = new Handler(dbThread.getLooper());
		
		
	}

	//程序初始化加载数据库
	private void do_db_init() {
		// Builds 30 pages: page 0 holds the loaded record, and pages 1 to 29 are zero placeholders
		// for each earlier day. The count matches the 29 limit in the scroll listener, and
		// do_scroll_refresh fills placeholders when they are reached.
		pager.removeAllViews();
		View view = RecordViewUtils.getInstance().getRecordView(this,screen_width,screen_height,gethmi.getStr_date(),gethmi.getStep_tatal(), gethmi.getDistance_total(), formatTime(gethmi.getTime_total()), String.valueOf(gethmi.getConsume()));
		pager.addView(view);
		pager.setVisibility(View.VISIBLE);
		pager.setCurrentPage(current_selection);
		init_graph();

		// Works on a copy so cal still points at the displayed day.
		Calendar temp = Calendar.getInstance();
		temp.setTimeInMillis(cal.getTimeInMillis());
		for(int i = 0; i < 29; i++) {
			temp.add(Calendar.DATE, -1);
			// Placeholders show zero steps, distance and calories, and a time of "00:00:00".
			View sub_view = RecordViewUtils.getInstance().getRecordView(this,screen_width,screen_height,sdf.format(temp.getTime()),"0", "0", formatTime("0"), "0");
			pager.addView(sub_view);
			pager.setVisibility(View.VISIBLE);
			pager.setCurrentPage(current_selection);
		}
		HomeActivity.getInstance().setTabClickableTrue();
		cpd.dismiss();
	}

	//程序中后期刷新
	private void do_db_refresh() {
		// Only page 0 is replaced, and only while it is on screen. A broadcast that arrives while
		// an older day is shown changes nothing.
		if(current_selection==0){
			View view = RecordViewUtils.getInstance().getRecordView(this,screen_width,screen_height,gethmi.getStr_date(),gethmi.getStep_tatal(), gethmi.getDistance_total(), formatTime(gethmi.getTime_total()), String.valueOf(gethmi.getConsume()));
			// Removing and re-adding at index 0 keeps page order aligned with current_selection.
			pager.removeViewAt(0);
			pager.addView(view,0);
			System.out.println("刷新DB: "+check_lists);
			pager.setVisibility(View.VISIBLE);
			pager.setCurrentPage(current_selection);
			init_graph();
			cpd.dismiss();
		}
	}

	//滑动后刷新当前页
	private synchronized void do_scroll_refresh() {
		// Fills the existing page in place, relying on child index equalling page index. The page
		// is taken from current_selection as it stands when message 5 is handled.
		View view = pager.getChildAt(current_selection);
		//加载View
		TextView step_tv = (TextView) view.findViewById(R.id.record_step_value_tv);
		TextView distance_tv = (TextView) view.findViewById(R.id.record_distance_value_tv);
		TextView time_tv = (TextView) view.findViewById(R.id.record_time_value_tv);
		TextView calorie_tv = (TextView) view.findViewById(R.id.record_cal_value_tv);
		CustomProgressView cpv = (CustomProgressView) view.findViewById(R.id.record_progress);

		step_tv.setText(gethmi.getStep_tatal());
		distance_tv.setText(gethmi.getDistance_total());
		time_tv.setText(formatTime(gethmi.getTime_total()));
		calorie_tv.setText(String.valueOf(gethmi.getConsume()));
		cpv.setCalorie((float)gethmi.getConsume());

		pager.setVisibility(View.VISIBLE);
		pager.setCurrentPage(current_selection);
		init_graph();
	}


	//图表刷新
	private void init_graph(){
		// Clearing the coordinates makes e1x - e2x equal 0, so the scroll listener moves no date
		// until a new gesture records fresh values.
		e1x = 0;
		e2x = 0;
		vg_otherview.removeAllViews();

		vg_otherview.addView(HomeMainOtherView.getInstance(this,gethmi,screen_width,screen_height,my_init_screen_orientation).getView());
	}

	//手势监听
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the child views do, so onScroll records coordinates
		// even when the pager consumes the touch. The event is always reported as handled.
		this.my_detector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// e1 is the down event and e2 the latest move, so their difference gives the swipe
		// direction read by the pager scroll listener.
		e1x = (int) e1.getX();
		e2x = (int) e2.getX();

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private void registDbReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DATA_ACTION);
		registerReceiver(receiver, filter);
	}

	class DBRunnable implements Runnable {

		private Calendar calendar;

		/**
		 * Snapshot of the caller's calendar taken at construction, before the runnable is queued.
		 */
		public DBRunnable(Calendar cal) {
			Calendar temp = Calendar.getInstance();
			temp.setTimeInMillis(cal.getTimeInMillis());
			calendar = temp;
		}

		@Override
		public void run() {
			// Records are looked up per user name from settings. A null result sends no message,
			// so the UI keeps its current state.
			String userName = SettingsState.getValueByKey(HomeMainActivity.this, "txt_user_name");
			HomeMainInfo info = MinuteDataBaseOpenHelper.getInstance(HomeMainActivity.this).getSportInfo(HomeMainActivity.this, calendar.getTime() ,userName);
			if (info != null) {
				Message msg=my_handler.obtainMessage();
				msg.what=3;
				msg.obj=info;
				msg.sendToTarget();
			}
		}
	}
	
	class DBRefreshRunnable implements Runnable {

		@Override
		public void run() {
			// Always queries the current moment rather than cal, so a refresh targets the present
			// day regardless of the page shown.
			Calendar calendar = Calendar.getInstance();
			String userName = SettingsState.getValueByKey(HomeMainActivity.this, "txt_user_name");
			HomeMainInfo info = MinuteDataBaseOpenHelper.getInstance(HomeMainActivity.this).getSportInfo(HomeMainActivity.this, calendar.getTime() ,userName);
			if (info != null) {				
				Message msg = my_handler.obtainMessage();
				msg.what = 4;
				msg.obj = info;
				msg.sendToTarget();
			}
		}
		
	}

	class ScrollRunnable implements Runnable {
		private Calendar calendar;
		public ScrollRunnable(Calendar cal) {
			Calendar temp = Calendar.getInstance();
			temp.setTimeInMillis(cal.getTimeInMillis());
			calendar = temp;
		}
		
		@Override
		public void run() {
			String userName = SettingsState.getValueByKey(HomeMainActivity.this, "txt_user_name");
			HomeMainInfo info = MinuteDataBaseOpenHelper.getInstance(HomeMainActivity.this).getSportInfo(HomeMainActivity.this, calendar.getTime() ,userName);
			if (info != null) {
				Message msg = my_handler.obtainMessage();
				msg.what = 5;
				msg.obj = info;
				msg.sendToTarget();
			}		
		}
	}
	
	//时间格式化
	private String formatTime(String time) {
		// Minutes to hh:mm:00. Example: "135" gives hh 2 and mm 15, which becomes "02:15:00".
		// Hours above 99 print with more digits, and non-numeric text throws
		// NumberFormatException.
		int minute = Integer.valueOf(time);
		int hh = minute / 60;
		int mm = minute % 60;
		String ret = String.format("%02d:%02d:00", hh, mm);
		return ret;
	}
	
	/* bluetooth */
	
	private void searchBluetooth() {
		if (mAdapter == null) {
			mAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// When Bluetooth is off, only the enable prompt is shown. The user must tap again to
		// search after enabling.
		if (mAdapter != null && !mAdapter.isEnabled()) {
	        showOpenBluetooth();
			return;
		}
		
        // dismiss opened device list dialog
        if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
        	mBluetoothDialog.dismiss();
        }
        
        // clear pre array data
        mArrayAdapter.clear();
        
        // device list dialog title
        String title = getResources().getString(R.string.alert_dialog_single_choice_bluetooth);
	    
	    Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
	    String name = SettingsState.getValueByKey(this, "device_name");
	    int count = 0;
	    // Reset for each search. count advances only for listed devices, so mIndex lines up with
	    // adapter positions.
	    mIndex = 0;
	    // Only bonded devices whose name contains "buddy", ignoring case, are listed. A device
	    // with a null name is skipped.
	    if (pairedDevices.size() > 0) {
	        // Loop through paired devices
	        for (BluetoothDevice device : pairedDevices) {
				// filter not necessary device
				String deviceName = device.getName();
			    if (deviceName != null && deviceName.toLowerCase(Locale.getDefault()).contains("buddy")) {
			    	// Add the name and address to an array adapter to show in a ListView
			        mArrayAdapter.add(device.getName() + "\n" + device.getAddress());

			        // record which element to be default selected
			        if(name.startsWith(device.getName())) {
			        	mIndex = count;
			        }
					count++;
			    }
	        }
	    }

		// check if there is ArrayAdapter data
        if (mArrayAdapter.getCount() == 0) {
        	showConnect();
        	return;
        } else if (mArrayAdapter.getCount() != 1) {
    		showBlueListDialog(title);
        } else {
        	CommManager.getInstance().connectBonded(getApplicationContext(), mArrayAdapter.getItem(0));
        }
	}
	
	private void showBlueListDialog(String title){
        // alert-dialog
        AlertDialog.Builder builder = 
        	new AlertDialog.Builder(HomeMainActivity.this)
    		.setTitle(title)
    		.setSingleChoiceItems(mArrayAdapter, mIndex, 
    				new DialogInterface.OnClickListener() { 
    					// A tap only stores the choice. The connection starts when OK is pressed,
    					// and the list opens preselected at mIndex.
    					public void onClick(DialogInterface dialog, int whichButton){					
    						mIndex = whichButton;
    					}
    				})
    		.setPositiveButton(R.string.alert_dialog_ok, 
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int whichButton) {
    						String deviceName = mArrayAdapter.getItem(mIndex);
    						CommManager.getInstance().connectBonded(getApplicationContext(), deviceName);
    					}
    				})
    		.setNegativeButton(R.string.alert_dialog_cancel, 
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int whichButton) {
    						
    					}
    				});
    	mBluetoothDialog = builder.create();
    	mBluetoothDialog.show();
	}

	@Override
	public void onChange(int state, String content) {
		// States are dropped while CommManager reports a user-initiated disconnect, so no
		// reconnection UI appears then.
		if (!CommManager.getInstance().isDisconnectByUser()) {
			my_handler.obtainMessage(state, content).sendToTarget();
		}
	}
	
	@SuppressLint("NewApi")
	private void startAnim() {
		connect_iv.setBackgroundResource(R.drawable.connect_on_2);
		// Fades from full to 10% opacity over one second, reversing on every repeat, and a repeat
		// count of -1 means indefinitely. stopAnim cancels and resets it.
		animation = new AlphaAnimation(1,0.1f);
		animation.setRepeatCount(-1);		
		animation.setRepeatMode(Animation.REVERSE);
		animation.setDuration(1000);
		connect_iv.startAnimation(animation);
	}

	@SuppressLint("NewApi")
	private void stopAnim() {
		if (animation != null) {
			animation.cancel();
			animation.reset();
		}
	}
	
	private void showConnectBluetoothDialog() {
        // Prompts only when an adapter exists, Bluetooth is off and PhoneUtils reports no dialog
        // already showing. mIsClickOk records whether OK was pressed.
        if (mAdapter != null && !mAdapter.isEnabled() && !PhoneUtils.isDialogShowing()) {
	        mIsClickOk = false;
	        // Message for Sure Block bluetooth
	        String title = getResources().getString(R.string.bluetooth_permission);
	        String message = getResources().getString(R.string.bluetooth_permission_prompt);
	        PhoneUtils.showDialog(this, title, message,
	        	new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAdapter.enable();
						mIsClickOk = true;
					}
				},
	        	new DialogInterface.OnClickListener() {        		
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				},
				new DialogInterface.OnDismissListener() {					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
					}
				});
        }
	}

	/**
	 * Used by searchBluetooth. OK only requests that the adapter be enabled and does not restart
	 * the search.
	 */
	private void showOpenBluetooth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.bluetooth_permission));
	    builder.setMessage(getResources().getString(R.string.bluetooth_permission_prompt));
	    builder.setPositiveButton(R.string.alert_dialog_ok,
	    		new DialogInterface.OnClickListener() {
			    	@Override
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    		mAdapter.enable();
			    	}
	    });
	    builder.setNegativeButton(R.string.alert_dialog_cancel,
	    	new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			dialog.dismiss();
	    		}
	    });
	    AlertDialog d = builder.create();
	    d.show();
	}
	
	@SuppressLint("NewApi")
	private void checkAccessibilityService() {		
		// Shown by default and hidden only if the enabled services include this exact service id.
		// FEEDBACK_ALL_MASK asks for services of every feedback type.
		accessibility_btn.setVisibility(View.VISIBLE);
		String accessibilityID = "com.neusoft.archon.buddy.agent/.services.NotificationWatcherService";
		
		AccessibilityManager am =(AccessibilityManager)getSystemService(Context.ACCESSIBILITY_SERVICE);
		List<AccessibilityServiceInfo> runningServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : runningServices) {
            if (accessibilityID.equals(service.getId())){
            	accessibility_btn.setVisibility(View.GONE);
            }
        }
	}
	
	@SuppressLint("NewApi")
	private void showConnect(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Reached when no bonded "buddy" device exists. OK opens the system Bluetooth settings so
	    // a device can be paired.
	    builder.setTitle("蓝牙连接");
	    builder.setMessage("是否马上连接腕表?");
	    builder.setPositiveButton(R.string.alert_dialog_ok,
	    		new DialogInterface.OnClickListener() {
			    	@Override
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    		Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
						startActivity(intent);
			    	}
	    });
	    builder.setNegativeButton(R.string.alert_dialog_cancel,
	    	new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			dialog.dismiss();
	    		}
	    });
	    AlertDialog d = builder.create();
	    d.show();
	}
	
	private void initGalleryPath() {
		String getGallery = SettingsState.getValueByKey(getApplicationContext(), "photo_path");
		// The value "none" marks an unset path. Only then is the path set to the Camera folder
		// under the public DCIM directory, so an existing setting is never overwritten.
		if(getGallery.equals("none")){
			File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			String galleryName = rootDir.getAbsolutePath() + File.separator + "Camera";
			SettingsState.setValueByKey(getApplicationContext(), "photo_path", galleryName);
		}
	}
}
