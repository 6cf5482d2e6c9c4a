package com.main.modify.bind.activity.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.main.modify.bind.activity.BindPageBeginActivity;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.InstalledApps;
import testsupport.Wait;
import testsupport.WatchLink;

/** Binding the Buddy watch, and the error page when it does not answer. */
@RunWith(RobolectricTestRunner.class)
public class BindBuddyTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        SettingsState.setValueByKey(app, "txt_user_name", "alice");
        WatchLink.start();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the begin page through the connect animation: the intent of the page that follows. */
    private Intent connect(BuddyWatch watch) {
        BindPageBeginActivity begin = Robolectric.buildActivity(BindPageBeginActivity.class).setup().get();
        begin.findViewById(R.id.bind_begin_layout).performClick();
        Intent toAnim = next(begin);
        assertEquals(watch.device, toAnim.getParcelableExtra("device"));
        BindBuddyAnimActivity anim = Robolectric.buildActivity(BindBuddyAnimActivity.class, toAnim).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(anim.isFinishing());
        return next(anim);
    }

    @Test
    public void theBondedWatchIsConnectedSetUpAndStored() throws Exception {
        BuddyWatch watch = new BuddyWatch("Buddy-A1", WatchLink.MAC);
        InstalledApps.addLauncherApp("com.tencent.mm", "WeChat");
        Intent audio = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setDataAndType(Uri.fromFile(new File("file:///android_asset/test.amr")), "audio/*");
        InstalledApps.add(audio, "com.example.player", "Player");

        Intent toForth = connect(watch);
        assertEquals(BindBuddyForthActivity.class.getName(), toForth.getComponent().getClassName());
        assertEquals(WatchLink.MAC, SettingsState.getValueByKey(app, "txt_buddy_address"));
        BindBuddyForthActivity forth = Robolectric.buildActivity(BindBuddyForthActivity.class, toForth).setup().get();
        forth.findViewById(R.id.buddy_next).performClick();

        BindBuddyFifthActivity fifth = Robolectric.buildActivity(BindBuddyFifthActivity.class, next(forth)).setup().get();
        final ListView apps = (ListView) fifth.findViewById(R.id.listview);
        Wait.until("the chosen apps", new Callable<Boolean>() {
            public Boolean call() {
                return apps.getAdapter() != null && apps.getAdapter().getCount() == 1;
            }
        });
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.buddy_switch).performClick();
        assertTrue(SettingsState.getStringSet(app, "pkg_key", new HashSet<String>()).isEmpty());
        assertFalse(SettingsState.getStateByKey(app, "facebook"));
        fifth.findViewById(R.id.buddy_next).performClick();

        BindBuddySixthActivity sixth = Robolectric.buildActivity(BindBuddySixthActivity.class, next(fifth)).setup().get();
        ListView players = (ListView) sixth.findViewById(R.id.listview);
        assertEquals(2, players.getAdapter().getCount());
        players.getAdapter().getView(1, null, players).findViewById(R.id.music_button).performClick();
        assertEquals("com.example.player", SettingsState.getValueByKey(app, "music_packageName"));
        assertTrue(SettingsState.getStateByKey(app, "music"));
        // opening the page again keeps the player chosen
        Robolectric.buildActivity(BindBuddySixthActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.player", SettingsState.getValueByKey(app, "music_packageName"));
        sixth.findViewById(R.id.buddy_next).performClick();

        BindBuddySeventhActivity seventh = Robolectric.buildActivity(BindBuddySeventhActivity.class, next(sixth))
                .setup().get();
        seventh.findViewById(R.id.buddy_finish).performClick();
        ArrayList<DeviceInfo> devices = MinuteDataBaseOpenHelper.getInstance(app).selectDeviceList(app, "1");
        assertEquals(1, devices.size());
        assertEquals(WatchLink.MAC, devices.get(0).getMac());
        assertEquals("alice", devices.get(0).getUser());
        assertTrue(seventh.isFinishing() && fifth.isFinishing());
    }

    @Test
    public void aWatchThatDoesNotAnswerLeadsToTheErrorPage() throws Exception {
        BuddyWatch watch = new BuddyWatch("Buddy-A1", WatchLink.MAC);
        watch.setReachable(false);

        Intent toError = connect(watch);
        assertEquals(BindBuddyErrorActivity.class.getName(), toError.getComponent().getClassName());
        assertEquals(1, CommManager.getInstance().getConnectFailNum());
        BindBuddyErrorActivity error = Robolectric.buildActivity(BindBuddyErrorActivity.class, toError).setup().get();
        error.findViewById(R.id.buddy_next).performClick();
        assertTrue(error.isFinishing());
    }
}
