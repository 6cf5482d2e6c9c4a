package com.main.modify.bracelet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.db.SleepDB;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.devices.L28Bracelet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.Wait;
import testsupport.BraceletLink;
import testsupport.Databases;
import testsupport.StandInServerRule;

/** Syncing a bound bracelet stores its records; its sleep is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class SyncBraceletServiceTest {
    private static final String MAC = "AA:BB:CC:DD:EE:02";
    private Application app;
    private L28Bracelet bracelet;
    private final List<Integer> pageKeys = new ArrayList<Integer>();
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
    }

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        BraceletLink.bindBracelet(app, "alice", MAC);
        BraceletLink.start();

        bracelet = new L28Bracelet("L28-A1", MAC);
        bracelet.addMinute(at("2024-01-15 08:30"), 1, 120, 300, 4500);
        bracelet.addMinute(at("2024-01-15 08:31"), 2, 80, 200, 3000);
        bracelet.addSleep(0x10, at("2024-01-15 23:00"));
        bracelet.addSleep(0x01, at("2024-01-15 23:15"));
        bracelet.addSleep(0x00, at("2024-01-16 00:30"));
        bracelet.addSleep(0x02, at("2024-01-16 05:45"));
        bracelet.addSleep(0x11, at("2024-01-16 06:00"));
        bracelet.setBattery(10);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pageKeys.add(intent.getIntExtra("key", -1));
            }
        }, new IntentFilter("sport.data.change"));
    }

    /** As the device list does it (BindDeviceActivity): connect if needed, then order 1. */
    static void syncAndWait(final L28Bracelet bracelet) throws Exception {
        CommBleManager manager = CommBleManager.getInstance();
        if (!manager.isConnected()) {
            manager.connectDevice(bracelet.device);
        }
        manager.sendOrderToDevice(1);
        Wait.until("the whole sync (four requests 3 s apart)", 20000, new Callable<Boolean>() {
            public Boolean call() {
                return bracelet.written().size() == 4;
            }
        });
    }

    private long rows(String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("archon.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    @Test
    public void orderOneBringsMinutesSleepAndBatteryIntoTheDatabase() throws Exception {
        syncAndWait(bracelet);

        MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(app);
        assertEquals("200", helper.getRecordData(app, new SimpleDateFormat("yyyyMMdd").parse("20240115"), "alice")
                .get("step"));
        assertEquals(2, rows("braceletminutedata"));
        assertEquals(1, helper.selectUpdateTime(app, "20240115", "alice", MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT)
                .size());
        assertEquals(1, helper.selectUpdateTime(app, "20240115", "alice", MinuteDataBaseOpenHelper.TYPE_UPDATE_SLEEP)
                .size());

        List<SleepData> sleep = SleepDB.getInstance(app).getSleepDataByTime("2024-01-15");
        assertEquals(1, sleep.size());
        assertEquals("2024-01-16 06:00", sleep.get(0).end_time);
        assertEquals("05:15", sleep.get(0).deep_leep);
        assertEquals("07:00", sleep.get(0).test_time);

        DeviceInfo device = helper.selectDeviceList(app, "2").get(0);
        assertEquals("50%", device.getBattery());
        assertTrue(device.getUpdateTime() != null);
        assertEquals(Integer.valueOf(1), pageKeys.get(0));
        assertTrue(pageKeys.contains(0));
    }

    @Test
    public void theSyncedSleepIsUploadedAndAFailedUploadWaitsForTheNextRound() throws Exception {
        syncAndWait(bracelet);
        assertEquals(1, SleepDB.getInstance(app).getUploadDataList(app, "").size());

        // round 1: a server that drops the connection
        final ServerSocket dropping = new ServerSocket(0);
        final CountDownLatch dropped = new CountDownLatch(1);
        new Thread() {
            public void run() {
                try {
                    dropping.accept().close();
                    dropped.countDown();
                } catch (Exception e) {
                }
            }
        }.start();
        System.setProperty(HttpClientCreater.SERVER_PROPERTY, "http://127.0.0.1:" + dropping.getLocalPort());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(dropped.await(10, TimeUnit.SECONDS));
        dropping.close();

        // round 2: the stand-in server takes it
        System.setProperty(HttpClientCreater.SERVER_PROPERTY, server.server.getBase());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        Wait.until("the sleep session marked uploaded", 10000, new Callable<Boolean>() {
            public Boolean call() {
                return SleepDB.getInstance(app).getUploadDataList(app, "").isEmpty();
            }
        });
        assertEquals(1, server.server.sleepUploads.size());
        assertEquals(MAC, server.server.sleepUploads.get(0).get("id").getAsString());
        assertEquals(at("2024-01-15 23:00") / 1000, server.server.sleepUploads.get(0).get("st").getAsLong());
    }
}
