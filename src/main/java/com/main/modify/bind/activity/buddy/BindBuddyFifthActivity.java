/*
 * Shows which launcher apps have notification forwarding selected, with a toggle per app, and
 * saves changes as soon as a toggle flips. Each onResume shows a non-cancelable progress dialog
 * and runs getApps on a new thread. getApps builds items and an AppAdapter, then messages
 * UIHandler, which attaches the adapter on the main thread and dismisses the dialog. Only apps
 * whose package is in the "pkg_key" set get a row. Toggling a row updates its map in items, then
 * saveSelectSet rewrites the set from all rows. The back button finishes, next opens
 * BindBuddySixthActivity and the add button opens AppNotiActivity.
 */
package com.main.modify.bind.activity.buddy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.main.modify.bind.utils.ExitApplication;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.activity.AppNotiActivity;
import com.neusoft.archon.buddy.agent.sport.view.CustomProgressDialog;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class BindBuddyFifthActivity extends Activity {


    private static final String TAG = "BindBuddyFifthActivity";
    private ImageView back;
    private Button next;
    private ImageView addAppBtn;
    private ListView listView;
    /**
     * The worker thread in getApps assigns both adapter and items. The main thread reads them only
     * after UIHandler's message.
     */
    private BaseAdapter adapter;
    private ArrayList<HashMap<String, Object>> items;
    /**
     * Not cancelable. It closes only when UIHandler runs after getApps finishes.
     */
    private CustomProgressDialog cpd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindbuddy_fifth_layout);
        findView();
        initView();
        // Any non-empty value of "next.btn.gone" hides the next button.
        String nextGone = getIntent().getStringExtra("next.btn.gone");
        if(StringUtils.isNotEmpty(nextGone)){
            next.setVisibility(View.GONE);
        }
        // Registers this screen with ExitApplication so a later exit() call also covers it.
        ExitApplication.getInstance().addActivity(this);

        cpd = new CustomProgressDialog(this);
        cpd.setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from AppNotiActivity rebuilds the list from the
        // current "pkg_key" set.
        cpd.show();
        // Querying packages and loading labels and icons happen off the main thread. The result is
        // handed back through UIHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getApps();
            }
        }).start();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void findView() {
        back = (ImageView)findViewById(R.id.back_btn);
        next = (Button)findViewById(R.id.buddy_next);
        addAppBtn = (ImageView)findViewById(R.id.app_add_btn);
        listView = (ListView)findViewById(R.id.listview);
    }

    private void initTextViewFont() {


    }


    private void initView() {
        back.setOnClickListener(new pressListener());
        next.setOnClickListener(new pressListener());
        addAppBtn.setOnClickListener(new pressListener());
    }
    private class pressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back_btn:
                    BindBuddyFifthActivity.this.finish();
                    break;
                case R.id.buddy_next:
                    // This activity is not finished, so back from the next screen returns here.
                    Intent intent = new Intent(BindBuddyFifthActivity.this,BindBuddySixthActivity.class);
                    startActivity(intent);
                    break;
                case R.id.app_add_btn:
                    Intent appIntent = new Intent(BindBuddyFifthActivity.this, AppNotiActivity.class);
                    startActivity(appIntent);
                    break;
            }
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there. It ignores msg.what,
     * since getApps sends only one kind of message.
     */
    private Handler UIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            listView.setAdapter(adapter);
            cpd.dismiss();
        }
    };
    private void getApps(){

        // A new list is built on each call. The adapter still attached keeps the previous list
        // until setAdapter swaps it.
        items = new ArrayList<HashMap<String, Object>>();
        PackageManager pm= getPackageManager();
        // 查询所有可启动的应用程序
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent,
                PackageManager.GET_ACTIVITIES);
        // 排序
        Collections.sort(apps,new ResolveInfo.DisplayNameComparator(pm));

        if (items != null) {
            items.clear();
            // 默认选中的应用包名
            Set<String> initSet = new HashSet<String>();
            initSet.add("com.cyvofen.android.slimcoach");
            initSet.add("com.tencent.mm");
            initSet.add("com.ss.android.article.news");
            Set<String> pkgSet = SettingsState.getStringSet(BindBuddyFifthActivity.this,"pkg_key",initSet);
            // Only apps whose package is in pkgSet become rows. A package with two launcher
            // activities yields two rows.
            for(ResolveInfo reInfo:apps){
                if (pkgSet.contains(reInfo.activityInfo.packageName)) {
                    String activityName = reInfo.activityInfo.name;
                    String pkgName = reInfo.activityInfo.packageName;
                    String appLabel = reInfo.loadLabel(pm).toString();
                    Drawable icon = reInfo.loadIcon(pm);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("icon", icon);
                    map.put("appName", appLabel);
                    map.put("packageName", pkgName);
                    // Every row starts checked, because pkgSet holds only selected packages.
                    map.put("check",true);
                    items.add(map);
                }
            }
        }

        // The adapter holds this same list, so the toggle listeners change the maps that
        // saveSelectSet reads.
        adapter = new AppAdapter(this,items);

        Message msg = UIHandler.obtainMessage();
        msg.sendToTarget();
    }

    /**
     * Rebuilds the stored set from scratch from all rows. For example, with three rows and one
     * unchecked, "pkg_key" keeps two packages, so that app has no row after the next onResume.
     */
    private void saveSelectSet(){
        Set<String> store = new HashSet<String>();
        for(int i=0;i<items.size();i++){
            Map entry = items.get(i);
            boolean enable = ((Boolean) entry.get("check")).booleanValue();
            String name = (String) entry.get("packageName");
            if(enable){
                store.add(name);
            }
            // The three default packages also mirror their toggle into a separate boolean state
            // key.
            if((name).equals("com.cyvofen.android.slimcoach")){
                SettingsState.setStateByKey(this,"shoushou",enable);
            }
            if((name).equals("com.tencent.mm")){
                SettingsState.setStateByKey(this,"facebook",enable);
            }
            if((name).equals("com.ss.android.article.news")){
                SettingsState.setStateByKey(this,"weibo",enable);
            }
        }
        SettingsState.saveStringSet(this,"pkg_key",store);
    }

    class AppAdapter extends BaseAdapter {

        private List<? extends Map<String, ?>> appData;
        private Context context;
        public AppAdapter(Context context,List<? extends Map<String, ?>> data){
            this.context = context;
            appData = data;
        }
        @Override
        public int getCount() {
            return appData.size();
        }

        @Override
        public Object getItem(int position) {
            return appData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so each row gets a fresh
            // toggle with no old listener.
            View view = LayoutInflater.from(BindBuddyFifthActivity.this).inflate(R.layout.app_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.appIcon = (ImageView) view.findViewById(R.id.buddy_icon);
            viewHolder.appName = (TextView) view.findViewById(R.id.buddy_title);
            viewHolder.appEnable = (ToggleButton) view.findViewById(R.id.buddy_switch);
            // With a single row, position 0 is both first and last and gets list_top.
            if(position==0){
                view.setBackgroundResource(R.drawable.list_top);
            }else if(position==appData.size()-1){
                view.setBackgroundResource(R.drawable.list_bottom);
            }else{
                view.setBackgroundResource(R.drawable.list_middle);
            }
            bindView(position,viewHolder);
            return view;
        }

        private void bindView(int position,ViewHolder holder){
            final Map entry = appData.get(position);
            holder.appIcon.setImageDrawable((Drawable) entry.get("icon"));
            holder.appName.setText((String) entry.get("appName"));
            // The checked state is set before the listener is attached, so binding a row does not
            // trigger a save.
            holder.appEnable.setChecked((Boolean) entry.get("check"));
            holder.appEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        entry.put("check",true);
                    }else{
                        entry.put("check",false);
                    }
                    saveSelectSet();
                }
            });


        }

    }
    static class ViewHolder {
        public ImageView appIcon;
        public TextView appName;
        public ToggleButton appEnable;
    }
}
