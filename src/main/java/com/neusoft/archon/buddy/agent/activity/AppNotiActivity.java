/*
 * Shows every launcher app in a grid with one checkbox each, and stores the package names the user
 * leaves checked. onStart shows a non-cancelable progress dialog and runs getApps on a worker
 * thread. getApps builds one map per app from the saved set under "pkg_key", creates the adapter,
 * and messages UIHandler on the main thread, which sets the button label, attaches the adapter and
 * closes the dialog. The items list of maps is shared by the activity and the adapter. Every
 * change, from a single checkbox or the select-all button, calls saveSelectSet, which rewrites the
 * whole stored set.
 */
package com.neusoft.archon.buddy.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.view.CustomProgressDialog;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 对APP的消息通知的开关
 */
public class AppNotiActivity extends Activity {

	/** 用于显示手机中应用程序 */
	private GridView gridView;
	/** 适配器对象 */
	private AppAdapter appAdapter;
	/** 显示软件列表的集合 */
	private ArrayList<HashMap<String, Object>> items;
	/** 全选按钮 */
	private Button selAllBtn;
	/** 加载进度对话框 */
	private CustomProgressDialog cpd;
	/** 标题文本 */
	private TextView appNotiName;

	/**
	 * Only views and listeners are set up here. items and appAdapter are filled later, by getApps.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noti_layout);
		selAllBtn = (Button) findViewById(R.id.select_all_btn);
		selAllBtn.setTypeface(TypefaceUtils.getInstance(this));
		appNotiName = (TextView) findViewById(R.id.app_noti_name);
		appNotiName.setTypeface(TypefaceUtils.getInstance(this));
		selAllBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's own label holds the toggle state. If it reads the select-all text,
				// every map is set to checked and the label flips to cancel; otherwise every map
				// is set to unchecked.
				String flag = selAllBtn.getText().toString();
				if (flag.equals(getResources().getString(R.string.app_selall))) {
					selAllBtn.setText(R.string.app_cancel_selall);
					for (int i = 0; i < items.size(); i++) {
						HashMap<String, Object> appItem = items.get(i);
						appItem.put("check", true);
					}
				} else {
					selAllBtn.setText(R.string.app_selall);
					for (int i = 0; i < items.size(); i++) {
						HashMap<String, Object> appItem = items.get(i);
						appItem.put("check", false);
					}
				}
				// The new states are saved first, then the grid is redrawn so each checkbox shows
				// its map's value.
				saveSelectSet();
				appAdapter.notifyDataSetChanged();
			}
		});
		gridView = (GridView) findViewById(R.id.gridview);
		cpd = new CustomProgressDialog(this);
		// Because the dialog is not cancelable, it stays up until UIHandler dismisses it once
		// loading ends.
		cpd.setCancelable(false);
	}

	@Override
	protected void onStart() {
		// onStart runs each time the activity becomes visible, so the list is rebuilt from the
		// package manager and the saved set every time.
		cpd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				getApps();
			}
		}).start();
		super.onStart();
	}

	@SuppressWarnings("unchecked")
	private void getApps() {
		// A fresh list replaces the old one on each load.
		items = new ArrayList<HashMap<String, Object>>();
		PackageManager pm = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only activities that answer MAIN with the LAUNCHER category are listed. An app with two
		// launcher activities yields two rows with the same package name.
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent,
				PackageManager.GET_ACTIVITIES);
		// Sorts rows by the label the package manager resolves for each activity.
		Collections.sort(resolveInfos,
				new ResolveInfo.DisplayNameComparator(pm));
		// Three package names are passed as the default for the "pkg_key" lookup, so they start
		// checked when nothing has been saved under that key.
		HashSet<String> initSet = new HashSet<String>();
		initSet.add("com.cyvofen.android.slimcoach");
		initSet.add("com.tencent.mm");
		initSet.add("com.ss.android.article.news");
		HashSet<String> pkgSet = (HashSet<String>) SettingsState.getStringSet(
				this, "pkg_key", initSet);
		// cnt counts the rows whose package is in the saved set.
		int cnt = 0;
		for (ResolveInfo reInfo : resolveInfos) {
			String activityName = reInfo.activityInfo.name;// you can get the
															// app's name
			String pkgName = reInfo.activityInfo.packageName; // you can
																// get the
																// app's
																// package
																// name
			String appLabel = reInfo.loadLabel(pm).toString();
			Drawable icon = reInfo.loadIcon(pm); // you can get the app's
													// icon
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icon);
			map.put("appName", appLabel);
			map.put("packageName", pkgName);
			if (pkgSet.contains(reInfo.activityInfo.packageName)) {
				map.put("check", true);
				cnt = cnt + 1;
			} else {
				map.put("check", false);
			}
			items.add(map);
		}
		Message msg = UIHandler.obtainMessage();
		// If every row is checked, for example 12 of 12, the button offers cancel-select-all. If
		// none or only some are, for example 0 of 0 or 5 of 12, it offers select-all.
		if (cnt > 0 && cnt == resolveInfos.size()) {
			msg.obj = R.string.app_cancel_selall;
		} else {
			msg.obj = R.string.app_selall;
		}
		appAdapter = new AppAdapter(this, items);
		// Views may only be touched on the main thread, so the label, adapter and dialog are
		// updated in UIHandler rather than here.
		msg.sendToTarget();
	}

	/**
	 * 返回键监听事件
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity finishes with a slide animation, and the key event is still passed on to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 用于保存用户选中的软件包名
	 * 
	 */
	private void saveSelectSet() {
		// The set is built from scratch from each map's check value, so packages that are now
		// unchecked drop out of what is saved.
		HashSet<String> store = new HashSet<String>();
		for (int i = 0; i < items.size(); i++) {
			@SuppressWarnings("unchecked")
			Map map = items.get(i);
			boolean enable = (Boolean) map.get("check");
			String name = (String) map.get("packageName");
			if (enable) {
				store.add(name);
			}
			// These three packages also mirror their state into separate boolean keys, which
			// bindView reads back when drawing them.
			if (name.equals("com.cyvofen.android.slimcoach")) {
				SettingsState.setStateByKey(this, "shoushou", enable);
			}
			if (name.equals("com.tencent.mm")) {
				SettingsState.setStateByKey(this, "facebook", enable);
			}
			if (name.equals("com.ss.android.article.news")) {
				SettingsState.setStateByKey(this, "weibo", enable);
			}
		}
		SettingsState.saveStringSet(this, "pkg_key", store);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. Field
	 * initialisation runs on the main thread, so handleMessage runs there too.
	 */
	private Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries a string resource id boxed as an Integer.
			selAllBtn.setText(getResources().getString((Integer) msg.obj));
			gridView.setAdapter(appAdapter);
			cpd.dismiss();

		}
	};

	/**
	 * The adapter holds the same map objects as items, so a click that changes a map is seen by
	 * saveSelectSet.
	 */
	class AppAdapter extends BaseAdapter {

		/** 本地上下文对象 */
		private Context context;
		/** 存储要显示的软件信息 */
		private List<? extends Map<String, ?>> appData;

		public AppAdapter(Context context, List<? extends Map<String, ?>> data) {
			this.context = context;
			this.appData = data;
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
			View view = null;
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in a ViewHolder tag for reuse.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.app_grid_item_layout, null);
				ViewHolder holder = new ViewHolder();
				holder.appEnable = (CheckBox) view.findViewById(R.id.app_check);
				holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
				holder.appName = (TextView) view
						.findViewById(R.id.app_name);
				holder.appName.setTypeface(TypefaceUtils.getInstance(AppNotiActivity.this));
				view.setTag(holder);
			} else {
				view = convertView;
			}
			bindView(position, view);
			return view;
		}

		@SuppressWarnings("unchecked")
		private void bindView(final int position, final View view) {
			final Map map = appData.get(position);
			String pkgName = (String) map.get("packageName");
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.appIcon.setImageDrawable((Drawable) map.get("icon"));
			holder.appName.setText((String) map.get("appName"));
			// The checkbox first takes the map's value. For the three mirrored packages, it is
			// then set from their boolean key, which defaults to true.
			holder.appEnable.setChecked((Boolean) map.get("check"));
			if (pkgName.equals("com.cyvofen.android.slimcoach")) {
				boolean state = SettingsState.getStateByKeyDefault(getApplicationContext(),
						"shoushou", true);
				holder.appEnable.setChecked(state);
			}
			if (pkgName.equals("com.tencent.mm")) {
				boolean state = SettingsState.getStateByKeyDefault(getApplicationContext(),
						"facebook", true);
				holder.appEnable.setChecked(state);
			}
			if (pkgName.equals("com.ss.android.article.news")) {
				boolean state = SettingsState.getStateByKeyDefault(getApplicationContext(),
						"weibo", true);
				holder.appEnable.setChecked(state);
			}
			// The listener is replaced on every bind, so a recycled row always writes to the map
			// for its current position.
			holder.appEnable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isChecked = ((CheckBox) v).isChecked();
					if (isChecked) {
						map.put("check", true);
					} else {
						map.put("check", false);
					}
					saveSelectSet();
				}
			});
		}
	}

	/**
	 * Caches a row's child views so bindView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		public CheckBox appEnable;
		public ImageView appIcon;
		public TextView appName;
	}
}
