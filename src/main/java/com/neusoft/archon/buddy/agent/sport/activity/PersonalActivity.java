/*
 * Shows a personal settings screen with a character choice, stored under CHARACTER in the ARCHON
 * shared preferences, and a list of profile rows filled from the PersonInfoDb record. Tapping the
 * sleep-target row opens a time picker that writes the record and updates that row. Other rows
 * open PersonalSettingDialog, whose onSettingChange callback refreshes the list and posts
 * uploadRunnable to a background HandlerThread. uploadRunnable builds an XML profile request,
 * posts it over HTTP and, on a success flag, saves targets and sends a sync message. A broadcast
 * receiver, active from onStart to onStop, refreshes the list when the user changes.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.sport.view.PersonalSettingDialog;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.neusoft.archon.buddy.agent.view.WheelDatePickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public class PersonalActivity extends Activity implements
        PersonalSettingDialog.ChangeListener {

    /**
     * Row positions in the profile list. SLEEP_TARGET matches row 5 of PersonAdapter, which opens
     * the time picker instead of the settings dialog.
     */
    public final static int GENDER_ID = 0;
    public final static int AGE_ID = 1;
    public final static int HEIGHT_ID = 2;
    public final static int WEIGHT_ID = 3;
    public final static int TYPE = 4;
    public final static int SLEEP_TARGET = 5;

    private BluetoothAdapter mAdapter;
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Kept so the anonymous click listeners can pass the activity to AlertDialog.Builder, since
     * this inside them names the listener.
     */
    private Context context = this;
    private boolean mScanning;
    private TextView char_select_person_value;
    private RelativeLayout char_select_ll;
    private PersonalSettingDialog psd;
    private Handler bindHandler;

    /**
     * backHandler runs on backHandlerThread, which is started in onCreate and quit in onDestroy.
     * This keeps the network work of uploadRunnable off the main thread and runs queued uploads
     * one after another.
     */
    private Handler backHandler;
    private HandlerThread backHandlerThread;

    private static final long SCAN_PERIOD = 10000; // 10 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_setting_layout);
        listView = (ListView) findViewById(R.id.listview);
        char_select_person_value = (TextView) findViewById(R.id.char_select_person_value);
        // changeSettingValue stores CHARACTER as "0" to "3"; an empty or unknown value shows the
        // default character name.
        String data = getApplicationContext()
                .getSharedPreferences("ARCHON", Context.MODE_PRIVATE)
                .getString("CHARACTER", "");

        if (data.equals("1")) {
            char_select_person_value
                    .setText(getResources().getString(R.string.char_name_hero));
        } else if (data.equals("2")) {
            char_select_person_value
                    .setText(getResources().getString(R.string.char_name_sword));
        } else if (data.equals("3")) {
            char_select_person_value
                    .setText(getResources().getString(R.string.char_name_ghost));
        } else {
            char_select_person_value
                    .setText(getResources().getString(R.string.char_name_org));
        }

        char_select_ll = (RelativeLayout) findViewById(R.id.char_select_ll);
        char_select_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Item order must match changeSettingValue: index 0 is the default, 1 hero, 2
                // sword and 3 ghost. The -1 passed below leaves no item preselected.
                final CharSequence[] items = {
                        getResources().getString(R.string.char_name_org),
                        getResources().getString(R.string.char_name_hero),
                        getResources().getString(R.string.char_name_sword),
                        getResources().getString(R.string.char_name_ghost)};
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context)
                        .setTitle(R.string.char_name_setting)
                        .setNegativeButton(
                                getResources().getString(
                                        R.string.alert_dialog_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                }
                        ).setSingleChoiceItems(items, -1,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing an item saves it and closes the dialog at once,
                                        // so the only button needed is cancel.
                                        changeSettingValue(which);
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alertdialog2 = builder2.create();
                alertdialog2.show();
            }
        });

        adapter = new PersonAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // psd is created later in this same onCreate, before any click can be delivered.
                if (position == SLEEP_TARGET) {
                    PersonInfo info = PersonInfoDb.getInstance(
                            PersonalActivity.this).getPersonInfo();
                    String time = info.sleepTarget;
                    WheelDatePickerDialog mDatePickerDialog = new WheelDatePickerDialog(
                            PersonalActivity.this, time, getResources()
                            .getString(
                                    R.string.setting_person_sleep_target),
                            0);
                    mDatePickerDialog
                            .setDatePickerListener(new WheelDatePickerDialog.DatePickerDialogBtnListener() {

                                @Override
                                public void pressOkBtn(String time) {
                                    // The record is read again here rather than reusing the outer
                                    // info, and then the new time is written back.
                                    PersonInfo info = PersonInfoDb.getInstance(
                                            PersonalActivity.this).getPersonInfo();
                                    info.sleepTarget = time;
                                    PersonInfoDb.getInstance(
                                            PersonalActivity.this).updatePersonInfo(
                                            info);
                                    TextView value_tv = (TextView) view
                                            .findViewById(R.id.person_value);
                                    // The value is expected as "hours:minutes" and shown as
                                    // decimal hours; "7:30" gives 7 + 30/60 = 7.50. A string
                                    // without ':' would throw at times[1]. Only the tapped row's
                                    // text is changed here.
                                    String[] times = time.split(":");
                                    float hours = Float.parseFloat(times[0]);
                                    float mins = Float.parseFloat(times[1]);
                                    float add = mins / 60;
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    String finalTime = df.format(hours + add);
                                    value_tv.setText(finalTime + getString(R.string.hours));
                                }

                                @Override
                                public void pressCancelBtn() {
                                }

                            });
                    mDatePickerDialog.show();
                } else {
                    psd.showDialog(position);
                }
            }
        });
        // The dialog reports edits back through onSettingChange.
        psd = new PersonalSettingDialog(this);
        psd.setChangeListener(this);
        backHandlerThread = new HandlerThread("backHandlerThread");
        backHandlerThread.start();
        backHandler = new Handler(backHandlerThread.getLooper());

        TextView personalInfo = (TextView) findViewById(R.id.personal_info);
        personalInfo.setTypeface(TypefaceUtils.getInstance(this));
        initHandler();
    }

    /**
     * Maps the chosen dialog index to both the label and the stored CHARACTER value; any index
     * other than 1 to 3 stores "0".
     */
    public void changeSettingValue(int which) {
        SharedPreferences archon_setting = getApplicationContext()
                .getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
        // clear() removes every key in the ARCHON preferences, not just CHARACTER, and is
        // committed before the new value is written in a second edit.
        archon_setting.edit().clear().commit();
        if (which == 1) {
            char_select_person_value.setText(getResources().getString(
                    R.string.char_name_hero));
            archon_setting.edit().putString("CHARACTER",
                    "1").commit();
        } else if (which == 2) {
            char_select_person_value.setText(getResources().getString(
                    R.string.char_name_sword));
            archon_setting.edit().putString("CHARACTER",
                    "2").commit();
        } else if (which == 3) {
            char_select_person_value.setText(getResources().getString(
                    R.string.char_name_ghost));
            archon_setting.edit().putString("CHARACTER",
                    "3").commit();
        } else {
            char_select_person_value.setText(getResources().getString(
                    R.string.char_name_org));
            archon_setting.edit().putString("CHARACTER",
                    "0").commit();
        }
    }

    @Override
    public void onSettingChange() {
        adapter.notifyDataSetChanged();
        backHandler.post(uploadRunnable);
    }

    private void initHandler() {
        bindHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        };
    }

    private void initBluetooth() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with a slide animation, and super is still called for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // The receiver is registered only between onStart and onStop, so the pair must stay
        // balanced; broadcasts that arrive while the activity is stopped are missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.buddy.user.change");
        registerReceiver(userReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(userReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops any queued uploads that have not started yet.
        backHandlerThread.quit();
        super.onDestroy();
    }

    /**
     * Shows one row per entry of person_info_array and fills the values from the single PersonInfo
     * record.
     */
    class PersonAdapter extends BaseAdapter {

        PersonInfoDb mPersonInfoDb;

        private String[] titles = getResources().getStringArray(
                R.array.person_info_array);

        private Context context;

        public PersonAdapter(Context context) {
            this.context = context;
            mPersonInfoDb = PersonInfoDb.getInstance(context);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(PersonalActivity.this);
            // A new row is inflated on every call and the record is read again, so each row shows
            // the latest stored values.
            View view = mInflater.inflate(R.layout.personal_list_item, null);
            TextView title_tv = (TextView) view.findViewById(R.id.person_title);
            title_tv.setText(titles[position]);
            title_tv.setTypeface(TypefaceUtils.getInstance(context));
            TextView value_tv = (TextView) view.findViewById(R.id.person_value);
            value_tv.setTypeface(TypefaceUtils.getInstance(context));
            PersonInfo info = mPersonInfoDb.getPersonInfo();
            // With no record, only the title is shown. Row 0 gets the top background and every
            // later row the middle one; sex 1 shows male and any other value female.
            if (info != null && position == 0) {
                view.setBackgroundResource(R.drawable.list_top);
                if (info.sex == 1) {
                    value_tv.setText(getString(R.string.man_sex));
                } else {
                    value_tv.setText(getString(R.string.women_sex));
                }
            } else if (info != null && position == 1) {
                view.setBackgroundResource(R.drawable.list_middle);
                value_tv.setText(String.valueOf(info.age));
            } else if (info != null && position == 2) {
                view.setBackgroundResource(R.drawable.list_middle);
                value_tv.setText(info.height
                        + getString(R.string.height_unit));
            } else if (info != null && position == 3) {
                view.setBackgroundResource(R.drawable.list_middle);
                value_tv.setText(info.weight
                        + getString(R.string.weight_unit));
            } else if (info != null && position == 4) {
                view.setBackgroundResource(R.drawable.list_middle);
                String[] typeStrength = getResources().getStringArray(
                        R.array.type_strength);
                int type = info.sportType;
                // sportType 0 to 2 indexes type_strength; any other value leaves the value text as
                // inflated.
                switch (type) {
                    case 0:
                        value_tv.setText(typeStrength[0]);
                        break;
                    case 1:
                        value_tv.setText(typeStrength[1]);
                        break;
                    case 2:
                        value_tv.setText(typeStrength[2]);
                        break;
                    default:
                        break;
                }
            } else if (info != null && position == 5) {
                view.setBackgroundResource(R.drawable.list_middle);
                // Uses the same decimal-hours conversion as the time picker, so "8:15" shows 8.25.
                String time = info.sleepTarget;
                String[] times = time.split(":");
                float hours = Float.parseFloat(times[0]);
                float mins = Float.parseFloat(times[1]);
                float add = mins / 60;
                DecimalFormat df = new DecimalFormat("0.00");
                String finalTime = df.format(hours + add);
                value_tv.setText(finalTime + getString(R.string.hours));
            }
            return view;
        }
    }

    /**
     * Refreshes the rows when a com.buddy.user.change broadcast arrives.
     */
    private BroadcastReceiver userReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context,
                              android.content.Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            String name = SettingsState.getValueByKey(
                    PersonalActivity.this, "txt_user_name");
            // "none" means no user is set, in which case nothing is uploaded.
            if (!name.equals("none")) {
                PersonInfoDb mPersonInfoDb = PersonInfoDb
                        .getInstance(getApplicationContext());
                PersonInfo info = mPersonInfoDb.getPersonInfo();

                String height = String.valueOf(info.height);
                String weight = String.valueOf(info.weight);
                // A stored sex of 1 is sent as M and any other value as F.
                String sex = "M";

                String gender = String.valueOf(info.sex);
                if (gender.equals("1")) {
                    sex = "M";
                } else {
                    sex = "F";
                }
                gender = String.valueOf(info.sportType);

                String birth = "";
                String birthday = "";
                birth = info.birthDay;
                // With no stored birth date, the date sent is January 1 of the current year minus
                // the age: the calendar moves to day 1 of month 0 and then back by age years.
                if (birth.equals("none")) {
                    String age = String.valueOf(info.age);
                    int age_Value = Integer.valueOf(age);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DATE, 1);
                    cal.set(Calendar.MONTH, 0);
                    cal.add(Calendar.YEAR, -age_Value);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-DD",
                            Locale.getDefault());
                    birthday = sdf.format(cal.getTime());
                } else {
                    String age = String.valueOf(info.age);
                    int age_Value = Integer.valueOf(age);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DATE, 1);
                    cal.set(Calendar.MONTH, 0);
                    cal.add(Calendar.YEAR, -age_Value);
                    // A stored birth date keeps everything after its first four characters, and
                    // the year derived from the age is placed in front.
                    birthday = cal.get(Calendar.YEAR) + birth.substring(4);
                }


                // The id derived from the user name becomes watchId in the XML and is also passed
                // to getParas.
                String macStr = Utils.getInstance().md5_16(name);
                String appVersion = "XK_S1_E21_V 2.6.2";
                // The request body is one SubmitPersonInfo call that carries height, weight, birth
                // and sex as XML attributes.
                String strXML = "<request><common watchId=\"" + macStr
                        + "\" version=\"" + appVersion + "\" /><function id=\""
                        + "SubmitPersonInfo" + "\"><data " + "height=\""
                        + height + "\"" + " weight=\"" + weight + "\"" + " birth=\""
                        + birthday + "\"" + " sex=\"" + sex + "\"" + " /></function></request>";
                List<NameValuePair> list = Utils.getInstance().getParas(strXML,
                        macStr);
                VEABuddyLogger.getInstance().debug("BUDDY", list);

                try {
                    // HttpPost请求设置参数
                    HttpPost httpRequest = new HttpPost(
                            "http://sport.cyvofen.com/sportapi/watch");
                    // The parameters are sent form-encoded as UTF-8.
                    HttpEntity httpentity = new UrlEncodedFormEntity(list,
                            "UTF-8");

                    httpRequest.setEntity(httpentity);

                    HttpClient client = HttpClientCreater.getHttpClient();
                    HttpResponse httpResponse = client.execute(httpRequest);
                    // Only a 200 response is read; any other status is dropped without logging.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        InputStream inputStream = httpResponse.getEntity()
                                .getContent();
                        final String result = Utils.getInstance().read(
                                inputStream);
                        VEABuddyLogger.getInstance().debug(
                                getString(R.string.debug_person_modify_to_cyvofen),
                                result);
                        // A parseXML result of 1 counts as success, so targets are saved and a
                        // synchronize event is sent through CommManager; any other value logs the
                        // server reply.
                        int flag = Utils.getInstance().parseXML(result);
                        if (flag == 1) {
                            Utils.getInstance().saveTarget(
                                    getApplicationContext());
                            CommManager.getInstance().sendMessage(getApplicationContext(), PhoneUtils
                                    .getSynchronizeEvent(getApplicationContext()));
                        } else {
                            VEABuddyLogger
                                    .getInstance()
                                    .debug("BUDDY",
                                            getString(R.string.upload_person_failed)
                                                    + result);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // Encoding, protocol and I/O failures are printed, and the upload is not
                    // retried.
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
