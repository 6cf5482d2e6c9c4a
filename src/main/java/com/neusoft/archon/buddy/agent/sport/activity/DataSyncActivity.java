/*
 * Shows today's received and uploaded message counts and the sport totals for the saved user, and
 * lets the user log in or out and choose whether to sync only over Wi-Fi. UpdateRunnable reads the
 * figures from MinuteDataBaseOpenHelper on a background thread. It hands each result to UIHandler,
 * which writes it into the TextViews on the main thread. A refresh runs on each onResume and on
 * each UPDATE_ACTION broadcast, with the receiver registered in onCreate and unregistered in
 * onDestroy. The saved user name none means no one is logged in.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.agent.sport.thrift.service.AuthService;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import java.util.HashMap;

/**
 * 数据同步
 */
public class DataSyncActivity extends Activity{

	/**
	 * These are the Message.what codes that tell UIHandler which views a result belongs to.
	 */
	private final static int RECEIVE_ID = 1;
	private final static int UPLOAD_ID = 2;
	private final static int SPORT_ID = 3;
	
	/**
	 * Any broadcast with this action makes the screen reload its figures.
	 */
	public static final String UPDATE_ACTION = "update.receive.upload.data";
	
	private RelativeLayout account_rl;
	private CheckBox wifi_check;
	private TextView receive_message_tv;
	private TextView upload_message_tv;
	private TextView sport_cal_tv;
	private TextView sport_distance_tv;
	private TextView sport_effect_tv;
	private TextView account_tv;
	private TextView account_prompt_tv;
	
	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so it is
	 * bound to the main looper and handleMessage may touch views.
	 */
	private Handler UIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RECEIVE_ID:
				int num = msg.arg1;
				receive_message_tv.setText(String.valueOf(num));
				break;
			case UPLOAD_ID:
				num = msg.arg1;
				upload_message_tv.setText(String.valueOf(num));
				break;
			case SPORT_ID:
				// UpdateRunnable puts the map from getSportData in obj, and its keys cal, distance
				// and effect fill the three sport views.
				HashMap<String,String> map = (HashMap<String, String>) msg.obj;
				sport_cal_tv.setText(map.get("cal"));
				sport_distance_tv.setText(map.get("distance"));
				sport_effect_tv.setText(map.get("effect"));
				break;
			}
			
		}
	};
	private BroadcastReceiver updateReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// onReceive runs on the main thread, so the database reads move to a new thread.
			new Thread(new UpdateRunnable(context)).start();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datasync_layout);
		findView();
		setListener();
		// Must run after findView, because a broadcast can start an update that posts to the views
		// found there.
		registUpdateReceiver();
	}
	
	private void findView(){
		account_rl = (RelativeLayout) findViewById(R.id.account_rl);
		account_tv = (TextView) findViewById(R.id.person_value);
		account_prompt_tv = (TextView) findViewById(R.id.person_prompt);
		wifi_check = (CheckBox) findViewById(R.id.wifi_check);
		receive_message_tv = (TextView) findViewById(R.id.receive_message_value);
		upload_message_tv = (TextView) findViewById(R.id.upload_message_value);
		sport_cal_tv = (TextView) findViewById(R.id.sport_cal_value);
		sport_distance_tv = (TextView) findViewById(R.id.sport_distance_value);
		sport_effect_tv = (TextView) findViewById(R.id.sport_effect_value);
		TextView dataSyncTextView= (TextView)findViewById(R.id.data_sync);
		dataSyncTextView.setTypeface(TypefaceUtils.getInstance(this));
		
		TextView use_wifi = (TextView)findViewById(R.id.use_wifi);
		use_wifi.setTypeface(TypefaceUtils.getInstance(this));
		
		TextView receive_message_unit = (TextView)findViewById(R.id.receive_message_unit);
		receive_message_unit.setTypeface(TypefaceUtils.getInstance(this));
		receive_message_tv.setTypeface(TypefaceUtils.getInstance(this));
		
		TextView upload_data = (TextView)findViewById(R.id.upload_data);
		upload_data.setTypeface(TypefaceUtils.getInstance(this));
		
		TextView upload_message_unit = (TextView)findViewById(R.id.upload_message_unit);
		upload_message_unit.setTypeface(TypefaceUtils.getInstance(this));
		upload_message_tv.setTypeface(TypefaceUtils.getInstance(this));
	}
	
	
	/**
	 * 设置监听函数
	 */
	private void setListener(){
		/**
		 * 帐号
		 */
		account_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read when the row is clicked and captured as final, so the logout thread below
				// still has the name after the setting is reset to none.
				final String userName = SettingsState.getValueByKey(DataSyncActivity.this, "txt_user_name");
				
				if(userName.equals("none")) {//没有第一次登陆，这个值默认为none
					Intent intent = new Intent(DataSyncActivity.this,AccountActivity.class);
					DataSyncActivity.this.startActivity(intent);
					DataSyncActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}else{//登录或注册成功
					AlertDialog.Builder builder = new AlertDialog.Builder(DataSyncActivity.this);
					builder.setTitle(getString(R.string.cancellation));
					builder.setMessage(getString(R.string.is_cancellation));
					builder.setPositiveButton(getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SettingsState.setValueByKey(DataSyncActivity.this, "txt_user_name", "none");
							// 同时登出服务器：结束会话并重建 Client.commArgs（网络调用，不在主线程）
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Receives the name read before the reset, since the stored
									// value is already none at this point.
									AuthService.logout(userName, getApplicationContext());
								}
							}).start();
							// Posts the toast and the label change to the main thread. The prompt
							// view's visibility stays as it is until the next onResume.
							DataSyncActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(DataSyncActivity.this, getString(R.string.cancellation_success),Toast.LENGTH_SHORT).show();
									account_tv.setText(getString(R.string.no_loggin));
								}
							});
						}
					});
					builder.setNegativeButton(getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		});
		/**
		 * 是否使用wifi
		 */
		wifi_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the checkbox right away on each click. onResume reads the value back with
				// true as the default, as SyncService does when it decides to upload.
				SettingsState.setStateByKey(DataSyncActivity.this, "txt_wifi", wifi_check.isChecked());
			}
		});
	}

	//返回键响应事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
		// The back key still reaches super after finish, so the default handling also runs.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		//获取偏好设置中账号信息
		String userName = SettingsState.getValueByKey(getApplicationContext(), "txt_user_name");
		if(userName.equals("none")){
			account_tv.setText(getString(R.string.no_loggin));
			account_prompt_tv.setVisibility(View.VISIBLE);
		}else {
			account_tv.setText(userName);
			account_prompt_tv.setVisibility(View.GONE);
		}
		
		//获取是否使用WIFI
		boolean use_wifi = SettingsState.getStateByKeyDefault(this, "txt_wifi", true);
		
		wifi_check.setChecked(use_wifi);
		
		//启动子线程查询数据
		new Thread(new UpdateRunnable(getApplicationContext())).start();
		
		super.onResume();
	}
	
	private void registUpdateReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_ACTION);
		registerReceiver(updateReceiver, filter);
	}
	
	/**
	 * As an inner class it can reach UIHandler and the activity's settings. It sends three
	 * messages in a fixed order (received, uploaded, sport), and the handler applies them in that
	 * order.
	 */
	class UpdateRunnable implements Runnable{
		private Context mContext;
		public UpdateRunnable(Context c){
			mContext = c;
		}

		@Override
		public void run() {
			MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(mContext);
			// Reads the name from settings on this thread, so a logged-out user is queried as
			// none.
			String userName = SettingsState.getValueByKey(DataSyncActivity.this, "txt_user_name");
			int num = helper.getReceiveMessageNumOfToday(mContext,userName);
			// obtainMessage targets UIHandler, so sendToTarget queues the update on the main
			// thread.
			Message msg = UIHandler.obtainMessage(RECEIVE_ID);
			msg.arg1 = num;
			msg.sendToTarget();
			num = helper.getUploadMessageNumOfToday(mContext,userName);
			msg = UIHandler.obtainMessage(UPLOAD_ID);
			msg.arg1 = num;
			msg.sendToTarget();
			HashMap<String, String> map = helper.getSportData(mContext,userName);
			msg = UIHandler.obtainMessage(SPORT_ID);
			msg.obj = map;
			msg.sendToTarget();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate. Without it the receiver stays registered after
		// the activity is destroyed.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}
