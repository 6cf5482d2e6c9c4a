package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.server.BuddyServer;
import com.neusoft.archon.buddy.server.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.StandInServerRule;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginBindsActivatesLoadsTheProfileAndTakesOverLocalData() throws Exception {
        Store store = server.server.store;
        store.regist(null, "ann@example.com", "ann@example.com", "secret1", "Ann");
        Store.User ann = store.user("Ann");
        ann.profile = new HashMap<String, String>();
        ann.profile.put("height", "168");
        ann.profile.put("weight", "55");
        ann.profile.put("birth", "1990-01-01");
        ann.profile.put("sex", "F");
        MinuteInfo before = new MinuteInfo();
        before.setStartTime("202401150830");
        before.setSteps("120");
        before.setDistance("50");
        before.setCalorie("4.5");
        before.setType("1");
        before.setUser("none");
        final MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(app);
        helper.insertMinuteData(app, before, "1");

        final AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        EditText user = (EditText) activity.findViewById(R.id.account_user);
        EditText password = (EditText) activity.findViewById(R.id.account_password);
        activity.findViewById(R.id.account_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.input_name_or_mail), ShadowToast.getTextOfLatestToast());
        user.setText("Ann");
        activity.findViewById(R.id.account_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());

        password.setText("secret2");
        activity.findViewById(R.id.account_login).performClick();
        Wait.until("the server's message", new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        password.setText("secret1");
        activity.findViewById(R.id.account_login).performClick();
        Wait.until("the offer of the local data", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && app.getString(R.string.is_loading_anonymous_data)
                        .equals(String.valueOf(shadowOf(dialog).getMessage()));
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(helper.existAnonymousMinutesData(app));
        assertEquals(1, helper.getUploadMinute(app, "Ann").size());
        assertEquals("Ann", SettingsState.getValueByKey(app, "txt_user_name"));
        assertEquals("Ann", SettingsState.getValueByKey(app, "txt_last_login_username"));
        Store.Watch watch = store.watches.get(Utils.getInstance().md5_16("Ann"));
        assertSame(ann, watch.owner);
        assertTrue(watch.activated);

        Wait.until("the server's profile", new Callable<Boolean>() {
            public Boolean call() {
                return PersonInfoDb.getInstance(app).getPersonInfo().height == 168;
            }
        });
        PersonInfo info = PersonInfoDb.getInstance(app).getPersonInfo();
        assertEquals(55, info.weight);
        assertEquals(0, info.sex);
        assertEquals("1990-01-01", info.birthDay);
    }

    @Test
    public void aBindCodeAnswerWithoutTheCodeEndsTheLoginWithItsMessage() throws Exception {
        BuddyServer noCode = new BuddyServer(0) {
            @Override
            protected String sportApi(String request, String code) throws Exception {
                return request.contains("GetBindCode") ? "<response status=\"1\"/>" : super.sportApi(request, code);
            }
        }.start();
        System.setProperty(HttpClientCreater.SERVER_PROPERTY, noCode.getBase());
        try {
            noCode.store.regist(null, "ann@example.com", "ann@example.com", "secret1", "Ann");
            final AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
            ((EditText) activity.findViewById(R.id.account_user)).setText("Ann");
            ((EditText) activity.findViewById(R.id.account_password)).setText("secret1");
            activity.findViewById(R.id.account_login).performClick();
            Wait.until("the failure shown", new Callable<Boolean>() {
                public Boolean call() {
                    return app.getString(R.string.get_checkcode_failed).equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertFalse(ReflectionHelpers.<Dialog>getField(activity, "progressDialog").isShowing());
        } finally {
            noCode.stop();
        }
    }
}
