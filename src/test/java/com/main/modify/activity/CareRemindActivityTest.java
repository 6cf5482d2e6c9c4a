package com.main.modify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.db.CareRemindDB;
import com.neusoft.archon.buddy.agent.view.Switch;
import com.neusoft.archon.buddy.devices.L28Bracelet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import testsupport.BraceletLink;
import testsupport.Databases;

/** Care reminders set on the bracelet from CareRemindActivity. */
@RunWith(RobolectricTestRunner.class)
public class CareRemindActivityTest {
    private static final String MAC = "AA:BB:CC:DD:EE:04";
    private Application app;
    private L28Bracelet bracelet;
    private ActivityController<CareRemindActivity> controller;
    private CareRemindActivity activity;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
        BraceletLink.bindBracelet(app, "alice", MAC);
        BraceletLink.start();
        bracelet = new L28Bracelet("L28-A1", MAC);
        controller = Robolectric.buildActivity(CareRemindActivity.class).setup();
        activity = controller.get();
        list = (ExpandableListView) activity.findViewById(R.id.care_expandle_list);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the sync dialog; the bracelet is then found, connected and sent the change. */
    private void confirmAndSync() {
        AlertDialog sync = (AlertDialog) ShadowDialog.getLatestDialog();
        sync.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        bracelet.advertise();
        idle();
    }

    /** "+" of the sport group, then OK in the time picker (it opens at the current time). */
    private String addSportReminder() {
        list.getChildAt(0).findViewById(R.id.add_care_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        idle();
        confirmAndSync();
        return CareRemindDB.getInstance(app).getCareRemindNote().get(0).childList.get(0).getRemindTime();
    }

    private static String padded(String time) {
        return time.length() == 4 ? "0" + time : time;
    }

    @Test
    public void addingDeletingAndSwitchingAllOffReachTheBracelet() {
        String time = addSportReminder();
        assertEquals(Integer.valueOf(0x02), bracelet.reminders().get(padded(time)));
        CareRemind saved = CareRemindDB.getInstance(app).getCareRemindNote().get(0).childList.get(0);
        assertEquals(CareRemindDB.CARE_SWITCH_OPEN, saved.getSwitchFlag());
        View row = list.getChildAt(1);
        assertEquals(time, ((TextView) row.findViewById(R.id.child_care_time)).getText().toString());
        assertTrue(((Switch) row.findViewById(R.id.remind_item_switch)).isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        confirmAndSync();
        assertTrue(bracelet.reminders().isEmpty());
        assertEquals(1, CareRemindDB.getInstance(app).getMainSwitchFlag());
        assertEquals(app.getString(R.string.del_all_remind), ShadowToast.getTextOfLatestToast());

        final ExpandableListView.ExpandableListContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(
                row, ExpandableListView.getPackedPositionForChild(0, 0), saved.get_id());
        activity.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        bracelet.advertise();
        idle();
        assertEquals("09", String.format("%02X", bracelet.written().get(bracelet.written().size() - 1)[2]));
        assertTrue(CareRemindDB.getInstance(app).getCareRemindNote().get(0).childList.isEmpty());
    }

    @Test
    public void leavingWhileTheBraceletIsSoughtEndsTheSearch() {
        list.getChildAt(0).findViewById(R.id.add_care_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog searching = ShadowDialog.getLatestDialog();

        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("remind.setting.success")));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(searching, ShadowDialog.getLatestDialog()); // no "not connected" dialog afterwards
    }

    @Test
    public void aRefusedReminderShowsTheFailureAndClosesTheProgress() {
        bracelet.setRemindCapacity(0);
        addSportReminder();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(app.getString(R.string.add_remind_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(bracelet.reminders().isEmpty());
        List<CareRemind> children = CareRemindDB.getInstance(app).getCareRemindNote().get(0).childList;
        assertEquals(CareRemindDB.CARE_SWITCH_OFF, children.get(0).getSwitchFlag());
    }
}
