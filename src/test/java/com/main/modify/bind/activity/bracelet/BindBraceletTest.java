package com.main.modify.bind.activity.bracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.main.modify.bracelet.bean.DeviceInfo;
import com.main.modify.bracelet.utils.NumberUtils;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.devices.L28Bracelet;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.db.CareRemindDB;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Wait;
import testsupport.BraceletLink;
import testsupport.Databases;

/** The first bind of a bracelet, and the error page when none is in range. */
@RunWith(RobolectricTestRunner.class)
public class BindBraceletTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        SettingsState.setValueByKey(app, "txt_user_name", "alice");
        BraceletLink.start();
    }

    private static Class<?> next(Activity activity) throws Exception {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstBindSendsTheFirstOrdersAndSavesTheBracelet() throws Exception {
        final L28Bracelet bracelet = new L28Bracelet("L28-A1", MAC);
        CareRemind old = new CareRemind();
        old.setParentId(1);
        old.setCareType(CareRemindDB.CARE_TYPE_SPORT);
        old.setRemindTime("08:30");
        CareRemindDB.getInstance(app).insertCareRemindInfo(old);

        BindBraceletThirdActivity third = Robolectric.buildActivity(BindBraceletThirdActivity.class).setup().get();
        bracelet.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        Intent success = shadowOf(third).getNextStartedActivity();
        assertEquals(BindBraceletForthActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(third.isFinishing());
        BindBraceletForthActivity forth = Robolectric.buildActivity(BindBraceletForthActivity.class, success).setup()
                .get();

        // time and target, delete all reminders, profile (written, then read back 3 s later)
        Wait.until("the first-bind orders", 15000, new Callable<Boolean>() {
            public Boolean call() {
                return bracelet.written().size() == 5 && !CareRemindDB.getInstance(app).hasRepeatTime("08:30");
            }
        });
        List<String> frames = new ArrayList<String>();
        for (byte[] frame : bracelet.written()) {
            frames.add(NumberUtils.bytes2HexString(frame).substring(4, 6));
        }
        assertEquals("[15, 0D, 21, 12, 14]", frames.toString());
        assertTrue(bracelet.clock() != null);
        assertEquals(10000, bracelet.target());
        assertEquals(PhoneUtils.getBraceletSyncPersonInfoEvent(app).getAddress(),
                NumberUtils.bytes2HexString(bracelet.written().get(3)));

        forth.findViewById(R.id.buddy_finish).performClick();
        ArrayList<DeviceInfo> devices = MinuteDataBaseOpenHelper.getInstance(app).selectDeviceList(app, "");
        assertEquals(1, devices.size());
        assertEquals("2", devices.get(0).getType());
        assertEquals(MAC, devices.get(0).getMac());
        assertEquals("alice", devices.get(0).getUser());
        assertTrue(forth.isFinishing());
    }

    @Test
    public void withNoBraceletInRangeTheErrorPageOpensAndRetries() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BindBraceletThirdActivity third = Robolectric.buildActivity(BindBraceletThirdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(BindBraceletErrorActivity.class, next(third));

        BindBraceletErrorActivity error = Robolectric.buildActivity(BindBraceletErrorActivity.class).setup().get();
        error.findViewById(R.id.buddy_next).performClick();
        assertEquals(BindBraceletThirdActivity.class, next(error));
    }
}
