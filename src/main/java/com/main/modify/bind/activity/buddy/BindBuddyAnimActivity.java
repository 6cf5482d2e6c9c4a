/*
 * Waits for the chosen buddy device to connect while playing a 15-frame animation at 100 ms per
 * frame. The connection outcome comes from "com.buddy.connect" broadcasts, which set isFailConnect
 * or isSuccessConnect. UIHandler only acts on those flags every 20 ticks, about every two seconds.
 * On failure it opens BindBuddyErrorActivity. On success it stores the device's address and name
 * and opens BindBuddyForthActivity. With neither flag set it keeps waiting with no time limit.
 */
package com.main.modify.bind.activity.buddy;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

public class BindBuddyAnimActivity extends Activity {


    private static final String TAG = "BindBuddyAnimActivity";
    private ImageView connectAnim;
    private int[] animImage;
    private int position = 0;
    /**
     * Ticks since the last outcome check. At 100 ms per tick, 20 ticks is about 2 s between
     * checks.
     */
    private int count = 0;
    private String address;
    private String name;
    private boolean isFailConnect = false;
    private boolean isSuccessConnect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbuddy_anim_layout);
        // The launching intent must carry a BluetoothDevice under "device". Without one,
        // getAddress is called on null.
        BluetoothDevice device = getIntent().getParcelableExtra("device");
        address = device.getAddress();
        name = device.getName();
        connectAnim = (ImageView)findViewById(R.id.connect_anim);
        animImage = new int[]{R.drawable.buddyanim01,R.drawable.buddyanim02,R.drawable.buddyanim03,R.drawable.buddyanim04,R.drawable.buddyanim05,
        R.drawable.buddyanim06,R.drawable.buddyanim07,R.drawable.buddyanim08,R.drawable.buddyanim09,R.drawable.buddyanim10,R.drawable.buddyanim11,
        R.drawable.buddyanim12,R.drawable.buddyanim13,R.drawable.buddyanim14,R.drawable.buddyanim15};
        registConnectReceiver();
        // The uptime passed is long past, so the first tick runs as soon as the main looper
        // handles it.
        UIHandler.sendEmptyMessageAtTime(0,100);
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
        // Stops the self-rescheduling tick loop so nothing runs after the activity is gone.
        UIHandler.removeCallbacksAndMessages(null);
    }
    private Handler UIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==0){
                if(count == 20){
                    // Failure is checked first, so when both flags are set the error screen wins.
                    if(isFailConnect){
                        Intent lostIntent = new Intent(BindBuddyAnimActivity.this,BindBuddyErrorActivity.class);
                        startActivity(lostIntent);
                        finish();
                    }else if(isSuccessConnect){
                        // The address and name saved here are the ones read from the "device"
                        // extra in onCreate.
                        SettingsState.setValueByKey(BindBuddyAnimActivity.this, "txt_buddy_address",address);
                        SettingsState.setValueByKey(BindBuddyAnimActivity.this, "device_name",name);
                        Intent intent = new Intent(BindBuddyAnimActivity.this,BindBuddyForthActivity.class);
                        startActivity(intent);

                        finish();
                    }else{
                        count = 0;
                        // The waiting tick draws no frame. It only restarts the 20-tick countdown.
                        UIHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }else{
                    connectAnim.setBackgroundResource(animImage[position]);
                    position ++;
                    // All 15 frames are used: indices 0 to 14, then back to 0.
                    if(position == 15) {
                        position = 0;
                    }
                    UIHandler.sendEmptyMessageDelayed(0, 100);
                    count++;
                }
            }
        }
    };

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
            String type  = intent.getStringExtra("type");
            // "start" and "lost" are accepted but change no state.
            if(type.equals("start")){

            }else if(type.equals("lost")){

            }else if(type.equals("fail")){
                // A failure that CommManager reports as a user-initiated disconnect is not treated
                // as a binding failure.
                if(!CommManager.getInstance().isDisconnectByUser()){
                    isFailConnect = true;
                }
            }else if(type.equals("success")){
                isSuccessConnect = true;
            }
        }
    };

}
