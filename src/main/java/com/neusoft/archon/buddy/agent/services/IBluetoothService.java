/*
 * Abstract base for the Bluetooth transport bound by CommManager. Subclasses implement connecting,
 * sending raw bytes, reporting connection state and decoding bytes into Events, while this class
 * returns a binder that exposes the service instance. While the service exists it watches adapter
 * state changes and turns Bluetooth back on when it is switched off while this app's task is in
 * front.
 */
package com.neusoft.archon.buddy.agent.services;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.neusoft.archon.buddy.agent.event.Event;

import java.util.List;

public abstract class IBluetoothService extends Service {

    private BluetoothAdapter mAdapter;
    private BroadcastReceiver mBTStateReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);//获取最近开启的一个task
            String packageName = getClass().getPackage().getName();
            // An intent without EXTRA_STATE falls through both cases. packageName is this class's
            // package, so the check passes when the front task's package name is contained in it.
            switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 9999)){
                case BluetoothAdapter.STATE_OFF:
                    if(packageName.contains(rti.get(0).baseActivity.getPackageName())){
                        mAdapter.enable();
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (packageName.contains(rti.get(0).baseActivity.getPackageName())) {
                    }
                    break;
            }
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBTStateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBTStateReceiver);
        // The receiver is unregistered before the subclass closes the link, and disconnect runs on
        // each destroy.
        this.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A local binder: CommManager casts it to IBinderImple and calls getService, which only
        // works for binding within the same process.
        return new IBinderImple();
    }

    public abstract void disconnect();


    public abstract void setOnReceiveListener(OnReceiveListener o);
    /**
     * 连接设备
     * @param device
     */
    public abstract void connectDevice(BluetoothDevice device);
    public abstract void sendMessageBytes(byte[] byteArray);
    public abstract boolean getConnectState();

    public abstract Event getEvent(byte[] arrayOfByte);

    public class IBinderImple extends Binder{
        public IBluetoothService getService(){
            return IBluetoothService.this;
        }
    }

}
