/*
 * Draws a ring that fills in five-degree segments toward a calorie goal read from settings, with
 * colors chosen by the character kept in shared preferences and the rounded percentage drawn near
 * the lower right. getCircleDegree turns calorie into degrees of the goal. refresh animates
 * curCalorie up toward that degree from a worker thread whose Handler passes each step back to the
 * thread that called refresh. onDraw draws the arc from curCalorie, takes the text from calorie
 * and stores the shown percentage in pencent.
 */
package com.main.modify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;

import java.math.BigDecimal;

public class PercentView extends View {
	private Paint paint;
	private Paint textPaint;
	private float calorie = 0f;
	/**
	 * Degrees of arc drawn now, advanced step by step by PercentThread.
	 */
	private int curCalorie = 0;
	private Context context;
	private int screen_width;
	private int screen_height;
	private int ring_width;
	private int circle_width;
	private int inner_radius;
	private int pencent = 0;
	private RectF oval;
	private Typeface typeface;
	private int mCurType;
	int[] imageIDs;

	public int getPencent() {
		return pencent;
	}

	public void setPencent(int pencent) {
		this.pencent = pencent;
	}

	public PercentView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(60);
		textPaint.setColor(Color.parseColor("#89b929"));
		textPaint.setTextAlign(Paint.Align.CENTER);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		oval = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int outRadius;
		int ringWidth;
		int innerRadius;
		int width = PercentView.pix2dip(context, this.getWidth());
		int height = PercentView.pix2dip(context, this.getHeight());

		if (width > height) {
			outRadius = PercentView.dip2px(context, (height - 10) / 2);
			// 6% of outRadius: 190 px gives an 11 px ring at inner radius 185.
			ringWidth = (int) (outRadius * 0.06);
			innerRadius = outRadius - ringWidth / 2;
			circle_width = (int) (outRadius * 0.01);
		} else {
			outRadius = PercentView.dip2px(context, (width - 10) / 2);
			ringWidth = (int) (outRadius * 0.06);
			innerRadius = outRadius - ringWidth / 2;
			circle_width = (int) (outRadius * 0.01);
		}

		int x = this.getWidth() / 2;
		int y = this.getHeight() / 2;

		paint.setARGB(255, 212, 225, 233);
		paint.setStrokeWidth(ringWidth);
		canvas.drawCircle(x, y, innerRadius, paint);

		float radius = innerRadius;
		paint.setColor(Color.parseColor("#89b929"));

		oval.set(x - radius, y - radius, x + radius, y + radius);

		// Read again on every draw; the stored string must parse as a decimal, or BigDecimal
		// throws NumberFormatException.
		float target = new BigDecimal(
				SettingsState.getValueByKey(context, "txt_target",
						String.valueOf(Utils.getInstance().getDefaultTarget(context)))).floatValue();
		Log.i("testing", "target:" + target);

		SharedPreferences sp = context.getSharedPreferences("ARCHON", 0);
		// With no stored character the value is empty, no branch below matches, and the default
		// colors apply.
		String data = sp.getString("CHARACTER", "");

		// 72 segments of 5 degrees, colored as a gradient that depends on the chosen character
		for (int i = 0; i < 72; i++) {
			// Colors run from segment 0 to a middle color at 36 and back: by default 0 is (190,
			// 210, 65), 36 is (130, 180, 45), 71 is (188, 209, 64) by integer division.
			if (i <= 36) {
				int r = 190 - i * (190 - 130) / 36;
				int g = 210 - i * (210 - 180) / 36;
				int b = 65 - i * (65 - 45) / 36;
				paint.setARGB(255, r, g, b);

				if (data.equals("1")) {
					paint.setARGB(255, 174 - i * (174 - 74) / 36, 44 - i
							* (44 - 28) / 36, 140 - i * (140 - 134) / 36);
				} else if (data.equals("2")) {
					paint.setARGB(255, 34 - i * (34 - 1) / 36, 172 - i
							* (172 - 72) / 36, 185 - i * (185 - 157) / 36);
				} else if (data.equals("3")) {
					paint.setARGB(255, 243 - i * (243 - 231) / 36, 152 - i
							* (152 - 0) / 36, i * (19 - 1) / 36 + 1);
				} else if (data.equals("0")) {
					paint.setARGB(255, r, g, b);
				}
			} else {
				int r = (i - 36) * (190 - 130) / 36 + 130;
				int g = (i - 36) * (210 - 180) / 36 + 180;
				int b = (i - 36) * (65 - 45) / 36 + 45;
				paint.setARGB(255, r, g, b);

				if (data.equals("1")) {
					paint.setARGB(255, (i - 36) * (174 - 74) / 36 + 74, (i - 36)
							* (44 - 28) / 36 + 28, (i - 36)
							* (140 - 134) / 36 + 134);
				} else if (data.equals("2")) {
					paint.setARGB(255, (i - 36) * (34 - 1) / 36 + 1, (i - 36)
							* (172 - 72) / 36 + 72, (i - 36)
							* (185 - 157) / 36 + 157);
				} else if (data.equals("3")) {
					paint.setARGB(255, (i - 36) * (243 - 231) / 36 + 231, (i - 36)
							* (152 - 0) / 36 + 0, 19 - (i - 36) * (19 - 1) / 36);
				} else if (data.equals("0")) {
					paint.setARGB(255, (i - 36) * (190 - 130) / 36 + 130, (i - 36)
							* (210 - 180) / 36 + 180, (i - 36)
							* (65 - 45) / 36 + 45);
				}
			}

			int s = 5;
			// Full segments are drawn while they start at or below curCalorie; the first one past
			// it gets curCalorie % 5 degrees and the loop stops. For 12, segments 0 to 2 are full
			// and segment 3 gets 2 degrees; 0 stops at once, and 360 or more fills all 72.
			if (i * 5 > curCalorie || curCalorie == 0) {
				// Angles count from 3 o'clock, so -90 puts segment 0 at the top.
				canvas.drawArc(oval, 0.5f + (float) (i * 5 - 90), curCalorie % 5,
						false, paint);
				break;
			} else {
				canvas.drawArc(oval, 0.5f + (float) (i * 5 - 90), s, false, paint);
			}

		}

		// white separators between the segments
		paint.setColor(android.graphics.Color.WHITE);
		// Drawn after the segments with the same stroke width, these white 0.5-degree marks at
		// each multiple of 5 paint over segment starts, which sit 0.5 past those marks because 90
		// is a multiple of 5.
		for (int i = 0; i < 72; i++) {
			canvas.drawArc(oval, (float) (i * 5), 0.5f, false, paint);
		}

		paint.setARGB(155, 167, 190, 206);
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(x, y, ringWidth / 2 + innerRadius, paint);

		textPaint.setTextSize(innerRadius * 0.4f);
		textPaint.setTypeface(typeface);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontHeight = fontMetrics.bottom - fontMetrics.top + 25;
		float textBaseY = y + fontHeight / 4;
		float percent = calorie * 100 / target;
		// Any other value keeps the current text color, which starts as the init color.
		if (data.equals("1")) {
			textPaint.setColor(getResources().getColor(R.color.theme_color_hero));
		} else if (data.equals("2")) {
			textPaint.setColor(getResources().getColor(R.color.theme_color_sword));
		} else if (data.equals("3")) {
			textPaint.setColor(getResources().getColor(R.color.theme_color_ghost));
		} else if (data.equals("0")) {
			textPaint.setColor(getResources().getColor(R.color.theme_color_green));
		}

		// calorie 450 of target 600 gives 75, stored in pencent and drawn as 75%.
		this.setPencent(new BigDecimal(percent).setScale(0,
				BigDecimal.ROUND_HALF_UP).intValue());
		canvas.drawText(new BigDecimal(percent).setScale(0,
				BigDecimal.ROUND_HALF_UP).intValue()
				+ "%", this.getWidth() * 85 / 100, this.getHeight() - 5, textPaint);

		super.onDraw(canvas);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pix2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public void setCalorie(float c) {
		this.calorie = c;
	}

	public float getCalorie() {
		return this.calorie;
	}

	public int getCurCalorie() {
		return curCalorie;
	}

	public void setCurCalorie(int curCalorie) {
		this.curCalorie = curCalorie;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	/**
	 * postInvalidate lets PercentThread call this off the UI thread.
	 */
	public void removeCircle() {
		this.curCalorie = 0;
		this.postInvalidate();
	}

	/**
	 * Rounds calorie * 360 / target half up: 450 of 600 gives 270.
	 */
	public int getCircleDegree(float calorie) {

		float target = new BigDecimal(
				SettingsState.getValueByKey(context, "txt_target",
						String.valueOf(Utils.getInstance().getDefaultTarget(context)))).floatValue();
		int degree = new BigDecimal(calorie * 360.0 / target).setScale(0,
				BigDecimal.ROUND_HALF_UP).intValue();
		return degree;
	}

	/**
	 * Call from a thread with a Looper: the PercentThread built here creates its Handler on the
	 * calling thread.
	 */
	public void refresh(int delay) {
		Thread thread = new Thread(new PercentThread(delay));
		thread.start();
	}

	class PercentThread implements Runnable {

		private int delay = 0;

		public PercentThread() {

		}

		public PercentThread(int d) {
			delay = d;
		}

		/**
		 * Runs on the thread that built PercentThread, so curCalorie changes there before each
		 * redraw.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				curCalorie = msg.arg1;
				PercentView.this.postInvalidate();
			}
		};

		@Override
		public void run() {
			PercentView.this.removeCircle();
			try {
				// Delay is in milliseconds; an interrupt is only printed and the animation goes
				// on.
				Thread.sleep(delay);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// For 270 degrees the loop sends 0 through 269, one every 5 ms, about 1.35 s in all.
			int degree = getCircleDegree(calorie);

			// animate the arc one degree at a time
			for (int i = 0; i < degree; i++) {
				Message msg = new Message();
				msg.arg1 = i;
				handler.sendMessage(msg);

				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
