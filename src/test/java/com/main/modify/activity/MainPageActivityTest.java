package com.main.modify.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import testsupport.BraceletLink;
import testsupport.Databases;
import testsupport.Wait;
import testsupport.WatchLink;

/** Issue 8: the main page (tab 1 of HomeActivity) with its sport and sleep pages. */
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
        View sport = activity.findViewById(R.id.mainpage_container);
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
}
