/*
 * Lets the user pick which installed app should play audio, as one screen in a sequence of bind
 * steps. The package manager is queried for activities that can view an audio file, a "None" row
 * is put first, and the list is shown as radio rows. Every row shares one selected index, so at
 * most one row shows as checked. Checking a row saves its label, package and activity class
 * through SettingsState and switches the "music" state on. Back closes the screen and next opens
 * BindBuddySeventhActivity.
 */
package com.main.modify.bind.activity.buddy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.main.modify.bind.utils.ExitApplication;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BindBuddySixthActivity extends Activity {
	private static final String TAG = "BindBuddySixthActivity";
	private ImageView back;
	private Button next;
	private ListView listView;
	/**
	 * Holds the AppAdapter built in initView, which owns the row data and the selected index.
	 */
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init the layout
		setContentView(R.layout.bindbuddy_sixth_layout);
		// find view by id
		findView();
		// Must run after findView, because it attaches listeners to and sets the adapter on the
		// views found there.
		initView();
		// add current activity into the exit list
		ExitApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		listView = (ListView)findViewById(R.id.listview);
	}

	private void initTextViewFont() {
	}
	
	private void initView(){
		// Both buttons share one listener class, which tells them apart by view id.
		back.setOnClickListener(new pressListener());
		next.setOnClickListener(new pressListener());
		
		ArrayList<APPInfo> appList = getMusicApp();
		// The "None" entry has an empty package and class and goes in at index 0, so it is the top
		// row and starts out checked, since clickPosition starts at 0.
		APPInfo info = new APPInfo("None", "", "");
		appList.add(0, info);
		adapter = new AppAdapter(this,appList);
		listView.setAdapter(adapter);
	}
	
	private ArrayList<APPInfo> getMusicApp(){
		PackageManager packageManager = getPackageManager();
		// Describes viewing an audio file; with MATCH_DEFAULT_ONLY the query returns only
		// activities that accept it under the default category, in the order the package manager
		// gives.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File("file:///android_asset/test.amr")), "audio/*"); 
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
		ArrayList<APPInfo> appList = new ArrayList<APPInfo>();
		String name;
		String packageName;
		String className;
		for(ResolveInfo info : resolveInfo) {
			name = info.activityInfo.applicationInfo.loadLabel(packageManager).toString();
			packageName = info.activityInfo.packageName;
			className = info.activityInfo.name;
			// skip the system audio preview activity
			if(name.equals("Multimedia UI Service Layer") && packageName.equals("com.sec.android.mmapp") && className.equals("com.sec.android.mmapp.AudioPreview")){
				continue;
			}
			else{
				// Keeps the label for display, plus the package and activity class that are saved
				// later so the chosen app can be identified.
				appList.add(new APPInfo(info.activityInfo.applicationInfo.loadLabel(packageManager).toString(), info.activityInfo.packageName, info.activityInfo.name));
			}
		}
		return appList;
	}
	
	class APPInfo{
		String name,packageName,className;
		public APPInfo(String n,String p,String c){
			this.name=n;
			this.packageName=p;
			this.className=c;
		}
	}
	class AppAdapter extends BaseAdapter{
		/**
		 * Index of the checked row and the only selection state; every bound row compares itself
		 * to it, so moving it unchecks the previous row on the next redraw.
		 */
		private int clickPosition = 0;
		private ArrayList<APPInfo> appData;
		private Context context;
		public AppAdapter(Context context, ArrayList<APPInfo> list) {
			this.context = context;
			this.appData = list;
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
			// Row ids are plain positions, so they change if the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			if (convertView == null) {
				convertView = LayoutInflater.from(BindBuddySixthActivity.this).inflate(
						R.layout.music_list_item, null);
				holder = new ViewHolder();
				holder.appName = (TextView) convertView.findViewById(R.id.music_title);
				holder.appEnable = (RadioButton) convertView.findViewById(R.id.music_button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// background depends on the position, so set it on recycled views too
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.list_top);
			} else if (position == appData.size() - 1) {
				convertView.setBackgroundResource(R.drawable.list_bottom);
			} else {
				convertView.setBackgroundResource(R.drawable.list_middle);
			}
			bindView(position, holder);
			return convertView;
		}
		private void bindView(final int p, ViewHolder holder){
			APPInfo info = appData.get(p);
			holder.appName.setText(info.name);
			// The listener is detached during setChecked below and attached afterwards, so the
			// programmatic check on a recycled view fires no listener.
			CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only a check writes settings, never an uncheck; picking "None" stores "None"
					// with empty package and class and still sets "music" to true.
					if(isChecked == true){
						clickPosition = p;
						APPInfo info = appData.get(p);
						SettingsState.setValueByKey(BindBuddySixthActivity.this, "music_name", info.name);
						SettingsState.setValueByKey(BindBuddySixthActivity.this, "music_packageName", info.packageName );
						SettingsState.setValueByKey(BindBuddySixthActivity.this, "music_className", info.className);
						SettingsState.setStateByKey(BindBuddySixthActivity.this, "music", true);
					}
					
					// Redraws every row so bindView can uncheck the row that was selected before.
					notifyDataSetChanged();
				}
				
			};
			
			holder.appEnable.setOnCheckedChangeListener(null);
			// The checked state comes from clickPosition, not from whatever the recycled view
			// showed last.
			if (clickPosition == p) {
				holder.appEnable.setChecked(true);
			} else {
				holder.appEnable.setChecked(false);
			}
			holder.appEnable.setOnCheckedChangeListener(listener);
		}
	}
	static class ViewHolder {
        public TextView appName;
        public RadioButton appEnable;
    }
	
	// external click listener
	private class pressListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;

			case R.id.buddy_next:
				// The choice is already saved when a row is checked, so the intent carries no
				// extras.
				Intent intent = new Intent(BindBuddySixthActivity.this, BindBuddySeventhActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
}
