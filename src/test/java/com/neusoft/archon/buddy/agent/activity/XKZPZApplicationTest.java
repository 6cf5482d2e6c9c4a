package com.neusoft.archon.buddy.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class XKZPZApplicationTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** what checkVersion hands its handler: "what:obj" */
    private String checkVersion() throws InterruptedException {
        final String[] got = new String[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.what + ":" + msg.obj;
            }
        };
        XKZPZApplication app = (XKZPZApplication) RuntimeEnvironment.getApplication();
        app.checkVersion(app, handler);
        for (long end = System.currentTimeMillis() + 20000; got[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void checkVersionGetsNoUpdateTheNewerApkOrMinusOne() throws Exception {
        server.server.releases.add("2.5.0");
        server.server.releases.add("2.6.2");
        assertEquals("13:no_update", checkVersion());

        server.server.releases.add("2.10.0");
        assertEquals("13:" + server.server.getBase() + "/apk/Buddy-2.10.0.apk", checkVersion());

        server.server.stop();
        assertEquals("-1:", checkVersion());
    }
}
