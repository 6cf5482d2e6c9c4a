package com.main.modify.bind.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.main.modify.bind.activity.bracelet.BindBraceletThirdActivity;
import com.main.modify.bind.activity.buddy.BindBuddyAnimActivity;
import com.main.modify.bind.utils.ExitApplication;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;

import java.util.Locale;

/**
 * 添加设备第一页：选择手表或手环。手表：取已配对的名字含 "buddy" 的设备，交给 CommManager 连接，
 * 打开连接动画页；手环：打开扫描连接页。
 */
public class BindPageBeginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindpage_begin_layout);
        findViewById(R.id.bind_begin_layout).setOnClickListener(new pressListener());
        findViewById(R.id.bind_bracelet).setOnClickListener(new pressListener());
        ExitApplication.getInstance().addActivity(this);
    }

    private BluetoothDevice getBondedBuddy() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                String name = device.getName();
                if (name != null && name.toLowerCase(Locale.getDefault()).contains("buddy")) {
                    return device;
                }
            }
        }
        return null;
    }

    private class pressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bind_begin_layout:
                    BluetoothDevice device = getBondedBuddy();
                    if (device == null) {
                        Toast.makeText(BindPageBeginActivity.this, R.string.devices_not_found, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    CommManager.getInstance().startBluetoothService(getApplicationContext());
                    CommManager.getInstance().connectDevice(device);
                    Intent intent = new Intent(BindPageBeginActivity.this, BindBuddyAnimActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                    break;
                case R.id.bind_bracelet:
                    startActivity(new Intent(BindPageBeginActivity.this, BindBraceletThirdActivity.class));
                    break;
            }
        }
    }
}
