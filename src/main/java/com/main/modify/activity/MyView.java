/*
 * A SurfaceView that registers itself for its own surface callbacks. It runs rectRunnable on a
 * fresh thread each time the surface is created and clears myThread's isRun flag when the surface
 * is destroyed.
 */
package com.main.modify.activity;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MyView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private MyThread myThread;
	private CircleThread circleThread;
	private RectRunnable rectRunnable;

	public MyView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);

		myThread = new MyThread(holder);
		circleThread = new CircleThread(holder);
		rectRunnable = new RectRunnable(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("BUDDY", "MyView bound: " + this.getWidth() + " * " + this.getHeight());
		// Each creation starts another thread, so a recreated surface runs rectRunnable again.
		new Thread(rectRunnable).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		myThread.isRun = false;
	}
}
