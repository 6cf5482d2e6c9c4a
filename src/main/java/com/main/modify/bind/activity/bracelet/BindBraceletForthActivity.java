/*
 * Final step of bracelet binding: shows the completion screen and, when the finish button is
 * pressed, records the bound bracelet as a DeviceInfo row built from the stored user name and
 * bracelet address. A receiver registered in onCreate and unregistered in onDestroy listens for
 * "remind.setting.success" broadcasts while the screen exists. The activity also adds itself to
 * ExitApplication so that the exit() call from the finish button covers it.
 */
package com.main.modify.bind.activity.bracelet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.modify.bind.utils.ExitApplication;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.CareRemindDB;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

public class BindBraceletForthActivity extends Activity {


    private static final String TAG = "BindBraceletForthActivity";
    private ImageView back;
    private Button finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbracelet_forth_layout);
        // The background is set in code on the layout's root container, not taken from the layout
        // file.
        LinearLayout linear = (LinearLayout)findViewById(R.id.bind_background);
        linear.setBackgroundResource(R.drawable.bind_bracelet_forth_icon);
        findView();
        initView();
        // Registration here is paired with unregisterReceiver in onDestroy, so broadcasts are
        // handled for the whole life of the activity.
        registConnectReceiver();
        // Added to ExitApplication so that the exit() call made by the finish button applies to
        // this activity as well.
        ExitApplication.getInstance().addActivity(this);
    }


    private void registConnectReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("remind.setting.success");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime-registered receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering "remind.setting.success" to
            // it.
            registerReceiver(connectReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectReceiver,filter);
        }
    }

    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("remind.setting.success".equals(action)){
                // A missing "key" extra yields -1. Only the value 3 has an effect, and any other
                // value falls through the switch unchanged.
                int key =  intent.getIntExtra("key",-1);
                switch (key){
                    case 3:
                        // Clears every reminder held by CareRemindDB, not only the one that
                        // triggered the broadcast.
                        CareRemindDB.getInstance(BindBraceletForthActivity.this).deleteAllRemind();
                        break;
                }
            }
        }
    };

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
    }


    private void findView() {
        finish = (Button)findViewById(R.id.buddy_finish);
    }

    private void initTextViewFont() {


    }


    private void initView() {
        finish.setOnClickListener(new pressListener());
    }
    private class pressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.buddy_finish:

                    // The MAC comes from "txt_bracelet_address", which BindBraceletThirdActivity
                    // writes when it receives the BLE success broadcast. The user name comes from
                    // "txt_user_name".
                    MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
                    String userName = SettingsState.getValueByKey(BindBraceletForthActivity.this, "txt_user_name");
                    String address = SettingsState.getValueByKey(BindBraceletForthActivity.this, "txt_bracelet_address");
                    DeviceInfo device = new DeviceInfo();
                    device.setType("2");
                    device.setMac(address);
                    device.setUser(userName);
                    // The insert is done before exit() so the device row is stored before the
                    // binding flow is closed.
                    helper.insertDeviceInfo(BindBraceletForthActivity.this,device);
                    ExitApplication.getInstance().exit();
            }
        }
    }

}
