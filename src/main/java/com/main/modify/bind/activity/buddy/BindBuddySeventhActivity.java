package com.main.modify.bind.activity.buddy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.main.modify.bind.utils.ExitApplication;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

/**
 * 手表绑定最后一步：保存手表（设备类型 "1"），关闭所有绑定界面
 */
public class BindBuddySeventhActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbuddy_seventh_layout);
        findViewById(R.id.buddy_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo device = new DeviceInfo();
                device.setType("1");
                device.setMac(SettingsState.getValueByKey(BindBuddySeventhActivity.this, "txt_buddy_address"));
                device.setUser(SettingsState.getValueByKey(BindBuddySeventhActivity.this, "txt_user_name"));
                MinuteDataBaseOpenHelper.getInstance(getApplicationContext()).insertDeviceInfo(BindBuddySeventhActivity.this, device);
                ExitApplication.getInstance().exit();
            }
        });
        ExitApplication.getInstance().addActivity(this);
    }
}
