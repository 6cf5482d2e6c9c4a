package com.main.modify.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.neusoft.archon.buddy.agent.R;

/**
 * 服务页 (second tab of HomeActivity): the WeChat service account. "Copy" puts the account number
 * on the clipboard, "follow" opens WeChat, or says it is not installed.
 */
public class ServiceActivity extends Activity implements OnClickListener {

	/** 微信的包名 */
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_activity_layout);
		findViewById(R.id.copy_button).setOnClickListener(this);
		findViewById(R.id.attention_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copy_button:
			ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.wechat_service),
					getString(R.string.weixinnum)));
			Toast.makeText(this, R.string.weixin_clipboard, Toast.LENGTH_SHORT).show();
			break;
		case R.id.attention_button:
			Intent intent = getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
			if (intent == null) {
				Toast.makeText(this, R.string.weixin_install, Toast.LENGTH_SHORT).show();
			} else {
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
