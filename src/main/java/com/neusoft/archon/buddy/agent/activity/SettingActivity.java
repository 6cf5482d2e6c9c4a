/*
 * Implements the settings screen: onCreate inflates the layout, looks up its views, applies one
 * shared typeface and binds a single click listener. That listener routes each row by view id to
 * login or logout, personal info, data sync, a feedback email, a version check or help. The
 * version check reports back through the Handler field. onResume shows the login name kept in
 * SettingsState under "txt_user_name", and the logout path writes that key back to "none". Dialog
 * helpers list bonded Bluetooth devices and music apps and store the user's choices in
 * SettingsState. Public View-argument methods each start a thread that calls a sleep service over
 * a Thrift compact protocol on an HTTP transport.
 */
package com.neusoft.archon.buddy.agent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.agent.sport.thrift.service.AuthService;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.client.ClientHelper;
import com.neusoft.archon.agent.sport.thrift.client.UserDevice;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.activity.AccountActivity;
import com.neusoft.archon.buddy.agent.sport.activity.DataSyncActivity;
import com.neusoft.archon.buddy.agent.sport.activity.PersonalActivity;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.update.CommonUtils;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepDataService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepTargetService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepWeixinService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SortType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class SettingActivity extends Activity {
	private static final String TAG = "SettingActivity";
	private RelativeLayout account_rl; // 个人设置
	private TextView account_prompt_tv; // 用户信息或“未登录”对应的提示语句
	private TextView account_value_tv; // 用户信息或“未登录”
	private LinearLayout bluetooth_setting_ll;
	private LinearLayout access_ll;
	private LinearLayout person_ll; //个人信息
	private LinearLayout data_sync_ll;	//数据同步
	private LinearLayout feedback_ll; // 意见反馈
	private LinearLayout help_ll;	//帮助
	private LinearLayout updata_ll; // 版本更新
	private TextView app_noti_name_tv;
	private TextView music_name_tv;
	private TextView version_name_tv;//版本名称
	/**
	 * Adapter position of the bonded device to preselect; item taps update it and the OK button
	 * reads it.
	 */
	private int mIndex = 0;
	/**
	 * Position in the music dialog, where 0 is the "None" row and position k maps to applist entry
	 * k-1.
	 */
	private int mMusicIndex;
	private static final String Packagename = "com.neusoft.cyvofen.veabuddy.agent.activity.SettingActivity";

	public static final int START = 3;
	public static final int LOST = 4;
	public static final int FAIL = 5;
	public static final int SUCCESS = 6;

	/**
	 * Time of the last back press; starting at 0 makes the first press always show the toast,
	 * since the current time is far above 2000 ms.
	 */
	private long exitTime = 0;

	/**
	 * Built with the no-argument constructor during field initialisation, so it uses the looper of
	 * the thread that creates the activity; results posted by checkVersion are therefore handled
	 * on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 13 carries a String in obj: "no_update" (any case) means the installed
			// version is current; any other string is handed unchanged to downloadApk. Nothing
			// happens unless the CommonUtils progress dialog is still showing, so a result that
			// arrives after that dialog has closed is ignored.
			case 13: { // version check result
				if (CommonUtils.isShowing()) {
					final String ret = (String) msg.obj;
					if (ret.equalsIgnoreCase("no_update")) {
						CommonUtils.cancelDialog();
						CommonUtils.showAlertDialog(SettingActivity.this, getString(R.string.update), getString(R.string.the_last_version));
					} else {
						CommonUtils.cancelDialog();

						AlertDialog aDialog = new AlertDialog.Builder(SettingActivity.this).setTitle(getString(R.string.update)).setMessage(getString(R.string.is_download_new_version))
								.setNegativeButton(getString(R.string.alert_dialog_cancel), null).setPositiveButton(getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((XKZPZApplication) getApplication()).downloadApk(SettingActivity.this, ret);
									}
								}).create();
						aDialog.show();
					}
				}
				break;
			}
			// A failed check only shows a toast and closes the dialog while the progress dialog is
			// still up, the same guard as the result case.
			case -1:// fail
				if (CommonUtils.isShowing()) {
					showToast(getString(R.string.version_check_failed));
					CommonUtils.cancelDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	public void refreshListview(boolean openState) {

	}
	/**
	 * 控件查找
	 */
	private void findView(){
		// Must run after setContentView, because findViewById searches the inflated layout and
		// returns null before it exists.
		account_rl = (RelativeLayout) findViewById(R.id.account_rl);
		account_prompt_tv = (TextView) findViewById(R.id.account_prompt);
		account_value_tv = (TextView) findViewById(R.id.account_value);
		person_ll = (LinearLayout) findViewById(R.id.person_ll);
		data_sync_ll = (LinearLayout) findViewById(R.id.data_sync_ll);
		feedback_ll = (LinearLayout) findViewById(R.id.feedback_ll);
		updata_ll = (LinearLayout) findViewById(R.id.update_ll);
		help_ll = (LinearLayout) findViewById(R.id.help_ll);
		version_name_tv = (TextView)findViewById(R.id.version_name_tv);
	}
	/**
	 * 监听器
	 */
	private void setListener(){
		// All six rows share one listener, which tells them apart by view id.
		account_rl.setOnClickListener(onClickListener);
		person_ll.setOnClickListener(onClickListener);
		data_sync_ll.setOnClickListener(onClickListener);
		feedback_ll.setOnClickListener(onClickListener);
		updata_ll.setOnClickListener(onClickListener);
		help_ll.setOnClickListener(onClickListener);
	}
	/**
	 * 设置字体
	 */
	private void initTextViewFont(){
		// Each label gets the same typeface instance. account_prompt_tv, account_value_tv and
		// version_name_tv below come from findView, so this method must run after it.
		TextView setting_title = (TextView)findViewById(R.id.setting_title);
		setting_title.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView user_setting = (TextView)findViewById(R.id.user_setting);
		user_setting.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView person_title = (TextView)findViewById(R.id.person_title);
		person_title.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView text_sevice = (TextView)findViewById(R.id.text_sevice);
		person_title.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		account_prompt_tv.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		account_value_tv.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView userInfo = (TextView)findViewById(R.id.userInfo);
		userInfo.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView data_sync = (TextView)findViewById(R.id.data_sync);
		data_sync.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView about = (TextView)findViewById(R.id.about);
		about.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView feedback = (TextView)findViewById(R.id.feedback);
		feedback.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));

		TextView update = (TextView)findViewById(R.id.update);
		update.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView help = (TextView)findViewById(R.id.help);
		help.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		TextView version = (TextView)findViewById(R.id.version);
		version.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
		
		version_name_tv.setTypeface(TypefaceUtils.getInstance(SettingActivity.this));
	}
	/**
	 * 初始化显示
	 */
	private void initView(){
		// Runs from onStart, so the version text is set again each time the screen becomes
		// visible.
		version_name_tv.setText(Utils.getVersion(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: layout first, then view lookup, then fonts and listeners, which both
		// use the looked-up views.
		setContentView(R.layout.setting_layout);
		findView();
		initTextViewFont();
		setListener();
	}
	@Override
	protected void onStart() {
		super.onStart();
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		String userName = SettingsState.getValueByKey(getApplicationContext(),
				"txt_user_name");
		// "none" is the stored marker for "not logged in". For example, after logout writes
		// "none", the label shows the no_loggin string and the prompt line becomes visible. A real
		// name hides the prompt.
		if (userName.equals("none")) {
			account_value_tv.setText(getString(R.string.no_loggin));
			account_prompt_tv.setVisibility(View.VISIBLE);
		} else {
			account_value_tv.setText(userName);
			account_prompt_tv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Looks at the top activity of the most recent task and returns true only when its component
	 * string contains none of the listed fragments (the given class name, system settings, system
	 * UI and the two app packages). The two settings activities named below are forced back to
	 * false. Any exception is logged and leaves the result false.
	 */
	public boolean isToFinish(String classNameStr) {
		boolean finish = false;
		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(this.ACTIVITY_SERVICE);
		try {
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
					.getRunningTasks(1);
			// getRunningTasks(1) returns at most one entry. An empty list makes get(0) throw,
			// which the catch below turns into a false result.
			ActivityManager.RunningTaskInfo cinfo = runningTasks.get(0);
			String className = cinfo.topActivity.toString();
			if (className != null) {
				if (className.contains(classNameStr)
						|| 
						className.contains("com.android.settings")
						|| className.contains("com.android.systemui")
						|| className.contains("com.neusoft.cyvofen.veabuddy.agent")
						|| className.contains("com.veabuddy.camera")) {
					finish = false;
				} else {
					finish = true;
				}
				if (className
						.contains("com.android.settings.Settings$AccessibilitySettingsActivity")
						|| className
								.contains("com.android.settings.Settings$BluetoothSettingsActivity")) {
					finish = false;
				}
			}
		} catch (Exception e) {
			VEABuddyLogger.getInstance(this).error(TAG, e);
			Logger.e(TAG, "failed to handle the desk :", e);
		}
		return finish;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the slide animation for the transition taking place as this screen pauses.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 初始化已绑定的设备的dialog
	 * 
	 */
	private void showBlueListDialog() {
		// Fills the adapter only with bonded devices whose lower-cased name contains "buddy", and
		// preselects the one whose name is a prefix of the stored "device_name".
		final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_single_choice);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// With the adapter turned off, nothing is shown at all.
		if (mBluetoothAdapter.isEnabled()) {
			// 枚举已绑定的设备
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			// i tracks the adapter position: the loop adds 1 each pass and skipped devices take 1
			// away. Example: [Phone, Buddy-A, Buddy-B] gives Phone -1, then 0 after the loop step,
			// so Buddy-A is added at 0 and Buddy-B at 1. If no device matches, mIndex keeps its
			// previous value.
			int i = 0;
			for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator
					.hasNext(); i++) {
				BluetoothDevice blueDevice = iterator.next();
				String blueDeviceName = blueDevice.getName();
				if (blueDeviceName != null && blueDeviceName.toLowerCase(Locale.getDefault()).contains(
						"buddy")) {
					mArrayAdapter.add(blueDevice.getName() + "\n"
							+ blueDevice.getAddress());
					if (SettingsState.getValueByKey(SettingActivity.this,
							"device_name").startsWith(blueDeviceName)) {
						mIndex = i;
					}
				} else {
					i--;
				}
			}
			// No matching device opens the pairing prompt. Exactly one match shows no dialog. Two
			// or more open a single-choice list.
			if (mArrayAdapter.getCount() > 0) {
				if (mArrayAdapter.getCount() == 1) {
				} else {
					new AlertDialog.Builder(this)
							.setTitle(
									getResources()
											.getString(
													R.string.alert_dialog_single_choice_bluetooth))
							.setSingleChoiceItems(mArrayAdapter, mIndex,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											mIndex = whichButton;
										}
									})
							.setPositiveButton(
									R.string.alert_dialog_ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// Each entry has the form name, newline, address, as
											// built in the loop above.
											final String strName = mArrayAdapter
													.getItem(mIndex);
										}
									})
							.setNegativeButton(
									R.string.alert_dialog_cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create().show();
				}
			} else {
				showConnect();
			}
		}
	}

	/**
	 * 初始化音乐应用列表的dialog
	 * 
	 */
	private void showMusicDialog() {
		final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_single_choice);
		// The "None" row at position 0 moves every app down by one row in the list.
		mArrayAdapter.add("None");
		// -1 means no match. Adding 1 afterwards turns it into the None row (0) or the app's row.
		// Example: the stored music_name equals applist[2] and the "music" flag is true, giving 2
		// and then row 3. If the flag is false, None is preselected even when a name is stored.
		mMusicIndex = -1;
		final ArrayList<APPInfo> applist = this.getMusicApp();
		String m_name = SettingsState
				.getValueByKey(SettingActivity.this, "music_name");
		boolean isLinstenMusic = SettingsState.getStateByKey(
				SettingActivity.this, "music");

		for (int i = 0; i < applist.size(); i++) {
			String musicName = applist.get(i).name;
			mArrayAdapter.add(musicName);
			if (m_name.equals(musicName) && isLinstenMusic) {
				mMusicIndex = i;
			}
		}
		mMusicIndex = mMusicIndex + 1;
		new AlertDialog.Builder(this)
				.setTitle(R.string.alert_dialog_single_choice_music)
				.setSingleChoiceItems(mArrayAdapter, mMusicIndex,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mMusicIndex = whichButton;
							}
						})
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Choosing None only clears the "music" flag; the stored name,
								// package and class stay as they were.
								if (mMusicIndex <= 0) {
									SettingsState.setStateByKey(
											SettingActivity.this, "music", false);
									music_name_tv.setVisibility(View.GONE);
								} else {
									APPInfo appInfo = applist
											.get(mMusicIndex - 1);
									// A label that is null, empty or "none" hides the text view,
									// but the entry is still saved below.
									if (appInfo.name == null
											|| appInfo.name.equals("")
											|| appInfo.name.equals("none")) {
										music_name_tv.setVisibility(View.GONE);
									} else {
										music_name_tv.setVisibility(View.VISIBLE);
										music_name_tv.setText(appInfo.name);
									}

									// Name, package and class are written first; the "music" flag
									// is set to true last.
									SettingsState.setValueByKey(
											SettingActivity.this,
											"music_name", appInfo.name);
									SettingsState.setValueByKey(
											SettingActivity.this,
											"music_packageName",
											appInfo.packageName);
									SettingsState.setValueByKey(
											SettingActivity.this,
											"music_className", appInfo.className);
									SettingsState.setStateByKey(
											SettingActivity.this, "music", true);
								}

							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create().show();
	}

	/**
	 * 获取支持音乐播放的APP
	 * 
	 * @return ArrayList<APPInfo> 音乐APP列表
	 */
	private ArrayList<APPInfo> getMusicApp() {
		PackageManager pm = getPackageManager();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(
				"file:///android_asset/test.amr")), "audio/*");
		List<ResolveInfo> applist = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		ArrayList<APPInfo> arrayList = new ArrayList<APPInfo>();
		for (ResolveInfo info : applist) {
			String name = info.activityInfo.applicationInfo.loadLabel(pm)
					.toString();
			String packageName = info.activityInfo.packageName;
			String className = info.activityInfo.name;
			// Leaves out one preview activity only when its label, package and class all match.
			if (name.equals("Multimedia UI Service Layer")
					&& packageName.equals("com.sec.android.mmapp")
					&& className.equals("com.sec.android.mmapp.AudioPreview")) {
			} else {
				arrayList.add(new APPInfo(info.activityInfo.applicationInfo
						.loadLabel(pm).toString(), info.activityInfo.packageName,
						info.activityInfo.name));
			}
		}
		return arrayList;
	}

	/**
	 * 根据包名获取应用信息
	 * 
	 * @param packageName
	 *            应用的包名
	 * @return 应用信息
	 */
	private PackageInfo getPackageInfo(String packageName) {
		// Returns null when the package is not installed; the NameNotFoundException is printed.
		PackageInfo pi = null;
		try {
			PackageManager pm = this.getPackageManager();
			pi = pm.getPackageInfo(packageName, 0);

			return pi;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pi;
	}

	/**
	 * Holds an app's label, package name and activity class name. It is an inner class, so each
	 * instance keeps a reference to the activity.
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

	/**
	 * 初始化提示连接的dialog
	 * 
	 */
	@SuppressLint("NewApi")
	private void showConnect() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.bluetooth_connected));
		dialog.setMessage(getString(R.string.bluetooth_connected_prompt));
		dialog.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// OK opens the system Bluetooth settings screen through its action string
						// so the user can pair a device.
						Intent mintent = new Intent(
								"android.settings.BLUETOOTH_SETTINGS");
						startActivity(mintent);
					}
				});
		dialog.setNegativeButton(R.string.alert_dialog_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * 返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The back key is always consumed and sent to exit(); other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * 退出应用
	 * 
	 */
	public void exit() {
		// Double-press exit. Example: a press at 10000 ms shows the toast and stores 10000; a
		// press at 11500 (1500 ms later) finishes the activity and ends the process; a press at
		// 12500 instead would show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.exit_again_down), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}
	
	public void download_sleepData(View view){
		// The network call runs on its own thread, with an empty start time, a fixed end time, a
		// limit of 50 and device type "1".
		new Thread(){

			@Override
			public void run() {
				String start_time = "";
				String end_time = String.valueOf("1425435455");
				List<SleepData> result = getSleepData(SettingActivity.this, start_time, end_time, 50, "1");
			    int size = result.size();
			}
			
		}.start();
		
	}
	
	/**
	 * Returns an empty list without any network call when initCommArgs gives null. Otherwise it
	 * asks for ascending records starting at offset 0, up to limit, and passes Client.commArgs to
	 * the service. Any exception is printed and leaves the empty list in place. The transport is
	 * closed in finally whenever it was created.
	 */
	public List<SleepData> getSleepData(Context context, String startTime, String endTime,int limit, String sleepDeviceType) {
		List<SleepData> sd = new ArrayList<SleepData>();
		UserDevice.setContext(getApplicationContext());
		ClientHelper helper = new ClientHelper();
		CommArgs commArgs = helper.initCommArgs();
		if(commArgs==null){
			return sd;
		}
		TTransport transport = null;
		try {
			String sportURL = "https://sleep-api.example/isleep/rpc/thrift/sleep-data-service.copa";
			transport = new THttpClient(HttpClientCreater.toServer(sportURL));
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
			SleepDataService.Client client = new SleepDataService.Client(protocol);
			sd = client.searchSleepDataBySleepDeviceType(Client.commArgs, startTime, endTime, 0, limit, SortType.ASC,sleepDeviceType);
			System.out.println(sd.size());
			System.out.println("success");
		} catch (TTransportException e) {
			e.printStackTrace();
		} catch (AuthException e) {
			e.getMessage().contains("鉴权不通过");
			e.printStackTrace();
		} catch (BizException e) {
			e.getMessage().contains("鉴权不通过");
			e.printStackTrace();
		} catch (TException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(transport != null){
				transport.close();
			}
		}
		return sd;
	}
	
	
	public void upload_sportTarget(View view){
		new Thread(){
			public void run() {
				// Uploads the sleepTarget of the locally stored PersonInfo. No initCommArgs call
				// comes first, so Client.commArgs must already hold valid arguments.
				PersonInfoDb db = PersonInfoDb.getInstance(SettingActivity.this);
				PersonInfo info = db.getPersonInfo();
				UserDevice.setContext(getApplicationContext());

				TTransport transport = null;
				try {
					String sportURL = "https://sleep-api.example/isleep/rpc/thrift/sleep-target-service.copa";
					transport = new THttpClient(HttpClientCreater.toServer(sportURL));
					transport.open();
					TProtocol protocol = new TCompactProtocol(transport);
					SleepTargetService.Client client = new SleepTargetService.Client(protocol);
					client.uploadSleepTarget(Client.commArgs, info.sleepTarget);
				} catch (TTransportException e) {
					e.printStackTrace();
				} catch (AuthException e) {
					e.printStackTrace();
				} catch (BizException e) {
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	
	public void get_sportTarget(View view){
		new Thread(){
			public void run() {
				// Same transport and protocol setup as getSleepData, against the sleep-target
				// endpoint; initCommArgs runs before the request.
				UserDevice.setContext(getApplicationContext());
				ClientHelper helper = new ClientHelper();
				CommArgs commArgs = helper.initCommArgs();
				TTransport transport = null;
				try {
					String sportURL = "https://sleep-api.example/isleep/rpc/thrift/sleep-target-service.copa";
					transport = new THttpClient(HttpClientCreater.toServer(sportURL));
					transport.open();
					TProtocol protocol = new TCompactProtocol(transport);
					SleepTargetService.Client client = new SleepTargetService.Client(
							protocol);
					client.getSleepTarget(Client.commArgs);
				} catch (TTransportException e) {
					e.printStackTrace();
				} catch (AuthException e) {
					e.printStackTrace();
				} catch (BizException e) {
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	
	public void upload_WeixinTarget(View view){
		new Thread() {

			public void run() {
				// Sends this fixed id through uploadWeixinId, using the same Client.commArgs setup
				// as the other service calls.
				String weixinId ="";
				UserDevice.setContext(getApplicationContext());
				ClientHelper helper = new ClientHelper();
				CommArgs commArgs = helper.initCommArgs();
				TTransport transport = null;
				try {
					String sportURL = "https://sleep-api.example/isleep/rpc/thrift/sleep-weixin-service.copa";
					transport = new THttpClient(HttpClientCreater.toServer(sportURL));
					transport.open();
					TProtocol protocol = new TCompactProtocol(transport);
					SleepWeixinService.Client client = new SleepWeixinService.Client(protocol);
					client.uploadWeixinId(Client.commArgs, weixinId);
				} catch (TTransportException e) {
					e.printStackTrace();
				} catch (AuthException e) {
					e.printStackTrace();
				} catch (BizException e) {
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	
	public  void get_WeixinTarget(View view){
		new Thread(){
			public void run() {
				// Same setup as the upload above, but it calls getWeixinId.
				UserDevice.setContext(getApplicationContext());
				ClientHelper helper = new ClientHelper();
				CommArgs commArgs = helper.initCommArgs();
				TTransport transport = null;
				try {
					String sportURL = "https://sleep-api.example/isleep/rpc/thrift/sleep-weixin-service.copa";
					transport = new THttpClient(HttpClientCreater.toServer(sportURL));
					transport.open();
					TProtocol protocol = new TCompactProtocol(transport);
					SleepWeixinService.Client client = new SleepWeixinService.Client(protocol);
					client.getWeixinId(Client.commArgs);
				} catch (TTransportException e) {
					e.printStackTrace();
				} catch (AuthException e) {
					e.printStackTrace();
				} catch (BizException e) {
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				} 
			}
		}.start();
	}

	/**
	 * Handles every settings row, chosen by view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.account_rl) {
				final String userName = SettingsState.getValueByKey(
						SettingActivity.this, "txt_user_name");
				// With no login it opens AccountActivity with the slide animation. Otherwise it
				// asks the user to confirm logout.
				if (userName.equals("none")) {
					Intent intent = new Intent(SettingActivity.this,
							AccountActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				} else {
					AlertDialog.Builder bBuilder = new AlertDialog.Builder(
							SettingActivity.this);
					bBuilder.setTitle(getString(R.string.cancellation));
					bBuilder.setMessage(getString(R.string.is_cancellation));
					bBuilder.setPositiveButton(
							getString(R.string.alert_dialog_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The local name is reset before the server call, so the next
									// onResume shows the logged-out state. The background logout
									// uses the userName read before the reset.
									SettingsState.setValueByKey(
											SettingActivity.this,
											"txt_user_name", "none");
									// 同时登出服务器：结束会话并重建 Client.commArgs（网络调用，不在主线程）
									new Thread(new Runnable() {
										@Override
										public void run() {
											AuthService.logout(userName, getApplicationContext());
										}
									}).start();
									// Updates the label and prompt directly, because onResume does
									// not run again when a dialog closes.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(
													SettingActivity.this,
													getString(R.string.cancellation_success),
													Toast.LENGTH_SHORT).show();
											account_value_tv
													.setText(getString(R.string.no_loggin));
											account_prompt_tv
													.setVisibility(View.VISIBLE);
										}

									});
								}
							});
					bBuilder.setNegativeButton(
							getString(R.string.alert_dialog_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog alertDialog = bBuilder.create();
					alertDialog.show();
				}
			} else if (id == R.id.person_ll) {
				Intent intent = new Intent(SettingActivity.this,
						PersonalActivity.class);
				startActivity(intent);
			} else if (id == R.id.data_sync_ll) {
				Intent intent = new Intent(SettingActivity.this,
						DataSyncActivity.class);
				startActivity(intent);
			} else if (id == R.id.feedback_ll) {
				//邮件反馈
				
				Context context = SettingActivity.this;
				String msg = "";

				// The email subject is the feedback label plus the app version. The body holds the
				// device info, plus the no_sdcard note when external storage is not mounted.
				String funmaildesc = context.getResources().getString(
						R.string.txt_feedback);
				String subscribeStr = funmaildesc + " "
						+ Utils.getVersion(context);
				Intent emailIntent = new Intent(Intent.ACTION_SEND);

				final String[] aEmailList = context.getResources()
						.getStringArray(R.array.feedback_mail_list);
				
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subscribeStr);
				msg += context.getResources().getString(
						R.string.txt_devices_info)
						+ PhoneUtils.getDevicesInfo(context);
				String sdStatus = Environment.getExternalStorageState();
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					msg += context.getResources().getString(R.string.no_sdcard);
				}
				emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
				sdStatus = Environment.getExternalStorageState();
				// The log file is attached only when external storage is mounted; recipients come
				// from the feedback_mail_list array.
				if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					emailIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File("/sdcard/Archonbuddylog.txt")));
				}
				
				emailIntent.setType("plain/text");
				startActivity(emailIntent);
			} else if (id == R.id.update_ll) {
				((XKZPZApplication) getApplication()).checkVersion(
						SettingActivity.this, handler);
				// The progress dialog opened here is the one the handler checks with isShowing
				// before it acts on the version result.
				CommonUtils.showDialog(SettingActivity.this,
						getString(R.string.update),
						getString(R.string.is_updating));

			} else if (id == R.id.help_ll) {
				Intent helpIntent = new Intent();
				// Passes showbutton=true to HelpActivity.
				helpIntent.putExtra("showbutton", true);
				helpIntent.setClass(SettingActivity.this, HelpActivity.class);
				startActivity(helpIntent);
			} 
		}
	};
}
