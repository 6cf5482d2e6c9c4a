package com.main.modify.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.modify.bind.activity.BindDeviceActivity;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.services.NotificationWatcherService;
import com.neusoft.archon.buddy.agent.services.WatchDogService;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.db.SleepDB;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.devices.BuddyWatch;
import com.neusoft.archon.buddy.server.BuddyServer;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import share.ShareActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.BraceletLink;
import testsupport.Databases;
import testsupport.Wait;
import testsupport.WatchLink;

/** The main page (tab 1 of HomeActivity) with its sport and sleep pages. */
@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        BraceletLink.start();
        WatchLink.start();
        // StartMainActivity stores the default character before the main page opens
        app.getSharedPreferences("ARCHON", 0).edit().putString("CHARACTER", "0").commit();
    }

    private static String day(int offset, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    private void minute(int dayOffset, String hhmm, String steps, String distance, String calorie, String type) {
        MinuteInfo info = new MinuteInfo();
        info.setStartTime(day(dayOffset, "yyyyMMdd") + hhmm);
        info.setSteps(steps);
        info.setDistance(distance);
        info.setCalorie(calorie);
        info.setType(type);
        info.setDeviceType("2");
        info.setUser("none"); // nobody signed in
        MinuteDataBaseOpenHelper.getInstance(app).insertMinuteData(app, info, "1");
    }

    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** the day page the pager shows */
    private static View page(View fragment) throws Exception {
        ViewPager pager = (ViewPager) fragment.findViewById(R.id.hor_view);
        return ((java.util.List<View>) field(pager.getAdapter(), "mListViews")).get(pager.getCurrentItem());
    }

    private static XYSeries bars(View fragment) throws Exception {
        GraphicalView chart = (GraphicalView) ((ViewGroup) fragment.findViewById(R.id.chart_view)).getChildAt(0);
        return ((XYMultipleSeriesDataset) field(field(chart, "mChart"), "mDataset")).getSeriesAt(0);
    }

    private static Callable<Boolean> shows(final View view, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(view, id));
            }
        };
    }

    @Test
    public void sportPageShowsTodayItsChartAndCirclesAndPreviousShowsYesterday() throws Exception {
        minute(0, "0830", "100", "60", "40", "1");
        minute(0, "0845", "120", "70", "20", "2");
        minute(0, "1400", "300", "200", "100", "3");
        minute(-1, "1000", "50", "30", "10", "1");
        SettingsState.setValueByKey(app, "txt_target", "320");
        UpdateTime update = new UpdateTime();
        update.setPageDate(day(0, "yyyyMMdd"));
        update.setUser("none");
        update.setUpdateTime(day(0, "yyyy-MM-dd") + " 14:05:00");
        MinuteDataBaseOpenHelper.getInstance(app).insertUpdateTime(app, update, MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);

        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity activity = controller.get();
        View sport = ((Fragment) field(activity, "mSportFragment")).getView();
        View today = page(sport);
        Wait.until("today's record", shows(today, R.id.step_value, "520" + app.getString(R.string.step_label)));
        assertEquals("330" + app.getString(R.string.m), text(today, R.id.distance_value));
        assertEquals("160.0" + app.getString(R.string.kilocalorie), text(today, R.id.calorie_value));
        PercentView ring = (PercentView) today.findViewById(R.id.percent_view);
        assertEquals(180, ring.getCircleDegree(ring.getCalorie())); // half of the 320 kcal target
        assertEquals(app.getString(R.string.the_new_update_time) + "14:05:00", text(today, R.id.last_update_time));
        assertEquals(app.getString(R.string.today_label), ((TextView) activity.findViewById(R.id.tabtitle_home)).getText().toString());

        // the stored half hours, also as the page comes back (before its reload)
        controller.pause().resume();
        XYSeries bars = bars(sport);
        assertEquals(48, bars.getItemCount());
        assertEquals(60.0, bars.getY(17), 0); // 08:30-08:59
        assertEquals(100.0, bars.getY(28), 0); // 14:00-14:29
        assertEquals(0.0, bars.getY(0), 0);
        assertEquals(1f, field(activity.findViewById(R.id.low_hv), "minute"));
        assertEquals(1f, field(activity.findViewById(R.id.midum_hv), "minute"));
        assertEquals(1f, field(activity.findViewById(R.id.high_hv), "minute"));

        today = page(sport);
        Wait.until("the reload", shows(today, R.id.step_value, "520" + app.getString(R.string.step_label)));
        today.findViewById(R.id.prepage).performClick();
        assertEquals(29, ((ViewPager) sport.findViewById(R.id.hor_view)).getCurrentItem());
        Wait.until("yesterday's page", shows(page(sport), R.id.step_value, "50" + app.getString(R.string.step_label)));
        assertEquals(10.0, bars(sport).getY(20), 0);
    }
    private void night() {
        SleepData session = new SleepData();
        session.start_time = day(0, "yyyy-MM-dd") + " 01:00";
        session.end_time = day(0, "yyyy-MM-dd") + " 08:30";
        session.curve = "1223332211";
        session.test_time = "07:30";
        session.sleep_time = "00:20";
        session.wake = "00:30";
        session.deep_leep = "02:00";
        session.light_sleep = "04:40";
        session.sleep_scores = "80";
        session.device_id = "AA:BB:CC:DD:EE:02";
        session.upload_flag = "0";
        session.delete_flag = "0";
        SleepDB.getInstance(app).insertSleepData(session);
    }

    @Test
    public void sleepTabShowsTheStoredSessionAlsoOnceItIsUploaded() throws Exception {
        night();
        // SyncBraceletService's upload round marks the session uploaded (SleepDB.setSleepData)
        BuddyServer server = new BuddyServer(0).start();
        System.setProperty(HttpClientCreater.SERVER_PROPERTY, server.getBase());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
            Wait.until("the session marked uploaded", new Callable<Boolean>() {
                public Boolean call() {
                    return SleepDB.getInstance(app).getUploadDataList(app, "").isEmpty();
                }
            });
        } finally {
            server.stop();
            System.clearProperty(HttpClientCreater.SERVER_PROPERTY);
        }
        assertEquals(1, server.sleepUploads.size());

        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        activity.findViewById(R.id.sleep_tab_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sleep = ((Fragment) field(activity, "mSleepFragment")).getView();
        final View today = page(sleep);
        String hour = app.getString(R.string.hour);
        String minutes = app.getString(R.string.minutes);
        Wait.until("the stored night", shows(today, R.id.sleep_value, "7" + hour + "30" + minutes));
        assertEquals("0" + hour + "20" + minutes, text(today, R.id.deep_sleep_value)); // to fall asleep
        assertEquals("+1.33" + hour, text(today, R.id.debt_sleep_value)); // 8:00 target, 6:40 slept
        assertEquals((450f - 30 - 20) / 450, ((SleepPercentView) today.findViewById(R.id.percent_view)).getPercent(), 0.001);
        Object chart = ((ViewGroup) activity.findViewById(R.id.sleepChart)).getChildAt(0);
        assertArrayEquals(new int[] { 1, 2, 2, 3, 3, 3, 2, 2, 1, 1 }, (int[]) field(chart, "mValues"));
        assertEquals(50f, field(activity.findViewById(R.id.no_sleep_circle), "minute"));
        assertEquals(280f, field(activity.findViewById(R.id.low_sleep_circle), "minute"));
        assertEquals(120f, field(activity.findViewById(R.id.deep_sleep_circle), "minute"));
    }
    @Test
    public void bothPagesReloadOnDataChangeAndKeyOneShowsTheSyncProgress() throws Exception {
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        View sport = ((Fragment) field(activity, "mSportFragment")).getView();
        activity.findViewById(R.id.sleep_tab_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sleep = ((Fragment) field(activity, "mSleepFragment")).getView();
        Wait.until("the empty night", shows(page(sleep), R.id.sleep_value, "0" + app.getString(R.string.hour) + "0" + app.getString(R.string.minutes)));

        minute(0, "0900", "77", "50", "5", "1");
        night();
        app.sendBroadcast(new Intent("sport.data.change").putExtra("key", 0));
        Wait.until("the new steps", shows(page(sport), R.id.step_value, "77" + app.getString(R.string.step_label)));
        Wait.until("the new night", shows(page(sleep), R.id.sleep_value, "7" + app.getString(R.string.hour) + "30" + app.getString(R.string.minutes)));

        app.sendBroadcast(new Intent("sport.data.change").putExtra("key", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.synProgress).getVisibility());
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.synProgress).getVisibility());
    }

    @Test
    public void shareIconWritesTheDayCardAndShareActivityOffersIt() throws Exception {
        minute(0, "0900", "77", "50", "5", "1");
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        View sport = ((Fragment) field(activity, "mSportFragment")).getView();
        Wait.until("today's steps", shows(page(sport), R.id.step_value, "77" + app.getString(R.string.step_label)));
        page(sport).findViewById(R.id.share_iv).performClick();

        File card = new File(Environment.getExternalStorageDirectory(), ".28CB38D5F2608536.png");
        assertTrue(BitmapFactory.decodeFile(card.getPath()).getWidth() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(card), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
    @Test
    public void boundWatchIsConnectedAtStartItsStateShowsBluetoothOffPromptsAndTheDeviceButtonOpensTheList() throws Exception {
        final BuddyWatch watch = new BuddyWatch("Buddy-W1", WatchLink.MAC);
        DeviceInfo bound = new DeviceInfo();
        bound.setType("1");
        bound.setMac(WatchLink.MAC);
        bound.setUser("none");
        MinuteDataBaseOpenHelper.getInstance(app).insertDeviceInfo(app, bound);
        AccessibilityServiceInfo watcher = new AccessibilityServiceInfo();
        watcher.setComponentName(new ComponentName(app, NotificationWatcherService.class));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(watcher));

        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity activity = controller.get();
        List<String> services = new ArrayList<String>();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(WatchDogService.class.getName())); // it starts the phone, music and sync services
        final ImageView conn = (ImageView) activity.findViewById(R.id.conn_tv);
        Wait.until("the watch connected", new Callable<Boolean>() {
            public Boolean call() {
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    if ("success".equals(sent.getStringExtra("type"))) {
                        return watch.device.equals(CommManager.getInstance().getConnectedDevice());
                    }
                }
                return false;
            }
        });
        assertEquals(R.drawable.sport_bluetooth_connect, icon(conn));
        CommManager.getInstance().connectLost();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.sport_bluetooth_disconnect, icon(conn));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        controller.pause().resume();
        assertEquals(app.getString(R.string.bluetooth_permission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        conn.performClick();
        assertEquals(BindDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // leaving the page lets go of its first-start receiver
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Constant.START_FIRST_ACTION)));
    }

    @Test
    public void onAPhoneWithoutBluetoothTheBoundWatchIsNotFound() throws Exception {
        DeviceInfo bound = new DeviceInfo();
        bound.setType("1");
        bound.setMac(WatchLink.MAC);
        bound.setUser("none");
        MinuteDataBaseOpenHelper.getInstance(app).insertDeviceInfo(app, bound);
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);

        Robolectric.buildActivity(MainPageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.bluetooth_connected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
