package com.neusoft.archon.buddy.agent.sport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.spp.BleSppTools;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemindNote;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

import testsupport.Databases;

@RunWith(RobolectricTestRunner.class)
public class SleepAndRemindTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        SettingsState.setValueByKey(app, "txt_user_name", "alice");
        SettingsState.setValueByKey(app, "txt_bracelet_address", "AA:BB:CC:DD:EE:FF");
    }

    /** 6E 01 13 flag t0..t3 8F, time in Unix seconds, little-endian */
    private Event sleepFrame(int flag, String time) throws Exception {
        long t = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        return BleSppTools.getBleEvent(app, new byte[] { 0x6E, 0x01, 0x13, (byte) flag, (byte) t, (byte) (t >> 8),
                (byte) (t >> 16), (byte) (t >> 24), (byte) 0x8F });
    }

    @Test
    public void braceletSleepSessionIsAssembledAndStored() throws Exception {
        BraceletSleepDB braceletDb = BraceletSleepDB.getInstance(app);
        braceletDb.insertBraceletSleepData(sleepFrame(0x10, "2024-01-15 23:00").getContent());
        braceletDb.insertBraceletSleepData(sleepFrame(0x01, "2024-01-15 23:06").getContent());
        braceletDb.insertBraceletSleepData(sleepFrame(0x00, "2024-01-15 23:12").getContent());
        braceletDb.insertBraceletSleepData(sleepFrame(0x11, "2024-01-15 23:21").getContent());
        // quality 85, fall asleep 6, awake 6, light 6, deep 9, wake-up 0, total 21 minutes
        Event total = BleSppTools.getBleEvent(app, new byte[] { 0x6E, 0x01, 0x14, 85, 6, 0, 6, 0, 6, 0, 9, 0, 0, 0,
                21, 0, (byte) 0x8F });
        assertEquals("BLE.TOATAL.SLEEP.INFO", total.getType());
        braceletDb.insertBracelTotalSleepData(total.getContent());

        SleepData session = braceletDb.getISleepDataByStartTime();
        assertEquals("2024-01-15 23:21", session.end_time);
        assertEquals("1122333", session.curve);
        SleepDB.getInstance(app).insertSleepData(session);

        List<SleepData> stored = SleepDB.getInstance(app).getSleepDataByTime("2024-01-15");
        assertEquals(1, stored.size());
        SleepData row = stored.get(0);
        assertEquals("2024-01-15 23:00", row.start_time);
        assertEquals("1122333", row.curve);
        assertEquals("00:09", row.deep_leep);
        assertEquals("00:06", row.light_sleep);
        assertEquals("00:06", row.wake);
        assertEquals("85", row.sleep_scores);
        assertEquals("00:21", row.test_time);
    }

    @Test
    public void careRemindersHaveFourCategoriesAndRefuseARepeatedTime() {
        CareRemindDB db = CareRemindDB.getInstance(app);
        List<CareRemindNote> notes = db.getCareRemindNote();
        assertEquals(4, notes.size());
        assertEquals("运动", ((CareRemind) notes.get(0).parent).getCareName());
        assertEquals("饮食", ((CareRemind) notes.get(3).parent).getCareName());

        CareRemind remind = new CareRemind();
        remind.setParentId(1);
        remind.setCareType(CareRemindDB.CARE_TYPE_SPORT);
        remind.setRemindTime("08:30");
        assertFalse(db.hasRepeatTime("08:30"));
        db.insertCareRemindInfo(remind);
        assertTrue(db.hasRepeatTime("08:30"));
        assertEquals(1, db.getCareRemindNote().get(0).childList.size());

        db.deleteRemindWithId(db.getCareRemindIdByTime("08:30"));
        assertFalse(db.hasRepeatTime("08:30"));
    }
}
