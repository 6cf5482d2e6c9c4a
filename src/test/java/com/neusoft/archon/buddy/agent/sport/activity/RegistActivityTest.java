package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.neusoft.archon.agent.sport.thrift.client.UserDevice;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import testsupport.StandInServerRule;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private void submit(RegistActivity activity, String mail, String password, String repeat, String name) {
        ((EditText) activity.findViewById(R.id.regist_mail)).setText(mail);
        ((EditText) activity.findViewById(R.id.regist_password)).setText(password);
        ((EditText) activity.findViewById(R.id.regist_repeat_password)).setText(repeat);
        ((EditText) activity.findViewById(R.id.regist_username)).setText(name);
        activity.findViewById(R.id.regist_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aValidFormRegistersAndClosesABadOneShowsWhyAndSendsNothing() throws Exception {
        // started directly, as after a restart of the process: nothing has called UserDevice.setContext
        UserDevice.setContext(null);
        Application app = RuntimeEnvironment.getApplication();
        final RegistActivity activity = Robolectric.setupActivity(RegistActivity.class);

        submit(activity, "ann@example", "secret1", "secret1", "Ann");
        assertEquals(app.getString(R.string.email_format_illegal), ShadowToast.getTextOfLatestToast());
        submit(activity, "ann@example.com", "12345", "12345", "Ann");
        assertEquals(app.getString(R.string.pw_6_16), ShadowToast.getTextOfLatestToast());
        submit(activity, "ann@example.com", "secret1", "secret2", "Ann");
        assertEquals(app.getString(R.string.pw_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.store.users.isEmpty());

        submit(activity, "ann@example.com", "secret1", "secret1", "Ann");
        Wait.until("the screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        Store.User ann = server.server.store.user("ann@example.com");
        assertEquals("Ann", ann.userName);
        assertEquals("secret1", ann.password);
    }
}
