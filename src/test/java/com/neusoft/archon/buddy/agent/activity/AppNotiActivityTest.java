package com.neusoft.archon.buddy.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.GridView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import testsupport.InstalledApps;
import testsupport.Wait;

/** The notification app picker rewrites pkg_key. */
@RunWith(RobolectricTestRunner.class)
public class AppNotiActivityTest {

    private static Set<String> chosen(Application app) {
        return SettingsState.getStringSet(app, "pkg_key", new HashSet<String>());
    }

    @Test
    public void selectAllAndSingleTogglesRewriteTheChosenApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InstalledApps.addLauncherApp("com.tencent.mm", "WeChat");
        InstalledApps.addLauncherApp("com.example.notes", "Notes");
        AppNotiActivity activity = Robolectric.buildActivity(AppNotiActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gridview);
        Wait.until("the launcher apps", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        Button selectAll = (Button) activity.findViewById(R.id.select_all_btn);
        assertEquals(app.getString(R.string.app_selall), selectAll.getText().toString());

        selectAll.performClick();
        int count = grid.getAdapter().getCount();
        assertEquals(count, chosen(app).size());
        assertTrue(chosen(app).contains("com.example.notes"));
        assertEquals(app.getString(R.string.app_cancel_selall), selectAll.getText().toString());

        for (int i = 0; i < count; i++) {
            if ("com.example.notes".equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("packageName"))) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.app_check).performClick();
            }
        }
        assertEquals(count - 1, chosen(app).size());
        assertFalse(chosen(app).contains("com.example.notes"));
    }
}
