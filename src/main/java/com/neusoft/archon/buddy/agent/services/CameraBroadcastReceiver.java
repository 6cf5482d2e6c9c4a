/*
 * Broadcast receiver that forwards the CAMERA_BUTTON_RECEIVER action to the ICameraCallback given
 * at construction; other actions, or a null callback, do nothing.
 */
package com.neusoft.archon.buddy.agent.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CameraBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Sent by MusicService when a CAMERA event arrives while the camera screen is on top.
	 */
	public static final String CAMERA_BUTTON_RECEIVER = "com.neusoft.cyvofen.veabuddy.agent.CAMERA_BUTTON_RECEIVER";
	
	private ICameraCallback mLinsener;

	public CameraBroadcastReceiver(ICameraCallback linsener) {
		super();
		mLinsener = linsener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(mLinsener != null){
			if(action.equals(CAMERA_BUTTON_RECEIVER)){
				mLinsener.onReceiverCallback();
			}	
		}	
	}
	
	public interface ICameraCallback{
		public void onReceiverCallback();
	}
}
