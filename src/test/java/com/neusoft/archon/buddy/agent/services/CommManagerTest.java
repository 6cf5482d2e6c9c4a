package com.neusoft.archon.buddy.agent.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.WatchLink;

/** The watch link carries Events both ways; its connection states. */
@RunWith(RobolectricTestRunner.class)
public class CommManagerTest {

    private static class Recorder implements EventReceiver {
        final List<String> types = new ArrayList<String>();

        public void onReceiverEvent(Event event) {
            types.add(event.getType());
        }
    }

    @Test
    public void eventsGoWholeToTheWatchAndCommandsToEveryReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BuddyWatch watch = WatchLink.connect();
        Recorder phone = new Recorder();
        Recorder music = new Recorder();
        CommManager.getInstance().addReceiver(phone);
        CommManager.getInstance().addReceiver(music);

        Event sms = new Event(app, "SMS", "", "", "");
        sms.setTitle("张三");
        sms.setMessage("晚上七点在老地方见，别忘了带上那本书 see you");
        CommManager.getInstance().sendMessage(app, sms);
        assertTrue(watch.written().size() > 2);
        assertEquals(1, watch.received().size());
        Event got = watch.received().get(0);
        assertEquals("SMS", got.getType());
        assertEquals("张三", got.getTitle());
        assertEquals(sms.getMessage(), got.getMessage());

        watch.command(0x0F, 0x00);
        assertEquals(Arrays.asList("CAMERA"), phone.types);
        assertEquals(Arrays.asList("CAMERA"), music.types);
    }

    @Test
    public void connectionChangesReachTheListenerAndTheBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommManager manager = WatchLink.start();
        final List<Integer> states = new ArrayList<Integer>();
        final List<String> types = new ArrayList<String>();
        manager.setOnConnectListener(new CommManager.OnConnectListener() {
            public void onChange(int state, String address) {
                states.add(state);
            }
        });
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                types.add(intent.getStringExtra("type"));
            }
        }, new IntentFilter(Constant.CONNECT_ACTION));
        BuddyWatch watch = new BuddyWatch("Buddy-W1", WatchLink.MAC);
        assertTrue(manager.isDisconnectByUser());

        manager.connectDevice(watch.device);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isDisconnectByUser());
        assertEquals(Arrays.asList(Constant.START_CONNECT, Constant.CONNECT_SUCCESS), states);
        assertEquals(Arrays.asList("start", "success"), types);

        manager.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isDisconnectByUser());
        manager.sendMessage(app, new Event(app, "DEVICE_INFO", "", "", ""));
        assertTrue(watch.received().isEmpty());
    }
}
