package com.neusoft.archon.buddy.agent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;

/**
 * 丢失报警: opened by PhoneService when the watch sends WARN; OK closes the alert.
 */
public class WarnActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
