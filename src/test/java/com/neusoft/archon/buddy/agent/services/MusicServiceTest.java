package com.neusoft.archon.buddy.agent.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.devices.BuddyWatch;
import com.veabuddy.camera.Camera;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.WatchLink;

/** Music keys, volume and track info; the camera shutter. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void musicKeysReachTheChosenPlayerAndItsTrackReachesTheWatch() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        SettingsState.setStateByKey(app, "music", true);
        SettingsState.setValueByKey(app, "music_packageName", "com.example.player");
        SettingsState.setValueByKey(app, "music_className", "com.example.player.PlayerActivity");
        ResolveInfo button = new ResolveInfo();
        button.activityInfo = new ActivityInfo();
        button.activityInfo.packageName = "com.example.player";
        button.activityInfo.name = "com.example.player.MediaButtonReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), button);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Robolectric.buildService(MusicService.class).create();

        watch.command(0x04, 0x05);
        watch.command(0x04, 0x04);
        watch.command(0x04, 0x06);
        List<Integer> keys = new ArrayList<Integer>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction())) {
                assertEquals("com.example.player.MediaButtonReceiver", sent.getComponent().getClassName());
                KeyEvent key = sent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                keys.add(key.getAction() == KeyEvent.ACTION_DOWN ? key.getKeyCode() : -key.getKeyCode());
            }
        }
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_NEXT, -KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, -KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_PAUSE, -KeyEvent.KEYCODE_MEDIA_PAUSE), keys);

        watch.command(0x04, 0x07);
        watch.command(0x04, 0x07);
        watch.command(0x04, 0x08);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("playing", true)
                .putExtra("track", "Yesterday").putExtra("artist", "The Beatles").putExtra("album", "Help!"));
        shadowOf(Looper.getMainLooper()).idle();
        Event info = watch.received().get(0);
        assertEquals("MUSIC.INFO", info.getType());
        assertEquals("Yesterday", info.getTrack());
        assertEquals("The Beatles", info.getArtist());
        assertEquals("Help!", info.getAlbum());
    }

    @Test
    public void theCameraKeyOpensTheCameraAndThenTakesAPicture() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        Robolectric.buildService(MusicService.class).create();

        watch.command(0x0F, 0x00);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Camera.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(Camera.class, open).setup();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, Camera.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(front));

        watch.command(0x0F, 0x00);
        shadowOf(Looper.getMainLooper()).idle();

        File[] photos = new File(SettingsState.getValueByKey(app, "photo_path")).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
    }
}
