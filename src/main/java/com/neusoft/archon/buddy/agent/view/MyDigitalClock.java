/*
 * Draws a blinking digital clock whose digits are centred horizontally in the view, with a custom
 * font and the colon flashing every half second. Attaching to a window registers a settings
 * observer, picks the 12- or 24-hour pattern and starts a self-reposting ticker. The ticker
 * formats the current time, splits it into hour and minute strings and invalidates, so onDraw only
 * lays out and paints state the ticker left behind. Detaching sets a stop flag and unregisters the
 * observer; the paints built in init must exist before the first tick.
 */
package com.neusoft.archon.buddy.agent.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DigitalClock;

import com.neusoft.archon.buddy.agent.utils.DensityUtil;

import java.util.Calendar;

public class MyDigitalClock extends DigitalClock {

	/**
	 * onDraw tells the two modes apart by reference, which holds because setFormat only ever
	 * assigns one of these two constants.
	 */
	private static final String m12 = "hh:mm";
	private static final String m24 = "kk:mm";
	Calendar mCalendar;
	String mFormat;
	private FormatChangeObserver mFormatChangeObserver;
	private Runnable mTicker;
	private Handler mHandler;

	/**
	 * Checked at the start of every tick; once set, the next posted run returns without reposting,
	 * which ends the loop.
	 */
	private boolean mTickerStopped = false;
	AlertDialog mAlertDialog = null;

	private Paint mTextPaint = null;
	private Paint mSignPaint = null;

	private String[] mTimeString = null;
	/**
	 * Flips on every tick, so the colon alternates between the text colour and white, a full blink
	 * cycle taking one second.
	 */
	private boolean mColorChange = false;
	private int mMarginLeft = 25;
	int mImageWidth = 98;// 视图宽度
	private int mTimeMarginTop = 0;// 时间距上方的距离
	private int mSignMarginTop = 0;// :号距上方距离
	
	private int mTimeMarginTop_m12 = 90;	// 时间上边距,类型 hh:mm
	private int mSignMarginTop_m12 = 88;	// 字符:上边距,类型 hh:mm
	
	private int mTimeMarginTop_m24 = 85;	// 时间上边距,类型 kk:mm
	private int mSignMarginTop_m24 = 83;	// 字符:上边距,类型 kk:mm
	
	private int mTextMargin = 3;	// 字符间隔
	private int mTextSignMargin = 2;	// :号与数字间隔
	private int mTextSize = 22;
	private int mTextColor = 0xffb33014;
	private int x = 0;

	public MyDigitalClock(Context context) {
		super(context);
		initClock(context);
		init();
	}

	public MyDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
		init();
	}

	private void initClock(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
		mFormatChangeObserver = new FormatChangeObserver();

		setFormat();

		// 取消父类点击事件
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// nothing to do
			}
		});
	}

	/**
	 * A new Handler and ticker are built on each attach, and the ticker is run at once so
	 * mTimeString is filled before the first onDraw. The observer watches all of Settings.System,
	 * descendants included, so a change to any system setting re-reads the hour format.
	 */
	@Override
	protected void onAttachedToWindow() {
		mTickerStopped = false;
		super.onAttachedToWindow();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setFormat();
		mHandler = new Handler();

		/**
		 * requests a tick on the next half-second boundary
		 */
		mTicker = new Runnable() {
			public void run() {
				if (mTickerStopped)
					return;
				mCalendar.setTimeInMillis(System.currentTimeMillis());
				String tmp = DateFormat.format(mFormat, mCalendar).toString();
				// Both patterns hold one colon, so this normally yields exactly two parts, hour
				// and minute.
				mTimeString = tmp.split("\\:");
				if (mColorChange) {
					mSignPaint.setColor(mTextColor);
					mColorChange = false;
				} else {
					mSignPaint.setColor(Color.WHITE);
					mColorChange = true;
				}
				invalidate();
				long now = SystemClock.uptimeMillis();
				// Rounds up to the next multiple of 500 ms of uptime; for example now = 1234 gives
				// 1234 % 500 = 234, so next = 1234 + 266 = 1500.
				long next = now + (500 - now % 500);
				mHandler.postAtTime(mTicker, next);
			}
		};
		mTicker.run();
	}

	/**
	 * Converts the layout constants from dp to pixels; it runs from the constructors, before any
	 * attach, so the ticker always finds mSignPaint set.
	 */
	private void init() {
		Context context = getContext();
		mMarginLeft = DensityUtil.dip2px(context, 25);
		
		mTimeMarginTop_m12 = DensityUtil.dip2px(context, 90);
		mSignMarginTop_m12 = DensityUtil.dip2px(context, 88);
		
		mTimeMarginTop_m24 = DensityUtil.dip2px(context, 85);
		mSignMarginTop_m24 = DensityUtil.dip2px(context, 83);
		
		mTextMargin = DensityUtil.dip2px(context, 5);
		mTextSize = DensityUtil.dip2px(context, 22);
		mTextSignMargin = DensityUtil.dip2px(context, 2);
		
		mTextPaint = new Paint();
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);
		
		//声明字体来源
		Typeface mFace = Typeface.createFromAsset(getContext().getAssets(), "clocktext.TTF");
		//给画笔设置字体
		mTextPaint.setTypeface(mFace);
		

		mSignPaint = new Paint();
		mSignPaint.setColor(mTextColor);
		mSignPaint.setTextSize(mTextSize);
		mSignPaint.setFakeBoldText(true);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		x = mMarginLeft;
		
		mImageWidth = getWidth();
		
		if (mTimeString.length == 2) {
			if (mTimeString[0] != null && mTimeString[1] != null) {
				// Centres the whole "hh:mm" run: its width is hours + colon + minutes + 2 ×
				// mTextMargin − mTextSignMargin. For a view 300 px wide with hours 40, colon 10,
				// minutes 40, margin 5 and sign margin 2, the run is 98 px and x = (300 − 98) / 2
				// = 101.
				x = (mImageWidth
						- ((int) mTextPaint.measureText(mTimeString[0]) + mTextMargin * 2
								+ (int) mSignPaint.measureText(":")
								+ (int) mTextPaint.measureText(mTimeString[1]) - mTextSignMargin)) / 2;
			}
		} else {
			x = (mImageWidth - ((int) mTextPaint.measureText("00") + mTextMargin * 2
					+ (int) mSignPaint.measureText(":")
					+ (int) mTextPaint.measureText("00")- mTextSignMargin)) / 2;
		}
		
		
		// 判断时间format类型 m12/m24 以便选择时间与分隔符的高度上边距
		if(mFormat == m12){
			mTimeMarginTop = mTimeMarginTop_m12;
			mSignMarginTop = mSignMarginTop_m12;
			
			Paint mPaint = new Paint();
			mPaint.setTextSize(15);
			mPaint.setColor(mTextColor);
			if(mCalendar.get(Calendar.AM_PM) == Calendar.AM){
				canvas.drawText("AM", x, mTimeMarginTop-mTextSize, mPaint);
			}else{
				canvas.drawText("PM", x, mTimeMarginTop-mTextSize, mPaint);
			}
			
		}else{
			mTimeMarginTop = mTimeMarginTop_m24;
			mSignMarginTop = mSignMarginTop_m24;
		}

		// Steps x in the same amounts used for centring: with the numbers above, the hours start
		// at 101, the colon at 146 and the minutes at 159, ending at 199.
		if (mTimeString.length == 2) {
			if (mTimeString[0] != null && mTimeString[1] != null) {
				canvas.drawText(mTimeString[0], x, mTimeMarginTop, mTextPaint);
				x += (int) mTextPaint.measureText(mTimeString[0]) + mTextMargin;
				canvas.drawText(":", x, mSignMarginTop, mSignPaint);
				x += (int) mSignPaint.measureText(":") + mTextMargin- mTextSignMargin;
				canvas.drawText(mTimeString[1], x, mTimeMarginTop, mTextPaint);
			}
		} else {
			canvas.drawText("00", x, mTimeMarginTop, mTextPaint);
			x += (int) mTextPaint.measureText(mTimeString[0]) + mTextMargin;
			canvas.drawText(":", x, mSignMarginTop, mSignPaint);
			x += (int) mSignPaint.measureText(":") + mTextMargin- mTextSignMargin;
			canvas.drawText("00", x, mTimeMarginTop, mTextPaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A tick already posted still fires once, sees the flag and returns without posting again.
		mTickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	private boolean get24HourMode() {
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}

	private void setFormat() {
		if (get24HourMode()) {
			mFormat = m24;
		} else {
			mFormat = m12;
		}
	}

	/**
	 * Replaces the calendar; the ticker resets its time on every run anyway.
	 */
	public void updateate() {
		mCalendar = Calendar.getInstance();
	}

	/**
	 * Created in initClock, so its Handler binds to the thread that built the view; onChange only
	 * refreshes mFormat, and the next tick and draw use it.
	 */
	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}
}
