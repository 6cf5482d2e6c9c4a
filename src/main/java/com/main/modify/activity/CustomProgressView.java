/*
 * Draws a ring gauge whose filled arc and centered percentage show calorie against a fixed goal of
 * 1000. init prepares the paints, reads the screen size from the hosting Activity and passes it to
 * checkScreen for preset sizes. onDraw sizes the ring from the view's own bounds on every pass.
 * setCalorie stores the value and requests a redraw.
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

public class CustomProgressView extends View {
	private Paint paint;
	private Paint textPaint;
	private float calorie = 0f;
	private Context context;
	private int screen_width;
	private int screen_height;
	/**
	 * checkScreen sets these three; onDraw overwrites circle_width on every pass from the view
	 * size.
	 */
	private int ring_width;
	private int circle_width;
	private int inner_radius;

	public CustomProgressView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * The context must be an Activity, or the cast below throws ClassCastException.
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
		checkScreen();
	} 

	/**
	 * Picks sizes by exact screen height in pixels; the width tests only choose between branches
	 * that set the same values. Heights 800, 854, 1024, 1184 and 1280 get ring 15, radius 60,
	 * circle 4, and 976 gets 20/100/5. Heights 320, 480, 960 and any other height get 10/50/2.
	 */
	private void checkScreen() {
		switch(screen_height) {
		case 320:
			ring_width = 10;
			inner_radius = 50;
			circle_width = 2;
			break;
		case 480:
			ring_width = 10;
			inner_radius = 50;
			circle_width = 2;
			break;
		case 800:
			ring_width = 15;
			inner_radius = 60;
			circle_width = 4;
			break;
		case 854:
			ring_width = 15;
			inner_radius = 60;
			circle_width = 4;
			break;
		case 960:
			if (screen_width == 540) {
				ring_width = 10;
				inner_radius = 50;
				circle_width = 2;
			} else if (screen_width == 640) {
				ring_width = 10;
				inner_radius = 50;
				circle_width = 2;
			} else {
				ring_width = 10;
				inner_radius = 50;
				circle_width = 2;
			}
			break;
		case 976:
			if (screen_width == 600) {
				ring_width = 20;
				inner_radius = 100;
				circle_width = 5;
			} else {
				ring_width = 20;
				inner_radius = 100;
				circle_width = 5;
			}
			break;
		case 1024:
			if (screen_width == 600) {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			} else {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			}
			break;
		case 1184:
			if (screen_width == 720) {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			} else if (screen_width == 800) {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			} else {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			}
			break;
		case 1280:
			if (screen_width == 720) {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			} else if (screen_width == 800) {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			} else {
				ring_width = 15;
				inner_radius = 60;
				circle_width = 4;
			}
			break;
		default:
			ring_width = 10;
			inner_radius = 50;
			circle_width = 2;
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int outRadius;
		int ringWidth;
		int innerRadius;
		// Bounds are turned into dp so the 10 dp margin and the halving happen in dp; a 600x400 px
		// view at density 2 gives 300x200 dp.
		int width = CustomProgressView.pix2dip(context, this.getWidth());
    	int height = CustomProgressView.pix2dip(context, this.getHeight());

    	// The shorter side limits the ring: 200 dp gives (200 - 10) / 2 = 95 by integer division,
    	// then 190 px.
    	if (width > height) {
    		Log.d("BUDDY", "横屏: " + width + "  *  " + height);
			outRadius = CustomProgressView.dip2px(context, (height - 10)/ 2);
			// outRadius is already in px, so it is used as is here; a 200 px radius gives
			// 0.2*200=40 px of ring.
			ringWidth = (int) (outRadius * 0.2);
			// Strokes are centered on their path, so radius outRadius - ringWidth/2 with stroke
			// ringWidth reaches out to outRadius; for 190 px that is radius 171.
			innerRadius = outRadius - ringWidth / 2;
			circle_width = (int) (outRadius * 0.01);
    	} else {
    		Log.d("BUDDY", "竖屏: " + width + "  *  " + height);
			outRadius = CustomProgressView.dip2px(context, (width - 10)/ 2);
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

		// This stroke width stays set for the arc below, so the arc covers exactly the track's
		// band.
		paint.setARGB(255, 212, 225, 233);
		paint.setStrokeWidth(ringWidth);
		canvas.drawCircle(x, y, innerRadius, paint);

		float radius = innerRadius;
		paint.setARGB(255, 0, 225, 233);
		RectF oval = new RectF(x - radius, y - radius, x + radius, y + radius);

		// calorie 333 gives 119.88 degrees, rounded half up to 120.
		float degree = calorie * 360 / 1000;
		BigDecimal bd = new BigDecimal(degree);
		bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		degree = bd.floatValue();
	    
		// -90 is the top of the circle; the sweep runs clockwise.
		canvas.drawArc(oval, -90, degree, false, paint);
		
		paint.setARGB(155, 167, 190, 206);
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(x, y, ringWidth / 2 + innerRadius, paint);
		
		textPaint.setTextSize((float) (innerRadius * 0.5));
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		// Moving the baseline down a quarter of the font height roughly centers the digits on y.
		float textBaseY = y + fontHeight / 4;
		
		int target = 1000;
		
		float percent = calorie * 100 / target;
		canvas.drawText(new BigDecimal(percent).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "%", x, textBaseY, textPaint);
		
		super.onDraw(canvas);
	}
	
	/**
	 * Adding 0.5 before truncation rounds non-negative values to nearest: 95 dp at density 1.5 is
	 * 142.5, giving 143.
	 */
	public static int dip2px(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}

	public static int pix2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
	
	/**
	 * invalidate only schedules onDraw and must be called on the UI thread.
	 */
	public void setCalorie(float c) {
		this.calorie = c;
		invalidate();
	}
	
}
