package com.neusoft.archon.buddy.agent.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.SmsManager;

import com.neusoft.archon.agent.sport.thrift.service.WatchService;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.devices.BuddyWatch;
import com.neusoft.archon.buddy.server.Store;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import testsupport.Databases;
import testsupport.StandInServerRule;
import testsupport.Wait;
import testsupport.WatchLink;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void setUp() throws Exception {
        Databases.reset();
    }

    @Test
    public void theWatchsSportIsStoredThenUploadedForTheSignedInUser() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        server.signIn("cat@example.com", "secret1", "Cat");
        new WatchService().bind(Utils.getInstance()
                .parseBindCode(StandInServerRule.sportApi("cat@example.com", "GetBindCode", "")).getString("code"));
        SettingsState.setValueByKey(app, "txt_user_name", "cat@example.com");
        SettingsState.setStateByKey(app, "txt_wifi", false);
        SyncService service = Robolectric.buildService(SyncService.class).create().get();

        service.onReceiverEvent(new Event("SPORT", "", "", "v=\"201501150830,120,80,4.5,1;201501150831,60,40,2.2,2\""
                + " e=\"201501150830,201501150845\"", -1));
        final MinuteDataBaseOpenHelper db = MinuteDataBaseOpenHelper.getInstance(app);
        assertEquals(2, db.getUploadMinute(app, "cat@example.com").size());
        final int[] uploads = { 0 };
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                uploads[0]++;
            }
        }, new IntentFilter("update.receive.upload.data"));

        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        final Store.Watch watch = server.server.store.watches.get(Utils.getInstance().md5_16("cat@example.com"));
        Wait.until("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return uploads[0] == 2;
            }
        });
        assertEquals(Arrays.asList("201501150830,120,80,4.5,1", "201501150831,60,40,2.2,2"), watch.minutes);
        assertEquals(Arrays.asList("201501150830,201501150845"), watch.effects);
        assertTrue(db.getUploadMinute(app, "cat@example.com").isEmpty());
        assertTrue(db.getUploadEffect(app, "cat@example.com").isEmpty());
    }

    @Test
    public void anSmsAnswerFromTheWatchIsSentToTheNumber() {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();

        service.onReceiverEvent(new Event("SMS.ANSWER", "", "", "Recevier:10086 Content:On my way, see you", -1));

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sms.getDestinationAddress());
        assertEquals("On my way, see you", sms.getText());
        // the send report is asked for in the sent slot, whose result codes the report reads
        assertNotNull(sms.getSentIntent());
    }

    @Test
    public void aConnectedWatchGetsTheClock() throws Exception {
        WatchLink.start();
        Robolectric.buildService(SyncService.class).create();
        BuddyWatch watch = new BuddyWatch("Buddy-W1", WatchLink.MAC);

        CommManager.getInstance().connectDevice(watch.device);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("SYNC", watch.received().get(0).getType());
        assertEquals(PhoneUtils.getBLEDateFormat().format(new Date()).substring(0, 8),
                watch.received().get(0).getDate().substring(0, 8));
    }
}
