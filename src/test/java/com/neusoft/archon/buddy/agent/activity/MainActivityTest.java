package com.neusoft.archon.buddy.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import testsupport.StandInServerRule;
import testsupport.WatchLink;

/** The old main screen: guide, clock and connect button, the watch chooser, the login prompt; one watch; 断开 and connect again. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule(); // its update check

    @Test
    public void guideThenClockConnectsTheChosenWatchAndAsksToLogIn() throws Exception {
        WatchLink.start();
        new BuddyWatch("Buddy-W1", WatchLink.MAC);
        BuddyWatch chosen = new BuddyWatch("Buddy-W2", "00:11:22:33:44:66");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // first start: the guide pages; dragging past the last one leads to the clock
        assertEquals(View.VISIBLE, activity.findViewById(R.id.helper_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.function_view).getVisibility());
        ViewPager guide = (ViewPager) activity.findViewById(R.id.viewpager);
        guide.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        guide.computeScroll(); // the next frame draws the pager where its scroll ended
        assertEquals(View.GONE, activity.findViewById(R.id.helper_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.function_view).getVisibility());
        String[] time = ReflectionHelpers.getField(activity.findViewById(R.id.digitalClock1), "mTimeString");
        assertEquals(2, time.length);

        // the connect button lists the bonded watches; the chosen one is connected
        activity.findViewById(R.id.connect_button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter watches = chooser.getListView().getAdapter();
        assertEquals(2, watches.getCount());
        int index = watches.getItem(0).toString().endsWith(chosen.device.getAddress()) ? 0 : 1;
        assertEquals("Buddy-W2\n" + chosen.device.getAddress(), watches.getItem(index));
        chooser.getListView().performItemClick(null, index, index);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen.device, CommManager.getInstance().getConnectedDevice());
        boolean success = false;
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            success |= "com.buddy.connect".equals(sent.getAction()) && "success".equals(sent.getStringExtra("type"));
        }
        assertTrue(success);
        assertEquals("Buddy-W2", ((TextView) activity.findViewById(R.id.connected_device)).getText().toString());
        assertEquals(activity.getString(R.string.txt_disconnect), ((TextView) activity.findViewById(R.id.connect_button)).getText().toString());

        // nobody signed in: the sync's login broadcast brings the prompt
        activity.sendBroadcast(new Intent("com.neusoft.buddy.sport.login"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView prompt = (TextView) activity.findViewById(R.id.promot_tv);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("运动数据无法上传，请登录", prompt.getText().toString());
    }

    @Test
    public void withOneBondedWatchTheConnectButtonConnectsItWithoutTheChooser() throws Exception {
        WatchLink.start();
        BuddyWatch only = new BuddyWatch("Buddy-W1", WatchLink.MAC);
        // a bonded device whose name is not known yet is passed over
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
        bonded.add(adapter.getRemoteDevice("00:11:22:33:44:66"));
        shadowOf(adapter).setBondedDevices(bonded);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.findViewById(R.id.connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(only.device, CommManager.getInstance().getConnectedDevice());
        assertTrue(CommManager.getInstance().isConnected());

        // 断开: the user's disconnect drops the link; the next tap connects the watch again
        activity.findViewById(R.id.connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommManager.getInstance().isConnected());
        assertTrue(CommManager.getInstance().isDisconnectByUser());
        activity.findViewById(R.id.connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CommManager.getInstance().isConnected());
        assertFalse(CommManager.getInstance().isDisconnectByUser());
    }
}
