/*
 * Animates a progress ring on a SurfaceHolder: two thin blue circles, a thick red ring, and a
 * green arc from twelve o'clock. The arc grows clockwise by 4 degrees every 50 ms. count runs 0 to
 * 180, so 46 frames end at a half circle after about 2.3 s.
 */
package com.main.modify.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;

class CircleThread implements Runnable {
		
		private SurfaceHolder holder;

		/**
		 * 构造方法
		 * @param holder
		 */
		public CircleThread(SurfaceHolder holder){
			this.holder=holder;
		}
		@Override
		public void run() {

			int count=0;
			Canvas canvas= null;
			
			while(count<=180){
			try{
				synchronized (holder) {
				//获得画布
		        canvas= holder.lockCanvas();
		        // A null canvas still advances count, so frames are skipped rather than delayed;
		        // finally then has nothing to unlock.
		        if(canvas==null){
		        	Thread.sleep(50);
		        	count+=4;
		        	continue;
		        }
				//创建画笔
		        Paint paint= new Paint();
		        
		        paint.setAntiAlias(true);//抗锯齿
		        paint.setStyle(Paint.Style.STROKE);//空心
		        paint.setColor(Color.BLUE);		
		        paint.setStrokeWidth(1);//设置空心圆的线条粗细
				//绘制圆
		        canvas.drawCircle(200, 200, 113, paint);
		        canvas.drawCircle(200, 200, 87, paint);
		        //再绘制一个粗线圆环
		        paint.setColor(0xFFFF0000);
		        paint.setStrokeWidth(20f);
		        canvas.drawCircle(200, 200, 100, paint);
		        paint.setColor(0xFF00FF00);
		        //设置空心圆的外围矩形
		        RectF re2=new RectF(100,100,300,300);
		        //绘制空心圆 画弧
		        canvas.drawArc(re2,-90, count, false, paint);
		        Thread.sleep(50);
		        count+=4;
		       }
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(canvas!=null)
				holder.unlockCanvasAndPost(canvas);//画布解锁
			}
		}
	}
	}
