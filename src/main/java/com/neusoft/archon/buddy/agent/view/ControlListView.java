/*
 * Builds a settings screen as a ListView whose rows come from a string-array resource, with each
 * row's position choosing its icon, background shape, extra text and click action. The constructor
 * loads the titles, builds the row maps, installs MyAdapter and a position-based click handler,
 * then probes for three packages whose presence changes the notification row's text. Clicks open
 * system settings pages, app activities, a feedback mail or the music-player choice dialog, which
 * stores its choice in SettingsState under keys the adapter reads back on each rebind. Hosts
 * observe it through isFinish, UpdateListener and ConnectListener.
 */
package com.neusoft.archon.buddy.agent.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.activity.AppNotiActivity;
import com.neusoft.archon.buddy.agent.activity.HelpActivity;
import com.neusoft.archon.buddy.agent.sport.activity.DataSyncActivity;
import com.neusoft.archon.buddy.agent.sport.activity.HomeActivity;
import com.neusoft.archon.buddy.agent.sport.activity.PersonalActivity;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlListView extends ListView {

	/**
	 * Row titles, loaded from the resource array in the constructor; the array length sets the
	 * number of rows.
	 */
	private String[] mTitleList = null;
	/**
	 * One map per row holding "title" and an "img" drawable id, built by getData and read by
	 * MyAdapter.
	 */
	private List<Map<String, Object>> mData;
	private MyAdapter adapter;
	private ConnectListener connectListener;
	private String googlemapVersion = "7.1.0";

	private boolean mGoogleMapInstalled = false;
	/**
	 * Set in the constructor from package lookups and read only when the notification row is
	 * bound.
	 */
	private boolean mWeChatInstalled = false;
	private boolean mTopNewsInstalled = false;
	private boolean mShouShouInstalled = false;
	/**
	 * Cleared by clicks that leave for a system screen, the mail chooser or help; set by every
	 * other click and by replease, and exposed through isFinish.
	 */
	private boolean mIsFinish = false;

	private String mVersion;
	private String mWeChatVersion = null;
	private String mTopNewsVersion = null;
	private String mGoogleMapVersion = null;
	private String mShouShouVersion = null;

	/**
	 * Checked item in the music dialog, counting the leading "None" entry as 0; -1 before a dialog
	 * is built.
	 */
	private int mMusicIndex = -1;
	/**
	 * SettingsState keys chosen by showBluetoothListDialog for the flag it was given and reused by
	 * its OK handler.
	 */
	private String txt = null;
	private String txt_name = null;
	private String txt_classname = null;
	private String txt_packagename = null;

	/**
	 * App candidates shown in the last built choice dialog; index k in this list is dialog item
	 * k+1.
	 */
	ArrayList<APPInfo> appList = null;

	/**
	 * Row positions in the title array, shared by getData, getView and the click handler; a
	 * position not named here gets the section-header style.
	 */
	private static final int BLUETOOTH_ID  = 3;
	private static final int ACCESSIBILITY_ID = 4;
	private static final int MUSIC_ID = 6;
	private static final int NOTI_ID = 7;
	private static final int MY_WATCH = 1;

	public static final int PERSONAL_ID = 9;
	public static final int DATASYNC_ID  = 10;
	public static final int FEEDBACK_ID = 12;
	public static final int UPDATE_ID = 13;
	public static final int HELP_ID = 14;
	public static final int VERSION_ID = 15;

	private UpdateListener mUpdateListener;

	private static final String TAG = "ControlListView";

	public ControlListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Side padding of 30 pixels; the divider is removed because rows draw their own top,
		// middle and bottom backgrounds.
		this.setPadding(30, 0, 30, 0);
		this.setDividerHeight(0);
		// Titles must be loaded before getData, which sizes the list from this array.
		mTitleList = getResources().getStringArray(R.array.setting_txt_list);
		mData = getData();

		// Read before the adapter is installed because getView writes it into the version row.
		mVersion = Utils.getVersion(context);
		adapter = new MyAdapter(context);
		this.setAdapter(adapter);
		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, final View view,
					int position, long id) {
				// Defaults to true, so only the cases below that reset it report the screen as not
				// finished.
				mIsFinish = true;
				// The holder is unused here; for the spacer and watch rows getView returns a view
				// without a holder tag.
				ViewHolder holder = (ViewHolder) view.getTag();
				switch (position) {

					case BLUETOOTH_ID:
					{
						mIsFinish = false;
						Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
						getContext().startActivity(intent);
					}
						break;
					case ACCESSIBILITY_ID:
					{
						mIsFinish = false;
						Intent i = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
						getContext().startActivity(i);
					}
						break;
					case PERSONAL_ID:
					{
						Intent intent = new Intent(getContext(), PersonalActivity.class);
						getContext().startActivity(intent);
					}
						break;
					case DATASYNC_ID:
						{
						Intent intent = new Intent(getContext(), DataSyncActivity.class);
						getContext().startActivity(intent);
						}
						break;
					case NOTI_ID:
					{
						Intent intent = new Intent(getContext(), AppNotiActivity.class);
						getContext().startActivity(intent);
					}
						break;
					case MUSIC_ID:
						// The row view is passed so the dialog can update that row's text after a
						// choice.
						showBluetoothListDialog(position,R.string.alert_dialog_single_choice_music,view);
						break;
					case FEEDBACK_ID:
					{
						mIsFinish = false;
						Context context = getContext();
						// Subject is the feedback title followed by a space and the app version,
						// e.g. "Feedback 1.0".
						String subject = getContext().getResources().getString(R.string.txt_feedback)+" "+mVersion;
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						String[] aEmailList = context.getResources().getStringArray(R.array.feedback_mail_list);
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
						String content = context.getResources().getString(R.string.txt_devices_info);
						content += PhoneUtils.getDevicesInfo(context);
						// When external storage is not mounted a note is appended to the body and
						// no log file is attached.
						if(!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
							content += context.getResources().getString(R.string.no_sdcard);
						}
						intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
						intent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
						// The log file is attached only while external storage is mounted.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
							intent.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(new File("/sdcard/Archonbuddylog.txt")));
						intent.setType("plain/text");
						getContext().startActivity(intent);
					}
						break;
					case HELP_ID:{
						mIsFinish = false;
						Intent help_intent = new Intent();
						// Tells the help screen not to show its button.
						help_intent.putExtra("showbutton", false);
						help_intent.setClass(getContext(), HelpActivity.class);
						getContext().startActivity(help_intent);
					}
						break;
					case UPDATE_ID:
						// Update checking is delegated to the host; with no listener set the click
						// does nothing.
						if(mUpdateListener != null){
							mUpdateListener.onListener();
						}
						break;
					case VERSION_ID:
					{
						Intent intent = new Intent(getContext(), HomeActivity.class);
						getContext().startActivity(intent);
					}
						break;
					default:
						break;
				}

			}
		});
		// getPackageInfo returns null for a package that is not installed, so each flag stays
		// false in that case.
		PackageInfo pk_shoushou = getPackageInfo("com.cyvofen.android.slimcoach");
		if(pk_shoushou != null){
			mShouShouInstalled = true;
		}
		PackageInfo pk_wechat = getPackageInfo("com.tencent.mm");
		if(pk_wechat != null){
			mWeChatInstalled = true;
		}
		PackageInfo pk_topnews = getPackageInfo("com.ss.android.article.news");
		if(pk_topnews != null){
			mTopNewsInstalled = true;
		}
		// Transparent cache hint and selector keep the per-row backgrounds visible while scrolling
		// and pressing.
		setCacheColorHint(0);
		setSelector(android.R.color.transparent);
	}

	/**
	 * Edits the stored account name and password, using the string "none" as the marker for an
	 * unset value in SettingsState.
	 */
	protected void showAccountDialog(final View view) {
		LayoutInflater factory = LayoutInflater.from(getContext());
		final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
		final EditText userNameEditText = (EditText) textEntryView.findViewById(R.id.username_edit);
		final EditText passwordEditText = (EditText) textEntryView.findViewById(R.id.password_edit);
		final CheckBox visibleBox = (CheckBox)textEntryView.findViewById(R.id.show_password);
		// The show-password choice persists, so the dialog opens in the mode last chosen.
		boolean visible = SettingsState.getStateByKey(getContext(),"gmail_password_visible");
		visibleBox.setChecked(visible);
		if(visible){
			passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		visibleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean visible){
				SettingsState.setStateByKey(getContext(),"gmail_password_visible",visible);
				if(visible){
					passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else {
					passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		String username = SettingsState.getValueByKey(getContext(), "gmail_name");
		final String name1 = username;
		// A stored "none" leaves the field empty instead of showing the marker.
		if(!username.equals("none")){
			userNameEditText.setText(username);
		}
		String password = SettingsState.getValueByKey(getContext(), "gmail_password");
		if(!password.equals("none")){
			passwordEditText.setText(password);
		}
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.alert_dialog_text_entry)
				.setView(textEntryView)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String username = userNameEditText.getText().toString();
						// A non-blank name without the fixed mail-domain suffix gets it appended,
						// e.g. "alice" becomes "alice" plus that suffix; the check ignores case.
						if(username != null && !username.trim().equals("") && !username.toLowerCase().endsWith("@gmail.com")){
							username += "@gmail.com";
						}
						String password = passwordEditText.getText().toString();

						// A blank name is stored as "none" and the password is left as it was;
						// otherwise both are saved.
						if(username == null || username.trim().equals("") || username.equals("none")){
							SettingsState.setValueByKey(getContext(), "gmail_name", "none");
						}else {
							SettingsState.setValueByKey(getContext(), "gmail_name", username);
							SettingsState.setValueByKey(getContext(), "gmail_password", password);
							// Compared with the name loaded when the dialog opened; a different
							// account resets the stored index to -1.
							if(!name1.equals(username)) {
								SettingsState.saveIntValueByKey(getContext(), "txt_gmail_index", -1);
								VEABuddyLogger.getInstance().debug(TAG, "receive gmail index reset");
							}
						}

						dialog.cancel();
					}
				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				})
				.create().show();
	}

	/**
	 * Lets the user pick a path from ListDialog, then stores it and shows it in the row's info
	 * text.
	 */
	private void showFileListDialog(final View view){
		final ListDialog listDialog = new ListDialog(getContext());
		listDialog.setListListener(new ListDialog.ListListener() {
			@Override
			public void onListListener(String path) {
				ViewHolder holder = (ViewHolder)view.getTag();
				// A null or blank path is stored as the empty string and the info text is hidden.
				if(path == null || path.trim().equals("")){
					path = "";
					holder.infor.setVisibility(View.GONE);
					holder.infor.setText("");
				}else {
					holder.infor.setVisibility(View.VISIBLE);
					holder.infor.setText(path);
				}
				int index = 0;
				SettingsState.setValueByKey(getContext(), "photo_path", path);
				// Choosing any path, even an empty one, resets the stored photo index to "0".
				SettingsState.setValueByKey(getContext(),"photo_index",String.valueOf(index));
			}
		});
		listDialog.show();
	}

	/**
	 * Builds one map per title, picking the icon by position; positions without a case, including
	 * the spacer at 0 and the header rows, get the default drawable.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		for(int i=0;i<mTitleList.length;i++){
			map = new HashMap<String, Object>();
			map.put("title", mTitleList[i]);
			switch (i){
				case BLUETOOTH_ID:
					map.put("img",R.drawable.bluetooth);
					break;
				case ACCESSIBILITY_ID:
					map.put("img",R.drawable.accessibility);
					break;
				case NOTI_ID:
					map.put("img",R.drawable.notifications);
					break;
				case MUSIC_ID:
					map.put("img",R.drawable.music);
					break;
				// The watch row uses the notifications icon.
				case MY_WATCH:
					map.put("img",R.drawable.notifications);
					break;
				case PERSONAL_ID:
					map.put("img", R.drawable.personal_center);
					break;
				case DATASYNC_ID:
					map.put("img", R.drawable.data_sync);
					break;
				case FEEDBACK_ID:
					map.put("img", R.drawable.ic_feedback);
					break;
				case HELP_ID:
					map.put("img", R.drawable.ic_help);
					break;
				case UPDATE_ID:
					map.put("img", R.drawable.ic_update);
					break;
				case VERSION_ID:
					map.put("img",R.drawable.ic_version);
					break;
				default:
					map.put("img", R.drawable.background_time);
					break;
			}

			list.add(map);
		}
		return list;
	}

	/**
	 * Binds each row from mData and, by position, sets its background shape and extra text,
	 * replacing position 0 and the watch row with other views.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the id, matching the id passed to the click handler.
			return arg0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every position reports enabled; header rows are disabled on their own view in
			// getView instead.
			return true;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and convertView is not reused, so every bind
			// starts from the default layout state.
			final ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_layout, null);
			// Children are found by view tag, so item_layout must carry these tags.
			holder.img = (ImageView) convertView.findViewWithTag("imageView");
			holder.title = (TextView) convertView.findViewWithTag("textView1");
			holder.infor = (TextView) convertView.findViewWithTag("textView2");
			holder.arrow = (ImageView) convertView.findViewWithTag("right_arrow");
			convertView.setTag(holder);
			holder.infor.setVisibility(View.GONE);
			// The holder is filled and tagged before the switch so the click handler and dialogs
			// can reach the info text from the row view.
			holder.img.setBackgroundResource((Integer) mData.get(position).get("img"));
			holder.title.setText((String) mData.get(position).get("title"));
			switch (position){
				// Position 0 becomes a 20-pixel spacer with no content; its title and icon are
				// discarded.
				case 0:
					View view = new View(getContext());
					AbsListView.LayoutParams layout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,20);
					view.setLayoutParams(layout);
					convertView = view;
					break;
				// The watch row uses its own layout; its connect text calls the host's
				// ConnectListener instead of the row's click handler.
				case MY_WATCH:
					convertView = mInflater.inflate(R.layout.my_watch,null);
					convertView.setBackgroundResource(R.drawable.list_single);
					TextView watch_name = (TextView)convertView.findViewById(R.id.my_watch_name);
					TextView watch_conn = (TextView)convertView.findViewById(R.id.my_watch_conn);
					ProgressBar watch_pb = (ProgressBar)convertView.findViewById(R.id.my_watch_pb);
					watch_conn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(connectListener != null){
								connectListener.onConnect();
							}
						}
					});
					break;
				case BLUETOOTH_ID:
					convertView.setBackgroundResource(R.drawable.list_top);
					break;
				case ACCESSIBILITY_ID:
					convertView.setBackgroundResource(R.drawable.list_bottom);
					break;
				case PERSONAL_ID:
					convertView.setBackgroundResource(R.drawable.list_top);
					break;
				case DATASYNC_ID:
					convertView.setBackgroundResource(R.drawable.list_bottom);
					break;
				case MUSIC_ID:
				{
					convertView.setBackgroundResource(R.drawable.list_top);
					// The stored flag says a player was chosen; its label is looked up from the
					// stored package each bind.
					boolean mMusicInstalled = SettingsState.getStateByKey(getContext(), "music");
					if (mMusicInstalled) {
						String txt = getAppName("music_packageName");
						// getAppName returns an empty string when the stored package is not
						// installed, so the choice is cleared and the text hidden.
						if (txt.isEmpty()) {
							SettingsState.setStateByKey(getContext(), "music", false);
							holder.infor.setVisibility(View.GONE);
						} else {
							// Caches the current label so the choice dialog can match it against
							// listed names.
							SettingsState.setValueByKey(getContext(), "music_name", txt);
							holder.infor.setVisibility(View.VISIBLE);
							holder.infor.setText(txt);
						}
					} else {
						holder.infor.setVisibility(View.GONE);
					}
				}
				break;
				case NOTI_ID:
					convertView.setBackgroundResource(R.drawable.list_bottom);
					// If any of the three probed apps is missing, the info text lists each missing
					// one after a fixed prefix, comma separated; with all present it shows a fixed
					// description.
					if(!mShouShouInstalled || !mTopNewsInstalled || !mWeChatInstalled){
						ArrayList<String> list = new ArrayList<>();
						if(!mShouShouInstalled){
							list.add("瘦瘦");
						}
						if(!mTopNewsInstalled){
							list.add("今日头条");
						}
						if(!mWeChatInstalled){
							list.add("微信");
						}
						String infor = "请安装";
						// Joins the names with commas and no trailing comma, e.g. two missing apps
						// give prefix + "A,B".
						for (int i = 0; i < list.size(); i++) {
							infor += list.get(i);
							if (i != list.size() - 1) {
								infor += ",";
							}
						}
						holder.infor.setVisibility(View.VISIBLE);
						holder.infor.setText(infor);
					}else {
						holder.infor.setVisibility(View.VISIBLE);
						holder.infor.setText("发送所选择的应用通知到腕表");
					}
					break;
				case FEEDBACK_ID:
					convertView.setBackgroundResource(R.drawable.list_top);
					break;
				case UPDATE_ID:
					convertView.setBackgroundResource(R.drawable.list_middle);
					break;
				case HELP_ID:
					convertView.setBackgroundResource(R.drawable.list_middle);
					break;
				case VERSION_ID:
					convertView.setBackgroundResource(R.drawable.list_bottom);
					break;
				default:
					// Any position not named above, e.g. 2, 5, 8 or 11, is drawn as a section
					// header: disabled, white, 20sp tinted title, no icon, arrow or info.
					convertView.setEnabled(false);
					convertView.setBackgroundColor(Color.WHITE);
					holder.title.setTextSize(20);
					holder.title.setTextColor(0xFF00A8E1);
					View titleLayout = (View) holder.title.getParent();
					titleLayout.setPadding(20, 0, 0, 0);
					holder.img.setVisibility(View.GONE);
					holder.arrow.setVisibility(View.GONE);
					holder.infor.setVisibility(View.GONE);
					break;
			}
			// Runs after the switch so the version row always shows the version text and no arrow.
			if(position == VERSION_ID){
				holder.arrow.setVisibility(View.GONE);
				holder.infor.setVisibility(View.VISIBLE);
				holder.infor.setText(mVersion);
			}
			return convertView;
		}

		class BtnCheckedListener implements CompoundButton.OnCheckedChangeListener {
			private int m_position;

			BtnCheckedListener(int pos) {
				m_position = pos;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
			}
		}
	}

	/**
	 * Row child views kept on the row through setTag so callbacks can update the row later.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView infor;
		public ImageView arrow;
	}

	/**
	 * Shows a single-choice list of "None" plus candidate apps and, on OK, stores the picked app
	 * under the keys chosen for the flag.
	 */
	private void showBluetoothListDialog(final int flag, int titleNameId, final View view){

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_single_choice);
		arrayAdapter.add("None");
		mMusicIndex = -1;
		// Only MUSIC_ID sets the keys and the list; other flags keep the values from an earlier
		// call.
		switch (flag){
			case MUSIC_ID:
				txt = "music";
				txt_name = "music_name";
				txt_classname = "music_className";
				txt_packagename = "music_packageName";
				appList = getMusicApp();
				break;
			default:
				break;
		}

		String currentMusic = SettingsState.getValueByKey(getContext(), txt_name);
		boolean isLinstenMusic = SettingsState.getStateByKey(getContext(), txt);

		// Marks the last app whose name equals the stored name, but only while the feature flag is
		// on.
		for (int i=0; i < appList.size(); i++){
			String name = appList.get(i).name;
			arrayAdapter.add(name);
			if(currentMusic.equals(name)&&isLinstenMusic){
				mMusicIndex = i;
			}
		}
		// shift by one for the leading "None" entry
		mMusicIndex++;
		new AlertDialog.Builder(getContext()).setTitle(titleNameId)
				.setSingleChoiceItems(arrayAdapter,mMusicIndex,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int index) {
						// Only records the tap; nothing is stored until OK.
						mMusicIndex = index;
					}
				})
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ViewHolder holder = (ViewHolder)view.getTag();
						// Item 0 is "None": the feature flag is switched off and the stored app
						// keys are left as they were.
						if(mMusicIndex <= 0){
							SettingsState.setStateByKey(getContext(),txt,false);
							holder.infor.setVisibility(View.GONE);

						} else{
							APPInfo appInfo = null;
							// Subtracts one to skip the "None" entry.
							appInfo = appList.get(mMusicIndex-1);
							// The stored name is still written below even when the info text is
							// hidden for a blank or "none" name.
							if(appInfo.name == null || appInfo.name.equals("") || appInfo.name.equals("none")){
								holder.infor.setVisibility(View.GONE);
							}else {
								holder.infor.setVisibility(View.VISIBLE);
								holder.infor.setText(appInfo.name);
							}
							SettingsState.setValueByKey(getContext(), txt_name, appInfo.name);
							SettingsState.setValueByKey(getContext(),txt_packagename,appInfo.packageName);
							SettingsState.setValueByKey(getContext(),txt_classname,appInfo.className);
							SettingsState.setStateByKey(getContext(),txt,true);
						}

					}

				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
					// Cancel stores nothing; the tapped index stays in mMusicIndex until the next
					// dialog resets it.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create().show();

	}

	/**
	 * Lists activities that answer a view request for audio data, skipping one activity only when
	 * its label, package and class all match the three literals.
	 */
	private ArrayList<APPInfo> getMusicApp(){
		PackageManager pm = getContext().getPackageManager();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File("file:///android_asset/test.amr")), "audio/*");
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as implicit
		// starts need.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		ArrayList<APPInfo> appList = new ArrayList<APPInfo>();
		for(ResolveInfo ri:list){
			String label =  ri.activityInfo.applicationInfo.loadLabel(pm).toString();
			String packageName =  ri.activityInfo.packageName;
			String className =  ri.activityInfo.name;
			if(!label.equals("Multimedia UI Service Layer") ||
					!packageName.equals("com.sec.android.mmapp") ||
					!className.equals("com.sec.android.mmapp.AudioPreview")){
				appList.add(new APPInfo(ri.activityInfo.applicationInfo.loadLabel(pm).toString(),
						ri.activityInfo.packageName,
						ri.activityInfo.name));
			}
		}
		return appList;
	}

	/**
	 * Returns installed apps whose package name contains the filter text, in display-name order.
	 */
	private ArrayList<APPInfo> queryFilterAppInfo(String string4Filter) {

		PackageManager pm = getContext().getPackageManager();
		List<ApplicationInfo> listAppcations = pm
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Collections.sort(listAppcations, new ApplicationInfo.DisplayNameComparator(pm));
		ArrayList<APPInfo> appInfos = new ArrayList<APPInfo>();
		appInfos.clear();

		for (ApplicationInfo app : listAppcations) {
			Logger.d(TAG, "packageName: " + app.packageName);
			// For the filter "calendar" the calendar provider package is skipped.
			if (string4Filter.equals("calendar")) {
				if (app.packageName.equals("com.android.providers.calendar")) {
						continue;
				}
			}
			if (app.packageName.contains(string4Filter)) {
				appInfos.add(new APPInfo(app.loadLabel(pm).toString(),
						app.packageName, app.backupAgentName));
			}
		}
		return appInfos;
	}

	/**
	 * Display label, package and class of one candidate app, as listed in the choice dialog and
	 * stored on selection.
	 */
	class APPInfo{
		public APPInfo(String n,String p,String c){
			name = n;
			packageName = p;
			className = c;
		}
		String name;
		String packageName;
		String className;
	}

	public boolean isFinish(){
		return mIsFinish;
	}

	/**
	 * Marks the screen as finished.
	 */
	public void replease(){
		mIsFinish = true;
	}

	/**
	 * Rebinds every row, so the music and version rows read SettingsState and the version again.
	 */
	public void refresh(){
		adapter.notifyDataSetChanged();
	}

	public void setUpdateListener(UpdateListener ul){
		this.mUpdateListener = ul;
	}

	public interface UpdateListener{
		public void onListener();
	}

	/**
	 * Returns null when the package is not installed; the lookup exception is printed and not
	 * passed on.
	 */
	private PackageInfo getPackageInfo(String packageName){
		PackageInfo pinfo = null;
		try {
			pinfo = getContext().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pinfo;
	}

	/**
	 * Returns true only if newVersion is greater: more dot-separated parts wins outright, equal
	 * counts compare numerically part by part, e.g. "1.2" vs "1.10" gives true and "1.2.0" vs
	 * "1.3" gives false.
	 */
	private boolean versionCompare(String oldVersion,String newVersion){
		if(oldVersion == null || newVersion == null){
			return false;
		}

		if(oldVersion.equals(newVersion)){
			return false;
		}

		String[] newArray = newVersion.split("\\.");
		String[] oldArray = oldVersion.split("\\.");
		if(newArray.length > oldArray.length){
			return true;
		}else if(newArray.length < oldArray.length){
			return false;
		}else {
			for(int i = 0; i < newArray.length; i++){
				// Integer.parseInt throws NumberFormatException for a part that is not a plain
				// number.
				if(Integer.parseInt(newArray[i]) > Integer.parseInt(oldArray[i])){
					return true;
				}else if(Integer.parseInt(newArray[i]) < Integer.parseInt(oldArray[i])){
					return false;
				}
			}
			return false;
		}
	}

	/**
	 * The argument is a SettingsState key holding a package name, not the package itself; a
	 * package that is not installed yields the empty string.
	 */
	private String getAppName(String packageName){
		String appName = "";
		String pkg = SettingsState.getValueByKey(getContext(), packageName);
		PackageManager pm = getContext().getPackageManager();
		try{
			ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
			appName = info.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * Called from the watch row's connect text; with none set the tap does nothing.
	 */
	public void setConnectLinstener(ConnectListener linstener){
		this.connectListener = linstener;
	}

	public interface ConnectListener{
		public void onConnect();
	}
}
