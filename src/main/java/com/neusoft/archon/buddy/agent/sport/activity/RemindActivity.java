/*
 * Lets the user edit sedentary-reminder settings: whether reminders are on, the interval in
 * minutes, the start and end times, and which weekdays repeat, all stored through SettingsState.
 * onCreate binds the views, wires the listeners and loads the two text colours. onStart then fills
 * the views from stored values each time the screen becomes visible. toggleView greys out and
 * locks the controls while the checkbox is unchecked. The OK button saves only when the interval
 * is a whole number from 1 to 300, and then closes the screen with a slide animation.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.util.Calendar;
import java.util.TimeZone;

public class RemindActivity extends Activity {
	private TextView prompt_tv;
	private CheckBox checkBox;
	private LinearLayout startLayout;
	private TextView start_label;
	private TextView start_tv;
	private LinearLayout endLayout;
	private TextView end_label;
	private TextView end_tv;
	private TextView interval_tv;
	private EditText interval_et;
	private TextView interval_minute;
	private TextView repeat_label;
	private LinearLayout repeat_ll;
	private Button ok_btn;
	/**
	 * Kept in a field so the dialog's own time-set listener can dismiss it.
	 */
	private TimePickerDialog tpd;
	/**
	 * Day-selection bitmask read in initView; saving rebuilds the mask from the toggles instead of
	 * using this field.
	 */
	private int week;
	private int ENABLE_COLOR;
	private int DISABLE_COLOR;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_layout);
		
		findView();
		setListener();
		
		// Both colours must be set before toggleView first runs; that is met because initView only
		// runs from onStart, which follows onCreate.
		ENABLE_COLOR = getResources().getColor(R.color.remind_enable);
		DISABLE_COLOR = getResources().getColor(R.color.remind_disable);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Because this runs on every start, edits the user made but did not save are replaced by
		// the stored values when the screen returns.
		initView();
	}

	private void initView() {
		// With no stored values, reminders start enabled, run every 60 minutes from 09:00 to
		// 17:00, and use the week mask 190.
		boolean check = SettingsState.getStateByKeyDefault(this, "remind_check", true);
		checkBox.setChecked(check);
		toggleView(check);
		
		interval_et.setText(String.valueOf(SettingsState.getIntValueByKey(this, "remind_interval", 60)));
		start_tv.setText(SettingsState.getValueByKey(this, "remind_start", "09:00"));
		end_tv.setText(SettingsState.getValueByKey(this, "remind_end", "17:00"));
		week = SettingsState.getIntValueByKey(this, "remind_week", 190);
		// With the default 190 (binary 10111110), toggles 1 through 5 are checked and toggles 0
		// and 6 are not; bit 7 lies beyond the seven toggles and is ignored.
		initWeek(week);
		
		// The prompt text comes only from a string resource, whatever times and interval are
		// passed.
		prompt_tv.setText(getPrompt(start_tv.getText().toString(), end_tv.getText().toString(), interval_et.getText().toString()));
		
		TextView remindTextView = (TextView) findViewById(R.id.remind);
		remindTextView.setTypeface(TypefaceUtils.getInstance(this));
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setTypeface(TypefaceUtils.getInstance(this));
		prompt_tv.setTypeface(TypefaceUtils.getInstance(this));
		interval_tv.setTypeface(TypefaceUtils.getInstance(this));
		interval_et.setTypeface(TypefaceUtils.getInstance(this));
		interval_minute.setTypeface(TypefaceUtils.getInstance(this));
		start_label.setTypeface(TypefaceUtils.getInstance(this));
		start_tv.setTypeface(TypefaceUtils.getInstance(this));
		end_label.setTypeface(TypefaceUtils.getInstance(this));
		end_tv.setTypeface(TypefaceUtils.getInstance(this));
		repeat_label.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton sun_tb = (ToggleButton) findViewById(R.id.sun_tb);
		sun_tb.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton mon_tb = (ToggleButton) findViewById(R.id.mon_tb);
		mon_tb.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton tues_tb = (ToggleButton) findViewById(R.id.tues_tb);
		tues_tb.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton wed_tb = (ToggleButton) findViewById(R.id.wed_tb);
		wed_tb.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton thur_tb = (ToggleButton) findViewById(R.id.thur_tb);
		thur_tb.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton fri_tb = (ToggleButton) findViewById(R.id.fri_tb);
		fri_tb.setTypeface(TypefaceUtils.getInstance(this));
		ToggleButton sat_tb = (ToggleButton) findViewById(R.id.sat_tb);
		sat_tb.setTypeface(TypefaceUtils.getInstance(this));
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setTypeface(TypefaceUtils.getInstance(this));
	}

	private void findView() {
		prompt_tv = (TextView) findViewById(R.id.prompt);
		checkBox = (CheckBox) findViewById(R.id.check);
		startLayout = (LinearLayout) findViewById(R.id.start_ll);
		start_label = (TextView) findViewById(R.id.start_label);
		start_tv = (TextView) findViewById(R.id.start_tv);
		endLayout = (LinearLayout) findViewById(R.id.end_ll);
		end_label = (TextView) findViewById(R.id.end_label);
		end_tv = (TextView) findViewById(R.id.end_tv);
		interval_tv = (TextView) findViewById(R.id.interval_tv);
		interval_et = (EditText) findViewById(R.id.interval_et);
		interval_minute = (TextView) findViewById(R.id.interval_minute);
		repeat_label = (TextView) findViewById(R.id.repeat_label);
		repeat_ll = (LinearLayout) findViewById(R.id.repeat_ll);
		ok_btn = (Button) findViewById(R.id.ok_btn);
	}

	private void setListener() {
		// Clicking only restyles the controls; the checked state is written to settings only when
		// OK is pressed.
		checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleView(checkBox.isChecked());
			}
		});
		
		startLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title passed here also decides which field the chosen time goes to, so it
				// must match the string compared in showTimePicker.
				showTimePicker(getString(R.string.start_time));
			}
		});

		endLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTimePicker(getString(R.string.end_time));
			}
		});
		
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The interval is checked even when reminders are unchecked, so bad text still
				// blocks saving. Start and end times are saved as shown, without comparing them.
				if (checkInput()) {
					SettingsState.setStateByKey(RemindActivity.this, "remind_check", checkBox.isChecked());
					// checkInput has already parsed this text, so Integer.valueOf cannot fail
					// here.
					SettingsState.saveIntValueByKey(RemindActivity.this, "remind_interval", Integer.valueOf(interval_et.getText().toString()));
					SettingsState.setValueByKey(RemindActivity.this, "remind_start", start_tv.getText().toString());
					SettingsState.setValueByKey(RemindActivity.this, "remind_end", end_tv.getText().toString());
					saveWeek();
					
					finish();
					
		            overridePendingTransition(R.anim.slide_in_left,
		                    R.anim.slide_out_right);
				} else {
					Toast.makeText(RemindActivity.this, getString(R.string.time_interval_range), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The dialog opens on the current clock time, not on the time already shown, and uses the
	 * 24-hour view.
	 */
	private void showTimePicker(final String title) {
		
		TimePickerDialog.OnTimeSetListener otsl = new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker timePicker, int hour, int min) {
				if (title.equals(getString(R.string.start_time))) {
					// Both parts are zero-padded, so hour 9 and minute 5 become "09:05", the same
					// form as the stored defaults.
					start_tv.setText(new StringBuilder(String.format("%02d",hour)).append(":").append(String.format("%02d",min)).toString());
				} else if (title.equals(getString(R.string.end_time))) {
					end_tv.setText(new StringBuilder(String.format("%02d",hour)).append(":").append(String.format("%02d",min)).toString());
				}
				tpd.dismiss();
			}
		};
		
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		tpd = new TimePickerDialog(this, otsl, hour, minute, true);
		tpd.setTitle(title);
		if (tpd != null && !tpd.isShowing()) {
			tpd.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same slide as OK, so nothing is saved.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	private void toggleView(boolean enable) {
		// Turning controls off also makes them unclickable, not just grey, so the time pickers and
		// day toggles cannot change while reminders are off.
		prompt_tv.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		interval_tv.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		interval_et.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		interval_et.setEnabled(enable);
		interval_minute.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		startLayout.setClickable(enable);
		start_label.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		start_tv.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		endLayout.setClickable(enable);
		end_label.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		end_tv.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		repeat_label.setTextColor(enable ? ENABLE_COLOR : DISABLE_COLOR);
		// Each day toggle gets a first, middle or last background by its id; any other child view
		// is left as it is.
		for (int i = 0; i < repeat_ll.getChildCount(); i++) {
			View v = repeat_ll.getChildAt(i);
			if (v.getId() == R.id.sun_tb) {
				v.setBackgroundResource(enable ? R.drawable.toggle_first : R.drawable.toggle_first_disable);
				((ToggleButton)v).setClickable(enable);
			}else if (v.getId() == R.id.mon_tb || v.getId() == R.id.tues_tb || v.getId() == R.id.wed_tb || 
					v.getId() == R.id.thur_tb || v.getId() == R.id.fri_tb) {
				v.setBackgroundResource(enable ? R.drawable.toggle_middle : R.drawable.toggle_middle_disable);
				((ToggleButton)v).setClickable(enable);
			}else if (v.getId() == R.id.sat_tb) {
				v.setBackgroundResource(enable ? R.drawable.toggle_last : R.drawable.toggle_last_disable);
				((ToggleButton)v).setClickable(enable);
			}
		}
	}
	
	// Bit i of the week mask marks the i-th day toggle as selected
	private void initWeek(int w) {
		// Requires the first seven children of repeat_ll to be ToggleButtons; the cast fails
		// otherwise. Each pass reads the lowest bit and then shifts it out.
		VEABuddyLogger.getInstance().debug("BUDDY", "week is: " + w);
		for (int i = 0; i < 7; i++) {
			ToggleButton tb = (ToggleButton) repeat_ll.getChildAt(i);
			if (w % 2 == 1) {
				tb.setChecked(true);
			}else {
				tb.setChecked(false);
			}
			w >>= 1;
		}
	}
	
	private void saveWeek() {
		// Starting at 128 always sets bit 7, so the stored mask never drops below 128. For
		// example, toggles 1 through 5 checked give 128+2+4+8+16+32 = 190.
		int w = 128;
		for (int i = 0; i < 7; i++) {
			ToggleButton tb = (ToggleButton) repeat_ll.getChildAt(i);
			if (tb.isChecked()) {
				// Math.pow yields a double; the compound assignment casts the sum back to int,
				// which is exact for these small powers of two.
				w += Math.pow(2, i);
			}
		}
		SettingsState.saveIntValueByKey(this, "remind_week", w);
		VEABuddyLogger.getInstance().debug("BUDDY", "save week is: " + w);
	}
	
	private String getPrompt(String start, String end, String interval) {
		String prompt = getString(R.string.sedentary_prompt);
		return prompt;
	}
	
	/**
	 * Empty text, non-digits or numbers too large for an int throw NumberFormatException and
	 * return false; 0 and 301 parse but fall outside the accepted 1 to 300 range.
	 */
	private boolean checkInput() {
		boolean ret = false;
		int interval;
		try {
			interval = Integer.parseInt(interval_et.getText().toString());
		} catch (NumberFormatException e) {
			return false;
		}
		if (interval >= 1 && interval <= 300) {
			ret = true;
		}
		return ret;
	}
}
