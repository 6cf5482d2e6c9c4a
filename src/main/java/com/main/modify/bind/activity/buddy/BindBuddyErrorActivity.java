package com.main.modify.bind.activity.buddy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;

/**
 * 手表连接失败页：重试回到选择设备页（BindPageBeginActivity 还在下面）
 */
public class BindBuddyErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbuddy_error_layout);
        findViewById(R.id.buddy_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
