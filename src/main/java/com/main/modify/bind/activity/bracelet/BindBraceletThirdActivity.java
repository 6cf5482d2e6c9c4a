/*
 * Finds and connects the bracelet: it scans Bluetooth LE for up to 10 seconds for a device whose
 * name contains "L28", connects to it through CommBleManager and sends it the init order. While
 * this runs, bindHandler animates a progress image every 100 ms. The same handler also carries the
 * timeout runnable, so onCreate must set it up before scanLeDevice. A "com.buddy.connect"
 * broadcast with type "ble_success" saves the found address, sets isBindSuccess and moves to
 * BindBraceletForthActivity. If the timeout runs first, the scan stops and
 * BindBraceletErrorActivity opens.
 */
package com.main.modify.bind.activity.bracelet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.modify.bracelet.service.CommBleManager;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

public class BindBraceletThirdActivity extends Activity {


    /**
     * In milliseconds. This 10 s window bounds both the scan and the whole wait for a successful
     * bind.
     */
    private static final long SCAN_PERIOD = 10000;
    private static final String TAG = "BindBraceletThirdActivity";
    /**
     * Written only by the receiver. The timeout runnable reads it to decide whether to open the
     * error screen.
     */
    private  boolean isBindSuccess = false;
    private ImageView back;
    private ImageView connectAnim;
    private int[] animImage;
    private int position = 0;
    private Handler bindHandler;
    private BluetoothAdapter mAdapter;
    /**
     * True only between startLeScan and the first stopLeScan. Every stop path checks it, so the
     * scan is stopped once.
     */
    private boolean mScanning;
    /**
     * Set from the matched scan result on the UI thread, then persisted when the success broadcast
     * arrives.
     */
    private String address;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbracelet_third_layout);
        LinearLayout linear = (LinearLayout)findViewById(R.id.bind_background);
        linear.setBackgroundResource(R.drawable.bind_bracelet_anim_icon);
        findView();
        initView();
        // Has to run before scanLeDevice, which posts its timeout to bindHandler and would hit a
        // null handler otherwise.
        initHandler();
        scanLeDevice();
        // A "com.buddy.connect" broadcast sent before this registration is not delivered to this
        // activity.
        registConnectReceiver();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        unregisterReceiver(connectReceiver);
        // Clears the animation loop and also a pending timeout runnable, so a finished screen
        // cannot later open the error activity.
        bindHandler.removeCallbacksAndMessages(null);
        if (mScanning) {
            mScanning = false;
            mAdapter.stopLeScan(mLeScanCallback);
        }
    }


    private void findView() {
        connectAnim = (ImageView)findViewById(R.id.bind_progress);
        // getDefaultAdapter returns null on hardware without Bluetooth. scanLeDevice checks for
        // that.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void initTextViewFont() {


    }


    private void initView() {

        // Sixteen frame ids. The handler's wrap at 14 means it cycles through indices 0 to 13.
        animImage = new int[]{R.drawable.braceletanim01,R.drawable.braceletanim02,R.drawable.braceletanim03,R.drawable.braceletanim04,
        R.drawable.braceletanim05,R.drawable.braceletanim06,R.drawable.braceletanim07,R.drawable.braceletanim08,R.drawable.braceletanim09,
        R.drawable.braceletanim10,R.drawable.braceletanim11,R.drawable.braceletanim12,R.drawable.braceletanim13,R.drawable.braceletanim14,
        R.drawable.braceletanim15,R.drawable.braceletanim16};

    }
    private class pressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){


            }
        }
    }

    private void initHandler() {
        bindHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each what-0 message draws one frame and queues the next 100 ms later, giving
                // about ten frames per second until the handler is cleared.
                if(msg.what == 0){
                    connectAnim.setBackgroundResource(animImage[position]);
                    position ++;
                    if(position == 14) {
                        position = 0;
                    }
                    bindHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        };
        // sendEmptyMessageAtTime takes an absolute uptime. Uptime 100 ms has long passed, so the
        // first frame is dispatched as soon as the main looper gets to it.
        bindHandler.sendEmptyMessageAtTime(0,100);
    }



    private void registConnectReceiver(){
        IntentFilter filter = new IntentFilter("com.buddy.connect");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectReceiver,filter);
        }
    }

    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type "ble_success" does anything. Other types reaching this filter are ignored.
            if(intent.getStringExtra("type").equals("ble_success")){
                // BindBraceletForthActivity reads this key to build the stored device record.
                SettingsState.setValueByKey(BindBraceletThirdActivity.this, "txt_bracelet_address",address);
                // Stops the 10 s timeout runnable from opening the error screen if it still runs.
                isBindSuccess = true;
                Intent sucIntent = new Intent(BindBraceletThirdActivity.this,BindBraceletForthActivity.class);
                startActivity(sucIntent);
                // Finishing leads to onDestroy, which unregisters the receiver and removes the
                // pending timeout.
                finish();
            }
        }
    };

    private void scanLeDevice() {
        // With no adapter or Bluetooth switched off, no scan starts and no timeout is posted, so
        // only the animation runs.
        if(mAdapter!=null&&mAdapter.isEnabled()){
            // The timeout is posted before the scan starts, so it is in place even if no result
            // ever arrives.
            bindHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mScanning){
                        mScanning = false;
                        mAdapter.stopLeScan(mLeScanCallback);
                    }
                    if(!isBindSuccess){
                        Intent sucIntent = new Intent(BindBraceletThirdActivity.this,BindBraceletErrorActivity.class);
                        startActivity(sucIntent);
                        finish();
                    }
                }
            },SCAN_PERIOD);
            CommBleManager.getInstance().disconnect();
            mScanning = true;
            // Results go to mLeScanCallback until stopLeScan is called, either on the first name
            // match or by the timeout.
            mAdapter.startLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            // onLeScan can be called off the main thread. Moving the work onto the UI thread keeps
            // address and mScanning on the same thread as the receiver and the timeout.
            BindBraceletThirdActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        final String name = device.getName();
                        // Devices with a null or empty name are skipped, and the match is a
                        // substring test. For example, a name "L28-xyz" matches.
                        if (!TextUtils.isEmpty(name) && name.contains("L28")) {
                            address = device.getAddress();
                            if (mScanning) {
                                mAdapter.stopLeScan(mLeScanCallback);
                                mScanning = false;
                            }
                            // Avoids a second connect when CommBleManager already reports a
                            // connection.
                            if(!CommBleManager.getInstance().isConnected()){
                                CommBleManager.getInstance().connectDevice(device);
                            }
                            // The init order is sent right after connectDevice, before any connection
                            // is confirmed.
                            CommBleManager.getInstance().sendOrderToDevice(Constant.TYPE_ORDER_INIT);
                        }
                    }
                }
            });
        }
    };
}
