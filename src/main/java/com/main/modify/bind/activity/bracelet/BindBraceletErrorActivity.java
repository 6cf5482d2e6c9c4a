package com.main.modify.bind.activity.bracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;

/**
 * 手环绑定失败页：重试回到扫描连接页
 */
public class BindBraceletErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbracelet_error_layout);
        findViewById(R.id.buddy_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BindBraceletErrorActivity.this, BindBraceletThirdActivity.class));
                finish();
            }
        });
    }
}
