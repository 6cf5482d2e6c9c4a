package com.neusoft.archon.buddy.agent.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

/**
 * Process-wide singleton, created eagerly when the class loads and reached only through
 * getInstance().
 */
public class CommManager {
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
    private ArrayList<EventReceiver> mReceivers;

    private int mConnectNum = 0;

    /**
     * Starts true until some caller changes it.
     */
    private boolean mDisconnectByUser = true;
    private BluetoothDevice mDevice;

    private Context mContext = null;
    private boolean mIsBind = false;

    public static CommManager getInstance() {
        return mCommManager;
    }

    private CommManager() {
    }

    /**
     * The list is created on first use; a receiver already present by equals() is not added again.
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
     * True only when the adapter is enabled and mDevice is among the bonded devices; mDevice is
     * dereferenced for each bonded device.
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

    /**
     * Does nothing when no listener is set.
     */
    public void changeState(int state, String address) {
        if (mOnConnectListener != null) {
            mOnConnectListener.onChange(state, address);
        }
    }

    public void setOnConnectListener(OnConnectListener o) {
        mOnConnectListener = o;
    }

    /**
     * Only clears the connect listener; registered receivers stay in the list.
     */
    public void onDestroy(Context context) {
        mOnConnectListener = null;
    }
}
