/*
 * Hosts the app's bottom tab bar as an ActivityGroup. onCreate measures the screen, sets the tab
 * height, and adds three tabs that run MainPageActivity, ServiceActivity and SettingActivity
 * inside a TabHost, each with an indicator built by createTabView. The running instance and the
 * TabHost are kept in static fields. Through getInstance, other code can then lock or release the
 * screen orientation and enable or disable every tab except the first. onResume opens HelpActivity
 * while the first-start flag is set, and onPause sets the slide animation.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.main.modify.activity.MainPageActivity;
import com.main.modify.activity.ServiceActivity;
import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.activity.HelpActivity;
import com.neusoft.archon.buddy.agent.activity.SettingActivity;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

public class HomeActivity extends ActivityGroup {

    private TextView tv_share_home_title;  //textView 标题
    private Button btn_share_home_title;

    /**
     * Holds the last state passed to setHmag_update, where start and end drive the orientation.
     */
    private String hmag_update;
    /**
     * Layout params for the tab indicators, rebuilt on each createTabView call.
     */
    private LinearLayout.LayoutParams tab_ll;
    private LinearLayout ll_my_linear_a;
    private LinearLayout ll_my_linear_b;
    private LinearLayout ll_my_linear_c;
    private int tab_ll_height;

    private LinearLayout.LayoutParams imageview_ll;
    private int imageview_ll_size;

    private int textsize;
    private int screen_height;
    private int screen_width;

    /**
     * Static and set in onCreate. The tab-clickability methods read it, so onCreate must have run
     * first.
     */
    private static TabHost th_tabhost;
    private static HomeActivity ha;

    /**
     * This returns the running instance (onCreate stores it in ha); before that it creates one
     * with new.
     */
    public static synchronized HomeActivity getInstance() {
        if (ha != null) {
            return ha;
        } else {
            ha = new HomeActivity();
            return ha;
        }
    }

    /**
     * When s is start, so picks the locked orientation: land gives landscape, portrait gives
     * portrait, and anything else leaves it as is. When s is end, the orientation is released to
     * unspecified. Any other s is only stored.
     */
    public synchronized void setHmag_update(String s, String so) {
        hmag_update = s;
        if (hmag_update.equals("start")) {
            if (so == "land") {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (so == "portrait") {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (hmag_update.equals("end")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    // 禁止底部tab点击事件（第一个tab除外）
    public void setTabClickableFalse() {
        // Children 1 and 2 are the service and settings tabs. onCreate adds only three tabs, so
        // getChildAt(3) returns null and the check skips it.
        th_tabhost.getTabWidget().getChildAt(1).setClickable(false);
        th_tabhost.getTabWidget().getChildAt(2).setClickable(false);
        View fourthTab = th_tabhost.getTabWidget().getChildAt(3);
        if (fourthTab != null) {
            fourthTab.setClickable(false);
        }
    }

    // 开启底部tab点击事件（第一个tab除外）
    public void setTabClickableTrue() {
        // Reverses setTabClickableFalse for the same children, with the same null check on the
        // fourth.
        th_tabhost.getTabWidget().getChildAt(1).setClickable(true);
        th_tabhost.getTabWidget().getChildAt(2).setClickable(true);
        View fourthTab = th_tabhost.getTabWidget().getChildAt(3);
        if (fourthTab != null) {
            fourthTab.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first, so getInstance returns this activity from here on.
        ha = this;
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_height = dm.heightPixels;
        screen_width = dm.widthPixels;

        this.setContentView(R.layout.share_home);

        //自适应屏幕
        switch (screen_width) {
            case 240:
                textsize = 11;
                imageview_ll_size = 30;
                tab_ll_height = 50;
                break;
            case 320:
                textsize = 12;
                imageview_ll_size = 50;
                tab_ll_height = 70;
                break;
            case 480:
                if (screen_height == 800) {
                    textsize = 13;
                    imageview_ll_size = 70;
                    tab_ll_height = 100;
                } else if (screen_height == 854) {
                    textsize = 13;
                    imageview_ll_size = 76;
                    tab_ll_height = 106;
                }
                break;
            case 540:
                textsize = 13;
                imageview_ll_size = 80;
                tab_ll_height = 115;
                break;
            case 640:
                textsize = 13;
                imageview_ll_size = 80;
                tab_ll_height = 120;
                break;
            case 720:
                textsize = 15;
                imageview_ll_size = 100;
                tab_ll_height = 160;
                break;
            case 768:
                textsize = 15;
                imageview_ll_size = 100;
                tab_ll_height = 160;
                break;
            case 800:
                textsize = 15;
                imageview_ll_size = 100;
                tab_ll_height = 160;
                break;
            default:
                textsize = 15;
                imageview_ll_size = 90;
                tab_ll_height = 120;
                break;
        }

        //底部tab 高度
        tab_ll_height = (int) (screen_height * 0.09f);

//        初始化tabhost
        th_tabhost = (TabHost) this.findViewById(android.R.id.tabhost);
        // Tabs whose content is an Intent need the ActivityGroup's LocalActivityManager, and setup
        // must come before any addTab.
        th_tabhost.setup(this.getLocalActivityManager());
        th_tabhost.getTabWidget().setDividerDrawable(R.color.tab_background);

        //设置底部tab页，！！！注意目前是：主页、服务、设置
        Intent main_tab_intent = new Intent(this, MainPageActivity.class);
        this.createTab(getResources().getString(R.string.home_page), main_tab_intent);

        Intent service_tab_intent = new Intent(this, ServiceActivity.class);
        this.createTab(getResources().getString(R.string.server_page), service_tab_intent);

        Intent person_tab_intent = new Intent(this, SettingActivity.class);
        this.createTab(getResources().getString(R.string.more_page), person_tab_intent);

        // Opens on the home tab, index 0, which the clickability methods never change.
        th_tabhost.setCurrentTab(0);

    }

    //TabHost标签页的监听事件，点击后背景变为另外一种颜色
    private void setListeners() {
        th_tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // Tab ids are the label strings given to newTabSpec in createTab, so the same
                // resources identify the tab here.
                if (tabId.equals(getResources().getString(R.string.home_page))) {
                    ll_my_linear_a.setBackgroundColor(Color.parseColor("#FFf6f6f6"));
                } else if (tabId.equals(getResources().getString(R.string.server_page))) {
                    ll_my_linear_b.setBackgroundColor(Color.parseColor("#FFf6f6f6"));
                } else if (tabId.equals(getResources().getString(R.string.more_page))) {
                    ll_my_linear_c.setBackgroundColor(Color.parseColor("#FFf6f6f6"));

                }
            }
        });

    }

    private void createTab(String s, Intent intent) {
        // The label serves as the tab tag and also selects the indicator layout in createTabView.
        th_tabhost.addTab(th_tabhost.newTabSpec(s).setIndicator(createTabView(s)).setContent(intent));
    }

    //创建页面上下tab
    private View createTabView(String s) {
        View view = null;

        //每个tab按钮的宽和高，weight
        tab_ll = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, tab_ll_height);
        tab_ll.weight = 1;

        //为每个tab加载布局并设置文字
        if (s.equals(this.getResources().getString(R.string.home_page))) {
            view = LayoutInflater.from(this).inflate(R.layout.share_home_tab_indicator_a, null);
            LinearLayout tab_lla = (LinearLayout) view.findViewById(R.id.share_home_tab_indicator_a);
            tab_lla.setLayoutParams(tab_ll);
            TextView tv = (TextView) view.findViewById(R.id.tv_tab_a);
            tv.setText(s);
            tv.setTypeface(TypefaceUtils.getInstance(HomeActivity.this));
        }

        else if (s.equals(this.getResources().getString(R.string.server_page))) {
            view = LayoutInflater.from(this).inflate(R.layout.share_home_tab_indicator_b, null);
            LinearLayout tab_llb = (LinearLayout) view.findViewById(R.id.share_home_tab_indicator_b);
            tab_llb.setLayoutParams(tab_ll);
            TextView tv = (TextView) view.findViewById(R.id.tv_tab_b);
            tv.setText(s);
            tv.setTypeface(TypefaceUtils.getInstance(HomeActivity.this));
        }

        else if (s.equals(this.getResources().getString(R.string.more_page))) {
            view = LayoutInflater.from(this).inflate(R.layout.share_home_tab_indicator_c, null);
            LinearLayout tab_llc = (LinearLayout) view.findViewById(R.id.share_home_tab_indicator_c);
            tab_llc.setLayoutParams(tab_ll);
            TextView tv = (TextView) view.findViewById(R.id.tv_tab_c);
            tv.setText(s);
            tv.setTypeface(TypefaceUtils.getInstance(HomeActivity.this));
        }

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //判断是否是第一次启动
        boolean isFirstStart = SettingsState.getStateByKeyDefault(this, "first_start", true);
        if (isFirstStart) {
            Intent i = new Intent();
            i.setClass(this, HelpActivity.class);
            i.putExtra("showbutton", true);
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the right-to-left slide to the transition in progress as this screen pauses.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
