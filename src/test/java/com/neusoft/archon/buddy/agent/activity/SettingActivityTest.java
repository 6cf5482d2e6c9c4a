package com.neusoft.archon.buddy.agent.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepDataService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepTargetService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepWeixinService;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.activity.AccountActivity;
import com.neusoft.archon.buddy.agent.sport.activity.DataSyncActivity;
import com.neusoft.archon.buddy.agent.sport.activity.PersonalActivity;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.StandInServerRule;
import testsupport.Wait;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static String started(SettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenTheirScreensFeedbackMailsAndUpdateAsksTheStandIn() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(AccountActivity.class.getName(), started(activity, R.id.account_rl));
        assertEquals(PersonalActivity.class.getName(), started(activity, R.id.person_ll));
        assertEquals(DataSyncActivity.class.getName(), started(activity, R.id.data_sync_ll));
        activity.findViewById(R.id.help_ll).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("showbutton", false));

        activity.findViewById(R.id.feedback_ll).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(activity.getResources().getStringArray(R.array.feedback_mail_list),
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        server.server.releases.add("2.6.2");
        activity.findViewById(R.id.update_ll).performClick();
        Wait.until("the answer of the update check", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(R.string.the_last_version)
                        .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        });

        server.server.releases.add("2.10.0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        activity.findViewById(R.id.update_ll).performClick();
        Wait.until("the offer of the newer version", new Callable<Boolean>() {
            public Boolean call() {
                return app.getString(R.string.is_download_new_version)
                        .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        });
        pressOk();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.server.getBase() + "/apk/Buddy-2.10.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void logoutConfirmEndsTheSessionHereAndOnTheServer() throws Exception {
        assertTrue(server.signIn("ann@example.com", "secret1", "Ann").isSuccess());
        SettingsState.setValueByKey(app, "txt_user_name", "Ann");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        TextView account = (TextView) activity.findViewById(R.id.account_value);
        assertEquals("Ann", account.getText().toString());

        activity.findViewById(R.id.account_rl).performClick();
        assertEquals(app.getString(R.string.is_cancellation),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        final String token = Client.commArgs.getToken();
        pressOk();
        Wait.until("the server logout", new Callable<Boolean>() {
            public Boolean call() {
                return Client.commArgs.getToken() == null;
            }
        });
        assertEquals("none", SettingsState.getValueByKey(app, "txt_user_name"));
        assertEquals(app.getString(R.string.no_loggin), account.getText().toString());
        try {
            server.server.store.getSleepTarget(new CommArgs().setToken(token));
            throw new AssertionError("the session still works");
        } catch (com.cyvofen.channel.common.rpc.thrift.message.AuthException ended) {
            assertEquals(Store.AUTH_FAILED, ended.getMessage());
        }
    }

    /** the calls the three sleep services get, each with the token it came with */
    private static List<String> spyOnSleepServices(BuddyServer server) throws Exception {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final Store store = server.store;
        InvocationHandler spy = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                calls.add(method.getName() + " " + ((CommArgs) args[0]).getToken());
                return method.invoke(store, args);
            }
        };
        Field field = BuddyServer.class.getDeclaredField("services");
        field.setAccessible(true);
        Map<String, Object> services = (Map<String, Object>) field.get(server);
        ClassLoader loader = SettingActivityTest.class.getClassLoader();
        services.put("/isleep/rpc/thrift/sleep-data-service.copa", new SleepDataService.Processor<SleepDataService.Iface>(
                (SleepDataService.Iface) Proxy.newProxyInstance(loader, new Class<?>[] { SleepDataService.Iface.class }, spy)));
        services.put("/isleep/rpc/thrift/sleep-target-service.copa", new SleepTargetService.Processor<SleepTargetService.Iface>(
                (SleepTargetService.Iface) Proxy.newProxyInstance(loader, new Class<?>[] { SleepTargetService.Iface.class }, spy)));
        services.put("/isleep/rpc/thrift/sleep-weixin-service.copa", new SleepWeixinService.Processor<SleepWeixinService.Iface>(
                (SleepWeixinService.Iface) Proxy.newProxyInstance(loader, new Class<?>[] { SleepWeixinService.Iface.class }, spy)));
        return calls;
    }

    @Test
    public void serverHandlersReachTheSleepServicesWithTheSession() throws Exception {
        final List<String> calls = spyOnSleepServices(server.server);
        assertTrue(server.signIn("ann@example.com", "secret1", "Ann").isSuccess());
        SettingsState.setValueByKey(app, "txt_user_name", "Ann");
        String token = Client.commArgs.getToken();
        server.server.store.user("Ann").weixinId = "old";
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.download_sleepData).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button) {
                child.performClick();
            }
        }
        Wait.until("the five calls", new Callable<Boolean>() {
            public Boolean call() {
                return calls.size() == 5;
            }
        });
        Collections.sort(calls);
        assertEquals("[getSleepTarget " + token + ", getWeixinId " + token + ", searchSleepDataBySleepDeviceType " + token
                + ", uploadSleepTarget " + token + ", uploadWeixinId " + token + "]", calls.toString());
        assertEquals("8:00", server.server.store.user("Ann").sleepTarget); // the stored person's target
        assertEquals("", server.server.store.user("Ann").weixinId);
    }
}
