package com.main.modify.bind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.main.modify.activity.CommonUtils;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.services.NotificationWatcherService;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import testsupport.Databases;
import testsupport.WatchLink;

/** The device list shows the bound bracelet and the bound watch. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceActivityTest {

    private static DeviceInfo device(String type, String mac, String updateTime, String battery) {
        DeviceInfo device = new DeviceInfo();
        device.setType(type);
        device.setMac(mac);
        device.setUser("alice");
        device.setUpdateTime(updateTime);
        device.setBattery(battery);
        return device;
    }

    private static String text(BindDeviceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bothDevicesHaveTheirRowsAndAddDeviceOpensTheBeginPage() throws Exception {
        Databases.reset();
        Application app = RuntimeEnvironment.getApplication();
        WatchLink.start();
        String today = CommonUtils.getTodayDate().substring(0, 10);
        MinuteDataBaseOpenHelper db = MinuteDataBaseOpenHelper.getInstance(app);
        db.insertDeviceInfo(app, device("2", "AA:BB:CC:DD:EE:01", today + " 08:30:00", "80%"));
        db.insertDeviceInfo(app, device("1", WatchLink.MAC, null, null));
        SettingsState.setValueByKey(app, "device_name", "Buddy-W1");
        AccessibilityServiceInfo watcher = new AccessibilityServiceInfo();
        watcher.setComponentName(new ComponentName(app, NotificationWatcherService.class));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(watcher));

        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        assertEquals(app.getString(R.string.pre_update_time) + app.getString(R.string.today_label) + " 08:30:00",
                text(activity, R.id.bracelet_last_sync_time));
        assertEquals(app.getString(R.string.electricity_remain) + "80%", text(activity, R.id.bracelet_dump_energy));
        assertEquals(app.getString(R.string.status_unconnected), text(activity, R.id.buddy_status));
        assertTrue(activity.findViewById(R.id.notify_service_btn).isSelected());

        BuddyWatch watch = new BuddyWatch("Buddy-W1", WatchLink.MAC);
        CommManager.getInstance().connectDevice(watch.device);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.status_has_connected) + "Buddy-W1", text(activity, R.id.buddy_status));
        // a list built while the watch is connected shows it so from the start
        BindDeviceActivity again = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        assertEquals(app.getString(R.string.status_has_connected) + "Buddy-W1", text(again, R.id.buddy_status));

        activity.findViewById(R.id.add_device).performClick();
        assertEquals(BindPageBeginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
