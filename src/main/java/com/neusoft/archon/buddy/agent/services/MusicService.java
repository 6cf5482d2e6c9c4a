/*
 * Acts on watch commands for media, volume and camera. It registers itself with CommManager,
 * receives each Event in onReceiverEvent, and also registers MusicBroadcastReceiver so track
 * changes go back to the watch. Playback commands run only when the "music" setting is on; they
 * launch the chosen player if none of its services are running and then send it a media-button
 * key. Volume commands adjust the call or music stream, and CAMERA either triggers the open camera
 * screen through a broadcast or starts it.
 */
package com.neusoft.archon.buddy.agent.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.receiver.MusicBroadcastReceiver;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.veabuddy.camera.Camera;

import java.util.Iterator;
import java.util.List;

public class MusicService extends Service implements EventReceiver {

    private static final String TAG = "MusicService";
    /**
     * Tracks only the commands sent from here and is never read from the player, so it can
     * disagree after the user plays or pauses on the phone.
     */
    private boolean mPlayMusic = false;
    private MusicBroadcastReceiver mMusicBroadcastReceiver;
    /**
     * Set in onDestroy; CommManager has no way to remove a receiver, so this flag is what stops a
     * destroyed service from acting on Events. volatile makes the write visible to whichever
     * thread delivers them.
     */
    private volatile boolean mDestroyed = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // addReceiver ignores a repeat of the same instance.
        CommManager.getInstance().addReceiver(this);
        mMusicBroadcastReceiver =  new MusicBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.music.metachanged");
        intentFilter.addAction("com.android.music.playbackcomplete");
        // 播放状态改变状态提示
        intentFilter.addAction("com.android.music.playstatechanged");
        registerReceiver(mMusicBroadcastReceiver,intentFilter);
    }

    @Override
    public void onReceiverEvent(Event event) {
        if (mDestroyed) {
            return;
        }
        boolean isStart = SettingsState.getStateByKey(getApplicationContext(), "music");
        if (isStart) {
            if ("MUSIC.START".equals(event.getType())
                    || "MUSIC.PAUSE".equals(event.getType())
                    || "MUSIC.STOP".equals(event.getType())) {
                // START, PAUSE and STOP all toggle: e.g. with mPlayMusic false any of them sends
                // PLAY and sets it true, and the next one sends PAUSE.
                if (!mPlayMusic) {
                    startMusicService();
                    mPlayMusic = true;
                    sendCommand(KeyEvent.KEYCODE_MEDIA_PLAY);
                } else {
                    startMusicService();
                    mPlayMusic = false;
                    sendCommand(KeyEvent.KEYCODE_MEDIA_PAUSE);
                }
            } else if ("MUSIC.PRE".equals(event.getType())) {
                startMusicService();
                mPlayMusic = true;
                sendCommand(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            } else if ("MUSIC.NEXT".equals(event.getType())) {
                startMusicService();
                mPlayMusic = true;
                sendCommand(KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        }
        // Volume and camera commands are handled even when the music setting is off.
        AudioManager am = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // While a call is ringing or active, the volume keys change the call stream instead of
        // music.
        int stream = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        if ("MUSIC.VOLUMEDEC".equals(event.getType())) {
            am.adjustStreamVolume(stream, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
        } else if ("MUSIC.VOLUMEINC".equals(event.getType())) {
            am.adjustStreamVolume(stream, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
        } else if ("CAMERA".equals(event.getType())) {
            ActivityManager am2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appList = am2.getRunningTasks(1);
            if (appList.size() > 0) {
                ActivityManager.RunningTaskInfo temp = appList.get(0);
                // If the camera screen is already in front, the broadcast reaches its
                // CameraBroadcastReceiver callback; otherwise the screen is launched.
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
                if (temp.topActivity.getClassName().equals("com.veabuddy.camera.Camera")) {
                    Intent ir = new Intent(CameraBroadcastReceiver.CAMERA_BUTTON_RECEIVER);
                    sendBroadcast(ir);
                } else {
                    Intent CameraIntent = new Intent();
                    CameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CameraIntent.setClass(this, Camera.class);
                    startActivity(CameraIntent);
                }
            } else {
                // With no task info returned, the camera is launched.
                Intent CameraIntent = new Intent();
                CameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CameraIntent.setClass(this, Camera.class);
                startActivity(CameraIntent);
            }
        }
    }


    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
        unregisterReceiver(mMusicBroadcastReceiver);
    }

    private void startMusicService() {
        // Scans up to 100 running services; if any belongs to the configured player package it is
        // taken as running and nothing is launched, otherwise the stored music_className activity
        // in that package is started.
        String packageName = SettingsState.getValueByKey(getApplicationContext(), "music_packageName");
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> l = manager.getRunningServices(100);
        Iterator<ActivityManager.RunningServiceInfo> it = l.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningServiceInfo rsi = it.next();
            if (rsi.service.getPackageName().equals(packageName)) {
                return;
            }
        }
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setComponent(new ComponentName(packageName, SettingsState.getValueByKey(getApplicationContext(), "music_className")));
        startActivity(i);
    }

    private void sendCommand(int keycode) {
        String mCurrentUse = SettingsState.getValueByKey(getApplicationContext(), "music_packageName");
        PackageManager pm = getApplication().getPackageManager();
        Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // Only receivers in the configured player package are used, and only the first match; with
        // none, no key is sent.
        List<ResolveInfo> l = pm.queryBroadcastReceivers(i, PackageManager.GET_INTENT_FILTERS);
        Iterator<ResolveInfo> it = l.iterator();
        while (it.hasNext()) {
            ResolveInfo ri = it.next();
            if (!ri.activityInfo.packageName.equals(mCurrentUse)) {
                continue;
            }
            // A DOWN then an UP event with the same timestamp form one full key press; the
            // explicit component sends it only to that player's receiver.
            long now = SystemClock.uptimeMillis();
            Intent intentDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intentDown.setComponent(new ComponentName(mCurrentUse, ri.activityInfo.name));
            intentDown.putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keycode, 0));
            sendBroadcast(intentDown);
            Intent intentUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intentUp.setComponent(new ComponentName(mCurrentUse, ri.activityInfo.name));
            intentUp.putExtra(
                    Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(now, now, KeyEvent.ACTION_UP, keycode, 0));
            sendBroadcast(intentUp);
            break;
        }
    }

}
