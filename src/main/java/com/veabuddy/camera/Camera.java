package com.veabuddy.camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CameraBroadcastReceiver;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

/**
 * 遥控拍照: the camera preview that the watch's shutter key drives. MusicService starts it on the
 * watch's CAMERA key and, while it is in front, sends CAMERA_BUTTON_RECEIVER; each one takes a
 * JPEG into the photo folder ("photo_path", DCIM/Camera unless the user chose another).
 */
public class Camera extends Activity implements CameraBroadcastReceiver.ICameraCallback,
		SurfaceHolder.Callback {

	private static final String TAG = "Camera";

	private android.hardware.Camera mCamera;
	private SurfaceHolder mHolder;
	private CameraBroadcastReceiver mReceiver;
	/** 拍照进行中, 期间的快门被忽略 */
	private boolean mTaking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
		preview.getHolder().addCallback(this);
		mReceiver = new CameraBroadcastReceiver(this);
		registerReceiver(mReceiver, new IntentFilter(CameraBroadcastReceiver.CAMERA_BUTTON_RECEIVER));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = android.hardware.Camera.open();
		} catch (RuntimeException e) {
			VEABuddyLogger.getInstance(this).error(TAG, e);
		}
		if (mCamera == null) {
			Toast.makeText(this, R.string.cannot_connect_camera, Toast.LENGTH_SHORT).show();
			return;
		}
		setPreviewDisplay();
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			mTaking = false;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/** 手表快门 */
	@Override
	public void onReceiverCallback() {
		if (mCamera != null && !mTaking) {
			mTaking = true;
			mCamera.takePicture(null, null, mJpegCallback);
		}
	}

	private android.hardware.Camera.PictureCallback mJpegCallback = new android.hardware.Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
			savePicture(data);
			// 拍照后预览停止, 重新开始
			camera.startPreview();
			mTaking = false;
		}
	};

	private void savePicture(byte[] data) {
		String path = SettingsState.getValueByKey(getApplicationContext(), "photo_path");
		if (path.equals("none")) {
			File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			path = dcimDir.getAbsolutePath() + File.separator + "Camera";
			SettingsState.setValueByKey(getApplicationContext(), "photo_path", path);
		}
		File dir = new File(path);
		dir.mkdirs();
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			out.write(data);
		} catch (IOException e) {
			VEABuddyLogger.getInstance(this).error(TAG, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					VEABuddyLogger.getInstance(this).error(TAG, e);
				}
			}
		}
	}

	private void setPreviewDisplay() {
		if (mCamera == null || mHolder == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			VEABuddyLogger.getInstance(this).error(TAG, e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		setPreviewDisplay();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
	}
}
