/*
 * Draws a ring gauge for a sleep fraction: a grey base ring, a gradient progress arc built from
 * 5-degree segments up to curPercent degrees, white tick marks, and the rounded percentage plus a
 * status label along the bottom edge. The gradient and text colors follow the "CHARACTER" string
 * in the "ARCHON" preferences, which is read again on every draw. setPercent stores the fraction,
 * and refresh(time) starts a worker that clears the arc, waits, then steps curPercent up degree by
 * degree through a Handler, with each step triggering a redraw.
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

import java.math.BigDecimal;

public class SleepPercentView extends View {
	private Context context;
	private int mCurType;
	private int screen_width;
	private int screen_height;
	private int circle_width; // 内圆圈 底部散射光的 宽度
	private Paint paint; // 画笔
	private Paint textPaint; // 文字画笔
	private Paint statuPaint; // 百分比 状态画笔 (记录等级文字)
	private RectF oval;
	private int ring_width; // 圆环的宽度
	private Typeface typeface;
	/**
	 * Sleep value as a fraction: onDraw multiplies it by 100 for the text and getCircleDegree by
	 * 360 for the arc, so 0.5 means 50% and 180 degrees.
	 */
	private float sleepPercent = 0; 
	/**
	 * Whole percentage from the last draw, rounded half-up in onDraw; it stays 0 until the first
	 * draw.
	 */
	private int outPercent = 0; 
	/**
	 * Degrees of progress arc, 0 to 360, written by the animation Handler, removeCircle and
	 * setCurPercent.
	 */
	private int curPercent = 0; // 动态 画圆的角度
	private String mPercentStrList[] = null; // 不同百分比代表的状态的 字符串数组
	
	public int getOutPercent() {
		return outPercent;
	}
	public void setOutPercent(int outPercent) {
		this.outPercent = outPercent;
	}

	/**
	 * Radius at which the ring stroke is centered, recomputed in every onDraw from the view size.
	 */
	private int  inner_radius;

	public SleepPercentView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SleepPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The context is cast to Activity to read display metrics, so constructing this view with any
	 * other Context throws ClassCastException.
	 */
	private void init() { // 初始化 画笔
		paint = new Paint();
		paint.setAntiAlias(true); // 开启抗锯齿
		paint.setStyle(Paint.Style.STROKE); // 进度条空心 即用折线

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);//实心
        textPaint.setTextSize(60);
        textPaint.setColor(Color.parseColor("#89b929"));
        textPaint.setTextAlign(Paint.Align.CENTER);

        statuPaint = new Paint();
        statuPaint.setStyle(Paint.Style.FILL);//实心
        statuPaint.setTextSize(20);
        statuPaint.setColor(Color.parseColor("#89b929"));
        statuPaint.setTextAlign(Paint.Align.CENTER);


        
		DisplayMetrics metrics = new DisplayMetrics(); // 测量屏幕
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screen_width = metrics.widthPixels;
		screen_height = metrics.heightPixels;
		oval = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int tmp1 = pix2dip(context, this.getWidth());
		int tmp2 = pix2dip(context, this.getHeight()); 
		int outRadius = 0;
		int ringWidth = 0;

		// 根据宽高中较小的一边计算圆的尺寸
		if (tmp1 > tmp2) { // 宽大于高 横屏
			outRadius = dip2px(context, (tmp2 - 10) / 2);
			ringWidth = (int) (outRadius * 0.06);
			inner_radius = outRadius - ringWidth / 2; // 内圆的半径
			circle_width = (int) (outRadius * 0.01); // 底部阴影的 宽度
		} else {
			outRadius = dip2px(context, (tmp1 - 10) / 2);
			ringWidth = (int) (outRadius * 0.06);
			inner_radius = outRadius - ringWidth / 2; // 内圆的半径
			circle_width = (int) (outRadius * 0.01); // 底部阴影的 宽度
			Log.i("BUDDY", "竖屏: " + " outRadius: " + outRadius + " ringWidth: "+ ringWidth + " innerRadius: " + inner_radius + " circle_width: " + circle_width);

		}

		int x = getWidth() / 2;
		int y = getHeight() / 2;

		paint.setARGB(255, 212, 225, 233); // 设置画笔颜色
		paint.setStrokeWidth(ringWidth); // 设置画笔粗细
		canvas.drawCircle(x, y, inner_radius, paint); // 画底圈

		float innerCircleRadius = (float) inner_radius;
		paint.setColor(Color.parseColor("#4fcebc")); // 画线用的颜色
		oval.set(x - innerCircleRadius, y - innerCircleRadius, x
				+ innerCircleRadius, y + innerCircleRadius); // 绘制底部圆弧
		// A missing key yields "", which matches no branch below and so keeps the default green
		// gradient, the same as "0".
		SharedPreferences preferences = context
				.getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
		String data = preferences.getString("CHARACTER", "");

		// 按主题分段渐变绘制进度圆弧，每段5度
		for (int i = 0; i < 72; i++) {
			// For i from 0 to 36, each channel moves linearly from the start color toward a darker
			// color at the bottom of the ring. From 37 to 71 it moves back toward the start color,
			// so the gradient is symmetric. Integer division steps the values; for example,
			// default red at i = 18 is 190-60*18/36 = 160.
			if(i <= 36) {
				paint.setARGB(255, 190-60*i/36, 210-30*i/36, 65-20*i/36);
				if(data.equals("1")) { // 红色
					paint.setARGB(255, 174-100*i/36, 44-16*i/36, 140-6*i/36);
				} else if(data.equals("2")) { //蓝色
					paint.setARGB(255, 34-33*i/36, 172-100*i/36, 185-28*i/36); 
				} else if(data.equals("3")) {
					paint.setARGB(255, 243-12*i/36, 152-152*i/36, 1+18*i/36); 
				} else if(data.equals("0")) {
					paint.setARGB(255, 190-60*i/36, 210-30*i/36, 65-20*i/36);
				} 
			}
			else 
			{
				paint.setARGB(255, 130+60*(i-36)/36, 180+30*(i-36)/36, 45+20*(i-36)/36);
				if(data.equals("1")) { // 红色
					paint.setARGB(255, 74+100*(i-36)/36, 28+16*(i-36)/36, 134+6*(i-36)/36);
				} else if(data.equals("2")) { //蓝色
					paint.setARGB(255, 1+33*(i-36)/36, 72+100*(i-36)/36, 157+28*(i-36)/36); 
				} else if(data.equals("3")) {
					paint.setARGB(255, 231+12*(i-36)/36, 0+152*(i-36)/36, 19-18*(i-36)/36);
				}  else if(data.equals("0")) {
					paint.setARGB(255, 130+60*(i-36)/36, 180+30*(i-36)/36, 45+20*(i-36)/36);
				} 
			}
			// Segments start i*5 degrees past 12 o'clock (-90 in Canvas angles), plus 0.5. A
			// segment whose start does not exceed curPercent is drawn whole. The first one
			// starting beyond it, or the first segment when curPercent is 0, gets sweep curPercent
			// % 5 and ends the loop. At 360, every segment is drawn whole.
			int degree = i * 5;
			float endDegree = 5;
			if(degree > curPercent || curPercent==0) {
				
				endDegree = curPercent % 5; 
				canvas.drawArc(oval, degree - 90 + 0.5f, endDegree, false, paint);
				break;
			} else {
				endDegree = 5;
				canvas.drawArc(oval, degree - 90 + 0.5f, endDegree, false, paint);
			}
			
		}
		// The ticks are drawn after the arc so they sit on top of it. Because -90 is a multiple of
		// 5, ticks starting at i*5 fall on the same 5-degree boundaries as the segments.
		paint.setColor(Color.WHITE);
		for (int i = 0; i < 72; i += 1) {
				canvas.drawArc(oval, i * 5, 0.5f, false, paint);
		}

		// 底部散射光
		paint.setARGB(155, 167, 190, 206);
		// A thin translucent circle centered on the ring's outer edge.
		paint.setStrokeWidth(circle_width);
		canvas.drawCircle(x, y, inner_radius + ringWidth / 2, paint);

		// Both text sizes scale with the inner radius, so the labels grow with the view.
		textPaint.setTextSize((float) inner_radius*0.4f);
		textPaint.setTypeface(typeface);
		statuPaint.setTextSize((float) inner_radius*0.3f);
		statuPaint.setTypeface(typeface);
		
		//测量字体高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        Paint.FontMetrics fm1 = statuPaint.getFontMetrics();
        // A matching theme replaces the green set in init; any other value leaves whatever color
        // the paints last had.
        if(data.equals("1")) {
        	textPaint.setColor(getResources().getColor(R.color.theme_color_hero));
			statuPaint.setColor(getResources().getColor(R.color.theme_color_hero));
    	}
    	if(data.equals("2")) {
    		textPaint.setColor(getResources().getColor(R.color.theme_color_sword));
			statuPaint.setColor(getResources().getColor(R.color.theme_color_sword));
    	}
    	if(data.equals("3")) {
    		textPaint.setColor(getResources().getColor(R.color.theme_color_ghost));
			statuPaint.setColor(getResources().getColor(R.color.theme_color_ghost));
    	}
    	if(data.equals("0")) {
    		textPaint.setColor(getResources().getColor(R.color.theme_color_green));
			statuPaint.setColor(getResources().getColor(R.color.theme_color_green));
    	}
        
        
    
        float extraYSpace = 25;
        float textHeight = fm.bottom - fm.top + extraYSpace;
        float textHeight1 = fm1.bottom - fm1.top ;
        
        //文字基准线
        float textBaseY = y + textHeight/4;
        float textBaseY1 = y + textHeight/2+textHeight1/2;
        float sleepPercent1 = 100*sleepPercent;

		// The percentage is rounded half-up to a whole number. BigDecimal throws
		// NumberFormatException for NaN or infinite input. For example, 0.5 gives 50, drawn as
		// "50%" at 85% of the width and 5 px above the bottom.
		setOutPercent(new BigDecimal(sleepPercent1).setScale(0,BigDecimal.ROUND_HALF_UP).intValue());
		
		canvas.drawText(new BigDecimal(sleepPercent1).setScale(0,BigDecimal.ROUND_HALF_UP).intValue()+"%", (getWidth()*85)/100, getHeight() - 5, textPaint);
		String statisStr = "";
		// The array needs at least six entries. 90 and up picks entry 0, 80 to below 90 picks 1,
		// 75 to below 80 picks 2, 60 to below 75 picks 3, and 40 to below 60 picks 4. Above 0 and
		// below 40 picks 5, while zero or less leaves the label empty. For example, 50 picks entry
		// 4.
		mPercentStrList = getResources().getStringArray(R.array.percent_statu_array);
		if(sleepPercent1>=90) {
			statisStr = mPercentStrList[0];
		} else if(sleepPercent1 >= 80 && sleepPercent1 < 90) {
			statisStr = mPercentStrList[1];
		} else if(sleepPercent1 >= 75 && sleepPercent1 < 80) {
			statisStr = mPercentStrList[2];
		} else if(sleepPercent1 >= 60 && sleepPercent1 < 75) {
			statisStr = mPercentStrList[3];
		} else if(sleepPercent1 >= 40 && sleepPercent1 < 60) {
			statisStr = mPercentStrList[4];
		} else if(sleepPercent1 > 0 && sleepPercent1 < 40) {
			statisStr = mPercentStrList[5];
		}
		canvas.drawText(statisStr, (getWidth()*15)/100, getHeight() - 5, statuPaint);
		super.onDraw(canvas);
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 15 dp at
	 * density 1.5 gives 22.5 + 0.5, which becomes 23 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same rounding in reverse: 100 px at density 1.5 gives 66.7 + 0.5, which truncates to 67 dp.
	 */
	public static int pix2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Only stores the fraction; the view shows it after the next invalidation or refresh.
	 */
	public void setPercent(float sleepPercent1) {
		this.sleepPercent = sleepPercent1;
	}

	public float getPercent() {
		return sleepPercent;
	}

	public int getCurPercent() {
		return curPercent;
	}

	/**
	 * The arc changes on the next draw, and a running animation overwrites the value with its next
	 * message.
	 */
	public void setCurPercent(int curPercent) {
		this.curPercent = curPercent;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	

	// 定义重画圆 线程
	class PercentThread implements Runnable {
		/**
		 * Milliseconds to wait after clearing the arc, before counting starts.
		 */
		private int delay = 0;
		

		public PercentThread() {

		}

		public PercentThread(int time) {
			this.delay = time;
		}

		@Override
		public void run() {
			
			// Runs on the worker thread and sends one message per degree, from 0 to counter - 1, 5
			// ms apart. For example, 0.5 gives 180 messages, about 0.9 s, ending at curPercent
			// 179. An interrupted sleep is printed and the loop carries on.
			removeCircle();
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// sleepPercent is read here, after the delay, so a value set during the wait is used.
			int counter = getCircleDegree(sleepPercent);

			for (int i = 0; i < counter; i++) {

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

		/**
		 * Built when PercentThread is constructed, so it binds to the Looper of the thread calling
		 * refresh, where handleMessage then runs; a thread without a Looper makes construction
		 * throw.
		 */
		private Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				curPercent = msg.arg1;
				postInvalidate();
			}

		};
	}
	
	// 清除百分比 动画
	public void removeCircle() {
		// postInvalidate lets the worker thread call this method as well.
		curPercent = 0;
		postInvalidate();
	}
	
	// 计算需要画多少个角度 才能到percent
	public int getCircleDegree(float sleepPercent) {
		// Fraction to whole degrees, rounded half-up: 0.25 gives 90 and 1.0 gives 360.
		double result = sleepPercent * 360.0;
		int resultInt = new BigDecimal(result).setScale(0,
				BigDecimal.ROUND_HALF_UP).intValue();
		return resultInt;
	}
	
	// 刷新动画
	public void refresh(int time) {
		// Each call starts a new worker with the given delay in ms; earlier workers are not
		// stopped.
		Thread t = new Thread(new PercentThread(time));
		t.start();
	}
	

}
