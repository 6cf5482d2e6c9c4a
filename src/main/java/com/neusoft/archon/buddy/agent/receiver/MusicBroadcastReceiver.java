/*
 * Turns music player broadcasts into a music-info Event for the watch. When the intent reports
 * playback, the track, artist and album extras are shortened through Utils.getTitle and sent
 * through CommManager; any other intent is ignored.
 */
package com.neusoft.archon.buddy.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.utils.MessageUtils;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.Utils;

public class MusicBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "MusicBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isPlaying(intent)) {
            // 正在播放的曲目信息发给手表; getTitle 截短, 没有的字段为 "" (null 无法编码)
            Event musicEvent = new Event(context, MessageUtils.TYPE_MUSIC_INFO, "", PhoneUtils.getCurrentDate(), "");
            musicEvent.setTrack(Utils.getInstance().getTitle(intent.getStringExtra("track")));
            musicEvent.setArtist(Utils.getInstance().getTitle(intent.getStringExtra("artist")));
            musicEvent.setAlbum(Utils.getInstance().getTitle(intent.getStringExtra("album")));
            CommManager.getInstance().sendMessage(context, musicEvent);
        }
    }

    /**
     * && binds tighter than ||, so this is true when a "status" string extra equals "playing" or a
     * "playing" boolean extra is true; e.g. status "paused" with playing=true still counts as
     * playing.
     */
    private boolean isPlaying(Intent intent) {
        boolean isPlaying = (intent.hasExtra("status"))
                && (intent.getStringExtra("status").equals("playing"))
                || (intent.hasExtra("playing"))
                && (intent.getBooleanExtra("playing", false));
        return isPlaying;
    }

}
