package com.neusoft.archon.buddy.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.main.modify.activity.MainPageActivity;
import com.main.modify.activity.ServiceActivity;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.activity.HomeActivity;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;

/** The launcher's splash, the tabs and the guide at the first start. */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    /** the launcher as Android starts it: its splash, then what it starts a second later */
    private static HomeActivity launch() {
        Activity splash = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    private static String tab(TabHost tabs, int index) {
        tabs.setCurrentTab(index);
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabs).getCurrentTabSpec());
        return tabs.getCurrentTabTag() + " " + spec.getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheTabsAndTheGuideUntilItsLastPageIsTapped() throws Exception {
        HomeActivity home = launch();
        assertSame(home, HomeActivity.getInstance());
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(home.getString(R.string.home_page) + " " + MainPageActivity.class.getName(), tab(tabs, 0));
        assertEquals(home.getString(R.string.server_page) + " " + ServiceActivity.class.getName(), tab(tabs, 1));
        assertEquals(home.getString(R.string.more_page) + " " + SettingActivity.class.getName(), tab(tabs, 2));

        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), guide.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) help.findViewById(R.id.viewpager);
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.last_view).performClick();
        assertTrue(help.isFinishing());
        assertFalse(SettingsState.getStateByKeyDefault(RuntimeEnvironment.getApplication(), "first_start", true));

        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void guideWithoutItsButtonStillHasItsPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent().putExtra("showbutton", false)).setup().get();
        assertEquals(1, ((ViewPager) help.findViewById(R.id.viewpager)).getChildCount());
    }
}
