package com.main.modify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.Wait;
import testsupport.WatchLink;

/** The old sport page shows the stored day, its 144-bar chart and hour rings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyMainActivityTest {

    @Before
    public void setUp() throws Exception {
        Databases.reset();
    }

    private static void minute(String hhmm, String steps, String distance, String calorie, String type) {
        Application app = RuntimeEnvironment.getApplication();
        MinuteInfo info = new MinuteInfo();
        info.setStartTime(new SimpleDateFormat("yyyyMMdd").format(new Date()) + hhmm);
        info.setSteps(steps);
        info.setDistance(distance);
        info.setCalorie(calorie);
        info.setType(type);
        info.setDeviceType("2");
        info.setUser("none"); // nobody signed in
        MinuteDataBaseOpenHelper.getInstance(app).insertMinuteData(app, info, "1");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysPageChartAndRingsShowTheStoredMinutes() throws Exception {
        minute("0830", "100", "60", "40", "1");
        minute("0835", "120", "70", "20", "1");
        minute("1400", "300", "200", "100", "3");

        ModifyMainActivity activity = Robolectric.buildActivity(ModifyMainActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.hor_view);
        assertEquals(30, pager.getCurrentItem());
        View today = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("今天".equals(text(pager.getChildAt(i), R.id.date_tv))) {
                today = pager.getChildAt(i);
            }
        }
        assertEquals("520", text(today, R.id.step_value));
        assertEquals("00:03", text(today, R.id.time_value));
        assertEquals("330", text(today, R.id.distance_value));
        assertEquals("160.0", text(today, R.id.calorie_value));
        assertEquals(160f, field(today.findViewById(R.id.percent_cpv), "calorie"));

        ViewGroup chartView = (ViewGroup) activity.findViewById(R.id.chart_view);
        assertEquals(View.GONE, activity.findViewById(R.id.nodata_fl).getVisibility());
        Object chart = field((GraphicalView) chartView.getChildAt(0), "mChart");
        Object dataset = field(chart, "mDataset");
        XYSeries bars = ((XYMultipleSeriesDataset) dataset).getSeriesAt(0);
        assertEquals(144, bars.getItemCount());
        assertEquals(60.0, bars.getY(51), 0); // 08:30-08:39, bar 52
        assertEquals(100.0, bars.getY(84), 0); // 14:00-14:09
        assertEquals(0.0, bars.getY(85), 0);

        assertEquals(2, field(activity.findViewById(R.id.low_hv), "minute"));
        assertEquals(0, field(activity.findViewById(R.id.midum_hv), "minute"));
        assertEquals(1, field(activity.findViewById(R.id.high_hv), "minute"));
    }

    @Test
    public void theConnectIconFollowsTheWatchLink() throws Exception {
        WatchLink.start();
        BuddyWatch watch = new BuddyWatch("Buddy-W1", WatchLink.MAC);
        ModifyMainActivity activity = Robolectric.buildActivity(ModifyMainActivity.class).setup().get();
        final View conn = activity.findViewById(R.id.conn_tv);

        CommManager.getInstance().connectDevice(watch.device);
        Wait.until("the connected icon", new Callable<Boolean>() {
            public Boolean call() {
                return conn.getBackground() != null
                        && shadowOf(conn.getBackground()).getCreatedFromResId() == R.drawable.sport_bluetooth_connect;
            }
        });
        assertFalse(conn.isClickable());
        CommManager.getInstance().connectLost();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.sport_bluetooth_disconnect, shadowOf(conn.getBackground()).getCreatedFromResId());
        assertTrue(conn.isClickable());
    }
}
