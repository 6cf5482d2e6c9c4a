/*
 * Hosts a two-tab screen, sport and sleep, whose fragments share one container. Tapping a tab sets
 * mType, slides the underline icon, swaps the fragments and, when the slide ends, recolors both
 * tabs in the theme colour picked from the stored "CHARACTER" value. onCreate starts the BLE
 * service (SDK above 17) and the watch services, and registers a receiver whose key-0 broadcast
 * runs searchBluetooth to connect a bonded watch. onResume rechecks Bluetooth, the notification
 * accessibility service and the stored devices, then reinitialises both fragments. Connection
 * callbacks switch the conn_tv icon between connected and disconnected.
 */
package com.main.modify.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.main.modify.bind.activity.BindDeviceActivity;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.main.modify.bracelet.service.CommBleManager;
import com.main.modify.bracelet.service.SyncBraceletService;
import com.main.modify.fragment.SleepFragment;
import com.main.modify.fragment.SportFragment;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.services.WatchDogService;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.CharacterSelection;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.veabuddy.camera.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class MainPageActivity extends FragmentActivity implements CommManager.OnConnectListener,CommBleManager.OnBleConnectListener {
	/**
	 * Tab ids: the values mType holds and the type argument that setTitleDate accepts.
	 */
	public static final int SPORT_VIEW = 0;
	public static final int SLEEP_VIEW = 1;
	private LinearLayout mSwitchLayout;
	private TextView mTitleTv;
	private TextView mSportTabTv;
	private TextView mSleepTabTv;
	private ImageView mSportTabIcon;
	private ImageView mSleepTabIcon;
	private ImageView mSwitchIcon;
	private ImageView conn_tv;
	/**
	 * Currently selected tab; the field default 0 equals SPORT_VIEW, matching the sport fragment
	 * that initTopView attaches first.
	 */
	private int mType;
	/**
	 * Fragment last shown through switchFragment; it starts null because initTopView attaches the
	 * sport fragment without setting it.
	 */
	private Fragment mCurFragment;
	/**
	 * Screen width in pixels; animation slides the underline by half of it.
	 */
	private int mWidth;
	private SportFragment mSportFragment;
	private SleepFragment mSleepFragment;
	private AlertDialog mBluetoothDialog;
	private ArrayAdapter<String> mArrayAdapter;
	private BluetoothAdapter mAdapter;
	/**
	 * Last date set for each tab through setTitleDate, restored to the title when the user
	 * switches back to that tab.
	 */
	private String mCurSportDate;
	private String mCurSleepDate;
	private int mIndex = 0;

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "key" extra reads as -1 and falls to the default branch, which does
			// nothing.
			int key = intent.getIntExtra("key", -1);
			switch (key) {
			// key 0 is sent on the first sport start
			case 0:

				searchBluetooth();
				break;
			default:

				break;
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage_layout);


		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		// Filled by searchBluetooth with one "name\naddress" line per matching bonded device; an
		// empty adapter there means no watch was found.
		mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		initTopView();
		
		// BLE setup runs only on SDK 18 and above; on older systems onBleChange is never
		// registered as a listener.
		if (Build.VERSION.SDK_INT > 17){
			initBLEBluetooth();
		}

		// The receiver is registered before initWatch, which may send the key-0 broadcast.
		registFirstStartReceiver();
		initWatch();

	}




	/**
	 * Binds the views, paints the sport tab as selected in the theme colour, greys the sleep icon
	 * and attaches the sport fragment.
	 */
	private void initTopView() {
		conn_tv = (ImageView)findViewById(R.id.conn_tv);
		mSportTabTv = (TextView) findViewById(R.id.sport_tab);
		mSleepTabTv = (TextView) findViewById(R.id.sleep_tab);
		mSwitchIcon = (ImageView) findViewById(R.id.switch_icon);
		mSportTabIcon = (ImageView) findViewById(R.id.sport_tab_image);
		mSleepTabIcon = (ImageView) findViewById(R.id.sleep_tab_image);
		SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("ARCHON",MODE_PRIVATE);
		String data = mySharedPreferences.getString("CHARACTER", "");
		// Theme id defaults to CharacterSelection.getChar_id() and is overridden only by a stored
		// "0" to "3"; any other value, including the empty default, keeps that id. If the id is
		// outside 0..3, no branch below runs and the tab keeps its layout colours.
		CharacterSelection cs = new CharacterSelection();
		int dayCountForChar = cs.getChar_id();
		if(data.equals("1")){
			dayCountForChar = 1;
		}else if(data.equals("2")){
			dayCountForChar = 2;
		}else if(data.equals("3")){
			dayCountForChar = 3;
		}else if(data.equals("0")){
			dayCountForChar = 0;
		}

		if(dayCountForChar==1){
			// Colours are read as resource strings and parsed, so each theme colour must be a
			// string Color.parseColor accepts or it throws. Example: stored "2" gives
			// theme_color_sword and main_tab_line_2.
			mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
			mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
			mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_1);
		}else if(dayCountForChar==2){
			mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
			mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
			mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_2);

		}else if(dayCountForChar==3){
			mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
			mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
			mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_3);

		}else if(dayCountForChar==0){
			mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));	
			mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line);

		}
		// Only the sleep icon is greyed here; the sleep text keeps its layout colour until
		// changeTextColor or onResume runs.
		mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
		mTitleTv = (TextView) findViewById(R.id.tabtitle_home);
		mSportFragment = SportFragment.getInstance();
		mSleepFragment = SleepFragment.getInstance();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace puts the sport fragment into the container; commitAllowingStateLoss avoids the
		// exception a plain commit throws after the state is saved.
		transaction.replace(R.id.mainpage_container, mSportFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Called after a tab handler has changed mType; it swaps fragments at once and leaves
	 * recoloring to AnimationStateListener when the 200 ms slide ends.
	 */
	private void animation() {
		// Example: a 1080-pixel-wide screen gives an offset of 540, so the sleep slide moves the
		// underline from 0 to 540.
		int offset = mWidth / 2;
		Animation animation = null;
		switch (mType) {
		case SPORT_VIEW:
			if (!TextUtils.isEmpty(mCurSportDate)) {
				mTitleTv.setText(mCurSportDate);
			}
			switchFragment(mSleepFragment, mSportFragment);
			// Going back to sport slides from the half-width position to the icon's own x
			// position.
			animation = new TranslateAnimation(offset, mSwitchIcon.getX(), 0, 0);
			break;
		case SLEEP_VIEW:
			if (!TextUtils.isEmpty(mCurSleepDate)) {
				mTitleTv.setText(mCurSleepDate);
			}
			switchFragment(mSportFragment, mSleepFragment);
			animation = new TranslateAnimation(0, offset, 0, 0);
			break;

		default:
			break;
		}
		animation.setAnimationListener(new AnimationStateListener());
		// A TranslateAnimation moves only the drawing, not the view, so fill-after keeps the
		// underline at its end position.
		animation.setFillAfter(true);
		animation.setDuration(200);
		mSwitchIcon.startAnimation(animation);

	}
	/**
	 * Recolors tab text and icons for mType using the same CHARACTER lookup as initTopView; the
	 * underline background is not changed here.
	 */
	public void changeTextColor(){
		SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("ARCHON",MODE_PRIVATE);
		String data = mySharedPreferences.getString("CHARACTER", "");
		CharacterSelection cs = new CharacterSelection();
		int dayCountForChar = cs.getChar_id();
		if(data.equals("1")){
			dayCountForChar = 1;
		}else if(data.equals("2")){
			dayCountForChar = 2;
		}else if(data.equals("3")){
			dayCountForChar = 3;
		}else if(data.equals("0")){
			dayCountForChar = 0;
		}

		switch (mType) {
		case SPORT_VIEW:
			if(dayCountForChar==1){
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
			}else if(dayCountForChar==2){
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));

			}else if(dayCountForChar==3){
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));

			}else if(dayCountForChar==0){
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			}
			// Grey text comes from Util.getColor, while icons still parse the colour string.
			mSleepTabTv.setTextColor(Util.getColor(this, R.color.tab_font_grey));
			mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
			break;
		case SLEEP_VIEW:
			mSportTabTv.setTextColor(Util.getColor(this, R.color.tab_font_grey));
			mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
			if(dayCountForChar==1){
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));

			}else if(dayCountForChar==2){
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));

			}else if(dayCountForChar==3){
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));

			}else if(dayCountForChar==0){
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
			}
			break;

		default:
			break;
		}

	}
	/**
	 * Defers changeTextColor until the slide ends, so the colours change after the underline
	 * arrives.
	 */
	private class AnimationStateListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			changeTextColor();

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	/**
	 * Does nothing when showFragment is already current. A fragment not yet in the container is
	 * added on first show; afterwards only hide and show toggle its visibility, so its state
	 * survives tab switches.
	 */
	private void switchFragment(Fragment hideFragment, Fragment showFragment) {
		if (mCurFragment != showFragment) {
			mCurFragment = showFragment;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!showFragment.isAdded()) {
				transaction.hide(hideFragment)
						.add(R.id.mainpage_container, showFragment)
						.commitAllowingStateLoss();
			} else {
				transaction.hide(hideFragment).show(showFragment)
						.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Paired with unregisterReceiver in onDestroy.
	 */
	private void registFirstStartReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("sport.start.first");
		registerReceiver(receiver, filter);
	}

	/**
	 * This lists bonded devices whose name contains "buddy" and whose address matches the first
	 * device stored with flag "1". Matching devices are added to mArrayAdapter. mIndex records the
	 * position of the entry whose name is a prefix of the saved "device_name" setting, and it
	 * stays 0 when none matches. The matching watch is connected through CommManager. When no
	 * device matches (a phone without an adapter has no bonded devices), a dialog leads the user to
	 * the system Bluetooth settings. When Bluetooth is off, a dialog is shown instead that offers
	 * to turn it on.
	 */
	private void searchBluetooth() {
		// The adapter is fetched lazily here; showConnectBluetoothDialog skips its check while
		// this field is still null.
		if (mAdapter == null) {
			mAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// A null adapter also enters this branch and uses an empty device set, so a phone without
		// Bluetooth reaches showConnect instead of the enable prompt.
		if (mAdapter == null || mAdapter.isEnabled()) {
			if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
				mBluetoothDialog.dismiss();
			}
			mArrayAdapter.clear();
			String addressTitle = getResources().getString(
					R.string.alert_dialog_single_choice_bluetooth);
			Set<BluetoothDevice> devices = mAdapter == null ? Collections.<BluetoothDevice>emptySet()
					: mAdapter.getBondedDevices();
			Iterator<BluetoothDevice> iterator = devices.iterator();
			String name = SettingsState.getValueByKey(this, "device_name");
			int count = 0;
			// Reset on each search so a result from an earlier call cannot leak into this one.
			mIndex = 0;
			String address = "";
			BluetoothDevice watch = null;
			ArrayList<DeviceInfo> list = MinuteDataBaseOpenHelper.getInstance(
					this.getApplicationContext()).selectDeviceList(this, Constant.TYPE_BUDDY);
			// Only the first stored buddy device is matched; with none stored, address stays ""
			// and no bonded device matches.
			if (list != null && list.size() > 0) {
				DeviceInfo device = list.get(0);
				address = device.getMac();
			}
			while (iterator.hasNext()) {
				BluetoothDevice device = iterator.next();
				String deviceName = device.getName();
				String deviceAddress = device.getAddress();
				// Name match is case-insensitive, and both the name and the stored MAC must match.
				if (deviceName != null && deviceName.toLowerCase(Locale.getDefault()).contains(
						"buddy")
						&& StringUtils.equals(address, deviceAddress)) {
					mArrayAdapter.add(device.getName() + "\n"
							+ device.getAddress());
					// If several devices matched, the last one seen would be connected.
					watch = device;
					if (name.startsWith(device.getName())) {
						mIndex = count;
					}
					count += 1;
				}
			}
			if (mArrayAdapter.getCount() == 0) {
				showConnect();

			} else {
				// 连接找到的已绑定手表
				CommManager.getInstance().connectDevice(watch);
			}
		} else {
			// PhoneUtils.isDialogShowing prevents stacking a second enable prompt.
			if (!PhoneUtils.isDialogShowing()) {
				showOpenBluetooth();
			}
		}
	}
	/**
	 * Shown when no bonded watch matched; OK opens the system Bluetooth settings, where the user
	 * can pair the watch.
	 */
	@SuppressLint("NewApi")
	private void showConnect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.bluetooth_connected));
		builder.setMessage(this.getResources().getString(R.string.bluetooth_connected_prompt));
		builder.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);  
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
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private void showOpenBluetooth() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.bluetooth_permission));
		builder.setMessage(getResources().getString(R.string.bluetooth_permission_prompt));
		builder.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Reached only from the else branch of searchBluetooth, where mAdapter is
						// non-null but disabled.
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
		AlertDialog dialog = builder.create();
		dialog.show();
	}	
	/**
	 * Starts SyncBraceletService and the BLE service only once per process state, but re-registers
	 * this activity as listener on every call, so a new instance replaces the old one.
	 */
	private void initBLEBluetooth(){
		if(!CommBleManager.getInstance().isServiceStarted()){
			Intent braceletSync = new Intent(MainPageActivity.this,SyncBraceletService.class);
			startService(braceletSync);
			CommBleManager.getInstance().startBluetoothService(getApplicationContext());
		}
		CommBleManager.getInstance().setOnBleConnectListener(this);
	}
	/**
	 * 手表：启动手表服务（WatchDogService 启动还没运行的 PhoneService、MusicService、SyncService），
	 * 绑定 CommManager 的蓝牙服务并接收它的连接状态；绑定了手表（类型 "1"）时，
	 * 首次启动运动页（sport.start.first, key 0）查找并连接它。
	 */
	private void initWatch() {
		startService(new Intent(getApplicationContext(), WatchDogService.class));
		CommManager.getInstance().startBluetoothService(getApplicationContext());
		CommManager.getInstance().setOnConnectListener(this);
		// The key-0 broadcast is sent only when a buddy device is stored, so a fresh install never
		// starts a search.
		if (!MinuteDataBaseOpenHelper.getInstance(this).selectDeviceList(this, Constant.TYPE_BUDDY).isEmpty()) {
			sendBroadcast(new Intent(Constant.START_FIRST_ACTION).putExtra("key", 0));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Same theme lookup as initTopView, repeated so a character changed in another screen is
		// applied on return.
		SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("ARCHON",MODE_PRIVATE);
		String data = mySharedPreferences.getString("CHARACTER", "");
		CharacterSelection cs = new CharacterSelection();
		int dayCountForChar = cs.getChar_id();
		if(data.equals("1")){
			dayCountForChar = 1;
		}else if(data.equals("2")){
			dayCountForChar = 2;
		}else if(data.equals("3")){
			dayCountForChar = 3;
		}else if(data.equals("0")){
			dayCountForChar = 0;
		}
		
		// Checks run before the fragments are refreshed: Bluetooth prompt, accessibility prompt,
		// then the connection icon.
		showConnectBluetoothDialog();
        
		checkAccessibilityService();

		checkDeviceAdd();
		// Both fragments are reinitialised on every resume, the sport chart for the current date;
		// only the selected one gets onFragmentResume.
		mSportFragment.initRecordView();
		mSleepFragment.initRecordView();
		mSportFragment.initChartView(new Date());
		mSleepFragment.initChartView();
		mSportFragment.initHandler();
		mSleepFragment.initHandler();
		// Unlike changeTextColor, this also resets the underline background to the theme drawable.
		switch (mType) {
		case SPORT_VIEW:
			mSportFragment.onFragmentResume();
			if(dayCountForChar==1){
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_1);
			}else if(dayCountForChar==2){
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_2);

			}else if(dayCountForChar==3){
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_3);

			}else if(dayCountForChar==0){
				mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line);

			}
			mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
			mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
		
			break;
		case SLEEP_VIEW:
			mSleepFragment.onFragmentResume();
			if(dayCountForChar==1){
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_1);
			}else if(dayCountForChar==2){
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_2);

			}else if(dayCountForChar==3){
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line_3);

			}else if(dayCountForChar==0){
				mSleepTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				mSleepTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
				mSwitchIcon.setBackgroundResource(R.drawable.main_tab_line);

			}
			mSportTabTv.setTextColor(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
			mSportTabIcon.setColorFilter(Color.parseColor(getResources().getString(R.color.tab_font_grey)));
			
			break;

		default:
			break;
		}

	}
	@SuppressLint("NewApi")
	private void checkAccessibilityService() {
		// Compared with AccessibilityServiceInfo.getId(), which has the "package/.Class" form.
		String accessibilityFilterName = "com.neusoft.archon.buddy.agent/.services.NotificationWatcherService";
		ArrayList<DeviceInfo> list = MinuteDataBaseOpenHelper.getInstance(
				this).selectDeviceList(this, Constant.TYPE_BUDDY);
		// Without a stored buddy device the accessibility check is skipped.
		if (null == list || list.size() <= 0) {
			return;
		}
			boolean isServiceOpen = false;
			AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
			List<AccessibilityServiceInfo> runningServices = accessibilityManager
					.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
			// Enabled services are scanned for the notification watcher id; finding it suppresses
			// the prompt.
			for (AccessibilityServiceInfo serviceInfo : runningServices) {
				if (accessibilityFilterName.equals(serviceInfo.getId())) {
					isServiceOpen = true;
				}
			}
			if (!isServiceOpen) {
				showOpenAccessibilityService();
			}
		
	}	
	/**
	 * Prompt for enabling the accessibility service: OK opens accessibility settings, the other
	 * button finishes the activity, and touching outside does not dismiss it.
	 */
	private void showOpenAccessibilityService() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.accessservice_permission));
		builder.setMessage(getResources().getString(
				R.string.accessservice_permission_prompt));
		builder.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent();
						intent.setAction(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
						startActivity(intent);
					}
				});
		builder.setNegativeButton(R.string.alert_dialog_quit,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}	
	/**
	 * Shows the disconnected icon only for a non-null empty device list; a null list falls to the
	 * connected icon.
	 */
	private void checkDeviceAdd(){
		ArrayList<DeviceInfo> list = MinuteDataBaseOpenHelper.getInstance(
				this).selectDeviceList(this, "");
		if(list != null && list.size() == 0){
			conn_tv.setImageDrawable(getResources().getDrawable(R.drawable.sport_bluetooth_disconnect));
		}else{
			conn_tv.setImageDrawable(getResources().getDrawable(R.drawable.sport_bluetooth_connect));
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);

	}


	/**
	 * Lifecycle callbacks that fragments on this page can expose; onResume calls onFragmentResume
	 * on the selected one.
	 */
	public interface FragmentListnerInterface {
		public void onFragmentDestroy();

		public void onFragmentPause();

		public void onFragmentResume();

	}
	private void showConnectBluetoothDialog() {
		// Shown only after searchBluetooth has fetched mAdapter, while Bluetooth is off and no
		// other PhoneUtils dialog is open; cancel and dismiss do nothing.
		if (mAdapter != null && !mAdapter.isEnabled() && !PhoneUtils.isDialogShowing()) {
			PhoneUtils.showDialog(
					this,
					this.getResources().getString(
							R.string.bluetooth_permission),
					this.getResources().getString(
							R.string.bluetooth_permission_prompt),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mAdapter.enable();
						}

					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					});
		}

	}

	/**
	 * 用户没有主动断开时，手表的连接状态显示在 conn_tv 上（连接成功 / 其他状态）。
	 */
	@Override
	public void onChange(final int state, String content) {
		if (!CommManager.getInstance().isDisconnectByUser()) {
			// The callback may arrive off the main thread, and views must be changed on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					conn_tv.setImageResource(state == Constant.CONNECT_SUCCESS
							? R.drawable.sport_bluetooth_connect : R.drawable.sport_bluetooth_disconnect);
				}
			});
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 makes the first press always show
	 * the toast.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it never pops the back stack entry added in initTopView.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// Example: a press at t shows the toast and stores t; a second press 1500 ms later is
		// within 2000 ms, so the activity finishes and System.exit(0) ends the process.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, this.getResources().getString(R.string.exit_again_down), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onBleChange(int state, String str) {
	}

	/**
	 * Ignored when the tab is already selected, so the slide is not replayed.
	 */
	public void sporttab_onclick(View v){
		if(mType != SPORT_VIEW){
			mType = SPORT_VIEW;
			animation();
		}
	}

	public void sleeptab_onclick(View v){
		if(mType != SLEEP_VIEW){
			mType = SLEEP_VIEW;
			animation();
		}
	}

	/**
	 * Opens BindDeviceActivity; onResume then refreshes the connection icon when the user returns.
	 */
	public void conntv_onclick(View v){
		Intent intent = new Intent(this, BindDeviceActivity.class);
		startActivity(intent);
	}

	/**
	 * The date is stored under the tab given by type (SPORT_VIEW or SLEEP_VIEW), and the title
	 * always shows the new date.
	 */
	public void setTitleDate(String titleDate,int type) {
		switch (type) {
		case SPORT_VIEW:
			mCurSportDate = titleDate;
			break;
		case SLEEP_VIEW:
			mCurSleepDate = titleDate;
			break;
		// An unknown type is not stored, but the title still shows the date.
		default:
			break;
		}
		mTitleTv.setText(titleDate);
	}

	/**
	 * Null until the sleep fragment calls setTitleDate with SLEEP_VIEW.
	 */
	public String getSleepDate() {
		return mCurSleepDate;
	}

	/**
	 * Null until the sport fragment calls setTitleDate with SPORT_VIEW.
	 */
	public String getSportDate() {
		return mCurSportDate;
	}
}
