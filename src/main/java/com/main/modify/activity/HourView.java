/*
 * Draws a ring gauge whose arc and centered label show a minute count, with a full circle standing
 * for 480 minutes and the label in hours. init reads the screen size from the hosting Activity.
 * onDraw sizes the ring from the view's bounds on every pass, and setMinute stores the value and
 * requests a redraw.
 */
package com.main.modify.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.math.BigDecimal;

public class HourView extends View {
	private Paint paint;
	private Paint textPaint;
	private float calorie = 0f;
	private int minute;
	private Context context;
	private int screen_width;
	private int screen_height;
	private int ring_width;
	private int circle_width;
	private int inner_radius;

	public HourView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public HourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(60);
		textPaint.setColor(Color.parseColor("#3399CC"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		DisplayMetrics dm = new DisplayMetrics();   
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int outRadius;
		int ringWidth;
		int innerRadius;
		int width = HourView.pix2dip(context, this.getWidth());
    	int height = HourView.pix2dip(context, this.getHeight());

    	// Landscape takes height / 2.5 in dp with no margin: 200 dp gives 80 dp, 160 px at density
    	// 2. Portrait keeps (width - 10) / 2.
    	if (width > height) {
    		Log.d("BUDDY", "横屏: " + width + "  *  " + height);
			outRadius = HourView.dip2px(context, (height + 0)/ 2.5f);
			ringWidth = (int) (outRadius * 0.2);
			innerRadius = outRadius - ringWidth / 2;
			circle_width = (int) (outRadius * 0.01);
    	} else {
    		Log.d("BUDDY", "竖屏: " + width + "  *  " + height);
			outRadius = HourView.dip2px(context, (width - 10)/ 2);
			ringWidth = (int) (outRadius * 0.2);
			innerRadius = outRadius - ringWidth / 2;
			circle_width = (int) (outRadius * 0.01);
			Log.d("BUDDY", "竖屏: " + " outRadius: " + outRadius + " ringWidth: " + ringWidth + " innerRadius: " + innerRadius + " circle_width: " + circle_width);
    	}
		
		int x = this.getWidth() / 2;
		int y = this.getHeight() / 2;

		paint.setARGB(155, 167, 190, 206);
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(x, y, outRadius, paint);

		paint.setARGB(255, 212, 225, 233);
		paint.setStrokeWidth(ringWidth);
		canvas.drawCircle(x, y, innerRadius, paint);

		float radius = innerRadius;
		paint.setARGB(255, 146, 200, 140);
		RectF oval = new RectF(x - radius, y - radius, x + radius, y + radius);

		// a full circle stands for 480 minutes
		float degree = minute * 360 / 480;
		// The product and division above are int, so degree is already whole here: 101 minutes
		// gives 36360 / 480 = 75.
		BigDecimal bd = new BigDecimal(degree);
		bd = bd.setScale(0,BigDecimal.ROUND_HALF_UP);
		degree = bd.floatValue();
	    
		// The stroke is still ringWidth, so the arc fills the track clockwise from the top.
		canvas.drawArc(oval, -90, degree, false, paint);
		
		paint.setARGB(155, 167, 190, 206);
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(x, y, ringWidth / 2 + innerRadius, paint);
		
		textPaint.setTextSize((float) (innerRadius * 0.5));
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		float textBaseY = y + fontHeight / 4;
		// Hours to one decimal, rounded half up: 95 minutes is 1.583, shown as 1.6h.
		float m = (float) minute / (float)60;
		canvas.drawText(new BigDecimal(m).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "h", x, textBaseY, textPaint);
		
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
	
	/**
	 * Stores the value and schedules a redraw; onDraw takes its sweep and label from minute.
	 */
	public void setCalorie(float c) {
		this.calorie = c;
		invalidate();
	}
	
	/**
	 * invalidate must run on the UI thread.
	 */
	public void setMinute(int m) {
		this.minute = m;
		invalidate();
	}
}
