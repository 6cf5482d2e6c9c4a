/*
 * Runs the main screen of a phone-side agent that pairs with a Bluetooth watch whose bonded name
 * contains "buddy". onCreate starts the background services, registers this activity as the
 * CommManager connection listener and builds a paged help guide with dot indicators. onResume
 * posts a delayed message, and the handler then shows either the help guide or the function view
 * and asks for Bluetooth to be turned on. CommManager connection changes reach onChange, are
 * posted to mHandler and update the device label, the connect button and a looping "breath" frame
 * animation. Shared preference keys through SettingsState carry state such as first_start,
 * device_name, photo_path and the login name.
 */
package com.neusoft.archon.buddy.agent.activity;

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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.services.MusicService;
import com.neusoft.archon.buddy.agent.services.PhoneService;
import com.neusoft.archon.buddy.agent.services.SyncService;
import com.neusoft.archon.buddy.agent.sport.activity.AccountActivity;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.neusoft.archon.buddy.agent.utils.ViewPagerAdapter;
import com.neusoft.archon.buddy.agent.view.MyDigitalClock;
import com.cyvofen.app.share.Coach;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements CommManager.OnConnectListener {
	private static final String TAG =  "MainActivity";
	
	public static final int PLAY_ANIMATION = 0;
	// the connection states come from CommManager as message codes, in its values
	public static final int CONNECT_SUCCESS = Constant.CONNECT_SUCCESS;
	public static final int CONNECT_LOST = Constant.CONNECT_LOST;
	public static final int CONNECT_FAIL = Constant.CONNECT_FAIL;
	public static final int SEND_MESSAGE = 1;
	public static final int START_CONNECT = Constant.START_CONNECT;
	public static final int SHOW_DIALOG = 2;
	public static final int IDLE = Constant.IDLE;
	
	public static final String DEVICE = "device_address";
	
	private BluetoothAdapter mAdapter;
	private ArrayAdapter<String> mArrayAdapter;
	
	private ImageButton mSettingBtn;
	private TextView mDevice;
	private ImageView mBreathView;
	private AnimationDrawable mBreathAnimDrawable;
	private Button mConnect;
	private Button mAccessibilityBtn;
	private boolean mIsStart = false;
	private AlertDialog mBluetoothDialog;
	private TextView mPromotTextView;
	
    private ViewPager mHelpViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
	
	/**
	 * Help page images. The array length sets the number of pager pages and indicator dots, and
	 * the upper bound checked in setCurrentView and setCurrentDot.
	 */
	private static final int[] pictures = {
		R.drawable.pic_0,R.drawable.pic_1,  
		R.drawable.pic_2,R.drawable.pic_3,
		R.drawable.pic_4,
		};
	/**
	 * Frames of the breath animation. Each frame is shown for the time in duras at the same index,
	 * so both arrays must keep the same length.
	 */
	private static final int[] anims = {R.drawable.watch_anmi01, R.drawable.watch_anmi02, R.drawable.watch_anmi03, R.drawable.watch_anmi04, R.drawable.watch_anmi05,  
		R.drawable.watch_anmi06, R.drawable.watch_anmi07, R.drawable.watch_anmi08, R.drawable.watch_anmi09, R.drawable.watch_anmi10,
		R.drawable.watch_anmi11, R.drawable.watch_anmi12, R.drawable.watch_anmi13, R.drawable.watch_anmi14, R.drawable.watch_anmi15};
	/**
	 * Frame times in milliseconds. One loop lasts 60+60+70+70+80+80+90+100+90+80+80+70+70+60+60 =
	 * 1120 ms.
	 */
	private static final int[] duras = {60,60,70,70,80,80,90,100,90,80,80,70,70,60,60};
	
	/**
	 * Row selected in the device choice dialog. searchBluetooth presets it to the remembered
	 * device, and the dialog's item listener overwrites it before OK reads it.
	 */
	private int mIndex = 0; 
	
	/**
	 * Indicator dots, taken from the children of R.id.layout. A disabled dot marks the current
	 * page.
	 */
	private ImageView dots[];
	private int mCurrentIndex;
	/**
	 * Read from first_start in onResume. When set, PLAY_ANIMATION shows the help guide instead of
	 * the function view.
	 */
	private boolean isFristStart = true;
	/**
	 * Set in onCreate and cleared in onPause. The delayed PLAY_ANIMATION message loads the
	 * function view only while this is still set.
	 */
	private boolean isRunning    = false;
	/**
	 * Set only by the OK button of the Bluetooth enable dialog. If the dialog is dismissed while
	 * this is false, the activity finishes.
	 */
	private boolean mIsClickOk;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs the package name and version at start, matching the "End!" line logged in
		// onDestroy.
		VEABuddyLogger.getInstance(this).debug(TAG, getPackageName() + " Start! " + Utils.getVersion(this));
		setContentView(R.layout.activity_main);
		findView();
		setListener();
		// May be null on a device without Bluetooth. searchBluetooth and
		// showConnectBluetoothDialog then do nothing.
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		// Services are started before this activity is set as the CommManager listener.
		startService();
		// Without this registration, onChange would never receive connection states and the button
		// and label would not update.
		CommManager.getInstance().setOnConnectListener(this);
		mIsStart = true;
		isRunning = true;
		
		initData();
		initdots();
		
		((XKZPZApplication)getApplication()).checkVersion(getApplicationContext(), mHandler);
		initGalleryPath();
		
		checkShouInstall();
	}

	private void findView() {
		mSettingBtn = (ImageButton) findViewById(R.id.setting_button);
		mDevice = (TextView) findViewById(R.id.connected_device);
		mBreathView = (ImageView) findViewById(R.id.breathview);
		mConnect = (Button) findViewById(R.id.connect_button);
		mAccessibilityBtn = (Button) findViewById(R.id.accessibility_btn);
		mPromotTextView = (TextView) findViewById(R.id.promot_tv);
		// The prompt stays hidden until either no watch is found or the login broadcast reports
		// that no user is logged in.
		mPromotTextView.setVisibility(View.GONE);
	}
	
	private void setListener() {
		mSettingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(MainActivity.this, SettingActivity.class);
				startActivity(mIntent);
				overridePendingTransition(R.anim.settings_show, R.anim.activity_close);
			}
		});
		
		mConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Not disconnected by the user means a link is active or pending. The click then
				// tears it down and stores "none" as the device address. Otherwise the click
				// starts a new search. The IDLE handler case reuses this path through callOnClick.
				if (!CommManager.getInstance().isDisconnectByUser()) {
					CommManager.getInstance().disconnect();
					mConnect.setText(R.string.txt_connect);
					mDevice.setText("");
					stopBreathAnimation();
					SettingsState.setValueByKey(getApplicationContext(), "txt_device_address", "none");
				} else {
					searchBluetooth();
				}
			}
		});
		
		mAccessibilityBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);  
				startActivity(intent);
			}
		});
		
		mPromotTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The prompt text doubles as state. Only the exact login message set by
				// loginReceiver opens AccountActivity, and any other text, such as the first
				// connection hint from searchBluetooth, opens HelpActivity.
				String text = mPromotTextView.getText().toString();
				VEABuddyLogger.getInstance().debug("BUDDY", text);
				if(text.equals("运动数据无法上传，请登录")){
					Intent intent = new Intent(MainActivity.this,AccountActivity.class);
					intent.putExtra("showbutton", false);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MainActivity.this,HelpActivity.class);
					intent.putExtra("showbutton", false);
					startActivity(intent);
				}
			}
		});
	}
	
	
	/**
	 * init PageViewer
	 */
	private void initData()
    {
         //init PageViewer data
        ArrayList<View> views = new ArrayList<View>();
        // Each picture is decoded into its own Bitmap. helperToView later recycles these bitmaps
        // for the pages still attached to the pager.
        for (int i = 0; i < pictures.length; i++)
        {
                View lastView = LayoutInflater.from(this).inflate(R.layout.page, null);
                ImageView lastIV  = (ImageView)lastView.findViewById(R.id.last_view);
  
                Bitmap  bitmap = BitmapFactory.decodeResource(getResources(), pictures[i]);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                lastIV.setBackgroundDrawable(bitmapDrawable);
                
                views.add(lastView);
        }

        //change viewpage
        mHelpViewPager = (ViewPager)findViewById(R.id.viewpager);
        // Pages are inflated with no parent, so the pager adapter owns their layout.
        mViewPagerAdapter = new ViewPagerAdapter(views,true);
        mHelpViewPager.setAdapter(mViewPagerAdapter);
        
        mHelpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				setCurrentDot(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// A scroll position equal to pictures.length is one past the last picture index.
				// Reaching it clears first_start, so later resumes skip the guide, and switches to
				// the function view.
				if(arg0 == pictures.length) {
					SettingsState.setStateByKey(MainActivity.this, "first_start", false);
					helperToView();
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
   }
	
	
       /**
        * dot indicator
        */
       private void initdots()
       {
               LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

               // Expects R.id.layout to hold at least pictures.length ImageView children in page
               // order. A shorter layout would fail on the casts or the setEnabled calls.
               dots = new ImageView[pictures.length];

               // get child dots
               for (int i = 0; i < pictures.length; i++) {
                       dots[i] = (ImageView) layout.getChildAt(i);
                       dots[i].setEnabled(true);
                       dots[i].setOnClickListener(new View.OnClickListener() {
                              
                               public void onClick(View v) {
                                       int position = (Integer)v.getTag();
                                       setCurrentView(position);
                                       setCurrentDot(position);
                               }
                       });
                       // The tag holds the dot's page index, which the click listener reads back
                       // to move both the pager and the indicator.
                       dots[i].setTag(i);
               }

               //current
               mCurrentIndex = 0;
               // Page 0 starts as current, so its dot is the only disabled one.
               dots[mCurrentIndex].setEnabled(false);
       }
      
       /**
        * set current view
        *
        * @param position
        */
       private void setCurrentView(int position)
       {
               // Out-of-range positions are ignored, so the pager never receives an invalid page.
               if (position < 0 || position >= pictures.length) {
                       return;
               }
               mHelpViewPager.setCurrentItem(position);
       }
      
       /**
        * set current dot
        *
        * @param positon
        */
       private void setCurrentDot(int positon)
       {
               // A repeated position returns early, so the disabled dot is not re-enabled. For
               // example, with current 0 and position 2, dot 2 becomes disabled, dot 0 is enabled
               // again and mCurrentIndex becomes 2.
               if (positon < 0 || positon >= pictures.length || mCurrentIndex == positon) {
                       return;
               }
              
               dots[positon].setEnabled(false);
               dots[mCurrentIndex].setEnabled(true);
              
               mCurrentIndex = positon;
       }
       
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	/**
	 * Shows the filled mArrayAdapter as a single-choice list with mIndex preselected. OK hands the
	 * chosen "name\naddress" entry to CommManager.connectBonded, and Cancel does nothing.
	 */
	private void showBlueListDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(title)
		.setSingleChoiceItems(mArrayAdapter, mIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mIndex = whichButton;
			}
		}).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				final String deviceInfo = mArrayAdapter.getItem(mIndex);
				CommManager.getInstance().connectBonded(getApplicationContext(), deviceInfo);
			}
		}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {}
		});
		
		// An empty list shows a toast instead of an empty dialog.
		if (mArrayAdapter.getCount() != 0) {
			mBluetoothDialog = builder.create();
			mBluetoothDialog.show(); 
		} else {
			Toast.makeText(this, R.string.devices_not_found, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Lists bonded devices whose name contains "buddy" in any letter case. With none it shows the
	 * first connection prompt, with exactly one it connects without asking, and with several it
	 * opens the choice dialog.
	 */
	protected void searchBluetooth() {
		if (mAdapter != null) {
			// An open dialog is closed before the adapter it displays is cleared and refilled.
			if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
				mBluetoothDialog.dismiss();
			}
			mArrayAdapter.clear();
			final String title = getResources().getString(
					R.string.alert_dialog_single_choice_bluetooth);
			Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
			String end = SettingsState.getValueByKey(this, "device_name");
			int j = 0;
			mIndex = 0;
			for (BluetoothDevice device : pairedDevices) {
				String devicename = device.getName(); 
				if (devicename != null && devicename.toLowerCase(Locale.getDefault()).contains("buddy")) {
					mArrayAdapter.add(device.getName() + "\n" + device.getAddress());
					// Preselects the device whose name the stored device_name starts with. For
					// example, for bonded "Buddy-A", "Phone" and "Buddy-B" with a stored name
					// starting "Buddy-B", the entries are Buddy-A at 0 and Buddy-B at 1, so mIndex
					// becomes 1. j counts only matching devices so that it lines up with the
					// adapter rows.
					if (end.startsWith(device.getName())) {
						mIndex = j;
					}
					j++;
				}
			}
			if(mArrayAdapter.getCount() == 0){
				mPromotTextView.setVisibility(View.VISIBLE);
				String text = "第一次连接腕表吗? 请点这里。";
				// The text is wrapped in underline and anchor tags so it reads as a link. The
				// click listener set in setListener handles it.
				mPromotTextView.setText(Html.fromHtml("<u><a>" + text + "</a></u>"));
				Toast.makeText(this, R.string.devices_not_found, Toast.LENGTH_SHORT).show();;
				return;
			}
			if (mArrayAdapter.getCount() != 1) {
				showBlueListDialog(title);
			} else {
				CommManager.getInstance().connectBonded(getApplicationContext(), mArrayAdapter.getItem(0));
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The login receiver is registered on every start and unregistered in onDestroy.
		registLoginReceiver();
		overridePendingTransition(R.anim.activity_show, R.anim.settings_close);
	}
	
	private void startService() {
		Intent intent = new Intent(getApplicationContext(), PhoneService.class);
		startService(intent);
		Intent musicIntent = new Intent(getApplicationContext(), MusicService.class);
		startService(musicIntent);
		Intent timeSync = new Intent(getApplicationContext(), SyncService.class);
		startService(timeSync);
	}
	
	@Override
	protected void onPause() {
		// Clearing this before the delayed PLAY_ANIMATION fires keeps the handler from loading the
		// function view while the activity is paused.
		isRunning = false;
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
			mBluetoothDialog.dismiss();
		}
		// After the first stop the help guide is treated as seen, even if its last page was never
		// reached.
		SettingsState.setStateByKey(this, "first_start", false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart.
		unregisterReceiver(loginReceiver);
		VEABuddyLogger.getInstance(this).debug(TAG, getPackageName() + " End! " + Utils.getVersion(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to true, so the guide shows until first_start has been stored as false by the
		// pager scroll or onStop.
		isFristStart = SettingsState.getStateByKeyDefault(MainActivity.this, "first_start", true);
		// The one-second delay lets the start view show before the handler fades it out.
		mHandler.sendEmptyMessageDelayed(PLAY_ANIMATION,1000);
		MyDigitalClock digitalClock = (MyDigitalClock)findViewById(R.id.digitalClock1);
		digitalClock.updateate();
		showConnectBluetoothDialog();
		// Re-checked on every resume, so the accessibility button hides as soon as the watcher
		// service has been enabled in system settings.
		checkAccessibilityService();
	}
	
	private void showConnectBluetoothDialog() {
		if (mAdapter != null) {
			// Asks only when Bluetooth is off and no other PhoneUtils dialog is open, so repeated
			// calls from onResume and the fade-in listeners do not stack dialogs.
			if (!mAdapter.isEnabled() && !PhoneUtils.isDialogShowing()) {
				// Reset before each dialog so an earlier OK cannot keep a later refusal from
				// closing the activity.
				mIsClickOk = false;
				PhoneUtils.showDialog(this, getResources().getString(R.string.bluetooth_permission), 
						getResources().getString(R.string.bluetooth_permission_prompt), 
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
								if (!mIsClickOk) {
									finish();
								}
							}
						});
			}
		}
	}
	/**
	 * Runs on the main thread. It receives the local PLAY_ANIMATION code, the CommManager state
	 * codes forwarded by onChange, and message 13, whose obj is a string.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PLAY_ANIMATION:
				if (isFristStart) {
					loadHelperView();
				} else if (isRunning) {
					loadView();
				}
				break;
			case CONNECT_SUCCESS:
				stopBreathAnimation();
				// The connection messages carry the text sent to onChange as obj, and it is shown
				// as the device label.
				mDevice.setText((String) msg.obj);
				mConnect.setText(R.string.txt_disconnect);
				mConnect.setEnabled(true);
				mPromotTextView.setVisibility(View.GONE);
				break;
				
			case CONNECT_LOST:
				startBreathAnimation();
				mDevice.setText((String) msg.obj);
				mConnect.setText(R.string.txt_connect);
				break;
				
			case CONNECT_FAIL:
				mDevice.setText((String) msg.obj);
				// After a failure the button is re-enabled and relabelled. A click then still
				// takes the disconnect branch unless the user has disconnected.
				mConnect.setText(R.string.Cancel_Reconnection);
				mConnect.setEnabled(true);
				break; 
				
			case SEND_MESSAGE:
				// Appends a device entry string to the list used by the choice dialog.
				mArrayAdapter.add((String) msg.obj);
				break;
				
			case START_CONNECT:
				// The button stays disabled while a connection is under way, until CONNECT_SUCCESS
				// or CONNECT_FAIL enables it again.
				mConnect.setEnabled(false);
				startBreathAnimation();
				break;
				
			case IDLE:
				mConnect.callOnClick();
				break;
			
			case 13:
				String ret = (String) msg.obj;
				// Any value other than "no_update", compared without regard to case, is passed to
				// downloadApk if the user confirms.
				if(!ret.equalsIgnoreCase("no_update")){
				AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
				.setTitle("更新")
				.setMessage("是否下载更新版本?")
				.setNegativeButton(getString(R.string.alert_dialog_cancel), null)
				.setPositiveButton(getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((XKZPZApplication)getApplication()).downloadApk(MainActivity.this, ret);
					}
				}).create();
				dialog.show();
				}
				break;
			default: break;
			}
		};
	};
	
	/**
	 * Used on a first start. The start view fades out and is removed when the fade ends, while the
	 * help guide fades in and the function view stays hidden.
	 */
	protected void loadHelperView() {
		findViewById(R.id.helper_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.function_view).setVisibility(View.GONE);
		final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(1000);
		findViewById(R.id.start_view).startAnimation(alphaAnim);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				findViewById(R.id.start_view).setVisibility(View.GONE);
			}
		});
		
		final AlphaAnimation viewfadeIn = new AlphaAnimation(0.0f, 1.0f);
		viewfadeIn.setDuration(1000);
		findViewById(R.id.helper_layout).startAnimation(viewfadeIn);
	}
	
	/**
	 * Swaps the finished guide for the function view. The Bluetooth check runs after the fade-in
	 * ends.
	 */
	protected void helperToView() {
		findViewById(R.id.helper_layout).setVisibility(View.GONE);
		findViewById(R.id.function_view).setVisibility(View.VISIBLE);
		final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(500);
		findViewById(R.id.function_view).startAnimation(fadeIn);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				showConnectBluetoothDialog();
			}
		});
		
		// Only the pages the pager currently holds as children are visited. Each one's bitmap is
		// recycled and its background cleared, so the view does not draw a recycled bitmap.
		final int cnt = mHelpViewPager.getChildCount();
		for(int i = 0; i < cnt; i++) {
			final ImageView imageView = (ImageView) mHelpViewPager.getChildAt(i).findViewById(R.id.last_view);
			final BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getBackground();
			if(bitmapDrawable != null){
				bitmapDrawable.setCallback(null);
				bitmapDrawable.getBitmap().recycle();
			}
			imageView.setBackgroundResource(0);
		}
	}
	/**
	 * Used on later starts. The start view fades out, and the function view fades in and then
	 * triggers the Bluetooth check.
	 */
	protected void loadView() {
		findViewById(R.id.helper_layout).setVisibility(View.GONE);
		findViewById(R.id.function_view).setVisibility(View.VISIBLE);
		final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(1000);
		findViewById(R.id.start_view).startAnimation(alphaAnim);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				findViewById(R.id.start_view).setVisibility(View.GONE);
			}
		});
		
		final AlphaAnimation viewfadeIn = new AlphaAnimation(0.0f, 1.0f);
		viewfadeIn.setDuration(1000);
		findViewById(R.id.function_view).startAnimation(viewfadeIn);
		viewfadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				showConnectBluetoothDialog();
			}
		});
	}
	
	/**
	 * Decodes fresh bitmaps for every frame on each call. The drawable loops until
	 * stopBreathAnimation stops it and recycles those bitmaps.
	 */
	private void startBreathAnimation() {
		mBreathAnimDrawable = new AnimationDrawable();  
		for(int i = 0; i < anims.length; i++){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), anims[i]);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),bitmap);
			mBreathAnimDrawable.addFrame(bitmapDrawable, duras[i]);
		}
		mBreathAnimDrawable.setOneShot(false);
		mBreathView.setBackgroundDrawable(mBreathAnimDrawable);
		mBreathAnimDrawable.start();
	}
	
	private void stopBreathAnimation() {
		// Nothing to stop if no animation has been built yet.
		if(mBreathAnimDrawable == null){
			return;
		}
		mBreathAnimDrawable.stop();
		// The still frame comes from a separate resource load and is set before the animation
		// frames are recycled, so the view no longer refers to them.
		mBreathView.setBackgroundDrawable(getResources().getDrawable(R.drawable.watch_anmi01));
		
		final int cnt = mBreathAnimDrawable.getNumberOfFrames();
		for(int i = 0; i < cnt; i++){
			final BitmapDrawable bitmapDrawable = (BitmapDrawable) mBreathAnimDrawable.getFrame(i);
			bitmapDrawable.setCallback(null);
			final Bitmap bitmap = bitmapDrawable.getBitmap();
			if(bitmap != null){
				bitmap.recycle();
			}
		}
	}
	
	@Override
	public void onChange(int state, String content) {
		// Drops all states after a disconnect by the user, so a late callback cannot reset the
		// button or label. Otherwise the state code becomes msg.what and the content becomes
		// msg.obj for mHandler.
		if (!CommManager.getInstance().isDisconnectByUser()) {
			mHandler.obtainMessage(state, content).sendToTarget();
		}
	}
	
	@SuppressWarnings("unused")
	private void checkAccessibilityService() {
		// The button is shown by default and hidden only if the watcher service appears among the
		// enabled accessibility services.
		mAccessibilityBtn.setVisibility(View.VISIBLE);
		  String accessibilityID = "com.neusoft.archon.buddy.agent/.services.NotificationWatcherService";  
		  // FEEDBACK_ALL_MASK covers enabled services of every feedback type, so the match depends
		  // only on the service id.
		  List<AccessibilityServiceInfo> runningServices = ((AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE)).getEnabledAccessibilityServiceList (AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
		 for(AccessibilityServiceInfo service : runningServices){
			 if(accessibilityID.equals(service.getId())) {
				 mAccessibilityBtn.setVisibility(View.GONE);
			 }
		 }
	}
	
	private void initGalleryPath(){
		final String path = SettingsState.getValueByKey(getApplicationContext(), "photo_path");
		// Only the stored value "none" is replaced, by the Camera folder under the public DCIM
		// directory, so a path the user chose earlier is kept.
		if (path.equals("none")) {
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			String path1 = file.getAbsolutePath() + File.separator + "Camera";
			SettingsState.setValueByKey(getApplicationContext(), "photo_path", path1);
		}
	}
	
	
	private void registLoginReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.neusoft.buddy.sport.login");
		registerReceiver(loginReceiver, filter);
	}
	
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String username = SettingsState.getValueByKey(MainActivity.this, "txt_user_name");

			// The stored user name "none" shows the login prompt. The exact text set here is what
			// the prompt click handler checks to open AccountActivity.
			if(username.equals("none")) {
				mPromotTextView.setVisibility(View.VISIBLE);
				String text = "运动数据无法上传，请登录";
				mPromotTextView.setText(Html.fromHtml("<u><a>" + text + "</a></u>"));
			} else {
				mPromotTextView.setVisibility(View.GONE);
			}
		}
	};
	
	private void checkShouInstall(){
		// Stores whether the package is installed under shou_install. If it is, a broadcast
		// carries a Coach built from this app's name and "userinfo".
		boolean isInstall = Utils.getInstance().isInstallPackage(this, "com.example.shoushou");
		SettingsState.setStateByKey(this, "shou_install", isInstall);
		if(isInstall){
			final Intent intent = new Intent("com.drasalin.app.share.dataget");
			intent.putExtra("com.drasalin.app.share.coach", new Coach(Utils.getInstance().getAppName(this),"userinfo"));
			sendBroadcast(intent);
		}
	}
	
}
