package com.main.modify.bind.activity.buddy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.main.modify.bind.utils.ExitApplication;
import com.neusoft.archon.buddy.agent.R;

/**
 * 手表连接成功页：下一步选择通知应用
 */
public class BindBuddyForthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbuddy_forth_layout);
        findViewById(R.id.buddy_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BindBuddyForthActivity.this, BindBuddyFifthActivity.class));
            }
        });
        ExitApplication.getInstance().addActivity(this);
    }
}
