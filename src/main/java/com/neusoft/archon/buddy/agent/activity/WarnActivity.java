package com.neusoft.archon.buddy.agent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;

/**
 * 丢失报警: opened by PhoneService when the watch sends WARN. The phone vibrates until OK closes
 * the alert.
 */
public class WarnActivity extends Activity {

	private static final long[] VIBRATE_PATTERN = { 0, 800, 400 };
	private Vibrator mVibrator;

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
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mVibrator.vibrate(VIBRATE_PATTERN, 0);
	}

	@Override
	protected void onDestroy() {
		mVibrator.cancel();
		super.onDestroy();
	}
}
