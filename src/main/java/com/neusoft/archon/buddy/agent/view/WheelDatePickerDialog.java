/*
 * Shows a modal two-wheel picker for hour (0–23) and minute (0–59), started from an "H:MM" or
 * "HH:MM" string. Wheel change listeners keep the hour and minuts fields in step with the wheels,
 * and the OK button reports them to the registered listener as unpadded hour, a colon and
 * two-digit minutes. Cancel and OK both notify the listener, if one is set, and then dismiss. The
 * listener must be set before a button is pressed, or the choice is dropped.
 */
package com.neusoft.archon.buddy.agent.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasalin.isleep.wheelwidget.OnWheelChangedListener;
import com.drasalin.isleep.wheelwidget.WheelView;
import com.drasalin.isleep.wheelwidget.adapters.NumericWheelAdapter;
import com.neusoft.archon.buddy.agent.R;

import org.apache.commons.lang.StringUtils;

public class WheelDatePickerDialog extends AlertDialog{

    private TextView mTitleTV;
    private TextView mHoursLabel;
    
    WheelView hourView;
    NumericWheelAdapter hourAdaper;
    
    WheelView minutsView;
    NumericWheelAdapter monthAdaper;
    
    private Context mContext;
    private String mTitleStr;
    private int mType;
    
    public static final int HOURS_TYPE = 0;
    public static final int POINT_TYPE = 1;

    private int hour = 12;
    private int minuts = 1;
    
    /**
     * 确定与返回按钮接口
     */
    private DatePickerDialogBtnListener mDatePickerDialogBtnListener;

    public WheelDatePickerDialog(Context context, String date, String titleStr, int type) {
        super(context);
        mContext = context;
        // "07:30" (five or more characters) reads positions 0–1 and 3–4, giving 7 and 30; "7:30"
        // (four characters) reads position 0 and 2–3. Any other length keeps the defaults 12 and
        // 1, and non-digit text makes Integer.valueOf throw NumberFormatException.
        if(StringUtils.isNotEmpty(date) && date.length()>=5){
        	hour = Integer.valueOf(date.substring(0, 2));
        	minuts = Integer.valueOf(date.substring(3, 5));
        }else if(StringUtils.isNotEmpty(date) && date.length() == 4){
            hour = Integer.valueOf(date.substring(0, 1));
            minuts = Integer.valueOf(date.substring(2, 4));
        }
        mTitleStr = titleStr;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_picker_dialog);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mTitleTV = (TextView) findViewById(R.id.date_pick_title_tv);
        mTitleTV.setText(mTitleStr);

        hourView = (WheelView) findViewById(R.id.hour_picker);
        minutsView = (WheelView) findViewById(R.id.minutes_picker);
        
        mHoursLabel = (TextView) findViewById(R.id.hours_label);
        
        // Any other type leaves the label text from the layout.
        switch (mType) {
		case HOURS_TYPE:
			mHoursLabel.setText(mContext.getResources().getString(R.string.wheel_hours));
			break;
		case POINT_TYPE:
			mHoursLabel.setText(mContext.getResources().getString(R.string.hour));
			break;
		}
        

        // Both ranges start at 0, so a wheel index matches the number it shows, which lets the
        // listeners store indexes directly as hour and minutes.
        hourAdaper = new NumericWheelAdapter(mContext,0,23);
        monthAdaper = new NumericWheelAdapter(mContext,0,59);
        
        hourView.setViewAdapter(hourAdaper);
        minutsView.setViewAdapter(monthAdaper);
        
        hourView.setVisibleItems(4);
        minutsView.setVisibleItems(4);
        
        hourView.addChangingListener(new HourChangeListener());
        minutsView.addChangingListener(new MinutsChangeListener());

        // The wheels open on the parsed or default time; an out-of-range value is passed to the
        // wheel as it stands.
        hourView.setCurrentItem(hour);
        minutsView.setCurrentItem(minuts);

        Button okButton = (Button) findViewById(R.id.okBtn);
        Button cancelButton = (Button) findViewById(R.id.cancelBtn);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDatePickerDialogBtnListener != null) {
                    // Only minutes are padded: hour 7 and minutes 5 produce "7:05".
                    mDatePickerDialogBtnListener.pressOkBtn(String.valueOf(hour)+":"+getStr(String.valueOf(minuts)));
                }
                dismiss();
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDatePickerDialogBtnListener != null) {
                    mDatePickerDialogBtnListener.pressCancelBtn();
                }
                dismiss();
            }

        });
    }
    
    /**
     * Left-pads a one-character string with "0"; longer strings pass through unchanged.
     */
    private String getStr(String date){
    	String result = date;
    	if(date.length() == 1){
    		result = "0" + result;
    	}
    	return result;
    }

    public void setDatePickerListener(DatePickerDialogBtnListener adapter) {
        mDatePickerDialogBtnListener = adapter;
    }

    /**
     * 日期选择器确定和返回按钮监听器
     */
    public interface DatePickerDialogBtnListener {
        public void pressOkBtn(String str);

        public void pressCancelBtn();
    }

    private class HourChangeListener implements OnWheelChangedListener {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Stores the new index as the hour that OK will report.
			hour = newValue;
		}
		
	}
    
    private class MinutsChangeListener implements OnWheelChangedListener {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			minuts = newValue;
		}
		
	}
    
    /**
     * Back dismisses the dialog even though setCancelable(false) was set, and neither listener
     * method is called in that case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
    

}
