/*
 * Draws a circular calorie gauge made of a thin inner circle, a thick pale ring, a coloured arc
 * over the ring that grows with the calorie value, a thin outer circle and a centred percentage.
 * checkScreen picks the sizes once at construction from the screen height. onDraw converts them
 * from dp to pixels on each draw. setCalorie stores a new value and requests a redraw, and 1000
 * calories fills the ring and reads 100%.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.math.BigDecimal;

public class CustomProgressView extends View{
private Paint paint;
private Paint textPaint;
private Context context;
private float calorie =0;//当前运动消耗的卡路里
private int screen_width;
private int screen_height;

private int circle_width;//中心圆的宽度
private int ring_width;//外环的宽度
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
	
	private void init(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(60);
		textPaint.setColor(Color.parseColor("#3399CC"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        	screen_width = dm.widthPixels;
        	screen_height = dm.heightPixels;
        	
        checkScreen();
	}

	/**
	 * Picks the ring width, radius and circle width from the screen height in pixels. Inside each
	 * height every width branch sets the same values, so only the height decides. An unlisted
	 * height, such as 1920, takes the default of 10/50/2.
	 */
	private void checkScreen(){
		switch (screen_height) {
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
		
		int Y = getHeight()/2;
		// The centre sits 15 px left of the view's middle. X/Y and cx/cy hold the same point, and
		// the arc rectangle and the text use it as well.
		int X = getWidth()/2-15;
		int cy = getHeight()/2;
		int cx = getWidth()/2-15;
		int Inner_Circle = dip2px(context, inner_radius);
		int Ring_Width = dip2px(context, ring_width);
		
//		画中心圆
		paint.setARGB(0x9b, 0xa7, 0xbe, 0xce);
		// circle_width reaches setStrokeWidth as raw pixels, while the radius and the ring width
		// pass through dip2px.
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(cx, cy, Inner_Circle, paint);
		paint.setARGB(0xff, 0xd4, 0xe1, 0xe9);
		paint.setStrokeWidth(Ring_Width);
		// A stroke is centred on its path, so radius Inner+1+Ring/2 with stroke width Ring gives a
		// band from Inner+1 to Inner+1+Ring. For example, Inner 120 and Ring 30 give radius 136
		// and a band from 121 to 151.
		canvas.drawCircle(cx, cy, Inner_Circle+1+Ring_Width/2, paint);
		float innerRadius = Inner_Circle+1+Ring_Width/2;
		paint.setARGB(0xff, 0x00, 0xe1, 0xe9);
		RectF f = new RectF(X - innerRadius, Y - innerRadius, X + innerRadius, Y + innerRadius);
		
		//外环画圆弧
		float sweep = calorie*360/1000;
		BigDecimal bd = new BigDecimal(sweep);  // 四舍五入
			bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
			sweep = bd.floatValue();
			
			canvas.drawArc(f, 0, sweep, false, paint);
		
//		画外圈圆
		paint.setARGB(0x9b, 0xa7,  0xbe, 0xce);
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(cx, cy, Inner_Circle + Ring_Width, paint);
		

			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textH = fm.bottom - fm.top;  // 计算出文字的高度
			// Lowers the baseline by a quarter of the font's full height so the text sits roughly
			// centred on Y.
			float textY = Y + textH/4;
			// Uses the same scale as the arc. 333.5 calories gives 33.35, which rounds half up to
			// 33%, and values above 1000 show more than 100%.
			float percent = calorie*100/1000;
			BigDecimal bi = new BigDecimal(percent);  // 四舍五入
			int num_percent = bi.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			canvas.drawText(num_percent + "%", X , textY, textPaint);
			
		super.onDraw(canvas);
	}
	
	
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, so 15 dp at density 1.5 gives
		// 22.5 + 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**
	 * 更新消耗的卡路里
	 */
	public void setCalorie(float c){
		// invalidate only schedules a redraw, and onDraw then reads this value.
		this.calorie = c;
		invalidate();
	}
}
