package com.main.modify.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * Draws a bar growing to full width in the given surface, then returns.
 */
class RectRunnable implements Runnable {

	private SurfaceHolder holder;

	public RectRunnable(SurfaceHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// width goes 0, 8, ..., 200: 26 frames at 50 ms each, about 1.3 s.
		for (int width = 0; width <= 200; width += 8) {
			Canvas canvas = null;
			try {
				synchronized (holder) {
					canvas = holder.lockCanvas();
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.BLUE);
					// 外框
					canvas.drawRect(100, 100, 300, 140, paint);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0xFF00FF00);
					canvas.drawRect(100, 100, 100 + width, 140, paint);
					Thread.sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
