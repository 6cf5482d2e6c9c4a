package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvofen.channel.calorie.rpc.thrift.user.HomeReport;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.Wait;
import testsupport.WatchLink;

/** The legacy home shows a card per day, the day's chart and round bars, and swipes between days; its connect icon connects the one watch. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {

    private HomeMainActivity activity;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // no Bluetooth prompt (PhoneUtils keeps it for the next tests)
    }

    private static void minute(int daysBack, String hhmm, String steps, String type) {
        Application app = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysBack);
        MinuteInfo info = new MinuteInfo();
        info.setStartTime(new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + hhmm);
        info.setSteps(steps);
        info.setDistance("10");
        info.setCalorie("2");
        info.setType(type);
        info.setDeviceType("1");
        info.setUser("none"); // nobody signed in
        MinuteDataBaseOpenHelper.getInstance(app).insertMinuteData(app, info, "1");
    }

    /** HomeMainActivity works inside the running HomeActivity; its TabWidget holds the indicators as the real TabHost puts them. */
    private static void startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        for (TabHost.TabSpec spec : ReflectionHelpers.<List<TabHost.TabSpec>>getField(Shadow.extract(tabs), "tabSpecs")) {
            View indicator = Shadow.<ShadowTabHost.ShadowTabSpec>extract(spec).getIndicatorAsView();
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            tabs.getTabWidget().addView(indicator);
        }
    }

    private String card(int page, int id) {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
        return ((TextView) pager.getChildAt(page).findViewById(id)).getText().toString();
    }

    private Object other(String name) {
        return ReflectionHelpers.getStaticField(HomeMainOtherView.class, name);
    }

    /** a finger drag across the pager, from x0 to x1 */
    private void swipe(float x0, float x1) {
        View pager = activity.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = { x0, (x0 + x1) / 2, x1 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE };
        for (int i = 0; i < xs.length; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, actions[i], xs[i], y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** opens HomeMainActivity in HomeActivity and waits for its 30 day cards; the pager */
    private ViewGroup openWithDayCards() throws Exception {
        startHome();
        activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
        Wait.until("the day cards", new Callable<Boolean>() {
            public Boolean call() {
                return pager.getChildCount() == 30;
            }
        });
        return pager;
    }

    @Test
    public void cardsChartAndRoundBarsOfTheDaySwipingStopsAtTheNewest() throws Exception {
        for (int m = 0; m < 30; m++) {
            minute(0, String.format("08%02d", m), "100", "1");
        }
        minute(0, "1400", "300", "3");
        minute(1, "0900", "500", "2");
        ViewGroup pager = openWithDayCards();

        assertEquals("3300", card(0, R.id.record_step_value_tv));
        assertEquals("310", card(0, R.id.record_distance_value_tv));
        assertEquals("00:31:00", card(0, R.id.record_time_value_tv));
        assertEquals("62.0", card(0, R.id.record_cal_value_tv));
        assertEquals("0", card(1, R.id.record_step_value_tv));
        List<HomeReport> bars = ReflectionHelpers.getField(((ViewGroup) other("ll_excel_linear")).getChildAt(0), "data_total_list");
        assertEquals(144, bars.size());
        assertEquals(1000.0, bars.get(48).getVerticalNum(), 0); // 08:00-08:09
        assertEquals(300.0, bars.get(84).getVerticalNum(), 0); // 14:00-14:09
        assertEquals("0.5h", ((TextView) other("bar_low")).getText().toString());
        assertEquals("0.0h", ((TextView) other("bar_medium")).getText().toString());
        assertEquals(0.5f / 12 * 100, ((HomeMainRoundProgressBar) other("bar_low")).getProgress(), 0.001);

        // toward older days: yesterday's card is filled in
        swipe(50, 250);
        Wait.until("yesterday's card", new Callable<Boolean>() {
            public Boolean call() {
                return "500".equals(card(1, R.id.record_step_value_tv));
            }
        });
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(activity, "current_selection"));
        assertEquals("0.0h", ((TextView) other("bar_low")).getText().toString());

        // back to today, then once more toward newer days: it stays on today's card
        swipe(250, 50);
        Wait.until("today again", new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.<Integer>getField(activity, "current_selection") == 0;
            }
        });
        swipe(250, 50);
        Wait.until("today's chart", new Callable<Boolean>() {
            public Boolean call() {
                return "0.5h".equals(((TextView) other("bar_low")).getText().toString());
            }
        });
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(activity, "current_selection"));
        assertEquals(30, pager.getChildCount());
    }

    @Test
    public void startedInLandscapeItShowsTheDayCardsAndTheChart() throws Exception {
        minute(0, "0800", "100", "1");
        RuntimeEnvironment.setQualifiers("land");
        ViewGroup pager = openWithDayCards();
        assertEquals("100", card(0, R.id.record_step_value_tv));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertTrue(pager.getLayoutParams().height > 0);
        assertEquals("0.0h", ((TextView) other("bar_low")).getText().toString());
    }

    @Test
    public void withOneBondedWatchTheConnectIconConnectsIt() throws Exception {
        WatchLink.start();
        BuddyWatch only = new BuddyWatch("Buddy-W1", WatchLink.MAC);
        startHome();
        activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();

        activity.findViewById(R.id.conn_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(only.device, CommManager.getInstance().getConnectedDevice());
        assertTrue(CommManager.getInstance().isConnected());
    }
}
