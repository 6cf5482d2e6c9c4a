package com.main.modify.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * Moves a square across the given surface, one step every 50 ms, until isRun is cleared.
 */
class MyThread extends Thread {

	private SurfaceHolder holder;
	/** 为 false 时绘制循环结束 */
	public volatile boolean isRun;

	public MyThread(SurfaceHolder holder) {
		this.holder = holder;
		isRun = true;
	}

	@Override
	public void run() {
		int x = 0;
		while (isRun) {
			Canvas canvas = null;
			try {
				synchronized (holder) {
					canvas = holder.lockCanvas();
					canvas.drawColor(Color.WHITE);
					Paint paint = new Paint();
					paint.setColor(Color.BLUE);
					// 方块从左向右移动, 到 400 后回到起点
					canvas.drawRect(x, 100, x + 50, 150, paint);
					x = (x + 4) % 400;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
