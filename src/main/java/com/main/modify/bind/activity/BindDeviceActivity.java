/*
 * Shows the devices stored in the local database as a scrolling column of inflated rows. Bracelet
 * rows (type "2") show the last sync time and battery, a Buddy row (type "1") shows a live
 * connection status, and a last row offers adding a device or leaving. A broadcast receiver
 * registered at the end of initView turns Buddy connection events into messages for a UI handler
 * that rewrites the status text, and onDestroy unregisters it. Tapping a bracelet row starts a
 * ten-second Bluetooth LE scan for the stored bracelet address; a match connects through
 * CommBleManager, sends the sport order and closes the screen, while a timeout shows a failure
 * prompt instead. onCreate must create the adapter, scan callback and bindHandler before any row
 * can be tapped, and onResume refreshes the accessibility switch each time the screen returns.
 */
package com.main.modify.bind.activity;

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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.main.modify.activity.CareRemindActivity;
import com.main.modify.activity.CommonUtils;
import com.main.modify.bind.activity.buddy.BindBuddyFifthActivity;
import com.main.modify.bind.utils.ExitApplication;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.main.modify.bracelet.service.CommBleManager;
import com.main.modify.bracelet.utils.Logger;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.activity.RemindActivity;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

// 添加设备界面
@SuppressLint("NewApi")
public class BindDeviceActivity extends Activity {
	/**
	 * Message codes for handler: START, LOST and FAIL all end in the same "unconnected" text, and
	 * only SUCCESS shows the connected text.
	 */
	public static final int START = 3;
	public static final int LOST = 4;
	public static final int FAIL = 5;
	public static final int SUCCESS = 6;
	private static final String TAG = "BindDeviceActivity";
	private LinearLayout layout;
	private ScrollView scrollViewLayout;
	private TextView buddyStatus;
	private TextView appNotice;
	private TextView musicName;
	private String buddyMac;
	private ImageView switchImageView;
	/**
	 * Set by searchBluetooth to the list position of the paired Buddy whose name starts the stored
	 * device_name; otherwise it stays 0.
	 */
	private int mIndex = 0;

	// 扫描手环时显示的提示dialog
	private AlertDialog mBluetoothDialog;

	/**
	 * Each type "2" row overwrites this, so with several bracelets the scan callback looks for the
	 * address of the last one in the list.
	 */
	private String braceletMac;
	/**
	 * Handler ,用于接收更新.
	 */
	private Handler handler = new Handler() {
		// buddyStatus is only set when a Buddy row was inflated, so without one every message is
		// dropped.
		public void handleMessage(Message msg) {
			if (buddyStatus != null) {
				switch (msg.what) {
				case START:
					buddyStatus.setText(getString(R.string.status_unconnected));
					break;
				case LOST:
					buddyStatus.setText(getString(R.string.status_unconnected));
					break;
				case FAIL:
					buddyStatus.setText(getString(R.string.status_unconnected));
					break;
				case SUCCESS:
					// The shown name comes from the saved device_name setting, not from the
					// broadcast.
					buddyStatus.setText(getString(R.string.status_has_connected) + SettingsState.getValueByKey(BindDeviceActivity.this, "device_name"));
					break;
				}
			}
		}
	};

	private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expected values are "start", "lost", "fail" and "success"; any other value sends no
			// message and leaves the text as it is.
			String type = intent.getStringExtra("type");
			if (type.equals("start")) {
				// Every event becomes a handler message, so the text for each state is chosen in
				// one place.
				handler.obtainMessage(START).sendToTarget();
			} else if (type.equals("lost")) {
				Message msg = handler.obtainMessage(LOST);
				msg.sendToTarget();
			} else if (type.equals("fail")) {
				handler.obtainMessage(FAIL).sendToTarget();
			} else if (type.equals("success")) {
				handler.obtainMessage(SUCCESS).sendToTarget();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binddevice_activity_layout);
		// findView must come before initView, which adds the built column to scrollViewLayout.
		findView();
		initBluetooth();
		// BluetoothAdapter.LeScanCallback exists from API 18, so the callback is only built above
		// 17; scanLeDevice returns early on the same check.
		if (Build.VERSION.SDK_INT > 17) {
			initLeScanCallback();
		}
		// bindHandler must exist before a bracelet tap, because scanLeDevice posts its timeout on
		// it.
		initHandler();
		initView();
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so after returning from the accessibility settings screen the
		// switch shows the new state.
		checkAccessibilityService();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of initView.
		unregisterReceiver(connectReceiver);
	}

	private void findView() {
		scrollViewLayout = (ScrollView) findViewById(R.id.add_layout);
	}

	private void initTextViewFont() {

	}

	private void initView() {
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater mInflater = getLayoutInflater();
		// Rows with type "2" are shown as bracelets, a row with type "1" as the Buddy watch.
		ArrayList<DeviceInfo> mIOUpdataDeviceList = MinuteDataBaseOpenHelper.getInstance(getApplicationContext()).selectDeviceList(this, "");
		// A null or empty list leaves only the base row on screen.
		if (mIOUpdataDeviceList != null) {
			if (mIOUpdataDeviceList.size() > 0) {
				for (DeviceInfo device : mIOUpdataDeviceList) {
					if (device.getType().equals("2")) {
						View braceletView = getBraceletDevice(mInflater);
						String updateTime = device.getUpdateTime();
						String battery = device.getBattery();
						if (StringUtils.isEmpty(updateTime)) {
							updateTime = "N/A";
						} else {
							// When the stored time falls on today's date it is shown as the today
							// label, a space and the time part; on any other day the stored string
							// is shown unchanged.
							if (CommonUtils.getDate(CommonUtils.getTodayDate()).equals(CommonUtils.getDate(updateTime))) {
								StringBuffer sf = new StringBuffer();
								sf.append(getString(R.string.today_label));
								sf.append(" ");
								sf.append(CommonUtils.getTime(updateTime));
								updateTime = sf.toString();
							}
						}
						// The battery string is shown exactly as stored, or "N/A" when it is
						// empty.
						if (StringUtils.isEmpty(battery)) {
							battery = "N/A";
						}
						((TextView) braceletView.findViewById(R.id.bracelet_last_sync_time)).setText(getString(R.string.pre_update_time) + updateTime);
						((TextView) braceletView.findViewById(R.id.bracelet_dump_energy)).setText(getString(R.string.electricity_remain) + battery);
						braceletMac = device.getMac();
						layout.addView(braceletView);
					} else if (device.getType().equals("1")) {
						View buddyView = getBuddyDevice(mInflater);
						buddyMac = device.getMac();
						// The row starts from the link's current state; the broadcast brings later changes.
						BluetoothDevice connected = CommManager.getInstance().getConnectedDevice();
						// Only sets the connected text when the link is up and its address equals
						// this row's stored MAC.
						if (CommManager.getInstance().isConnected() && connected != null && StringUtils.equals(buddyMac, connected.getAddress())) {
							// Calls handleMessage directly, so the text is set at once on this
							// thread instead of waiting in the message queue; buddyStatus was just
							// set by getBuddyDevice.
							handler.handleMessage(handler.obtainMessage(SUCCESS));
						}
						layout.addView(buddyView);
					}
				}
			}
		}
		// The base row is always appended last, after all device rows.
		View baseView = getBaseSet(mInflater);
		layout.addView(baseView);
		scrollViewLayout.addView(layout);
		// Registered only after the rows exist, so an early event already finds buddyStatus in
		// place.
		registConnectReceiver();
	}

	/**
	 * Register connectReceiver for handle Buddy connect/disconnect.
	 */
	private void registConnectReceiver() {
		IntentFilter filter = new IntentFilter("com.buddy.connect");
		registerReceiver(connectReceiver, filter);
	}

	private void initBluetooth() {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		// Only searchBluetooth fills this adapter; it is cleared at the start of each search.
		mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
	}

	private void initHandler() {
		// The handler only carries the delayed scan timeout; its handleMessage is left empty.
		bindHandler = new Handler() {
			public void handleMessage(Message msg) {
			}
		};
	}

	private void initLeScanCallback() {
		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
				// Switches to the UI thread before touching the dialog, starting the connection or
				// finishing the activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (device != null) {
							final String name = device.getName();
							String address = device.getAddress();
							// An advertisement is used only when its name contains "L28" and its
							// address equals braceletMac; all others are ignored and the scan
							// keeps running.
							if (!TextUtils.isEmpty(name) && name.contains("L28")) {
								if (braceletMac.equals(address)) {
									Logger.e("ScanLeBluetooh", getString(R.string.search_device_address) + name + "----" + address);
									// Clearing mScanning also turns the pending timeout runnable
									// into a no-op.
									if (mScanning) {
										mAdapter.stopLeScan(mLeScanCallback);
										mScanning = false;
									}
									// scanLeDevice disconnects before scanning, so this connect
									// call is normally reached.
									if (!CommBleManager.getInstance().isConnected()) {
										CommBleManager.getInstance().connectDevice(device);
									}
									// Sends the sport order whether the device was already connected or a
									// connection was just started here.
									CommBleManager.getInstance().sendOrderToDevice(Constant.TYPE_ORDER_SPORT);
									// Closing the activity here ends the flow; the user returns to
									// the previous screen.
									mBluetoothDialog.cancel();
									finish();

								}
							}

						}
					}
				});
			}
		};
	}

	/**
	 * Scan timeout in milliseconds: 10000 ms is ten seconds.
	 */
	private static final long SCAN_PERIOD = 10000;
	/**
	 * True from startLeScan until a match, the timeout or the dialog's cancel button stops the
	 * scan.
	 */
	private boolean mScanning;
	private void scanLeDevice() {
		// Low-energy scanning needs API 18 or later; below that no scan starts.
		if (Build.VERSION.SDK_INT <= 17) {
			return;
		}
		// With Bluetooth off or absent the user is asked to enable it and no scan or timeout
		// starts.
		if (mAdapter == null || !mAdapter.isEnabled()) {
			showConnectBluetoothDialog();
			return;
		}
		// The timeout is posted before the scan starts; after 10 s it acts only if mScanning is
		// still true.
		bindHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mScanning) {
					mScanning = false;
					mAdapter.stopLeScan(mLeScanCallback);
					// The scanning dialog is dismissed and a new one is built, so mBluetoothDialog
					// then points at the new dialog.
					mBluetoothDialog.dismiss();
					// Any exception while showing the new dialog is printed and ignored.
					try {
						showBLEBlueListDialog(getString(R.string.prompt));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Replaces the "connecting" text of the new dialog with the not-connected
					// message.
					mBluetoothDialog.setMessage(getString(R.string.bluetooth_unconnected_erro));
				}
			}
		}, SCAN_PERIOD);

		// Drops any current CommBleManager link so the match callback opens a fresh connection.
		CommBleManager.getInstance().disconnect();
		mScanning = true;
		mAdapter.startLeScan(mLeScanCallback);
		// Shown after the scan starts; its cancel button stops the scan through SoftDialogClick.
		showBLEBlueListDialog(getString(R.string.prompt));
	}

	private void showConnectBluetoothDialog() {
		PhoneUtils.showDialog(BindDeviceActivity.this, getResources().getString(R.string.bluetooth_permission), getResources()
				.getString(R.string.bluetooth_permission_prompt), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Asks the adapter to turn Bluetooth on; the user must tap the bracelet row again
				// to scan.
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

	private BluetoothAdapter mAdapter;
	private BluetoothAdapter.LeScanCallback mLeScanCallback;

	private void showBLEBlueListDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(getString(R.string.bluetooth_connecting_prompt))
				.setNegativeButton(R.string.alert_dialog_cancel, new SoftDialogClick());
		// Each call builds a new dialog and replaces the field, so the callback and timeout always
		// act on the latest one.
		mBluetoothDialog = builder.create();
		// Touches outside the dialog do not close it, so the cancel button is the way to stop a
		// running scan from the dialog.
		mBluetoothDialog.setCanceledOnTouchOutside(false);
		mBluetoothDialog.show();
	}

	private Handler bindHandler;

	/**
	 * Stops a running scan when cancel is pressed; the pending timeout then sees mScanning false
	 * and does nothing.
	 */
	private class SoftDialogClick implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int whichButton) {
			if (mScanning) {
				mAdapter.stopLeScan(mLeScanCallback);
				mScanning = false;
			}
		}
	}

	private ArrayAdapter<String> mArrayAdapter;

	/**
	 * Collects bonded devices whose name contains "buddy" in any case and whose address equals
	 * buddyMac; bonded devices have distinct addresses, so at most one entry is added.
	 */
	private void searchBluetooth() {
		if (mAdapter == null) {
			mAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (mAdapter != null && !mAdapter.isEnabled()) {
			// Skips the prompt when a PhoneUtils dialog is already on screen, so prompts do not
			// stack.
			if (!PhoneUtils.isDialogShowing()) {
				showOpenBluetooth();
			}
			return;
		}

		mArrayAdapter.clear();
		// The looked-up string is not stored or shown.
		getResources().getString(R.string.alert_dialog_single_choice_bluetooth);
		Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
		int i = 0;
		String name = SettingsState.getValueByKey(this, "device_name");
		mIndex = 0;
		for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext();) {
			BluetoothDevice device = iterator.next();
			String deviceName = device.getName();
			if (deviceName != null && deviceName.toLowerCase(Locale.getDefault()).contains("buddy")) {
				String deviceAddress = device.getAddress();
				if (StringUtils.equals(buddyMac, deviceAddress)) {
					mArrayAdapter.add(device.getName() + "\n" + device.getAddress());
					// With at most one match, i is still 0 here, so mIndex stays 0.
					if (name.startsWith(device.getName())) {
						mIndex = i;
					}
					i++;
				}
			}
		}
		// A count of 0, meaning the stored Buddy is not paired, shows the notice.
		if (mArrayAdapter.getCount() != 1) {
			showNotice();
		}
	}

	private void showOpenBluetooth() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.bluetooth_permission));
		builder.setMessage(getResources().getString(R.string.bluetooth_permission_prompt));
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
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

	private void showNotice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.prompt));
		builder.setMessage(getString(R.string.bind_device_shownotice));
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Inflates the Buddy row and keeps references in buddyStatus, appNotice, musicName and
	 * switchImageView for the handler, music dialog and accessibility check; all clicks go to
	 * pressListener, which picks the action by view id.
	 */
	private View getBuddyDevice(LayoutInflater mInflater) {
		View buddyView = mInflater.inflate(R.layout.buddy_item, null);
		ViewGroup buddyLayout = (ViewGroup) buddyView.findViewById(R.id.buddy_layout);
		buddyLayout.setOnClickListener(new pressListener());
		buddyStatus = (TextView) buddyView.findViewById(R.id.buddy_status);
		ViewGroup notifyService = (ViewGroup) buddyView.findViewById(R.id.notify_service);
		notifyService.setOnClickListener(new pressListener());
		ViewGroup appSetting = (ViewGroup) buddyView.findViewById(R.id.app_setting);
		appSetting.setOnClickListener(new pressListener());
		appNotice = (TextView) appSetting.findViewById(R.id.app_noti_name);
		ViewGroup musicApp = (ViewGroup) buddyView.findViewById(R.id.music_app);
		musicApp.setOnClickListener(new pressListener());
		musicName = (TextView) musicApp.findViewById(R.id.music_name);
		ViewGroup seatRemind = (ViewGroup) buddyView.findViewById(R.id.seat_remind);
		seatRemind.setOnClickListener(new pressListener());
		// The switch sits inside the notify-service row and has its own click id, so tapping it
		// opens accessibility settings.
		switchImageView = (ImageView) notifyService.findViewById(R.id.notify_service_btn);
		switchImageView.setOnClickListener(new pressListener());
		return buddyView;
	}

	/**
	 * The whole row starts the LE scan, while the care-remind area opens CareRemindActivity.
	 */
	private View getBraceletDevice(LayoutInflater mInflater) {
		View braceletView = mInflater.inflate(R.layout.bracelet_item, null);
		ViewGroup braceletLayout = (ViewGroup) braceletView.findViewById(R.id.bracelet_layout);
		braceletLayout.setOnClickListener(new pressListener());

		RelativeLayout mCareMindLayout = (RelativeLayout) braceletView.findViewById(R.id.care_mind_layout);
		mCareMindLayout.setOnClickListener(new pressListener());
		return braceletView;
	}

	/**
	 * Builds the final row with the add-device and back entries.
	 */
	private View getBaseSet(LayoutInflater mInflater) {
		View baseView = mInflater.inflate(R.layout.base_item, null);
		ViewGroup baseLayout = (ViewGroup) baseView.findViewById(R.id.add_device);
		baseLayout.setOnClickListener(new pressListener());
		ViewGroup notifyService = (ViewGroup) baseView.findViewById(R.id.back_main);
		notifyService.setOnClickListener(new pressListener());
		return baseView;
	}

	@SuppressLint("NewApi")
	private void checkAccessibilityService() {
		// No Buddy row was inflated, so there is no switch to update.
		if (switchImageView == null) {
			return;
		}
		// Cleared first and selected only if the service is found among the enabled ones, so a
		// disabled service shows as off.
		switchImageView.setSelected(false);
		// Compared with AccessibilityServiceInfo.getId, which has the form package/.ClassName.
		final String CALL_ACCESSIBILITY_ID = "com.neusoft.archon.buddy.agent/.services.NotificationWatcherService";
		List<AccessibilityServiceInfo> mRunningServices = new ArrayList<AccessibilityServiceInfo>();
		AccessibilityManager mAccessibilityManager = (AccessibilityManager) getSystemService("accessibility");
		mRunningServices = mAccessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

		for (AccessibilityServiceInfo service : mRunningServices) {
			String serviceID = service.getId();
			if (CALL_ACCESSIBILITY_ID.equals(serviceID)) {

				switchImageView.setSelected(true);
				break;
			}
		}
	}

	/**
	 * Label, package name and activity class of one app that can play audio, as saved into the
	 * music settings.
	 */
	class APPInfo {
		public APPInfo(String n, String p, String c) {
			name = n;
			packageName = p;
			className = c;
		}

		String name;
		String packageName;
		String className;
	}

	private int mMusicIndex;

	/**
	 * The list holds "None" at index 0 and app i at index i + 1. If the saved name matches app 2
	 * with music on, mMusicIndex is 2 and becomes 3 after the increment; with no match it goes
	 * from -1 to 0 and "None" is checked.
	 */
	private void showMusicDialog() {
		ArrayAdapter<String> AppsArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		AppsArrayAdapter.add("None");
		mMusicIndex = -1;
		final ArrayList<APPInfo> appList = getMusicApp();
		String value = SettingsState.getValueByKey(this, "music_name");
		boolean isLinstenMusic = SettingsState.getStateByKey(this, "music");
		for (int i = 0; i < appList.size(); i++) {
			String name = appList.get(i).name;
			AppsArrayAdapter.add(name);
			if (value.equals(name) && isLinstenMusic) {
				mMusicIndex = i;
			}
		}
		mMusicIndex++;
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.alert_dialog_single_choice_music)
				.setSingleChoiceItems(AppsArrayAdapter, mMusicIndex, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Only tracks the checked row; nothing is saved until OK, and cancel
						// leaves the settings unchanged.
						mMusicIndex = whichButton;
					}
				}).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Choosing "None" turns music off and hides the name but leaves the saved
						// music_name, package and class keys as they were.
						if (mMusicIndex <= 0) {
							SettingsState.setStateByKey(BindDeviceActivity.this, "music", false);
							musicName.setVisibility(View.GONE);
						} else {
							// Subtracts one to skip the "None" entry at index 0.
							APPInfo info = appList.get(mMusicIndex - 1);
							// An empty or "none" label hides the name, but the app is still saved
							// and music still turned on.
							if (info.name == null || info.name.equals("") || info.name.equals("none")) {
								musicName.setVisibility(View.GONE);
							} else {
								musicName.setVisibility(View.VISIBLE);
								musicName.setText(info.name);
							}
							SettingsState.setValueByKey(BindDeviceActivity.this, "music_name", info.name);
							SettingsState.setValueByKey(BindDeviceActivity.this, "music_packageName", info.packageName);
							SettingsState.setValueByKey(BindDeviceActivity.this, "music_className", info.className);
							SettingsState.setStateByKey(BindDeviceActivity.this, "music", true);
						}
					}
				}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		dialog.show();
	}

	/**
	 * 给定一个音频文件，列出所有能打开它的应用。
	 * */
	private ArrayList<APPInfo> getMusicApp() {
		// Lists activities that handle ACTION_VIEW for an audio file URI, in the order the package
		// manager returns them.
		PackageManager mPackageManager = getPackageManager();
		Intent mIntent = new Intent();
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.setAction(Intent.ACTION_VIEW);
		mIntent.setDataAndType(Uri.fromFile(new File("file:///android_asset/test.amr")), "audio/*");
		List<ResolveInfo> resolveInfo = mPackageManager.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
		ArrayList<APPInfo> mApps = new ArrayList<APPInfo>();
		for (ResolveInfo info : resolveInfo) {
			String name = info.activityInfo.applicationInfo.loadLabel(mPackageManager).toString();
			String packageName = info.activityInfo.packageName;
			String className = info.activityInfo.name;
			// 跳过三星的系统音频预览组件
			if (name.equals("Multimedia UI Service Layer") && packageName.equals("com.sec.android.mmapp")
					&& className.equals("com.sec.android.mmapp.AudioPreview")) {
				continue;
			}
			// The label is loaded a second time here rather than reusing name.
			mApps.add(new APPInfo(info.activityInfo.applicationInfo.loadLabel(mPackageManager).toString(), info.activityInfo.packageName,
					info.activityInfo.name));
		}
		return mApps;
	}

	/**
	 * Returns null and prints the exception when no package with this name is installed.
	 */
	private PackageInfo getPackageInfo(String packageName) {
		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			pInfo = null;
			e.printStackTrace();
		}
		return pInfo;
	}

	private class pressListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatches by view id; ids without a case, such as buddy_layout, do nothing when
			// clicked.
			switch (v.getId()) {
			case R.id.add_device:
				Intent intent = new Intent(BindDeviceActivity.this, BindPageBeginActivity.class);
				startActivity(intent);
				break;
			case R.id.back_main:
				finish();
				break;
			case R.id.bracelet_layout:
				scanLeDevice();
				break;
			case R.id.care_mind_layout:
				Intent careRemindIntent = new Intent(BindDeviceActivity.this, CareRemindActivity.class);
				startActivity(careRemindIntent);
				break;
			case R.id.notify_service_btn:
				// Opens the system accessibility settings; onResume rechecks the switch when the
				// user comes back.
				Intent serviceIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
				startActivity(serviceIntent);
				break;
			case R.id.app_setting:
				Intent appIntent = new Intent(BindDeviceActivity.this, BindBuddyFifthActivity.class);
				// Passes the "next.btn.gone" extra with the value "gone" to
				// BindBuddyFifthActivity.
				appIntent.putExtra("next.btn.gone", "gone");
				startActivity(appIntent);
				break;
			case R.id.music_app:
				// show music app dialog.
				showMusicDialog();
				break;
			case R.id.seat_remind:
				Intent remiandIntent = new Intent(BindDeviceActivity.this, RemindActivity.class);
				startActivity(remiandIntent);
				break;
			}
		}
	}
}
