package com.neusoft.archon.buddy.agent.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.neusoft.archon.buddy.agent.activity.WarnActivity;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.receiver.CellBroadcastReceiver;
import com.neusoft.archon.buddy.agent.receiver.PhoneBroadcastReceiver;
import com.neusoft.archon.buddy.agent.receiver.SMSBroadcastReceiver;
import com.neusoft.archon.buddy.agent.spp.SppTools;
import com.neusoft.archon.buddy.agent.utils.DensityUtil;
import com.neusoft.archon.buddy.agent.utils.ImageUtils;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

public class PhoneService extends Service implements EventReceiver {

	public static final String TAG = "PhoneService";

	private CellBroadcastReceiver mCellBroadcastReceiver;
	private PhoneBroadcastReceiver mPhoneReceiver;
	private SMSBroadcastReceiver mSMSReceiver;
	private static final int HANDLER_DELAYED_TIME = 5000;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				startService();
				sendEmptyMessageDelayed(0, HANDLER_DELAYED_TIME);
				break;

			default:
				break;
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {

		return new IBinderImple();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerPhone();
		registerSMS();

		CommManager.getInstance().addReceiver(PhoneService.this);

		mHandler.sendEmptyMessageDelayed(0, HANDLER_DELAYED_TIME);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	private void startService() {

	}

	public void registerSMS() {
		// 设置短信服务动态注册状态
		PhoneUtils.saveSMSReceiver(this, true);

		// 短信监听
		mSMSReceiver = new SMSBroadcastReceiver();

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		mIntentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSReceiver, mIntentFilter);
		// 注册短信接收广播
	}

	public void unregisterSMS() {
		if (mSMSReceiver != null) {
			// 设置短信服务动态注册状态
			PhoneUtils.saveSMSReceiver(this, false);

			unregisterReceiver(mSMSReceiver);
		}
	}

	private void registerPhone() {
		// 设置电话服务动态注册状态
		PhoneUtils.saveCallReceiver(this, true);

		mCellBroadcastReceiver = new CellBroadcastReceiver();

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		mIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		mIntentFilter.setPriority(Integer.MAX_VALUE);

		registerReceiver(mCellBroadcastReceiver, mIntentFilter);
		// 注册电话接收广播
	}

	private void unregisterPhone() {
		if (mCellBroadcastReceiver != null) {
			// 设置电话服务动态注册状态
			PhoneUtils.saveCallReceiver(this, false);

			unregisterReceiver(mCellBroadcastReceiver);
		}
	}

	/**
	 * 接听电话
	 * 
	 * @param context
	 *            上下文
	 */
	private void answerCall(Context context) {
		mCellBroadcastReceiver.answerRingingCallWithBroadcast(context);
	}

	/**
	 * 挂断电话
	 * 
	 * @param context
	 *            上下文
	 */
	private void endCall(Context context) {
		mCellBroadcastReceiver.endTelephone(context);
	}

	/**
	 * 拨打电话
	 * 
	 * @param phoneNumber
	 *            要拨打的电话号码
	 */
	private void callPhone(String phoneNumber) {
		VEABuddyLogger.getInstance(getBaseContext()).debug(TAG, "callPhone_PhoneNumber:" + phoneNumber);
		if (phoneNumber == null || phoneNumber.length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,
				"callPhone_startActivity:" + intent.getAction() + "  Uri:" + Uri.parse("tel:" + phoneNumber));
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterPhone();
		unregisterSMS();
	}

	@Override
	public void onReceiverEvent(Event e) {

		if ("RECFAULT".equals(e.getType())) {

			VEABuddyLogger.getInstance().debug("BUDDY", "receive RECFAULT message:  " + e.getId());

		}

		/** 拨打电话 **/
		if ("PHONE.OUTGOINGCALL".equals(e.getType())) {
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG, "type:" + e.getType());
			callPhone(e.getAddress());
		}
		if ("PHONE.OUTGOINGCALLEND".equals(e.getType())) {
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG, "type:" + e.getType());
			endCall(getApplicationContext());
		}
		if ("PHONE.INCOMINGCALLANSWER".equals(e.getType())) {
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG, "type:" + e.getType());
			answerCall(getApplicationContext());
		}
		if ("PHONE.INCOMINGCALLEND".equals(e.getType())) {
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG, "type:" + e.getType());
			endCall(getApplicationContext());
		}
		if ("WARN".equals(e.getType())) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(this, WarnActivity.class);
			startActivity(intent);
		}

		// 图片请求
		if (e.getType().startsWith("PHOTO.")) {
			if (e.getType().equals("PHOTO.list")) {
				String photoPath = SettingsState.getValueByKey(getApplicationContext(), "photo_path");

				if (photoPath.equals("none")) {
					sendPhotoNoneEvent();
				} else {

					ImageUtils.getImageList(photoPath);
					ArrayList<String> paths = ImageUtils.sortFileListDesc();
					if (paths.size() == 0) {
						sendPhotoNoneEvent();
					} else {
						String listStr = md5Digest(paths);

						CommManager.getInstance().sendMessage(getApplicationContext(),
								new Event(getApplicationContext(), "PHOTO.list", "", PhoneUtils.getCurrentDate(), listStr));

					}

				}

			} else {

				sendPhoto(e);

			}

		}
	}

	private void sendPhotoNoneEvent() {

		CommManager.getInstance().sendMessage(getApplicationContext(),
				new Event(getApplicationContext(), "PHOTO.NONE", "", PhoneUtils.getCurrentDate(), ""));

	}

	private void sendPhoto(Event e) {
		int index = -1;
		String temp = e.getType().replace("PHOTO.", "");
		try {
			index = Integer.valueOf(temp.trim());
		} catch (Exception e2) {

			VEABuddyLogger.getInstance(this).error(TAG, "获得PHOTO.x中图片索引异常");
		}

		setPhototList();
		synchronized (mPhotoFileList) {

			if (index >= 0 && index < mPhotoFileList.size()) {
				sendPhotoData(mPhotoFileList.get(index));
			} else {
				Event noneEvent = new Event(getApplicationContext(), "PHOTO.NONE", "", PhoneUtils.getCurrentDate(), "");
				SppTools.getProtocol(noneEvent, getApplicationContext());
				CommManager.getInstance().sendMessage(getApplicationContext(), noneEvent);
				VEABuddyLogger.getInstance().debug("BUDDY", "PhoneService sendPhoto PHOTO.NONE");
			}
		}

	}

	private void sendPhotoData(final String path) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] datas = ImageUtils.getImage(path, getApplicationContext());
				String startMsg = "PHOTO.BEGIN:";
				byte[] startMsgBytes = startMsg.getBytes();
				byte[] startBytes = new byte[startMsgBytes.length + 4];
				byte[] dataLength = DensityUtil.int2ByteArray(datas.length);

				System.arraycopy(startMsgBytes, 0, startBytes, 0, startMsgBytes.length);
				System.arraycopy(dataLength, 0, startBytes, startMsgBytes.length, dataLength.length);

				VEABuddyLogger.getInstance().debug("BUDDY", "PhoneServicesendPhotoData image path: " + path);

			}
		}).start();

	}

	private String md5Digest(ArrayList<String> fileLisrt) {
		StringBuffer photoBuffer = new StringBuffer();
		int numb = fileLisrt.size() > 50 ? 50 : fileLisrt.size();
		photoBuffer.append((numb));
		photoBuffer.append(" ");
		for (int i = 0; i < fileLisrt.size(); i++) {
			if (i == 50) {
				break;
			}
			String file = fileLisrt.get(i);

			photoBuffer.append("{");
			photoBuffer.append(md5_16(file));
			photoBuffer.append("},");

		}
		photoBuffer.deleteCharAt(photoBuffer.length() - 1);
		return photoBuffer.toString();
	}

	private String md5_16(String inStr) {
		MessageDigest md5 = null;
		String md5Str = "";
		try {

			md5 = MessageDigest.getInstance("MD5");
			md5.update(inStr.getBytes());
			BigInteger biNum = new BigInteger(1, md5.digest());
			md5Str = (biNum.toString(16)).substring(8, 24);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return md5Str;
	}

	private ArrayList<String> mPhotoFileList = new ArrayList<String>();
	private String mFolderPath = "";

	private void setPhototList() {
		mPhotoFileList.clear();
		mFolderPath = SettingsState.getValueByKey(getApplicationContext(), "photo_path");

		if (!mFolderPath.equals("none")) {
			ImageUtils.getImageList(mFolderPath);
			mPhotoFileList = ImageUtils.sortFileListDesc();

		}

	}

	public class IBinderImple extends Binder {

		public PhoneService getPhoneService() {
			return PhoneService.this;
		}

	}
}
