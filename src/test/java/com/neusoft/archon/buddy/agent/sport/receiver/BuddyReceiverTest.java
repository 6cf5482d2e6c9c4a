package com.neusoft.archon.buddy.agent.sport.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.app.share.Coach;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.activity.PersonalActivity;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import testsupport.Databases;

@RunWith(RobolectricTestRunner.class)
public class BuddyReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void partnerUserInfoReachesTheOpenProfileScreenAndOutOfRangeInfoIsSkipped() {
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        Coach coach = new Coach("shoushou", Constant.KEY_USER);
        HashMap<String, Object> user = coach.getData().get(0);
        user.put(Constant.USERINFO_NAME, "Ann");
        user.put(Constant.USERINFO_AGE, 151);
        user.put(Constant.USERINFO_GENDER, 0);
        user.put(Constant.USERINFO_HEIGHT, 160);
        user.put(Constant.USERINFO_WEIGHT, 50);
        user.put(Constant.USERINFO_TYPE, 1);

        broadcast(new Intent(Constant.BC_READY).putExtra(Constant.DATA_TYPE, coach));
        assertEquals(175, PersonInfoDb.getInstance(app).getPersonInfo().height);

        user.put(Constant.USERINFO_AGE, 40);
        broadcast(new Intent(Constant.BC_READY).putExtra(Constant.DATA_TYPE, coach));
        PersonInfo info = PersonInfoDb.getInstance(app).getPersonInfo();
        assertEquals(40, info.age);
        assertEquals(0, info.sex);
        assertEquals(160, info.height);
        assertEquals(50, info.weight);
        assertEquals(1, info.sportType);
        assertEquals("160cm", ((TextView) list.getChildAt(PersonalActivity.HEIGHT_ID)
                .findViewById(R.id.person_value)).getText().toString());
    }

    /**
     * Robolectric registers the manifest's receivers with their actions only (no data scheme), so
     * a broadcast carrying "package:" data misses them: hand it to the receiver the manifest
     * registers for the action, as Android delivers it.
     */
    private void packageBroadcast(String action) {
        Intent intent = new Intent(action, Uri.parse("package:" + Constant.SHOU_PACKAGE));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    @Test
    public void thePartnerAppsInstallIsTracked() {
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED);
        assertTrue(SettingsState.getStateByKeyDefault(app, "shou_install", false));
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED);
        assertFalse(SettingsState.getStateByKeyDefault(app, "shou_install", true));
    }
}
