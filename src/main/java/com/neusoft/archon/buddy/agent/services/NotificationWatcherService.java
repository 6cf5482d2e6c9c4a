package com.neusoft.archon.buddy.agent.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.MessageUtils;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class NotificationWatcherService extends AccessibilityService {

	private static Uri smsUri = Uri.parse("content://sms/");
	private final String TAG = "NotificationService";

	private static int TYPE_MMS = 1;
	private static int TYPE_CALENDER = 2;
	private static int TYPE_GOOGLE_MAP = 3;
	private static int TYPE_WECHAT = 4;
	private static int TYPE_TOPNEWS = 5;
	private static int TYPE_SHOUSHOU = 6;
	private static int TYPE_OHTER_APP = Integer.MAX_VALUE;

	private String mMsgType = "none";

	private boolean isInit = false;

	public class NotificationObject {
		public NotificationObject() {

		}

		public NotificationObject(int primaryKey, String noficationPackage,
				String notificationText, Date notificationDTM) {
			this.primaryKey = primaryKey;
			this.noficationTitle = noficationPackage;
			this.notificationText = notificationText;
			this.notificationDTM = notificationDTM;
		}

		private int primaryKey;
		private String noficationTitle;
		private String notificationText;
		private Date notificationDTM;
		private String notificationPackge;

		public int getPrimaryKey() {
			return primaryKey;
		}

		public void setPrimaryKey(int primaryKey) {
			this.primaryKey = primaryKey;
		}

		public String getNotificationTitle() {
			return noficationTitle;
		}

		public void setNotificationTitle(String noficationTitle) {
			this.noficationTitle = noficationTitle;
		}

		public String getNotificationText() {
			return notificationText;
		}

		public void setNotificationText(String notificationText) {
			this.notificationText = notificationText;
		}

		public Date getNotificationDTM() {
			return notificationDTM;
		}

		public void setNotificationDTM(Date notificationDTM) {
			this.notificationDTM = notificationDTM;
		}

		public String getNofificationPackge() {
			return notificationPackge;
		}

		public void setNotificationPackge(String packageName) {
			this.notificationPackge = packageName;
		}

		@SuppressLint("NewApi")
		public boolean isEmpty() {
			return (this.noficationTitle == null || this.noficationTitle
					.isEmpty())
					&& (this.notificationText == null || this.notificationText
							.isEmpty());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("lcz", "NotificationWatcherService ondestory");

		if (!isCurrentApp()) {
			NotificationManager nm = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pending = PendingIntent.getActivity(
					getApplicationContext(), 0, intent, 0);
			Notification notification = new Notification.Builder(
					getApplicationContext())
					.setTicker(getString(R.string.notifacation_off_ancillary))
					.setAutoCancel(true).setContentTitle("CYVOFENBuddy")
					.setContentText(getString(R.string.notifacation_open_ancillary))
					.setSmallIcon(R.drawable.ic_icon).setContentIntent(pending)
					.build();
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			nm.notify(R.string.app_name, notification);
		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		Logger.d(TAG, "Inside onAccessibilityEvent");
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			String packageName = event.getPackageName().toString();
			Logger.d(TAG, "packageName: " + packageName);

			// 默认选中的应用与 AppNotiActivity 相同
			HashSet<String> initSet = new HashSet<String>();
			initSet.add("com.cyvofen.android.slimcoach");
			initSet.add("com.tencent.mm");
			initSet.add("com.ss.android.article.news");
			HashSet<String> appSet = (HashSet<String>) SettingsState
					.getStringSet(getApplicationContext(), "pkg_key",
							initSet);
			Logger.d("BUDDY", "appSet: " + appSet);

			int appType = -1;
			if (packageName.contains("calendar")) {
				appType = isSelectApp(appSet, packageName) ? TYPE_CALENDER : -1;
			} else if (packageName.equals("com.cyvofen.android.slimcoach")) {

				appType = SettingsState.getStateByKeyDefault(getApplicationContext(),
						"shoushou", true) ? TYPE_SHOUSHOU : -1;

			} else if (packageName.equals("com.tencent.mm")) {
				appType = SettingsState.getStateByKeyDefault(getApplicationContext(),
						"facebook", true) ? TYPE_WECHAT : -1;
			}

			else if (packageName.contains("com.ss.android.article.news")) {

				appType = SettingsState.getStateByKeyDefault(getApplicationContext(),
						"weibo", true) ? TYPE_TOPNEWS : -1;

			} else {
				appType = isSelectApp(appSet, packageName) ? TYPE_OHTER_APP : -1;
			}
			if (appType != -1) {
				Notification noorg = (Notification) event.getParcelableData();
				NotificationObject no = getNotifacitionObject(noorg, appType);
				if (!no.isEmpty()) {
					Event notiEvent = new Event(getApplicationContext(), getWatchType(appType), "",
							PhoneUtils.getCurrentDate(), "");
					notiEvent.setTitle(Utils.getInstance().getTitle(no.getNotificationTitle()));
					notiEvent.setMessage(Utils.getInstance().getContent(no.getNotificationText()));
					CommManager.getInstance().sendMessage(getApplicationContext(), notiEvent);
				}
			}
		}
	}

	/** 手表上的消息类别 (带标题和内容): 日历 → CALENDER, 微信 → FACEBOOK, 头条 → TWITTER, 瘦瘦和其他应用 → MMS */
	private String getWatchType(int appType) {
		if (appType == TYPE_CALENDER) {
			return MessageUtils.TYPE_CALENDER;
		} else if (appType == TYPE_WECHAT) {
			return MessageUtils.TYPE_FACEBOOK;
		} else if (appType == TYPE_TOPNEWS) {
			return MessageUtils.TYPE_TWITTER;
		}
		return MessageUtils.TYPE_MMS;
	}

	@Override
	public void onInterrupt() {
		isInit = false;
	}

	@Override
	public void onServiceConnected() {
		Logger.d(TAG, "Service connected");
		if (!isInit) {
			AccessibilityServiceInfo info = new AccessibilityServiceInfo();
			// Set the type of events that this service wants to listen to.
			// Others
			// won't be passed to this service.
			info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;

			// Set the type of feedback your service will provide.
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;

			info.notificationTimeout = 100;

			this.setServiceInfo(info);
			isInit = true;
		}
	}

	public NotificationObject getNotifacitionObject(Notification notification,
			int appType) {
		NotificationObject no = new NotificationObject();
		if (notification != null) {
			RemoteViews views = null;
			boolean isBig = false;
			try {
				views = notification.bigContentView;
			} catch (Throwable e) {
				VEABuddyLogger
						.getInstance()
						.debug(TAG,
								"Notification get BigContentView NoSuchFieldError");
			}
			// SDK 24 起标题和内容在 extras 里, RemoteViews 里读不到
			CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
			if (title != null) {
				CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
				no.setNotificationTitle(title.toString());
				no.setNotificationText(text == null ? "" : text.toString());
				no.setNotificationDTM(new Date());
				return no;
			}
			if (views == null) {
				views = notification.contentView;
			} else {
				isBig = true;
			}
			if (views == null) {
				return no;
			}

			Class<?> secretClass = views.getClass();
			try {
				Map<Integer, String> text = new HashMap<Integer, String>();
				ArrayList<String> valueList = new ArrayList<String>();
				Field[] outerFields = secretClass.getDeclaredFields();
				for (int i = 0; i < outerFields.length; i++) {
					if (!outerFields[i].getName().equals("mActions"))
						continue;

					outerFields[i].setAccessible(true);
					Logger.d("NotificationService",
							"xiaoyu - Name" + outerFields[i].getName());

					@SuppressWarnings("unchecked")
					ArrayList<Object> actions = (ArrayList<Object>) outerFields[i]
							.get(views);
					for (Object action : actions) {
						Field innerFields[] = action.getClass()
								.getDeclaredFields();
						Object value = null;
						Integer type = null;
						Integer viewId = null;
						for (Field field : innerFields) {
							field.setAccessible(true);
							if (field.getName().equals("value"))
								value = field.get(action);
							else if (field.getName().equals("type"))
								type = field.getInt(action);
							else if (field.getName().equals("viewId"))
								viewId = field.getInt(action);
						}

						// Some action classes keep these fields in their superclass
						Field innerFieldsInParent[] = action.getClass()
								.getSuperclass().getDeclaredFields();
						for (Field field : innerFieldsInParent) {
							field.setAccessible(true);
							if (field.getName().equals("viewId"))
								viewId = field.getInt(action);
							else if (field.getName().equals("type"))
								type = field.getInt(action);
							else if (field.getName().equals("value"))
								value = field.get(action);
						}

						// 9 and 10 are the RemoteViews reflection types for String and CharSequence
						if (type != null
								&& (type == 9 || type == 10)) {
							text.put(viewId, value.toString());
							valueList.add(value.toString());
						}
					}

					if (!valueList.isEmpty()) {

						if (isBig) {

							VEABuddyLogger.getInstance().debug(TAG,
									"is BigContent");
							String temp = valueList.get(0);

							if (temp.indexOf("\u2007") > 0) {
								String notificationTitle = temp.substring(0,
										temp.indexOf("\u2007"));

								String notificationText = temp.substring(temp
										.indexOf("\u2007") + 1);

								no.setNotificationTitle(notificationTitle);
								no.setNotificationText(notificationText);

							} else {
								no.setNotificationTitle(temp);
								no.setNotificationText(getMaxLengthString(valueList));
							}

						} else {
							no.setNotificationTitle(valueList.get(0));
							no.setNotificationText(getMaxLengthString(valueList));
						}

					}
					no.setNotificationDTM(new Date());

					return no;
				}
			} catch (Exception e) {
				VEABuddyLogger.getInstance(getApplicationContext()).error(TAG,
						e);
				e.printStackTrace();
			}

		}

		return no;
	}

	public String getNoticationContent(Map<Integer, String> map) {
		String ret = "";
		int length = 0;
		int len;
		Iterator<Integer> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String temp = map.get(iterator.next());
			if (temp != null) {
				len = temp.getBytes().length;
				if (len > length) {
					length = len;
					ret = temp;
				}
			}

		}
		return ret;
	}

	private boolean isCurrentApp() {
		boolean isAppInFront = false;
		String packageName = getPackageName();
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(1);

		if (appTask != null && appTask.size() > 0) {
			Logger.d("lcz", appTask.get(0).baseActivity.toString());
			if (appTask.get(0).baseActivity.toString().contains(packageName)) {
				isAppInFront = true;
			}
		}
		return isAppInFront;
	}

	public boolean isInteger(String input) {
		boolean isInt = false;

		try {
			Integer.parseInt(input);
			isInt = true;
		} catch (Exception e) {
		}

		return isInt;
	}

	private String getMaxLengthString(ArrayList<String> list) {
		String ret = "";
		int length = 0;
		if (list.size() > 1) {
			for (int i = 1; i < list.size(); i++) {
				String str = list.get(i);
				if (str.length() > length) {
					length = str.length();
					ret = str;
				}
			}
			return ret;
		}

		return ret;
	}

	private boolean isSelectApp(HashSet<String> set, String pkg) {
		return set.contains(pkg);
	}

}
