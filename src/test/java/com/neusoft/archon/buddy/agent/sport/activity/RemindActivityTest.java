package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sedentary reminder settings. */
@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

    private static void pickTime(RemindActivity activity, int row, int hour, int minute) {
        activity.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(RemindActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(RemindActivity activity, int id) {
        return ((ToggleButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void theSettingsAreSavedAndShownAgainAndABadIntervalIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemindActivity activity = Robolectric.buildActivity(RemindActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.interval_et)).setText("45");
        pickTime(activity, R.id.start_ll, 8, 5);
        pickTime(activity, R.id.end_ll, 18, 30);
        activity.findViewById(R.id.mon_tb).performClick();
        activity.findViewById(R.id.sat_tb).performClick();
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());

        RemindActivity again = Robolectric.buildActivity(RemindActivity.class).setup().get();
        assertEquals("45", text(again, R.id.interval_et));
        assertEquals("08:05", text(again, R.id.start_tv));
        assertEquals("18:30", text(again, R.id.end_tv));
        assertFalse(checked(again, R.id.mon_tb));
        assertTrue(checked(again, R.id.tues_tb) && checked(again, R.id.sat_tb));
        assertFalse(checked(again, R.id.sun_tb));

        ((EditText) again.findViewById(R.id.interval_et)).setText("301");
        again.findViewById(R.id.ok_btn).performClick();
        assertFalse(again.isFinishing());
        assertEquals(app.getString(R.string.time_interval_range), ShadowToast.getTextOfLatestToast());
        assertEquals(45, SettingsState.getIntValueByKey(app, "remind_interval", 60));
    }
}
