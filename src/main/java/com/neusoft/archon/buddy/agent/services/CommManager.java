/*
 * Keeps the single link between the phone and the watch. Callers bind the transport with
 * startBluetoothService, then request a device with connectDevice or connectBonded; if the binding
 * is not ready yet, the device is remembered and onServiceConnected connects it. The transport
 * reports back through the OnReceiveListener methods, which update the failure count, notify the
 * listener, send the status broadcast and pass decoded Events to the registered EventReceivers.
 * mService, mDevice and mDisconnectByUser are the shared state that decides whether a connect or a
 * send goes ahead.
 */
package com.neusoft.archon.buddy.agent.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.ble.BluetoothLEService;
import com.neusoft.archon.buddy.agent.spp.BleSppTools;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.util.ArrayList;
import java.util.Set;

/**
 * Process-wide singleton, created eagerly when the class loads and reached only through
 * getInstance().
 * 手表连接管理：绑定 BluetoothLEService 作为传输层，把 Event 用 BleSppTools.getByte 分包写给手表，
 * 手表发来的字节经传输层的 getEvent 变成 Event 交给所有接收者。连接状态通过 OnConnectListener
 * (Constant.START_CONNECT / CONNECT_SUCCESS / CONNECT_LOST / CONNECT_FAIL) 和 "com.buddy.connect"
 * 广播 (start / success / lost / fail) 通知界面。同一时间只有一个设备连接。
 */
public class CommManager implements OnReceiveListener {
    private static final String TAG = "CommManager";

    public interface OnConnectListener {
        void onChange(int state, String address);
    }

    public interface OnSendPicLisneter {
        void connectSuccess();
    }

    private static final int CONNECT_DEVICE = 0;

    private static CommManager mCommManager = new CommManager();

    private OnConnectListener mOnConnectListener;
    private OnSendPicLisneter mOnSendPicLisneter;
    /**
     * Created on the first addReceiver; until something registers it stays null and incoming
     * Events are dropped.
     */
    private ArrayList<EventReceiver> mReceivers;

    /**
     * Counts failed connects that the user did not cause by disconnecting; reset to 0 on success
     * and exposed as getConnectFailNum.
     */
    private int mConnectNum = 0;

    /**
     * Starts true until a connect clears it; disconnect() sets it again.
     */
    private boolean mDisconnectByUser = true;
    private BluetoothDevice mDevice;

    /**
     * Application context taken in startBluetoothService; connect and the state callbacks use it
     * for the status broadcast.
     */
    private Context mContext = null;
    private boolean mIsBind = false;
    private IBluetoothService mService;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((IBluetoothService.IBinderImple) binder).getService();
            // 绑定前已经要求连接的设备，现在连接
            if (mDevice != null && !mDisconnectByUser) {
                connect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public static CommManager getInstance() {
        return mCommManager;
    }

    private CommManager() {
    }

    /**
     * Duplicates by equals are ignored, so a receiver registered twice still gets each Event once.
     */
    public void addReceiver(EventReceiver r) {
        if (mReceivers == null) {
            mReceivers = new ArrayList<EventReceiver>();
        }
        if (!mReceivers.contains(r)) {
            mReceivers.add(r);
        }
    }

    public int getConnectFailNum() {
        return mConnectNum;
    }

    public boolean isDisconnectByUser() {
        return mDisconnectByUser;
    }

    public BluetoothDevice getConnectedDevice() {
        return mDevice;
    }

    /**
     * 传输层当前是否连着
     */
    public boolean isConnected() {
        return mService != null && mService.getConnectState();
    }

    /**
     * True only when Bluetooth is on and mDevice is among the bonded devices; an unpaired device
     * or a disabled adapter makes connect report failure without calling the transport.
     */
    private boolean isCanConnect() {
        boolean isConnect = false;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter.isEnabled()) {
            Set<BluetoothDevice> setBD = mAdapter.getBondedDevices();
            for (BluetoothDevice bd : setBD) {
                if (mDevice.equals(bd)) {
                    isConnect = true;
                    break;
                }
            }
        }
        return isConnect;
    }

    public void changeState(int state, String address) {
        if (mOnConnectListener != null) {
            mOnConnectListener.onChange(state, address);
        }
    }

    public void setOnConnectListener(OnConnectListener o) {
        mOnConnectListener = o;
    }

    /**
     * 绑定蓝牙服务（只绑定一次）
     */
    public void startBluetoothService(Context context) {
        // mIsBind holds the result of bindService, so a failed bind lets a later call try again.
        if (!mIsBind) {
            mContext = context.getApplicationContext();
            mIsBind = mContext.bindService(new Intent(mContext, BluetoothLEService.class), mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 连接手表；服务还没绑定好时，绑定好后再连接
     */
    public void connectDevice(BluetoothDevice device) {
        mDevice = device;
        mDisconnectByUser = false;
        if (mService != null) {
            connect();
        }
    }

    /**
     * 连接列表里选中的已绑定手表（名字换行后是地址）
     */
    public void connectBonded(Context context, String deviceInfo) {
        // deviceInfo is expected as name, newline, address; e.g. "Watch\nAA:BB:CC:DD:EE:FF"
        // matches the bonded device with that address.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (deviceInfo.endsWith("\n" + device.getAddress())) {
                startBluetoothService(context);
                connectDevice(device);
            }
        }
    }

    /**
     * Expects mService and mDevice to be set. The listener is installed before connectDevice so
     * success, failure and incoming data callbacks reach this object.
     */
    private void connect() {
        if (!isCanConnect()) {
            connectFail();
            return;
        }
        changeState(Constant.START_CONNECT, mDevice.getAddress());
        Utils.getInstance().sendConnectBroadcast(mContext, "start");
        mService.setOnReceiveListener(this);
        mService.connectDevice(mDevice);
    }

    /**
     * 用户主动断开
     */
    public void disconnect() {
        // Marking the disconnect as user-made first keeps a later connectFail from raising
        // mConnectNum and keeps onServiceConnected from reconnecting.
        mDisconnectByUser = true;
        if (mService != null && mService.getConnectState()) {
            mService.disconnect();
        }
    }

    /**
     * 把 Event 分包写给手表；没有连接时丢弃
     */
    public synchronized void sendMessage(Context context, Event event) {
        // synchronized so the packets of one Event are written together and not mixed with another
        // Event's packets.
        if (mService == null || !mService.getConnectState()) {
            VEABuddyLogger.getInstance().debug(TAG, "not connected, drop " + event.getType());
            return;
        }
        for (byte[] packet : BleSppTools.getByte(event)) {
            mService.sendMessageBytes(packet);
        }
    }

    @Override
    public void onReceiver(byte[] datas) {
        // The transport decodes the bytes; a null result means no Event and nothing is delivered.
        Event event = mService.getEvent(datas);
        if (event != null && mReceivers != null) {
            for (EventReceiver r : mReceivers) {
                r.onReceiverEvent(event);
            }
        }
    }

    @Override
    public void connectSuccess(String name) {
        mConnectNum = 0;
        changeState(Constant.CONNECT_SUCCESS, name);
        Utils.getInstance().sendConnectBroadcast(mContext, "success");
        // 连上后 SyncService 给手表同步时间 (SYNC) 和久坐提醒
        for (int i = 0; mReceivers != null && i < mReceivers.size(); i++) {
            // Receivers are checked by type, so only SyncService instances get this extra
            // callback; the loop condition also covers a null list.
            if (mReceivers.get(i) instanceof SyncService) {
                ((SyncService) mReceivers.get(i)).connectSuccess();
            }
        }
    }

    @Override
    public void connectFail() {
        // Failures after a user disconnect still notify the UI but are not counted.
        if (!mDisconnectByUser) {
            mConnectNum++;
        }
        changeState(Constant.CONNECT_FAIL, "");
        Utils.getInstance().sendConnectBroadcast(mContext, "fail");
    }

    @Override
    public void connectLost() {
        changeState(Constant.CONNECT_LOST, "");
        Utils.getInstance().sendConnectBroadcast(mContext, "lost");
    }

    public void onDestroy(Context context) {
        // Only the connect listener is cleared; the binding and receivers stay in place.
        mOnConnectListener = null;
    }
}
