package com.neusoft.archon.buddy.agent.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.WatchLink;

/** Notifications of the chosen apps reach the watch; the service's own notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWatcherServiceTest {

    @Test
    public void aChosenAppsNotificationReachesTheWatchAndAnOtherDoesNot() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        NotificationWatcherService service = Robolectric.buildService(NotificationWatcherService.class).create().get();

        // WeChat is among the apps chosen by default
        service.onAccessibilityEvent(notification("com.tencent.mm", "Ann", "See you at seven"));
        service.onAccessibilityEvent(notification("com.example.game", "Lives", "Your lives are full"));

        List<Event> got = watch.received();
        assertEquals(1, got.size());
        assertEquals("FACEBOOK", got.get(0).getType());
        assertEquals("Ann", got.get(0).getTitle());
        assertEquals("See you at seven", got.get(0).getMessage());
    }

    @Test
    public void destroyedWhileAnotherAppIsInFrontItPostsTheWayBackToTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.baseActivity = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));

        Robolectric.buildService(NotificationWatcherService.class).create().destroy();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.notifacation_off_ancillary), posted.get(0).tickerText.toString());
        assertEquals(app.getString(R.string.notifacation_open_ancillary), shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(posted.get(0).contentIntent).getSavedIntent().getAction());
    }

    private static AccessibilityEvent notification(String packageName, String title, String text) {
        Application app = RuntimeEnvironment.getApplication();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setParcelableData(new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_chat).build());
        return event;
    }
}
