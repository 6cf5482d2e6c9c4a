package com.main.modify.bracelet.service;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.main.modify.bracelet.utils.NumberUtils;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.EventReceiver;
import com.neusoft.archon.buddy.agent.services.IBluetoothService;
import com.neusoft.archon.buddy.agent.services.OnReceiveListener;
import com.neusoft.archon.buddy.agent.services.ble.BluetoothLEService;
import com.neusoft.archon.buddy.agent.spp.BleSppTools;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.util.ArrayList;

/**
 * 手环连接管理（单例）：绑定 BluetoothLEService，把 Event 里的十六进制指令写给手环，
 * 把手环的应答用 BleSppTools.getBleEvent 解析后交给接收者（SyncBraceletService）。
 * 连接还没好时下的指令先存着，连接成功后再执行。
 */
public class CommBleManager implements OnReceiveListener {
	private static final String TAG = "CommBleManager";

	public interface OnBleConnectListener {
		void onBleChange(int state, String str);
	}

	private static CommBleManager mCommBleManager;

	private Context mContext;
	private IBluetoothService mService;
	private boolean mIsServiceStarted = false;
	private OnBleConnectListener mOnBleConnectListener;
	private ArrayList<EventReceiver> mReceivers = new ArrayList<EventReceiver>();
	/** 连接成功前收到的指令 */
	private ArrayList<Runnable> mPendingOrders = new ArrayList<Runnable>();

	public static synchronized CommBleManager getInstance() {
		if (mCommBleManager == null) {
			mCommBleManager = new CommBleManager();
		}
		return mCommBleManager;
	}

	private CommBleManager() {
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mService = ((IBluetoothService.IBinderImple) binder).getService();
			mService.setOnReceiveListener(CommBleManager.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	/**
	 * 启动并绑定蓝牙服务
	 */
	public void startBluetoothService(Context context) {
		mContext = context;
		context.bindService(new Intent(context, BluetoothLEService.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsServiceStarted = true;
	}

	public boolean isServiceStarted() {
		return mIsServiceStarted;
	}

	public void setOnBleConnectListener(OnBleConnectListener l) {
		mOnBleConnectListener = l;
	}

	public void addReceiver(EventReceiver r) {
		if (!mReceivers.contains(r)) {
			mReceivers.add(r);
		}
	}

	public boolean isConnected() {
		return mService != null && mService.getConnectState();
	}

	/**
	 * 连接手环；同一时间只有一个设备连接，所以连接时把自己设为服务的接收者
	 */
	public void connectDevice(BluetoothDevice device) {
		if (mService == null) {
			VEABuddyLogger.getInstance().debug(TAG, "connectDevice: service not bound");
			return;
		}
		mService.setOnReceiveListener(this);
		mService.connectDevice(device);
	}

	public void disconnect() {
		if (isConnected()) {
			mService.disconnect();
		}
	}

	/**
	 * 发送指令：Event 的 address 是十六进制的指令帧，如 "6E0106018F"
	 */
	public void sendMessage(Context c, Event e) {
		if (isConnected()) {
			mService.sendMessageBytes(NumberUtils.hexStringToBinary(e.getAddress()));
		}
	}

	/**
	 * 执行指令（Constant.TYPE_ORDER_*）
	 */
	public void sendOrderToDevice(final int order) {
		runOrder(new Runnable() {
			@Override
			public void run() {
				final SyncBraceletService service = getSyncService();
				if (service == null) {
					return;
				}
				switch (order) {
				case Constant.TYPE_ORDER_SPORT:
					service.connectSuccess();
					break;
				case Constant.TYPE_ORDER_INIT:
					// 首次绑定：时间和目标、删除所有提醒、个人信息，依次间隔发送
					new Thread() {
						@Override
						public void run() {
							try {
								service.setTimeAndTarget();
								sleep(3000);
								service.delBraceletAllRemind();
								sleep(1000);
								service.setPersonInfo();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
					break;
				}
			}
		});
	}

	/**
	 * 同步关怀提醒：op 1 添加，2 删除一条，6 删除全部
	 */
	public void settingRemindToDevice(final int careType, final String time, final int op) {
		runOrder(new Runnable() {
			@Override
			public void run() {
				SyncBraceletService service = getSyncService();
				if (service == null) {
					return;
				}
				switch (op) {
				case 1:
					service.setCareRemindInfo(time, careType);
					break;
				case 2:
					service.delCareRemindINfo(time);
					break;
				case 6:
					service.delBraceletAllRemind();
					break;
				}
			}
		});
	}

	private synchronized void runOrder(Runnable order) {
		if (isConnected()) {
			order.run();
		} else {
			mPendingOrders.add(order);
		}
	}

	private SyncBraceletService getSyncService() {
		for (EventReceiver r : mReceivers) {
			if (r instanceof SyncBraceletService) {
				return (SyncBraceletService) r;
			}
		}
		return null;
	}

	@Override
	public void onReceiver(byte[] datas) {
		Event ev = BleSppTools.getBleEvent(mContext, datas);
		if (ev != null) {
			for (EventReceiver r : mReceivers) {
				r.onReceiverEvent(ev);
			}
		}
	}

	@Override
	public void connectSuccess(String name) {
		Utils.getInstance().sendConnectBroadcast(mContext, "ble_success");
		if (mOnBleConnectListener != null) {
			mOnBleConnectListener.onBleChange(Constant.CONNECT_SUCCESS, name);
		}
		ArrayList<Runnable> orders;
		synchronized (this) {
			orders = new ArrayList<Runnable>(mPendingOrders);
			mPendingOrders.clear();
		}
		for (Runnable order : orders) {
			order.run();
		}
	}

	@Override
	public void connectFail() {
		if (mOnBleConnectListener != null) {
			mOnBleConnectListener.onBleChange(Constant.CONNECT_FAIL, "");
		}
	}

	@Override
	public void connectLost() {
		if (mOnBleConnectListener != null) {
			mOnBleConnectListener.onBleChange(Constant.CONNECT_LOST, "");
		}
	}
}
