package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasalin.isleep.wheelwidget.WheelView;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.server.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import testsupport.Databases;
import testsupport.StandInServerRule;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Application app;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** taps the row and gives the dialog it opens */
    private Dialog open(int row) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog enter(int row, int input, String value) {
        Dialog dialog = open(row);
        ((EditText) dialog.findViewById(input)).setText(value);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    private void choose(int row, int button) {
        Dialog dialog = open(row);
        dialog.findViewById(button).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void eachEditIsSavedAndTheProfileReachesTheServer() throws Exception {
        final Store store = server.server.store;
        store.regist(null, "ann@example.com", "ann@example.com", "secret1", "Ann");
        final Store.Watch watch = new Store.Watch();
        watch.owner = store.user("Ann");
        store.watches.put(Utils.getInstance().md5_16("Ann"), watch);
        SettingsState.setValueByKey(app, "txt_user_name", "Ann");
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        list = (ListView) activity.findViewById(R.id.listview);

        Dialog dialog = enter(PersonalActivity.AGE_ID, R.id.age_input, "0");
        assertEquals(app.getString(R.string.age_scope), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(28, PersonInfoDb.getInstance(app).getPersonInfo().age);
        enter(PersonalActivity.AGE_ID, R.id.age_input, "35");
        assertFalse(dialog.isShowing());
        // a number too long for an int is out of range too
        enter(PersonalActivity.HEIGHT_ID, R.id.height_input, "99999999999");
        assertEquals(app.getString(R.string.height_scope), ShadowToast.getTextOfLatestToast());
        enter(PersonalActivity.HEIGHT_ID, R.id.height_input, "180");
        enter(PersonalActivity.WEIGHT_ID, R.id.weight_input, "70");
        choose(PersonalActivity.GENDER_ID, R.id.gender_female);
        choose(PersonalActivity.TYPE, R.id.type_3);

        Dialog wheel = open(PersonalActivity.SLEEP_TARGET);
        ((WheelView) wheel.findViewById(R.id.hour_picker)).setCurrentItem(7);
        ((WheelView) wheel.findViewById(R.id.minutes_picker)).setCurrentItem(30);
        wheel.findViewById(R.id.okBtn).performClick();
        activity.findViewById(R.id.char_select_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        PersonInfo info = PersonInfoDb.getInstance(app).getPersonInfo();
        assertEquals(35, info.age);
        assertEquals(180, info.height);
        assertEquals(70, info.weight);
        assertEquals(0, info.sex);
        assertEquals(2, info.sportType);
        assertEquals("7:30", info.sleepTarget);
        assertEquals("2", app.getSharedPreferences("ARCHON", Context.MODE_PRIVATE).getString("CHARACTER", ""));
        assertEquals(app.getString(R.string.char_name_sword),
                ((TextView) activity.findViewById(R.id.char_select_person_value)).getText().toString());
        assertEquals("180cm", ((TextView) list.getChildAt(PersonalActivity.HEIGHT_ID).findViewById(R.id.person_value))
                .getText().toString());
        assertEquals("7.50小时", ((TextView) list.getChildAt(PersonalActivity.SLEEP_TARGET)
                .findViewById(R.id.person_value)).getText().toString());

        Wait.until("the profile on the server", new Callable<Boolean>() {
            public Boolean call() {
                synchronized (store) {
                    Map<String, String> profile = watch.owner.profile;
                    return profile != null && "F".equals(profile.get("sex")) && "180".equals(profile.get("height"))
                            && "70".equals(profile.get("weight"));
                }
            }
        });
        int born = Calendar.getInstance().get(Calendar.YEAR) - 35;
        assertTrue(watch.owner.profile.get("birth").startsWith(born + "-"));
    }
}
