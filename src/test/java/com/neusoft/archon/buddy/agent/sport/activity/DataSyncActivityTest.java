package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.service.UserService;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.EffectInfo;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.StandInServerRule;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class DataSyncActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Application app;
    private MinuteDataBaseOpenHelper helper;
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        helper = MinuteDataBaseOpenHelper.getInstance(app);
    }

    private void minute(String hhmm, String distance, String calorie) {
        MinuteInfo info = new MinuteInfo();
        info.setStartTime(today + hhmm);
        info.setSteps("100");
        info.setDistance(distance);
        info.setCalorie(calorie);
        info.setType("1");
        info.setUser("Ann");
        helper.insertMinuteData(app, info, "1");
    }

    private static Callable<Boolean> shows(final TextView view, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    @Test
    public void showsTodaysFiguresRefreshesAndLogsOutHereAndOnTheServer() throws Exception {
        assertTrue(server.signIn("ann@example.com", "secret1", "Ann").isSuccess());
        CommArgs session = Client.commArgs;
        SettingsState.setValueByKey(app, "txt_user_name", "Ann");
        minute("0800", "80", "4.5");
        minute("0801", "40", "2.0");
        helper.setUploadMinute(app, helper.getUploadMinute(app, "Ann").get(0).getId());
        EffectInfo effect = new EffectInfo();
        effect.setStartTime(today + "0800");
        effect.setEndTime(today + "0830");
        effect.setUser("Ann");
        helper.insertEffectData(app, effect);

        DataSyncActivity activity = Robolectric.setupActivity(DataSyncActivity.class);
        TextView received = (TextView) activity.findViewById(R.id.receive_message_value);
        Wait.until("today's figures", shows((TextView) activity.findViewById(R.id.sport_effect_value), "1"));
        assertEquals("2", received.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.upload_message_value)).getText().toString());
        assertEquals("6.5", ((TextView) activity.findViewById(R.id.sport_cal_value)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.sport_distance_value)).getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.person_value)).getText().toString());
        // never set: wifi-only, as SyncService uploads
        assertTrue(((CheckBox) activity.findViewById(R.id.wifi_check)).isChecked());

        minute("0802", "10", "1.0");
        app.sendBroadcast(new Intent(DataSyncActivity.UPDATE_ACTION));
        Wait.until("the refresh", shows(received, "3"));

        activity.findViewById(R.id.account_rl).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until("the server logout", new Callable<Boolean>() {
            public Boolean call() {
                return Client.commArgs.getToken() == null;
            }
        });
        assertEquals("none", SettingsState.getValueByKey(app, "txt_user_name"));
        assertEquals(app.getString(R.string.no_loggin),
                ((TextView) activity.findViewById(R.id.person_value)).getText().toString());
        Client.commArgs = session;
        assertEquals("鉴权不通过", UserService.getUserInfo(session.getUserId()).getMsg());
    }
}
