package com.neusoft.archon.buddy.agent.sport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.main.modify.activity.UpdateTime;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.bean.EffectInfo;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import testsupport.Databases;

@RunWith(RobolectricTestRunner.class)
public class MinuteDataBaseOpenHelperTest {
    private Application app;
    private MinuteDataBaseOpenHelper helper;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        helper = MinuteDataBaseOpenHelper.getInstance(app);
    }

    private static Date day(String yyyyMMdd) throws Exception {
        return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
    }

    private void minute(String time, String steps, String distance, String calorie, String type, String user,
            String mode) {
        MinuteInfo info = new MinuteInfo();
        info.setStartTime(time);
        info.setSteps(steps);
        info.setDistance(distance);
        info.setCalorie(calorie);
        info.setType(type);
        info.setDeviceType("2");
        info.setUser(user);
        helper.insertMinuteData(app, info, mode);
    }

    @Test
    public void sportMinutesAreSummedPerDay() throws Exception {
        // a minute already stored is replaced in mode "1" and kept in mode "2"
        minute("202401150830", "100", "40", "4", "1", "alice", "1");
        minute("202401150830", "120", "50", "4.5", "1", "alice", "1");
        minute("202401150830", "7", "3", "1", "0", "alice", "2");
        minute("202401150845", "200", "80.5", "6.0", "3", "alice", "1");
        minute("202401152359", "10", "4", "0.6", "2", "alice", "2");
        minute("202401160100", "999", "400", "30", "3", "alice", "1");
        minute("202401151000", "999", "400", "30", "3", "bob", "1");

        HashMap<String, String> record = helper.getRecordData(app, day("20240115"), "alice");
        assertEquals("330", record.get("step"));
        assertEquals("135", record.get("distance"));
        assertEquals("11.1", record.get("calorie"));
        assertEquals("3", record.get("time"));

        HashMap<String, Object> chart = helper.getChartData(app, day("20240115"), "alice");
        ArrayList<?> buckets = (ArrayList<?>) chart.get("chart");
        assertEquals(48, buckets.size());
        assertEquals(11, buckets.get(17));
        assertEquals(1, buckets.get(47));
        assertEquals(0, buckets.get(20));
        assertEquals(1, chart.get("low"));
        assertEquals(1, chart.get("mid"));
        assertEquals(1, chart.get("high"));
        assertEquals(3, chart.get("total"));

        HashMap<String, String> totals = helper.getStepsAndCalorie(app, day("20240115"), "alice");
        assertEquals(330, Integer.parseInt(totals.get("steps")));
        assertEquals(11.1, Double.parseDouble(totals.get("calories")), 1e-9);

        assertTrue(helper.getChartData(app, day("20240114"), "alice").containsKey("empty"));
        HashMap<String, String> none = helper.getRecordData(app, day("20240114"), "alice");
        assertEquals("0", none.get("step"));
        assertEquals(0f, Float.parseFloat(none.get("calorie")), 0f);
        assertEquals(0, (int) Integer.valueOf(none.get("time")));
        assertEquals("0", helper.getStepsAndCalorie(app, day("20240114"), "alice").get("steps"));
    }

    private void updateTime(String time) {
        UpdateTime updateTime = new UpdateTime();
        updateTime.setPageDate("20240115");
        updateTime.setUpdateTime(time);
        updateTime.setUser("alice");
        helper.insertUpdateTime(app, updateTime, MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);
    }

    @Test
    public void lastUpdateOfAPageIsTheNewest() {
        updateTime("2024-01-15 08:00:00");
        updateTime("2024-01-15 09:30:00");
        ArrayList<UpdateTime> list = helper.selectUpdateTime(app, "20240115", "alice",
                MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);
        assertEquals("2024-01-15 09:30:00", list.get(0).getUpdateTime());
        assertTrue(helper.selectUpdateTime(app, "20240115", "alice", MinuteDataBaseOpenHelper.TYPE_UPDATE_SLEEP)
                .isEmpty());
    }

    private static DeviceInfo device(String type, String mac) {
        DeviceInfo device = new DeviceInfo();
        device.setType(type);
        device.setMac(mac);
        device.setUser("alice");
        return device;
    }

    @Test
    public void boundBraceletIsListedAndGetsBatteryAndSyncTime() {
        helper.insertDeviceInfo(app, device("1", "11:22:33:44:55:66"));
        helper.insertDeviceInfo(app, device("2", "AA:BB:CC:DD:EE:FF"));
        helper.updateDeviceInfo(app, "50%", "2024-01-15 09:00:00", "2");

        ArrayList<DeviceInfo> bracelets = helper.selectDeviceList(app, "2");
        assertEquals(1, bracelets.size());
        assertEquals("AA:BB:CC:DD:EE:FF", bracelets.get(0).getMac());
        assertEquals("50%", bracelets.get(0).getBattery());
        assertEquals("2024-01-15 09:00:00", bracelets.get(0).getUpdateTime());
        assertEquals(2, helper.selectDeviceList(app, "").size());
    }

    @Test
    public void onlyRowsNotYetUploadedAreHandedOutAndMarked() {
        minute("202401150831", "10", "4", "1", "1", "alice", "2");
        minute("202401150830", "20", "8", "2", "1", "alice", "2");
        minute("202401150832", "20", "8", "2", "1", "bob", "2");
        EffectInfo effect = new EffectInfo();
        effect.setStartTime("202401150830");
        effect.setEndTime("202401150900");
        effect.setUser("alice");
        helper.insertEffectData(app, effect);

        ArrayList<MinuteInfo> minutes = helper.getUploadMinute(app, "alice");
        assertEquals(2, minutes.size());
        assertEquals("202401150830", minutes.get(0).getStartTime());
        helper.setUploadMinute(app, minutes.get(0).getId());
        assertEquals("202401150831", helper.getUploadMinute(app, "alice").get(0).getStartTime());
        assertEquals(1, helper.getUploadMinute(app, "alice").size());

        ArrayList<EffectInfo> effects = helper.getUploadEffect(app, "alice");
        assertEquals("202401150900", effects.get(0).getEndTime());
        helper.setUploadEffect(app, effects.get(0).getId());
        assertTrue(helper.getUploadEffect(app, "alice").isEmpty());
    }

    @Test
    public void dataMadeBeforeLoginIsGivenToTheUser() throws Exception {
        minute("202401150830", "120", "50", "4.5", "1", "none", "1");
        SleepData sleep = new SleepData();
        sleep.start_time = "2024-01-15 23:00";
        SleepDB.getInstance(app).insertSleepData(sleep);
        CareRemind remind = new CareRemind();
        remind.setParentId(1);
        remind.setRemindTime("08:30");
        CareRemindDB.getInstance(app).insertCareRemindInfo(remind);
        assertTrue(helper.existAnonymousMinutesData(app));
        assertTrue(helper.existAnonymousSleepData(app));
        assertTrue(helper.existAnonymousRemindData(app));

        helper.updateAnonymousData(app, "alice");

        assertFalse(helper.existAnonymousMinutesData(app));
        assertFalse(helper.existAnonymousSleepData(app));
        assertFalse(helper.existAnonymousRemindData(app));
        assertEquals("120", helper.getRecordData(app, day("20240115"), "alice").get("step"));
        SettingsState.setValueByKey(app, "txt_user_name", "alice");
        assertEquals(1, SleepDB.getInstance(app).getSleepDataByTime("2024-01-15").size());
    }

    @Test
    public void upgradeFromVersion1KeepsMinutesUpdateTimesAndDevices() throws Exception {
        File file = app.getDatabasePath("archon.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE minutedata (_id INTEGER PRIMARY KEY AUTOINCREMENT, time text UNIQUE, steps varchar,"
                + " distance varchar, calorie varchar, type varchar, user varchar, upload integer, devicetype varchar)");
        old.execSQL("CREATE TABLE updatetime (_id INTEGER PRIMARY KEY AUTOINCREMENT, update_time text, page_date text,"
                + " user varchar, type text)");
        old.execSQL("CREATE TABLE adddevice (_id INTEGER PRIMARY KEY AUTOINCREMENT, update_time text,"
                + " type varchar UNIQUE, user varchar, battery varchar, mac varchar, sn varchar)");
        old.execSQL("INSERT INTO minutedata (time, steps, distance, calorie, type, user, upload, devicetype)"
                + " VALUES ('202401150830', '120', '50', '4.5', '1', 'alice', 1, '2')");
        old.execSQL("INSERT INTO updatetime (update_time, page_date, user, type)"
                + " VALUES ('2024-01-15 09:00:00', '20240115', 'alice', '1')");
        old.execSQL("INSERT INTO adddevice (update_time, type, user, battery, mac)"
                + " VALUES ('2024-01-15 09:00:00', '2', 'alice', '50%', 'AA:BB:CC:DD:EE:FF')");
        old.setVersion(1);
        old.close();

        assertEquals("120", helper.getRecordData(app, day("20240115"), "alice").get("step"));
        assertTrue(helper.getUploadMinute(app, "alice").isEmpty());
        assertEquals("2024-01-15 09:00:00", helper.selectUpdateTime(app, "20240115", "alice",
                MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT).get(0).getUpdateTime());
        assertEquals("50%", helper.selectDeviceList(app, "2").get(0).getBattery());
        assertEquals(4, CareRemindDB.getInstance(app).getCareRemindNote().size());
    }
}
