package com.neusoft.archon.buddy.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MusicBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "MusicBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    private boolean isPlaying(Intent intent) {
        // && binds tighter than ||, so this is true when "status" equals "playing" or the boolean
        // extra "playing" is true.
        boolean isPlaying = (intent.hasExtra("status"))
                && (((String) intent.getStringExtra("status")).equals("playing"))
                || (intent.hasExtra("playing"))
                && (intent.getBooleanExtra("playing", false));
        return isPlaying;
    }

}
