/*
 * Shows 31 days of sleep records in a swipeable pager and, for the selected day, a sleep curve
 * chart and three minute circles. All day pages are built once from SleepDB when the view is
 * created. Later reloads run on a background HandlerThread: message 11 computes the page summary
 * and message 10 the chart data, and each hands its results to a main-thread handler that updates
 * the views. mPosition links the pager index to a day, with page 30 as today. A broadcast receiver
 * starts reloads and drives a sync progress bar. onCreateView must create the handlers and the
 * pager adapter before anything posts to them.
 */
package com.main.modify.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.main.modify.activity.CommonUtils;
import com.main.modify.activity.MainPageActivity;
import com.main.modify.activity.ScreenUtils;
import com.main.modify.activity.SleepPercentView;
import com.main.modify.activity.TimeCircle;
import com.main.modify.activity.TypefaceUtils;
import com.main.modify.activity.UpdateTime;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.db.SleepDB;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.CharacterSelection;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.TimeUtils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.neusoft.archon.buddy.agent.view.BraceletSleepChartView;
import com.veabuddy.camera.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

import share.ShareActivity;

/**
 * Besides the normal fragment lifecycle, the hosting MainPageActivity calls onFragmentResume,
 * onFragmentPause and onFragmentDestroy through FragmentListnerInterface.
 */
public class SleepFragment extends Fragment implements MainPageActivity.FragmentListnerInterface {
    /**
     * backHandler runs on backHandlerThread and does the database reads. UIhandler is bound to the
     * thread that calls initHandler, which is the main thread through onCreateView, and makes
     * every view change that comes from a handler message. The two handlers share message codes:
     * 10 for the chart and 11 for the page summary, plus 9 and 12 on the UI side only.
     */
    private Handler backHandler,UIhandler;

    /**
     * Set when a page switch or a resume has already started the percent circle animation through
     * startCircleAnim. UI message 11 then skips its direct jump to the final angle once and clears
     * the flag, so the running animation is not cut off.
     */
    private boolean isPageChanged = false;

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

    /**
     * Pattern of the full start_time and end_time strings of a record. Those strings have a space
     * between the date and the time, and the chart labels depend on it when they split on that
     * space.
     */
    private String hMSdf = "yyyy-MM-dd HH:mm";

    private HandlerThread backHandlerThread;
    /**
     * Created by the first refreshChartView call only; later days reuse the same view through the
     * setters in UI message 10.
     */
    private BraceletSleepChartView mChartView;
    private TimeCircle mNoSleepCircle,mDeepSleepCircle,mLowSleepCircle;
    private View whole_view;
    /**
     * mLayout holds the chart view inside the horizontal scroll view. mContentLayout is the whole
     * chart area, which message 9 hides and message 10 shows again.
     */
    private LinearLayout mLayout;
    private LinearLayout mContentLayout;
    private LinearLayout mSleepLabel;
    /**
     * Index of the page on screen, from 0 to 30. Page i shows the day i - 30 days from today, so
     * 30 is today and 29 is yesterday. Every reload turns it back into a date with
     * cal.add(Calendar.DATE, mPosition - 30).
     */
    private int mPosition = 30;
    private TextView topHour1,topHour2,topHour3,topHour4,topHour5,topHour6,topHour7;
    /**
     * 代表进度条当前速度
     */
    private int msgCount = 1;

    private FrameLayout chart_view;
    /**
     * other_view is the summary block sized in initWidthHeight. nodata_fl is shown by UI message 9
     * and hidden by message 10.
     */
    private LinearLayout other_view,nodata_fl;
    /**
     * Shown and advanced by key-1 broadcasts and by the tick loop of UI message 12.
     */
    private ProgressBar synProgress;
    private ViewPager viewPager;
    /**
     * The first onFragmentResume animates the circle over 1000 ms; every later resume uses 500 ms.
     */
    private boolean isFirstOpen = true;
    private ScrollView scrollView;

    /**
     * Display size in pixels, read once in initWidthHeight. The page heights, the share bitmap
     * size and the chart width and height are all derived from these two values.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Attaches the bundle as fragment arguments; getArguments is never read in this class.
     */
    public static SleepFragment getInstance(Bundle bundle) {
        SleepFragment instance = new SleepFragment();
        instance.setArguments(bundle);
        return instance;
    }

    public static SleepFragment getInstance() {
        SleepFragment instance = new SleepFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these calls matters. findView fills the view fields that every later step
        // uses. initWidthHeight sets the screen size before any size is derived from it.
        // initHandler creates the handlers that initChartView and onFragmentResume post to.
        // initRecordView sets the adapter that startCircleAnim reads. initChartView creates
        // mChartView, so later background refreshes post their results instead of building a view
        // on the worker thread.
        whole_view = inflater.inflate(R.layout.sleep_fragment_layout, null);
        findView(whole_view);
        initWidthHeight();
        initTextViewFont(whole_view);
        initHandler();

        initRecordView();

        initChartView();

        /**
         * add for listen db change
         */
        registDbReceiver();
        // Starts the first background load of today's summary and chart, and the first circle
        // animation.
        onFragmentResume();

        return whole_view;
    }

    private void findView(View view) {

        synProgress = (ProgressBar) view.findViewById(R.id.synProgress);
        viewPager = (ViewPager) view.findViewById(R.id.hor_view);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        other_view = (LinearLayout) view.findViewById(R.id.other_view);
        chart_view = (FrameLayout) view.findViewById(R.id.chart_view);
        nodata_fl = (LinearLayout) view.findViewById(R.id.nodata_fl);

        mNoSleepCircle = (TimeCircle) view.findViewById(R.id.no_sleep_circle);
        mLowSleepCircle = (TimeCircle) view.findViewById(R.id.low_sleep_circle);
        mDeepSleepCircle = (TimeCircle) view.findViewById(R.id.deep_sleep_circle);

        // The stored CHARACTER preference, "0" to "3", overrides the id returned by
        // CharacterSelection. Any other value, including the empty default, keeps that id. The id
        // picks the colour set: in every branch the awake circle is green, while the light and
        // deep circles use the hero, sword, ghost or green-mid colour and its dark variant.
        SharedPreferences mSettings = getActivity().getSharedPreferences(
                "ARCHON", Context.MODE_PRIVATE);
        String data = mSettings.getString("CHARACTER", "");
        CharacterSelection cs=new CharacterSelection();

        int charId=cs.getChar_id();

        if (data.equals("1")){
            charId=1;
        }else if(data.equals("2")){
            charId=2;
        }else if(data.equals("3")){
            charId=3;
        }else if(data.equals("0")){
            charId=0;
        }
        if(charId==1) {
            // The colour resources are read as strings and parsed, so each must be in a form
            // Color.parseColor accepts, such as #RRGGBB.
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_hero)));
        }else if(charId==2) {
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_sword)));
        }else if(charId==3) {
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_ghost)));
        }else if(charId==0) {
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green_mid)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_green)));
        }
        mContentLayout = (LinearLayout) view.findViewById(R.id.chartLayout);
        mSleepLabel = (LinearLayout) view.findViewById(R.id.sleep_label);

        topHour1 = (TextView) view.findViewById(R.id.top_hour1);
        topHour2 = (TextView) view.findViewById(R.id.top_hour2);
        topHour3 = (TextView) view.findViewById(R.id.top_hour3);
        topHour4 = (TextView) view.findViewById(R.id.top_hour4);
        topHour5 = (TextView) view.findViewById(R.id.top_hour5);
        topHour6 = (TextView) view.findViewById(R.id.top_hour6);
        topHour7 = (TextView) view.findViewById(R.id.top_hour7);

        // px2dip divides by the display density. At density 3, px2dip(20) is (int)(6.67 + 0.5) =
        // 7, and setTextSize takes that 7 as a size in sp.
        topHour1.setTextSize(px2dip(20));
        topHour2.setTextSize(px2dip(20));
        topHour3.setTextSize(px2dip(20));
        topHour4.setTextSize(px2dip(20));
        topHour5.setTextSize(px2dip(20));
        topHour6.setTextSize(px2dip(20));
        topHour7.setTextSize(px2dip(20));
    }
    private void initWidthHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // The pager height is five sixths of the screen width and the summary block height is six
        // fifths of it. On a screen 1080 pixels wide that gives 900 and 1296 pixels. The share
        // bitmap is measured with the same 6/5 ratio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mScreenWidth *5/6);
        viewPager.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mScreenWidth * 6/5);
        // A 10 dp margin on all four sides of the summary block.
        int margin = ScreenUtils.dip2px(getActivity(), 10);
        params.setMargins(margin, margin, margin, margin);
        other_view.setLayoutParams(params);
    }

    /**
     * Applies the TypefaceUtils typeface to the chart title, the no-data text, the three circles
     * and their captions. findView must run first, because the circle fields are used directly.
     */
    private void initTextViewFont(View whole_view) {
        if (getActivity() == null) {
            return;
        }

        TextView chart_title = (TextView) whole_view.findViewById(R.id.chart_title);
        chart_title.setTypeface(TypefaceUtils.getInstance(getActivity()));

        TextView nodata_tv = (TextView) whole_view.findViewById(R.id.nodata_text);
        nodata_tv.setTypeface(TypefaceUtils.getInstance(getActivity()));

        mNoSleepCircle.setTypeface(TypefaceUtils.getInstance(getActivity()));

        mLowSleepCircle.setTypeface(TypefaceUtils.getInstance(getActivity()));

        mDeepSleepCircle.setTypeface(TypefaceUtils.getInstance(getActivity()));

        TextView no_sleep_tv = (TextView) whole_view.findViewById(R.id.no_sleep_tv);
        no_sleep_tv.setTypeface(TypefaceUtils.getInstance(getActivity()));

        TextView low_sleep_tv = (TextView) whole_view.findViewById(R.id.low_sleep_tv);
        low_sleep_tv.setTypeface(TypefaceUtils.getInstance(getActivity()));

        TextView deep_sleep_tv = (TextView) whole_view.findViewById(R.id.deep_sleep_tv);
        deep_sleep_tv.setTypeface(TypefaceUtils.getInstance(getActivity()));
    }


    /**
     * Builds all 31 day pages at once. Each page reads its values from SleepDB and the update-time
     * table on the calling thread, and then all pages go into the pager. calendar starts thirty
     * days back and moves forward one day at the end of each pass, so page i is day i - 30, the
     * same mapping mPosition uses.
     */
    public void initRecordView() {
        if (getActivity() == null) {
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        List<View> list = new ArrayList<View>();
        // set date first

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -30);

        for (int i = 0; i < 31; i++) {

            View item_view = mInflater.inflate(R.layout.sleep_record_item, null);
            /**
             * add for control prepage title icon and next page icon when you are first page or latest page
             */

            ImageView prePage = (ImageView) item_view.findViewById(R.id.prepage);
            ImageView lastPage = (ImageView) item_view.findViewById(R.id.lastpage);
            ImageView skip_today = (ImageView) item_view.findViewById(R.id.skip_today);

            // setTitleDate runs for every page and each call overwrites the one before. After the
            // loop the title holds the today label from the last pass, which matches the page
            // selected at the end. Page 0 hides the previous arrow; page 30 hides the next arrow
            // and the jump-to-today button.
            if(i==29){
                ((MainPageActivity)getActivity()).setTitleDate(getResources().getString(R.string.yesterday_label),1);
            }else if(i==30){
                ((MainPageActivity)getActivity()).setTitleDate(getResources().getString(R.string.today_label),1);
                lastPage.setVisibility(View.GONE);
                skip_today.setVisibility(View.GONE);
            }else{
                if(i==0){
                    prePage.setVisibility(View.GONE);
                }
                ((MainPageActivity)getActivity()).setTitleDate(sdf.format(calendar.getTime()),1);
            }

            // The user name is part of the key for the update-time lookup below.
            String userName = SettingsState.getValueByKey(
                    getActivity(), "txt_user_name");
            // 睡眠总时间
            List<SleepData> sleepList = SleepDB.getInstance(getActivity()).getSleepDataByTime(
                    new SimpleDateFormat(TimeUtils.formatYYMMDD).format(calendar.getTime()));
            // One Date per record for each field, each parsed as HH:mm. If a string fails to
            // parse, the loop stops at that record, and the remaining slots stay null when they
            // are passed to getDateSum.
            final Date[] sleepTotalValue = new Date[sleepList.size()];
            final Date[] deepSleepValue = new Date[sleepList.size()];
            final Date[] lowSleepValue = new Date[sleepList.size()];
            final Date[] wakeSleepValue = new Date[sleepList.size()];
            final Date[] gotoSleepValue = new Date[sleepList.size()];

            try {
                for (int j = 0; j < sleepList.size(); j++) {
                    sleepTotalValue[j] = TimeUtils.Str2Date(sleepList.get(j).test_time, "HH:mm");
                    deepSleepValue[j] = TimeUtils.Str2Date(sleepList.get(j).deep_leep, "HH:mm");
                    lowSleepValue[j] = TimeUtils.Str2Date(sleepList.get(j).light_sleep, "HH:mm");
                    wakeSleepValue[j] = TimeUtils.Str2Date(sleepList.get(j).wake, "HH:mm");
                    gotoSleepValue[j] = TimeUtils.Str2Date(sleepList.get(j).sleep_time, "HH:mm");
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // getDateSum adds up the per-record durations. The sums are turned into display text
            // here and, further down, into minutes through getMinutsByStringArray for the quality
            // ratio.
            String[] sleepTotal = TimeUtils.getDateSum(sleepTotalValue);
            String[] deepSleep = TimeUtils.getDateSum(deepSleepValue);
            String[] lowSleep = TimeUtils.getDateSum(lowSleepValue);
            String[] wakeSleep = TimeUtils.getDateSum(wakeSleepValue);
            String[] gotoSleep = TimeUtils.getDateSum(gotoSleepValue);
            String total_sleep = TimeUtils.getDisplayTimeStr(getActivity(),sleepTotal);
            String goto_sleep = TimeUtils.getDisplayTimeStr(getActivity(),gotoSleep);
            // 欠债睡眠时间
            String debt_sleep = TimeUtils.getDeptTime(getActivity(), deepSleep, lowSleep);
            // The day as yyyyMMdd is the key selectUpdateTime takes for the TYPE_UPDATE_SLEEP
            // entry. Only the first returned row is used.
            String Case = CommonUtils.getStringFormatDateTime(calendar.getTime(), "yyyyMMdd");

            ArrayList<UpdateTime> list_update_Time = MinuteDataBaseOpenHelper.getInstance(getActivity())
                    .selectUpdateTime(getActivity(), Case, userName, MinuteDataBaseOpenHelper.TYPE_UPDATE_SLEEP);
            String str_curtime = "";
            // A null list, an empty list or a null first row all leave str_curtime empty, and an
            // empty value is later shown as N/A.
            if (list_update_Time != null && list_update_Time.size() > 0) {
                UpdateTime updateTime = list_update_Time.get(0);
                if(updateTime != null) {
                    str_curtime = updateTime.getUpdateTime();
                }
            }

            TextView sleep_value = (TextView) item_view.findViewById(R.id.sleep_value);
            sleep_value.setText(total_sleep);
            sleep_value.setTypeface(TypefaceUtils.getInstance(getActivity()));

            TextView deep_sleep_value = (TextView) item_view.findViewById(R.id.deep_sleep_value);
            // This field gets the sum of the records' sleep_time values, the same figure UI
            // message 11 writes here under the gotSleep key.
            deep_sleep_value.setText(goto_sleep);
            deep_sleep_value.setTypeface(TypefaceUtils.getInstance(getActivity()));

            TextView debt_sleep_value = (TextView) item_view.findViewById(R.id.debt_sleep_value);
            debt_sleep_value.setText(debt_sleep);
            debt_sleep_value.setTypeface(TypefaceUtils.getInstance(getActivity()));

            // Same CHARACTER mapping as in findView: 1, 2, 3 and 0 select the hero, sword, ghost
            // and green text colour. Any other value keeps the colour from the layout.
            SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
            String data = mSettings.getString("CHARACTER", "");
            if (data.equals("1")){
                sleep_value.setTextColor(getResources().getColor(R.color.theme_color_hero));
                deep_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_hero));
                debt_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_hero));
            }else if(data.equals("2")){
                sleep_value.setTextColor(getResources().getColor(R.color.theme_color_sword));
                deep_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_sword));
                debt_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_sword));
            }else if(data.equals("3")){
                sleep_value.setTextColor(getResources().getColor(R.color.theme_color_ghost));
                deep_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_ghost));
                debt_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_ghost));
            }else if (data.equals("0")){
                sleep_value.setTextColor(getResources().getColor(R.color.theme_color_green));
                deep_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_green));
                debt_sleep_value.setTextColor(getResources().getColor(R.color.theme_color_green));
            }

            // get img id
            int charId = new CharacterSelection().getChar_id();
            if (data.equals("1")) {
                charId = 1;
            } else if (data.equals("2")) {
                charId = 2;
            } else if (data.equals("3")) {
                charId = 3;
            } else if (data.equals("0")) {
                charId = 0;
            }

            // Every page starts with the awake animation. UI message 11 later switches the current
            // page to the sleep variant when its quality is non-zero, and starts the frame
            // animation.
            ImageView sport_middle_image = (ImageView) item_view.findViewById(R.id.sport_middle_image);
            if (charId == 1) {
                sport_middle_image.setImageResource(R.drawable.animation_hero_wake);
            } else if (charId == 2) {
                sport_middle_image.setImageResource(R.drawable.animation_sword_wake);
            } else if (charId == 3) {
                sport_middle_image.setImageResource(R.drawable.animation_ghost_wake);
            } else if (charId == 0) {
                sport_middle_image.setImageResource(R.drawable.animation_default_wake);
            }
            //rounded half circle setting
            SleepPercentView percent_view = (SleepPercentView) item_view.findViewById(R.id.percent_view);


            // Quality is the share of recorded time not spent awake or falling asleep: (total -
            // (wake + goto)) / total. With 480 minutes in total, 30 awake and 20 to fall asleep,
            // it is (480 - 50) / 480 ≈ 0.896. A day with no records has a total of 0 and is set to
            // 0 so that nothing is divided by zero.
            float totalMinuts = TimeUtils
                    .getMinutsByStringArray(sleepTotal);
            float gotoMinutes = TimeUtils
                    .getMinutsByStringArray(gotoSleep);
            float wakeTotal = TimeUtils.getMinutsByStringArray(wakeSleep) + gotoMinutes;
            float quality = 0;
            if(totalMinuts == 0){
                quality = 0;
            }else{
                quality = (totalMinuts - wakeTotal)/totalMinuts;
            }

            percent_view.setPercent(quality);
            percent_view.setTypeface(TypefaceUtils.getInstance(getActivity()));

            //set update time
            TextView last_update_time = (TextView) item_view.findViewById(R.id.last_update_time);

            // Only today's page passes the stored time through CommonUtils.getTime. Older pages
            // show the stored string unchanged, and an empty one becomes N/A.
            if (StringUtils.isNotEmpty(str_curtime)) {
                if(i == 30){
                    str_curtime = CommonUtils.getTime(str_curtime);
                }
            }else{
                str_curtime = "N/A";
            }

            last_update_time.setText(getResources().getString(R.string.the_new_update_time) + str_curtime);
            last_update_time.setTypeface(TypefaceUtils.getInstance(getActivity()));

            if(charId == 1){
                ((ImageView) item_view.findViewById(R.id.share_iv)).setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
            }else if(charId == 2){
                ((ImageView) item_view.findViewById(R.id.share_iv)).setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
            }else if(charId == 3){
                ((ImageView) item_view.findViewById(R.id.share_iv)).setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
            }else if(charId == 0){
                ((ImageView) item_view.findViewById(R.id.share_iv)).setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            }

            //scroll to today page

            skip_today.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These buttons look at mPosition, not the loop index, so they act on
                    // whichever page is selected. The checks keep the target of setCurrentItem
                    // within 0 to 30.
                    if(mPosition != 30){
                        viewPager.setCurrentItem(30,true);
                    }
                }
            });
            // Moves one page back, to an older day; does nothing on page 0.
            prePage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(mPosition != 0){
                        viewPager.setCurrentItem(mPosition-1,true);
                    }
                }
            });

            // Moves one page forward, towards today; does nothing on page 30.
            lastPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPosition != 30){
                        viewPager.setCurrentItem(mPosition+1,true);
                    }
                }
            });

            // initShareView copies the tints of these three icons onto the share template.
            ImageView sleep_value_icon = (ImageView) item_view.findViewById(R.id.sleep_value_icon);
            ImageView deep_sleep_value_icon = (ImageView) item_view.findViewById(R.id.deep_sleep_value_icon);
            ImageView debt_sleep_value_icon = (ImageView) item_view.findViewById(R.id.debt_sleep_value_icon);
            if (charId == 1) {
                sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
                deep_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
                debt_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
            } else if (charId == 2) {
                sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
                deep_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
                debt_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
            } else if (charId == 3) {
                sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
                deep_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
                debt_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
            } else if (charId == 0) {
                sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
                deep_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
                debt_sleep_value_icon.setColorFilter(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            }

            ((ImageView) item_view.findViewById(R.id.share_iv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds an off-screen copy of the current page from the share template,
                    // filled by initShareView from the pager's primary item. It is then measured
                    // and laid out at exactly mScreenWidth by mScreenWidth * 6/5, so it can be
                    // drawn without being attached to a window.
                    View mShareLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.sleep_record_item_template, null);
                    initShareView(mShareLayout);
                    mShareLayout.setDrawingCacheEnabled(true);
                    mShareLayout
                            .measure(
                                    View.MeasureSpec.makeMeasureSpec(mScreenWidth,
                                            View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(mScreenWidth*6/5,
                                            View.MeasureSpec.EXACTLY));
                    mShareLayout.layout(0, 0, mShareLayout.getMeasuredWidth(),
                            mShareLayout.getMeasuredHeight());
                    mShareLayout.buildDrawingCache();
                    // getDrawingCache can return null. In that case no file is written, f stays
                    // null and the share screen is not opened.
                    Bitmap saveBitmap = mShareLayout.getDrawingCache();

                    File f = null;
                    if (saveBitmap != null) {
                        // The image goes to a fixed hidden file name in the root of external
                        // storage, so each share overwrites the last image. An IOException from
                        // createNewFile is ignored, because the FileOutputStream below creates or
                        // truncates the file itself. Only its FileNotFoundException stops the
                        // share.
                        f = new File(Environment.getExternalStorageDirectory(), ".28CB38D5F2608536.png");
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                        }

                        FileOutputStream fOut = null;
                        try {
                            fOut = new FileOutputStream(f);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }

                        // PNG is lossless, so the quality argument of 100 has no effect. A failed
                        // flush or close is only logged, and the share still goes ahead.
                        saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        try {
                            fOut.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger.d("BUDDY", "saveBitmap is null");
                    }
                    // ShareActivity is started with no extras. It is reached only when the bitmap
                    // was non-null and the output stream opened.
                    if (f != null) {
                        Intent dialogIntent = new Intent();
                        dialogIntent.setClass(getActivity(), ShareActivity.class);
                        startActivity(dialogIntent);
                    }
                }
            });
            list.add(item_view);
            /**
             * add for get date value
             */

            calendar.add(Calendar.DATE,1);
        }


        /**
         * set page adapter value and current page
         */
        PagerAdapter adapter = new myAdapter(list);
        // Opens on today's page. The listener is attached after this call, so this first selection
        // does not fire onPageSelected; onFragmentResume does the first load instead.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(30);
        viewPager.setOnPageChangeListener(new MyPageChangeListener(list));
    }

    /**
     * Copies what the selected page currently shows into the share template: the texts, the
     * percent, the icon tints and a still image in the theme colour. It reads getPrimaryItem, so
     * it reflects the page the pager last reported as current. The date label comes from
     * MainPageActivity.getSleepDate.
     */
    public void initShareView(View mShareLayout){
        String curDate = ((MainPageActivity)getActivity()).getSleepDate();
        View recordScreen = ((myAdapter)viewPager.getAdapter()).getPrimaryItem();
        SleepPercentView cur_percent_view = (SleepPercentView)recordScreen.findViewById(R.id.percent_view);
        TextView sleepValueTv = (TextView)recordScreen.findViewById(R.id.sleep_value);
        TextView deepValueTv = (TextView)recordScreen.findViewById(R.id.deep_sleep_value);
        TextView deptValueTv = (TextView)recordScreen.findViewById(R.id.debt_sleep_value);
        TextView last_update_time = (TextView)recordScreen.findViewById(R.id.last_update_time);
        ImageView sleep_value_icon=(ImageView) recordScreen.findViewById(R.id.sleep_value_icon);
        ImageView deep_sleep_value_icon=(ImageView) recordScreen.findViewById(R.id.deep_sleep_value_icon);
        ImageView debt_sleep_value_icon=(ImageView) recordScreen.findViewById(R.id.debt_sleep_value_icon);

        SleepPercentView temp_percent_view = (SleepPercentView) mShareLayout.findViewById(R.id.percent_view);
        TextView temp_sleep_tv=(TextView) mShareLayout.findViewById(R.id.sleep_value);
        TextView temp_deepsleep_tv=(TextView) mShareLayout.findViewById(R.id.deep_sleep_value);
        TextView temp_dept_tv=(TextView) mShareLayout.findViewById(R.id.debt_sleep_value);
        TextView temp_update_time=(TextView) mShareLayout.findViewById(R.id.last_update_time);

        TextView temp_date_tv=(TextView) mShareLayout.findViewById(R.id.date_tv);
        ImageView temp_sport_middle_image = (ImageView) mShareLayout.findViewById(R.id.sleep_middle_image);
        ImageView temp_sleep_value_icon = (ImageView) mShareLayout.findViewById(R.id.sleep_value_icon);
        ImageView temp_deep_sleep_value_icon = (ImageView) mShareLayout.findViewById(R.id.deep_sleep_value_icon);
        ImageView temp_debt_sleep_value_icon = (ImageView) mShareLayout.findViewById(R.id.debt_sleep_value_icon);

        temp_date_tv.setText(curDate);
        // The template gets both the percent and its final circle angle, so it draws the whole arc
        // at once instead of animating. postInvalidate asks for a redraw.
        temp_percent_view.setPercent(cur_percent_view.getPercent());
        temp_percent_view.setCurPercent(cur_percent_view.getCircleDegree(cur_percent_view.getPercent()));
        temp_percent_view.postInvalidate();

        temp_sleep_tv.setText(sleepValueTv.getText());
        temp_deepsleep_tv.setText(deepValueTv.getText());
        temp_dept_tv.setText(deptValueTv.getText());
        temp_update_time.setText(last_update_time.getText());

        SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
        String data = mSettings.getString("CHARACTER", "");
        // An outer percent above zero selects the sleeping image and any other value the awake
        // image, for the theme chosen by CHARACTER. A CHARACTER value that matches no branch keeps
        // the template's own image and text colours.
        int temp_pencent= cur_percent_view.getOutPercent();

        if (data.equals("1")){
            temp_sleep_tv.setTextColor(getResources().getColor(R.color.theme_color_hero));
            temp_deepsleep_tv.setTextColor(getResources().getColor(R.color.theme_color_hero));
            temp_dept_tv.setTextColor(getResources().getColor(R.color.theme_color_hero));

            if (temp_pencent>0) {
                temp_sport_middle_image.setImageResource(R.drawable.anim_hero_sleep_a);
            }else {
                temp_sport_middle_image.setImageResource(R.drawable.anim_hero_wake_b);
            }
        }else if(data.equals("2")){
            temp_sleep_tv.setTextColor(getResources().getColor(R.color.theme_color_sword));
            temp_deepsleep_tv.setTextColor(getResources().getColor(R.color.theme_color_sword));
            temp_dept_tv.setTextColor(getResources().getColor(R.color.theme_color_sword));

            if (temp_pencent>0) {
                temp_sport_middle_image.setImageResource(R.drawable.anim_sword_sleep_a);
            }else {
                temp_sport_middle_image.setImageResource(R.drawable.anim_sword_wake_b);
            }
        }else if(data.equals("3")){
            temp_sleep_tv.setTextColor(getResources().getColor(R.color.theme_color_ghost));
            temp_deepsleep_tv.setTextColor(getResources().getColor(R.color.theme_color_ghost));
            temp_dept_tv.setTextColor(getResources().getColor(R.color.theme_color_ghost));

            if (temp_pencent>0) {
                temp_sport_middle_image.setImageResource(R.drawable.anim_ghost_sleep_a);
            }else {
                temp_sport_middle_image.setImageResource(R.drawable.anim_ghost_wake_b);
            }
        }else if (data.equals("0")){
            temp_sleep_tv.setTextColor(getResources().getColor(R.color.theme_color_green));
            temp_deepsleep_tv.setTextColor(getResources().getColor(R.color.theme_color_green));
            temp_dept_tv.setTextColor(getResources().getColor(R.color.theme_color_green));

            if (temp_pencent>0) {
                temp_sport_middle_image.setImageResource(R.drawable.anim_default_sleep_a);
            }else {
                temp_sport_middle_image.setImageResource(R.drawable.anim_default_wake_b);
            }
        }

        // Copying the live colour filters gives the template icons the same tint as the page.
        temp_sleep_value_icon.setColorFilter(sleep_value_icon.getColorFilter());
        temp_deep_sleep_value_icon.setColorFilter(deep_sleep_value_icon.getColorFilter());
        temp_debt_sleep_value_icon.setColorFilter(debt_sleep_value_icon.getColorFilter());
    }

    /**
     * Starts the worker thread and creates both handlers. This must run before anything posts a
     * message; onDestroyView quits the worker thread.
     */
    public void initHandler(){
        backHandlerThread = new HandlerThread("backHandlerThread");
        backHandlerThread.start();
        backHandler = new Handler(backHandlerThread.getLooper()){

            @Override
            public void handleMessage(Message msg) {
                // The fragment can be detached while a message is still queued. Without an
                // activity the database helpers and resources cannot be reached, so the message is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                switch (msg.what) {


                    // Message 10: obj holds the day to chart. refreshChartView reads SleepDB on
                    // this worker thread and then posts UI message 10, or message 9 when the day
                    // has no records.
                    case 10:
                        Date date = (Date) msg.obj;
                        String userName = SettingsState.getValueByKey(getActivity(), "txt_user_name");
                        //填充表格
                           refreshChartView (date);
                        break;
                    // Message 11: works out the summary of the day in obj and posts it to the UI
                    // as message 11, with the values in a Bundle.
                    case 11:
                        date = (Date) msg.obj;
                         userName = SettingsState.getValueByKey(getActivity(), "txt_user_name");
                        String Case = CommonUtils.getStringFormatDateTime(date, "yyyyMMdd");
                        String str_curTime = "";
                        ArrayList<UpdateTime> list_update_Time = MinuteDataBaseOpenHelper.getInstance(getActivity())
                                .selectUpdateTime(getActivity(), Case,userName,MinuteDataBaseOpenHelper.TYPE_UPDATE_SLEEP);
                        if (list_update_Time != null && list_update_Time.size() > 0) {
                            UpdateTime updateTime = list_update_Time.get(0);
                            if(updateTime != null) {
                                str_curTime = updateTime.getUpdateTime();
                            }
                        }

                        // Records are looked up by the zero-padded yyyy-MM-dd form of the day.
                        SimpleDateFormat sdf1 = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        List<SleepData> sleepListRecord = SleepDB
                                .getInstance(getActivity()).getSleepDataByTime(
                                        sdf1.format(date));


                        // Each sum starts at 00:00 and grows record by record through
                        // getSumWithHHmm, so several sleep sessions in one day add up.
                        // sleep_scores is summed as a float.
                        String lastSleepTotal = "00:00";
                        String lastGoto_Sleep = "00:00";
                        String lastWake_Sleep = "00:00";
                        String lastDeep_sleep = "00:00";
                        String lastLow_sleep = "00:00";
                        float score = 0 ;
                        for (int j = 0; j < sleepListRecord.size(); j++) {
                            lastSleepTotal = TimeUtils.getSumWithHHmm(
                                    lastSleepTotal, sleepListRecord.get(j).test_time);

                            lastGoto_Sleep = TimeUtils.getSumWithHHmm(
                                    lastGoto_Sleep, sleepListRecord.get(j).sleep_time);
                            lastWake_Sleep = TimeUtils.getSumWithHHmm(
                                    lastWake_Sleep, sleepListRecord.get(j).wake);
                            lastDeep_sleep = TimeUtils.getSumWithHHmm(
                                    lastDeep_sleep, sleepListRecord.get(j).deep_leep);
                            lastLow_sleep = TimeUtils
                                    .getSumWithHHmm(lastLow_sleep,
                                            sleepListRecord.get(j).light_sleep);
                            score += Float.parseFloat(sleepListRecord.get(j).sleep_scores);
                        }

                        // getMinuts turns each HH:mm sum into minutes. As in initRecordView, the
                        // awake time used for quality is wake time plus the time taken to fall
                        // asleep.
                        float totalMinuts_last = getMinuts(lastSleepTotal);
                        float wakeMinuts_last = getMinuts(lastWake_Sleep);
                        float gotoSleepMinuts_last = getMinuts(lastGoto_Sleep);

                        float wakeTotal_last = wakeMinuts_last + gotoSleepMinuts_last;

                        String showLastSleepTotal =  TimeUtils.getDisplayTimeStr(getActivity(),lastSleepTotal.split(":"));
                        String showLastGotoSleep = TimeUtils.getDisplayTimeStr(getActivity(),lastGoto_Sleep.split(":"));
                        String showLastDebtSleep = TimeUtils.getDeptTime(getActivity(),
                                lastDeep_sleep.split(":"), lastLow_sleep.split(":"));

                       float quality_last = 0 ;
                        if(totalMinuts_last == 0){
                            quality_last = 0 ;
                        }else{
                            // Same quality formula as in initRecordView; a total of zero gives 0.
                            quality_last = (totalMinuts_last-wakeTotal_last)/totalMinuts_last;
                        }
                        Message msg1 = UIhandler.obtainMessage(11);
                        Bundle bundle = new Bundle();
                        // UI message 11 reads these keys back: date, totalSleep, gotSleep,
                        // debtSleep, quality (as a string), updateTime, and score, which is the
                        // mean score per record.
                        bundle.putSerializable("date", date);
                        bundle.putString("totalSleep", showLastSleepTotal);
                        bundle.putString("gotSleep", showLastGotoSleep);
                        bundle.putString("debtSleep", showLastDebtSleep);
                        bundle.putString( "quality", String.valueOf(quality_last));
                        bundle.putString("updateTime", str_curTime);
                        bundle.putFloat("score", score/sleepListRecord.size());
                        msg1.setData(bundle);
                        msg1.sendToTarget();
                        break;
                }
            }
        };

        // Created without a Looper argument, so it binds to the looper of the calling thread.
        // onCreateView runs on the main thread, so every view change below happens on the main
        // thread.
        UIhandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
               if (getActivity() == null) {
                    return;
                }
                Bundle bundle;
                switch (msg.what) {
                    // Message 9: the day has no records. Shows the no-data block, hides the chart
                    // area and sets all three circles to zero.
                    case 9:
                        nodata_fl.setVisibility(View.VISIBLE);
                        mContentLayout.setVisibility(View.GONE);
                        mNoSleepCircle.setMinute(0, 0);
                        mLowSleepCircle.setMinute(0, 0);
                        mDeepSleepCircle.setMinute(0, 0);
                        break;
                    // Message 10: applies a chart prepared by refreshChartView to the existing
                    // mChartView, then sizes it again and adds it back.
                    case 10:
                        String[] graduation = (String[]) msg.obj;
                        bundle = msg.getData();
                        int sum = bundle.getInt("pointSum");
                        int chartWidth = bundle.getInt("chartWidth");
                        String sleepCurveStr = bundle.getString("sleepCurveStr");
                        String endTimeStr = bundle.getString("endTime");
                        int lowsleep = bundle.getInt("lowsleep");
                        int deepsleep = bundle.getInt("deepsleep");
                        int wakesleep = bundle.getInt("wakesleep");

                        //绘制第一个表格

                        int[] value = new int[sleepCurveStr.length()];
                        for (int i = 0; i < sleepCurveStr.length(); i++) {
                            value[i] = Integer.valueOf(sleepCurveStr.substring(i, i + 1));
                        }
                        mChartView.setValues(value);
                        mChartView.setGraduationValue(sum);
                        mChartView.setGraduationStr(graduation);
                        mChartView.setViewWidth(chartWidth);
                        // endTime is the last record's end_time; the part after the space is its
                        // HH:mm label.
                        mChartView.setEndTime(endTimeStr.split(" ")[1]);
                        mChartView.invalidate();
                        mLayout.removeAllViews();
                        // The height is the screen height minus 370 dp, the same as ChartHeight in
                        // refreshChartView; the width is the chartWidth computed there.
                        int viewHeight = mScreenHeight - Util
                                .dip2px(getActivity(), 370);
                        mLayout.addView(mChartView, new LinearLayout.LayoutParams(
                                chartWidth, viewHeight));

                        nodata_fl.setVisibility(View.GONE);
                        mContentLayout.setVisibility(View.VISIBLE);
                        bundle = msg.getData();
                        // Each circle shows its phase as a share of wake + light + deep minutes,
                        // and the awake figure already includes the time taken to fall asleep.
                        int total = wakesleep + lowsleep + deepsleep;
                        mNoSleepCircle.setMinute(wakesleep, total);
                        mLowSleepCircle.setMinute(lowsleep, total);
                        mDeepSleepCircle.setMinute(deepsleep, total);
                        break;
                    // Message 11: writes the summary from background message 11 into the pager's
                    // current page, updates the title and starts the theme's frame animation.
                    case 11:
                        bundle = msg.getData();
                        View recordScreen = ((myAdapter)viewPager.getAdapter()).getPrimaryItem();
                        // getPrimaryItem is null until the pager has called setPrimaryItem for the
                        // first time; until then the update is skipped.
                        if(recordScreen == null){
                            VEABuddyLogger.getInstance().debug("BUDDY", "record_view item is null");
                            break;
                        }
                        Date date = (Date) bundle.getSerializable("date");

                        // The title follows mPosition, not the date in the bundle. Today and
                        // yesterday get text labels; older pages get the unpadded date.
                        if (mPosition == 29) {
                            ((MainPageActivity)getActivity()).setTitleDate(getResources().getString(R.string.yesterday_label),1);
                        } else if (mPosition == 30) {
                            ((MainPageActivity)getActivity()).setTitleDate(getResources().getString(R.string.today_label),1);
                        } else {
                            ((MainPageActivity)getActivity()).setTitleDate(sdf.format(date.getTime()),1);
                        }

                        TextView sleep_value = (TextView) recordScreen.findViewById(R.id.sleep_value);
                        sleep_value.setText(bundle.getString("totalSleep"));

                        TextView deep_sleep_value = (TextView) recordScreen.findViewById(R.id.deep_sleep_value);
                        deep_sleep_value.setText(bundle.getString("gotSleep"));

                        TextView debt_sleep_value = (TextView) recordScreen.findViewById(R.id.debt_sleep_value);
                        debt_sleep_value.setText(bundle.getString("debtSleep"));



                        SleepPercentView percent_view = (SleepPercentView) recordScreen.findViewById(R.id.percent_view);
                        float quality_6=Float.parseFloat(bundle.getString("quality"));
                        float score=bundle.getFloat("score");
                        percent_view.setPercent(quality_6);
                        // percentScore reads back the value the view now holds, scaled to 0 to
                        // 100. Exactly 0 selects the awake animation; any other value selects the
                        // sleep animation.
                        float percentScore=percent_view.getPercent()*100;

                        ImageView sport_middle_image = (ImageView) recordScreen.findViewById(R.id.sport_middle_image);

                        SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
                        String data = mSettings.getString("CHARACTER", "");
                        int charId = new CharacterSelection().getChar_id();
                        if (data.equals("1")) {
                            charId = 1;
                        } else if (data.equals("2")) {
                            charId = 2;
                        } else if (data.equals("3")) {
                            charId = 3;
                        } else if (data.equals("0")) {
                            charId = 0;
                        }
                        if (percentScore == 0) {
                            if (charId == 1) {
                                sport_middle_image.setImageResource(R.drawable.animation_hero_wake);
                            } else if (charId == 2) {
                                sport_middle_image.setImageResource(R.drawable.animation_sword_wake);
                            } else if (charId == 3) {
                                sport_middle_image.setImageResource(R.drawable.animation_ghost_wake);
                            } else if (charId == 0) {
                                sport_middle_image.setImageResource(R.drawable.animation_default_wake);
                            }
                        } else {
                            if (charId == 1) {
                                sport_middle_image.setImageResource(R.drawable.animation_hero_sleep);
                            } else if (charId == 2) {
                                sport_middle_image.setImageResource(R.drawable.animation_sword_sleep);
                            } else if (charId == 3) {
                                sport_middle_image.setImageResource(R.drawable.animation_ghost_sleep);
                            } else if (charId == 0) {
                                sport_middle_image.setImageResource(R.drawable.animation_default_sleep);
                            }
                        }
                        // The drawable set above is cast to AnimationDrawable, so each of these
                        // animation resources must be an animation-list. setVisible(true, true)
                        // resets it to the first frame before start.
                        AnimationDrawable frameAnimation = (AnimationDrawable) sport_middle_image.getDrawable();
                        frameAnimation.setCallback(sport_middle_image);
                        frameAnimation.setVisible(true, true);
                        frameAnimation.start();

                        // See isPageChanged: if an animation is already running, the direct jump
                        // to the final angle is skipped once.
                        if (isPageChanged) {
                            isPageChanged = false;
                        } else {
                            percent_view.setCurPercent(percent_view.getCircleDegree(quality_6));
                            percent_view.postInvalidate();
                        }

                        String str_curTime2=bundle.getString("updateTime");
                        // Same rule as when the pages were built: only today's page reformats the
                        // time through CommonUtils.getTime.
                        if (StringUtils.isNotEmpty(str_curTime2)) {
                            if(mPosition == 30){
                                str_curTime2 = CommonUtils.getTime(str_curTime2);
                            }
                        }else{
                            str_curTime2 = "N/A";
                        }
                        TextView last_update_time = (TextView) recordScreen.findViewById(R.id.last_update_time);
                        last_update_time.setText(getResources().getString(R.string.the_new_update_time) + str_curTime2);
                        break;

                    // Message 12: one tick of the sync progress bar. p is the value before this
                    // tick, so the bar stops one tick after it reaches 100. It is then reset to 0
                    // and hidden, and msgCount goes back to 1.
                    case 12:
                        int p = synProgress.getProgress();
                        synProgress.setProgress(p + msgCount);
                        if(p != 100){
                            UIhandler.sendEmptyMessageDelayed(12,msgCount * 5);
                        }else{
                            synProgress.setProgress(0);
                            synProgress.setVisibility(View.INVISIBLE);
                            msgCount = 1;
                        }
                }
            }
        };
    }


    @Override
    public void onFragmentResume() {
        // Turns mPosition back into a day and replaces any queued summary (11) or chart (10)
        // request with a new one for that day. The removeMessages calls keep at most one request
        // of each kind pending. backHandler stays null until initHandler has run.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, mPosition-30);
        if(backHandler != null) {
            backHandler.removeMessages(11);
            Message msg = backHandler.obtainMessage(11);
            msg.obj = cal.getTime();
            msg.sendToTarget();

            backHandler.removeMessages(10);
            msg = backHandler.obtainMessage(10);
            msg.obj = cal.getTime();
            msg.sendToTarget();
        }
        // The flag is set before the animation starts, so the summary that message 11 posts later
        // does not snap the circle straight to its final value.
        isPageChanged = true;
        if(isFirstOpen) {
            startCircleAnim(1000);
            isFirstOpen = false;
        } else {
            startCircleAnim(500);
        }
    }

    @Override
    public void onFragmentPause() {
        // Calls removeCircle on the current page's percent view; onFragmentResume starts its
        // animation again.
        removeCicle();
    }

    @Override
    public void onFragmentDestroy() {
        removeCicle();
        // Unregisters the receiver registered in onCreateView. A second unregister for the same
        // receiver makes unregisterReceiver throw IllegalArgumentException. System.gc only asks
        // for a collection.
        getActivity().unregisterReceiver(receiver);
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Looper.quit discards the worker's pending messages, so no queued reload runs after this.
        backHandlerThread.quit();
    }



    /**
     * Gets the percent view from the adapter's page list by mPosition, not from the pager's
     * primary item, so it works even before the pager has reported one. It sets the percent to its
     * current value and calls refresh with the duration in ms.
     */
    private void startCircleAnim(int time) {
        if(viewPager != null) {
            SleepPercentView percent_view = (SleepPercentView) ((myAdapter) viewPager.getAdapter()).mListViews.get(mPosition).
                    findViewById(R.id.percent_view);
            percent_view.setPercent(percent_view.getPercent());
            percent_view.refresh(time);
        }
    }

    private void removeCicle() {
        // Needs the adapter set by initRecordView; mPosition indexes the same list of 31 pages.
        SleepPercentView percent_view = (SleepPercentView) ((myAdapter) viewPager.getAdapter()).mListViews.get(mPosition).
                findViewById(R.id.percent_view);
        percent_view.removeCircle();
    }

    private void registDbReceiver() {
        // Listens for the sport.data.change action; the int extra key chooses what receiver does.
        IntentFilter filter = new IntentFilter();
        filter.addAction("sport.data.change");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * onReceive runs on the main thread, so it can change synProgress directly. Key 0 means the
     * data changed: reload the selected day's summary and chart. Key 1 means sync progress: show
     * the bar and start it, or speed it up by raising msgCount if it is already visible. A missing
     * key reads as -1 and is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int key = intent.getIntExtra("key", -1);
            switch (key) {
                case 0:
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, mPosition-30);
                    backHandler.removeMessages(11);
                    Message msg11 = backHandler.obtainMessage(11);
                    msg11.obj = cal.getTime();
                    msg11.sendToTarget();

                    backHandler.removeMessages(10);
                    msg11 = backHandler.obtainMessage(10);
                    msg11.obj = cal.getTime();
                    msg11.sendToTarget();
                    break;
                case 1:
                    if(synProgress.getVisibility() == View.INVISIBLE){
                        synProgress.setVisibility(View.VISIBLE);
                        startProgressBar();
                    }else{
                        msgCount++;
                    }
                    break;
            }
        };
    };

    private void startProgressBar() {
        // Posts the first tick of message 12; each tick schedules the next until the bar finishes.
        Message msg = UIhandler.obtainMessage(12);
        UIhandler.sendMessage(msg);
    }

    public static SimpleDateFormat getDateFormat() {
        // Creates a new formatter on every call, so no SimpleDateFormat is shared between threads.
        // Pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    public static String getCurrentTime() {
        SimpleDateFormat format = getDateFormat();
        // The current time as text in that pattern.
        final Date curDate = new Date(System.currentTimeMillis());
        String currentDate = format.format(curDate);
        return currentDate;
    }



    /**
     * Serves the 31 pages built by initRecordView. No page is ever rebuilt: destroyItem only
     * detaches a view and instantiateItem attaches the same one again, so text written into a page
     * stays after it leaves the screen.
     */
    class myAdapter extends PagerAdapter{
        private List<View> mListViews;
        private View mCurrentView;

        public myAdapter(List<View> mListViews) {
            this.mListViews = mListViews;//构造方法，参数是我们的页卡，这样比较方便。
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));//删除页卡
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            container.addView(mListViews.get(position), 0);//添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return  mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is its own key, so checking identity is enough.
            return arg0==arg1;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this for the page it treats as current. mCurrentView is the page
            // that initShareView reads and UI message 11 writes into.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem(){
            return mCurrentView;
        }

    }

    public void initChartView() {
        // Runs once from onCreateView on the main thread. It colours the circles again, places the
        // three phase labels and charts today's records, and that first chart call creates
        // mChartView.
        if (null == whole_view) {
            return;
        }
        SharedPreferences mSettings = getActivity().getSharedPreferences("ARCHON", Context.MODE_PRIVATE);
        String data = mSettings.getString("CHARACTER", "");
        // Repeats findView's colour choice from CHARACTER alone, without the CharacterSelection
        // fallback; a value that matches no branch keeps the colours findView set.
        if (data.equals("1")){
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_hero)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_hero)));
        }else if (data.equals("2")){
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_sword)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_sword)));
        }else if (data.equals("3")){
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_ghost)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_ghost)));
        }else if(data.equals("0")){
            mNoSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green)));
            mLowSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_green_mid)));
            mDeepSleepCircle.setCircleColor(Color.parseColor(getResources().getString(R.color.theme_color_dark_green)));
        }

        HorizontalScrollView chartScrollView = (HorizontalScrollView) whole_view.findViewById(R.id.sleepChartScrollView);
        // Starts the horizontal chart scroll at its left edge.
        chartScrollView.scrollTo(0, 0);


        mLayout = (LinearLayout) whole_view.findViewById(R.id.sleepChart);
        // Each label offset is a multiple of one seventeenth of (screen height - 270 dp), raised
        // by 7 dp. On a screen 1920 pixels high where 270 dp is 810 pixels and 7 dp is 21,
        // viewHeight is 1110 and the unit is 65. The labels then sit 109, 313 and 518 pixels from
        // the top.
        int viewHeight = mScreenHeight - Util.dip2px(getActivity(),
                270);
        int circleWidth = viewHeight/17;
        TextView squTxt1 = (TextView)whole_view.findViewById(R.id.square_1);
        TextView squTxt2 = (TextView)whole_view.findViewById(R.id.square_2);
        TextView squTxt3 = (TextView)whole_view.findViewById(R.id.square_3);
        int heightRect = Util.dip2px(getActivity(), 7);
        int txtY1 = (int)(circleWidth * 2f) - heightRect ;
        int txtY2 = (int)(circleWidth * 5.15f) - heightRect ;
        int txtY3 = (int)(circleWidth * 8.3f) - heightRect ;
        int txtY4 = (int)(circleWidth * 11.45f) - heightRect ;
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1.setMargins(0, txtY1, 0, 0);//left, top, right, bottom
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param2.setMargins(0, txtY2, 0, 0);//left, top, right, bottom
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param3.setMargins(0, txtY3, 0, 0);//left, top, right, bottom
        squTxt1.setLayoutParams(param1);
        squTxt2.setLayoutParams(param2);
        squTxt3.setLayoutParams(param3);

        Calendar cal = Calendar.getInstance();
        // Adding 0 keeps today. refreshChartView runs here directly on the main thread, not
        // through backHandler.
        cal.add(Calendar.DATE, 0);
        Date date = cal.getTime();
         refreshChartView (date);

    }

    /**
     * Loads the sleep records of the given day and updates the sleep chart and circles.
     * @param date
     */
    public void refreshChartView (Date date){
        // Called on the main thread by initChartView and on the worker thread by background
        // message 10. Only the first call, while mChartView is still null, changes views directly.
        // Later calls hand their results to UIhandler as message 10, or as message 9 when the day
        // has no records.
        SimpleDateFormat ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
        int viewHeight = mScreenHeight - Util.dip2px(getActivity(),
                270);

        // Text size for the chart: px2dip(20) converted back to pixels with Util.dip2px.
        int realTextSize = Util.dip2px(getActivity(), px2dip(20));

        StringBuffer bike_all_value_sb = new StringBuffer();
        Date recordDate_cur;
        Date recordDate_next;
        Date startTime = new Date();
        Date endTime = new Date();
        String endTimeStr = "";
        int sum = 0;
        int chartWidth = 0;
        int ChartHeight = mScreenHeight - Util.dip2px(getActivity(),
                370);



        List<SleepData> sleepList = SleepDB.getInstance(getActivity())
                .getSleepDataByTime(ymdsdf.format(date));
        // Two axis labels per record, the HH:mm parts of its start and end times, stored at 2i and
        // 2i + 1.
        String[] graduation = new String[sleepList.size() * 2];
        for (int i = 0; i < sleepList.size(); i++) {
            try {
                // The first record sets the chart's start time. Every record, the first included,
                // moves endTime forward, so the chart runs from the first start to the last end.
                if (i == 0) {
                    SleepData sleepData_cur = sleepList.get(i);
                    bike_all_value_sb.append(sleepData_cur.curve);
                    startTime = TimeUtils.Str2Date(
                            sleepData_cur.start_time, hMSdf);
                    endTime = TimeUtils.Str2Date(
                            sleepData_cur.end_time, hMSdf);
                    endTimeStr = sleepData_cur.end_time;
                    graduation[i] = sleepData_cur.start_time.split(" ")[1];
                    graduation[i + 1] = sleepData_cur.end_time.split(" ")[1];
                } else {
                    int awakPoint = 0;
                    SleepData sleepData_pre = sleepList.get(i - 1);
                    SleepData sleepData_cur = sleepList.get(i);
                    recordDate_cur = TimeUtils.Str2Date(
                            sleepData_pre.end_time, hMSdf);
                    recordDate_next = TimeUtils.Str2Date(
                            sleepData_cur.start_time, hMSdf);
                    endTime = TimeUtils.Str2Date(
                            sleepData_cur.end_time, hMSdf);
                    endTimeStr = sleepData_cur.end_time;

                    // The gap between the previous record's end and this record's start, counted
                    // by getGraduationSum with a step of 3. awaksum - 1 zero points fill it, and
                    // none are added when awaksum is 0 or 1.
                    int awaksum = TimeUtils.getGraduationSum(recordDate_cur,
                            recordDate_next, 3);

                    // fill the gap between two records with awake points
                    for (awakPoint = 1; awakPoint < awaksum; awakPoint++) {
                        bike_all_value_sb.append("0");
                    }
                    bike_all_value_sb.append(sleepData_cur.curve);
                    graduation[i * 2] = sleepData_cur.start_time.split(" ")[1];
                    graduation[i * 2 + 1] = sleepData_cur.end_time.split(" ")[1];
                }

            } catch (ParseException e) {
                // The first record's curve is appended before any parsing, so it stays even if
                // parsing fails. For a later record, a failure drops both its gap and its curve.
                e.printStackTrace();
            }
        }


        int[] bike_value = null;
        if (startTime != null && endTime != null) {
            // Turns the joined curve string into one int per digit for building the chart the
            // first time.
            String bike_all_value = bike_all_value_sb.toString();
            bike_value = new int[bike_all_value.length()];
            for (int i = 0; i < bike_all_value.length(); i++) {
                bike_value[i] = Integer
                        .valueOf(bike_all_value.substring(i, i + 1));
            }
            // sum counts the hourly graduations between start and end. Up to 12, the chart width
            // is 6/7 of the screen minus 20 dp; beyond 12 it grows by whole widths. On a
            // 1080-pixel screen where 10 dp is 30 pixels, one width is 1080 / 7 * 6 - 60 = 864,
            // and a sum of 20 gives 864 * (20 / 12 + 1) = 1728.
            sum = TimeUtils.getGraduationSum(startTime, endTime, 60);
            if(sum<=12){
                chartWidth = mScreenWidth / 7 * 6 -  ScreenUtils.dip2px(getActivity(), 10)*2 ;
            }else{
                chartWidth = (mScreenWidth / 7 * 6 - ScreenUtils.dip2px(getActivity(), 10)*2) * ((sum / 12) + 1);
            }

        }
        // Same HH:mm sums as background message 11, used here to fill the circles.
        String sleepTotal = "00:00";
        String goto_Sleep = "00:00";
        String wake_Sleep = "00:00";
        String deep_sleep = "00:00";
        String low_sleep = "00:00";
        for (int j = 0; j < sleepList.size(); j++){
            sleepTotal = TimeUtils.getSumWithHHmm(
                    sleepTotal, sleepList.get(j).test_time);

            goto_Sleep = TimeUtils.getSumWithHHmm(
                    goto_Sleep, sleepList.get(j).sleep_time);
            wake_Sleep =TimeUtils.getSumWithHHmm(
                    wake_Sleep, sleepList.get(j).wake);
            deep_sleep = TimeUtils.getSumWithHHmm(
                    deep_sleep, sleepList.get(j).deep_leep);
            low_sleep = TimeUtils.getSumWithHHmm(
                    low_sleep,
                    sleepList.get(j).light_sleep);
        }
        float lowSleepMinuts = getMinuts(low_sleep);
        float deepSleepMinuts = getMinuts(deep_sleep);
        float wakeSleepMinuts = getMinuts(wake_Sleep);
        float gotoSleepMinuts = getMinuts(goto_Sleep);

        // First call only: builds the chart view from the computed values and adds it to mLayout
        // with a height of screen height minus 370 dp. For an empty day the view is still added,
        // and message 9 is posted to show the no-data block.
        if(mChartView == null){
            mChartView = new BraceletSleepChartView(getActivity(), bike_value, chartWidth, viewHeight, sum,
                    graduation, TimeUtils.Date2Str(endTime, "HH:mm"), realTextSize,true);
            mLayout.removeAllViews();
            mLayout.addView(mChartView, new LinearLayout.LayoutParams(chartWidth, ChartHeight));
            if(sleepList.size() == 0){
                UIhandler.obtainMessage(9).sendToTarget();
            }
        }else{
            if(sleepList.size() > 0 && mChartView != null){
                // Resets the chart view before UI message 10 gives it the new values.
                mChartView.initChartView(getActivity());

                String sleepCurveStr = bike_all_value_sb.toString();
                Message msg10 = UIhandler.obtainMessage(10);
                msg10.obj = graduation;
                Bundle bundle = new Bundle();

                bundle.putInt("pointSum",sum);
                bundle.putInt("chartWidth",chartWidth);
                bundle.putString("sleepCurveStr",sleepCurveStr);
                bundle.putString("endTime", endTimeStr);
                bundle.putInt("lowsleep",(int)lowSleepMinuts);
                bundle.putInt("deepsleep",(int)deepSleepMinuts);
                // The awake minutes include the time taken to fall asleep, as in the quality
                // formula.
                bundle.putInt("wakesleep",(int)(wakeSleepMinuts+gotoSleepMinuts));
                msg10.setData(bundle);
                msg10.sendToTarget();
            }else{
                UIhandler.obtainMessage(9).sendToTarget();
            }

        }
    }



    private float getMinuts(String time){
        // Converts HH:mm to minutes: 07:45 gives 7 * 60 + 45 = 465. A string without a colon makes
        // StrArray[1] throw ArrayIndexOutOfBoundsException.
        String[] StrArray = time.split(":");
        float minuts = Float.parseFloat(StrArray[0])*60 + Float.parseFloat(StrArray[1]);
        return minuts;
    }



    /**
     * Keeps mPosition in step with the pager and splits the reloads: the chart is requested as
     * soon as a page is selected, the summary only once scrolling has stopped.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener{
        private List<View> mList;
        MyPageChangeListener(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public void onPageSelected(int arg0) {
            // mPosition is updated first, so removeCicle and startCircleAnim below act on the
            // newly selected page.
            mPosition = arg0;
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, arg0-30);
            backHandler.removeMessages(10);
            Message msg10 = backHandler.obtainMessage(10);
            msg10.obj = cal.getTime();
            msg10.sendToTarget();

            removeCicle();
            // Marks the animation as started, so the next UI message 11 does not snap the circle
            // to its final angle.
            isPageChanged = true;
            startCircleAnim(500);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE. Asking for the summary only then avoids a
            // database read for every page passed during a fling.
            if(arg0 == 0){
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE,mPosition-30);
                backHandler.removeMessages(11);
                Message msg11 = backHandler.obtainMessage(11);
                msg11.obj = cal.getTime();
                msg11.sendToTarget();
            }
        }
    }

    public  int px2dip(float pxValue) {
        // Divides by the display density and rounds to the nearest whole number. At density 2, 20
        // px gives (int)(10 + 0.5) = 10. An attached activity is required.
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
