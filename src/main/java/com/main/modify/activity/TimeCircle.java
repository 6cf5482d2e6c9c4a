/*
 * Draws a ring showing minutes out of a total: a grey base circle, an arc in circleColor sweeping
 * clockwise from 12 o'clock for minute/totalMinute of a full turn, a thin translucent outer
 * circle, and the time in hours with one decimal at the center. setMinute stores both values and
 * requests a redraw. The arc color comes from the layout attribute or setCircleColor.
 */
package com.main.modify.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;

import java.math.BigDecimal;

public class TimeCircle extends View {
	private float minute = 0.0f;
	private float totalMinute = 0.0f;
	private int circle_width; // 内圆圈 底部散射光的 宽度
	private int circleColor = Color.parseColor("#4fcebc");
	private Paint paint; // 画笔
	private Paint textPaint; // 画笔
	private Typeface typeface;
	private Context context;

	public TimeCircle(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TimeCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Index 0 of the TimeCircle styleable is read as the arc color, defaulting to #4fcebc, and
		// the TypedArray is recycled right after.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeCircle);
		circleColor = typedArray.getColor(0, Color.parseColor("#4fcebc"));
		typedArray.recycle();
		init();
	}

	/**
	 * Takes effect on the next draw; no invalidation is requested here.
	 */
	public void setCircleColor(int color_input) {
		circleColor = color_input;
	}
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true); // 开启抗锯齿
		paint.setStyle(Paint.Style.STROKE); // 进度条空心 即用折线

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);// 实心
		textPaint.setTextSize(70);
		textPaint.setColor(Color.parseColor(getResources().getString(R.color.label_text_color)));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(typeface);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int outRadius = 0;
		int inner_radius = 0;
		int ringWidth = 0;
		int tmp1 = pix2dip(context, this.getWidth());
		int tmp2 = pix2dip(context, this.getHeight());
		// 根据宽高中较小的一边计算圆的尺寸
		if (tmp1 > tmp2) {
			Log.d("BUDDY", "横屏: " + tmp1 + "  *  " + tmp2);
			// Landscape uses height / 2.5 in dp with float division, while portrait uses (width -
			// 10) / 2 with integer division.
			outRadius = dip2px(context, (tmp2 + 0) / 2.5f);
			ringWidth = (int) (outRadius * 0.1);
			inner_radius = outRadius - ringWidth / 2; // 内圆的半径
			circle_width = (int) (outRadius * 0.01); // 底部阴影的 宽度
		} else {
			Log.d("BUDDY", "竖屏: " + tmp1 + "  *  " + tmp2);
			outRadius = dip2px(context, (tmp1 - 10) / 2);
			ringWidth = (int) (outRadius * 0.1);
			inner_radius = outRadius - ringWidth / 2; // 内圆的半径
			circle_width = (int) (outRadius * 0.01); // 底部阴影的 宽度
			Log.d("BUDDY", "竖屏: " + " outRadius: " + outRadius
					+ " ringWidth: " + ringWidth + " innerRadius: "
					+ inner_radius + " circle_width: " + circle_width);
		}
		
		// The stroke drawn is fixed at 10 px, while inner_radius keeps the 10% width computed
		// above.
		ringWidth = 10;
		int x = getWidth() / 2;
		int y = getHeight() / 2;

		paint.setARGB(255, 212, 225, 233); // 设置画笔颜色
		paint.setStrokeWidth(ringWidth); // 设置画笔粗细
		canvas.drawCircle(x, y, (float) inner_radius, paint); // 画底圈

		float innerCircleRadius = (float) inner_radius;
		paint.setColor(circleColor); // 画线用的颜色
		// RectF 绘制圆弧用的矩形
		RectF oval = new RectF(x - innerCircleRadius, y - innerCircleRadius,
				x + innerCircleRadius, y + innerCircleRadius); // 绘制底部圆弧

		// 计算画多长角度
		float sweepAngle = 0; // 角度
		
		// A zero total draws no arc and keeps a NaN or infinite quotient away from BigDecimal,
		// which would throw. Otherwise degrees are rounded half-up; 45 of 180 minutes gives 90.
		if(totalMinute == 0) {
			sweepAngle = 0;
		} else {
			sweepAngle = minute / totalMinute;
		}
		double tempValue = sweepAngle * 360.0;
		sweepAngle = new BigDecimal(tempValue).setScale(0,
				BigDecimal.ROUND_HALF_UP).floatValue();

		canvas.drawArc(oval, -90f, sweepAngle, false, paint); // 画弧线

		paint.setARGB(155, 167, 190, 206);
		paint.setStrokeWidth(circle_width); // 设置画笔粗细	
		canvas.drawCircle(x, y, inner_radius + ringWidth/2, paint);
		
		 textPaint.setTextSize((float) inner_radius*0.5f);
	        //测量字体高度
	        Paint.FontMetrics fm = textPaint.getFontMetrics();
	        float textHeight = fm.bottom- fm.top;
	        
	        //文字基准线
	        float textBaseY = y + textHeight/4;
	        
	        // Hours are rounded half-up to one decimal, and any value above 0 but below 0.1 is
	        // raised to 0.1, so 90 minutes shows "1.5h" and 3 minutes "0.1h".
	        float hour = minute / 60;
	        if(hour < 0.1 && hour > 0) {
				hour = (float) 0.1;
			}
	        canvas.drawText(new BigDecimal(hour).setScale(1,
					BigDecimal.ROUND_HALF_UP).floatValue()+"h", x, textBaseY, textPaint);
		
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
	 * The ints are stored as floats, and invalidate must be called on the UI thread.
	 */
	public void setMinute(int minute, int totalMinute1) {
		this.minute = minute;
		this.totalMinute = totalMinute1;
		invalidate();
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	
}
