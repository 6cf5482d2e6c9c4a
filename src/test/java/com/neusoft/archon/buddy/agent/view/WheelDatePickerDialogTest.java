package com.neusoft.archon.buddy.agent.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The time picker's wheels are dragged and OK hands the picked time on. */
@RunWith(RobolectricTestRunner.class)
public class WheelDatePickerDialogTest {

    private WheelDatePickerDialog dialog;
    private String picked;

    @Before
    public void showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new WheelDatePickerDialog(activity, "07:05", "", WheelDatePickerDialog.POINT_TYPE);
        dialog.setDatePickerListener(new WheelDatePickerDialog.DatePickerDialogBtnListener() {
            public void pressOkBtn(String str) {
                picked = str;
            }

            public void pressCancelBtn() {
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the wheel by the given number of item heights (positive: finger moves up). */
    private void drag(int wheelId, float items) {
        View wheel = dialog.findViewById(wheelId);
        float itemHeight = wheel.getHeight() / 4f; // the dialog shows 4 items
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    y - items * itemHeight * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x,
                y - items * itemHeight, 0));
    }

    private String pressOk() {
        dialog.findViewById(R.id.okBtn).performClick();
        return picked;
    }

    @Test
    public void draggingTheWheelsChangesThePickedTime() {
        drag(R.id.hour_picker, 2.2f);
        drag(R.id.minutes_picker, -2.2f);
        assertEquals("9:03", pressOk());

        // dragged past either end, a wheel stops at its end item
        drag(R.id.hour_picker, 30);
        drag(R.id.minutes_picker, -30);
        assertEquals("23:00", pressOk());
    }
}
