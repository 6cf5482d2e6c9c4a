/*
 * Stores bracelet sleep sessions in the SQLite table described by BraceletSleepDataTable and turns
 * a stored session into an upload record. One shared instance keeps a writable database and the
 * start time of the open session. A flag-16 record opens a row keyed by that time, later records
 * append to it, a summary record fills its totals, and getISleepDataByStartTime reads it back. The
 * reads also match the bracelet address and user name from SettingsState, so a change to either
 * mid-session makes them miss the row.
 */
package com.neusoft.archon.buddy.agent.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.main.modify.activity.CommonUtils;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BraceletSleepDB {

	/**
	 * Record type codes that lead each record: 16 opens a session and 17 closes it, while 3, 4 and
	 * any unlisted code only append.
	 */
	private static final int START_SLEEP_FLAG = 16;
	private static final int IN_SLEEP_FLAG = 3;
	private static final int END_SLEEP_FLAG = 4;
	private static final int EXIT_SLEEP_FLAG = 17;
	private static BraceletSleepDB mBraceletSLeepDB;
	private Context mContext;
	private SQLiteDatabase mSQLiteDatabase;
	/**
	 * Key of the open session for every update and lookup; it is held only in memory, is empty
	 * until a flag-16 record arrives, and is replaced by each new one.
	 */
	private String mStartTime = "";

	/**
	 * The database is opened once here and held for the life of the instance.
	 */
	private BraceletSleepDB(Context context) {
		mContext = context;
		DataBase dataBase = new DataBase(context);
		mSQLiteDatabase = dataBase.getWritableDatabase();
	}

	/**
	 * Creates the instance lazily; later calls return it and ignore their context argument.
	 */
	public static BraceletSleepDB getInstance(Context context) {
		if (mBraceletSLeepDB == null) {
			mBraceletSLeepDB = new BraceletSleepDB(context);
		}
		return mBraceletSLeepDB;
	}

	/**
	 * Expects records shaped "flag,time,value" with time as yyyy-MM-dd HH:mm. Example: "16,t1,v"
	 * opens a row with sleep_data "16,t1" and bracelet_data "v", then "0,t2,w" turns these into
	 * "16,t1&0,t2" and "v&w".
	 */
	public void insertBraceletSleepData(String content) {

		if (TextUtils.isEmpty(content)) {
			return;
		}
		VEABuddyLogger.getInstance().debug("BraceletSleepDB insertBraceletSleepData", content);

		String[] dataArray;
		dataArray = content.trim().split(",");
		// This parse sits outside the try, so a non-numeric flag throws NumberFormatException to
		// the caller.
		int flag = Integer.parseInt((content.trim().split(",")[0]));

		// Reads the open row before the switch; both reads give "" when nothing matches, and only
		// the update branches use the appended forms.
		String sleepData = getSleepDataByStartTime(mStartTime);
		String braceletData = getBraceletDataByStartTime(mStartTime);
		String updateSleepData = sleepData + "&" + dataArray[0] + "," + dataArray[1];
		String updateBraceletData = braceletData + "&" + dataArray[2];
		String whereClause = BraceletSleepDataTable.START_TIME + " = ?";
		String[] whereArgs = { mStartTime };
		try {
			switch (flag) {
			// 开始检测
			case START_SLEEP_FLAG:
				// The record's own time becomes the session key, so every later record updates
				// this new row.
				mStartTime = dataArray[1];
				try {
					// Device address and user name are saved with the row because the lookup
					// methods match on them.
					String braceletMac = SettingsState.getValueByKey(mContext, "txt_bracelet_address");
					String userName = SettingsState.getValueByKey(mContext, "txt_user_name");
					ContentValues cv = new ContentValues();
					cv.put(BraceletSleepDataTable.SLEEP_DATA, dataArray[0] + "," + dataArray[1]);
					cv.put(BraceletSleepDataTable.BRACELET_DATA, dataArray[2]);
					cv.put(BraceletSleepDataTable.START_TIME, mStartTime);
					cv.put(BraceletSleepDataTable.DEVICE_MAC, braceletMac);
					cv.put(BraceletSleepDataTable.USERNAME, userName);
					mSQLiteDatabase.insert(BraceletSleepDataTable.TABLE_NAME, null, cv);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 中间数据
			case IN_SLEEP_FLAG:
			case END_SLEEP_FLAG:
			// Every flag except 16 and 17 lands here; 17 still jumps to its own case below even
			// though default comes first.
			default:
				ContentValues cv1 = new ContentValues();
				cv1.put(BraceletSleepDataTable.SLEEP_DATA, updateSleepData);
				cv1.put(BraceletSleepDataTable.BRACELET_DATA, updateBraceletData);
				// Updates match on start time alone, while the reads also match device and user.
				mSQLiteDatabase.update(BraceletSleepDataTable.TABLE_NAME, cv1, whereClause, whereArgs);
				break;
			// 结束睡眠
			case EXIT_SLEEP_FLAG:
				String endTime = dataArray[1];
				ContentValues cv = new ContentValues();
				cv.put(BraceletSleepDataTable.SLEEP_DATA, updateSleepData);
				cv.put(BraceletSleepDataTable.BRACELET_DATA, updateBraceletData);
				// Only flag 17 records an end time; the key stays set, so later records still
				// append to this row.
				cv.put(BraceletSleepDataTable.END_TIME, endTime);
				mSQLiteDatabase.update(BraceletSleepDataTable.TABLE_NAME, cv, whereClause, whereArgs);
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs at least eight comma fields, which fill quality, goto_sleep, awake, low, deep, wakeup,
	 * total and bracelet_total_data in that order; fewer throws ArrayIndexOutOfBoundsException.
	 */
	public void insertBracelTotalSleepData(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		VEABuddyLogger.getInstance().debug("BraceletSleepDB insertBracelTotalSleepData", content);

		String braceletMac = SettingsState.getValueByKey(mContext, "txt_bracelet_address");
		String userName = SettingsState.getValueByKey(mContext, "txt_user_name");
		String whereClause = BraceletSleepDataTable.START_TIME + " = ?";
		String[] whereArgs = { mStartTime };
		String[] dataArray = content.trim().split(",");
		ContentValues cv = new ContentValues();
		cv.put(BraceletSleepDataTable.QUALITY, dataArray[0]);
		cv.put(BraceletSleepDataTable.GOTO_SLEEP, dataArray[1]);
		cv.put(BraceletSleepDataTable.AWAKE, dataArray[2]);
		cv.put(BraceletSleepDataTable.LOW, dataArray[3]);
		cv.put(BraceletSleepDataTable.DEEP, dataArray[4]);
		cv.put(BraceletSleepDataTable.WAKEUP, dataArray[5]);
		cv.put(BraceletSleepDataTable.TOTAL, dataArray[6]);
		cv.put(BraceletSleepDataTable.DEVICE_MAC, braceletMac);
		cv.put(BraceletSleepDataTable.USERNAME, userName);
		cv.put(BraceletSleepDataTable.BRACELET_TOTAL_DATA, dataArray[7]);
		// Writes to the row whose start_time equals the current key, so it must follow that
		// session's flag-16 record.
		mSQLiteDatabase.update(BraceletSleepDataTable.TABLE_NAME, cv, whereClause, whereArgs);

	}

	/**
	 * Returns sleep_data from the last row that matches time, device and user, or "" when none
	 * matches or the read fails.
	 */
	private String getSleepDataByStartTime(String startTime) {
		String braceletMac = SettingsState.getValueByKey(mContext, "txt_bracelet_address");
		String userName = SettingsState.getValueByKey(mContext, "txt_user_name");

		String sleepDataStr = "";
		String selection = BraceletSleepDataTable.START_TIME + " = ? AND " + BraceletSleepDataTable.DEVICE_MAC
				+ " = ? AND " + BraceletSleepDataTable.USERNAME + " = ?";
		String[] selectionArgs = { startTime, braceletMac, userName };
		Cursor cursor = mSQLiteDatabase.query(BraceletSleepDataTable.TABLE_NAME, null, selection, selectionArgs, null,
				null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					sleepDataStr = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.SLEEP_DATA));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return sleepDataStr;
	}

	/**
	 * Same lookup as above, returning the bracelet_data column instead.
	 */
	private String getBraceletDataByStartTime(String startTime) {
		String braceletMac = SettingsState.getValueByKey(mContext, "txt_bracelet_address");
		String userName = SettingsState.getValueByKey(mContext, "txt_user_name");
		String sleepDataStr = "";
		String selection = BraceletSleepDataTable.START_TIME + " = ? AND " + BraceletSleepDataTable.DEVICE_MAC
				+ " = ? AND " + BraceletSleepDataTable.USERNAME + " = ?";
		String[] selectionArgs = { startTime, braceletMac, userName };
		Cursor cursor = mSQLiteDatabase.query(BraceletSleepDataTable.TABLE_NAME, null, selection, selectionArgs, null,
				null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					sleepDataStr = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.BRACELET_DATA));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return sleepDataStr;
	}

	/**
	 * Builds a SleepData from the current session's row, keeping the last match, and returns null
	 * when no row matches. The upload and delete flags start at "0", and the update time is
	 * today's date.
	 */
	public SleepData getISleepDataByStartTime() {

		String braceletMac = SettingsState.getValueByKey(mContext, "txt_bracelet_address");
		String userName = SettingsState.getValueByKey(mContext, "txt_user_name");

		SleepData sleepData = null;
		String selection = BraceletSleepDataTable.START_TIME + " = ? AND " + BraceletSleepDataTable.DEVICE_MAC
				+ " = ? AND " + BraceletSleepDataTable.USERNAME + " = ?";
		String[] selectionArgs = { mStartTime, braceletMac, userName };
		Cursor cursor = mSQLiteDatabase.query(BraceletSleepDataTable.TABLE_NAME, null, selection, selectionArgs,
				null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					sleepData = new SleepData();
					sleepData.start_time = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.START_TIME));
					sleepData.end_time = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.END_TIME));
					sleepData.light_sleep = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.LOW));
					sleepData.deep_leep = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.DEEP));
					sleepData.wake = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.AWAKE));
					sleepData.sleep_scores = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.QUALITY));
					sleepData.sleep_time = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.GOTO_SLEEP));
					sleepData.test_time = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.TOTAL));
					String sleepDataStr = cursor.getString(cursor.getColumnIndex(BraceletSleepDataTable.SLEEP_DATA));
					// The stored "&"-joined records become a compact state curve.
					sleepData.curve = getSleepCurString(sleepDataStr);
					sleepData.device_id = braceletMac;
					sleepData.user_id = userName;
					sleepData.upload_flag = String.valueOf(0);
					sleepData.update_time = CommonUtils.getTodayDate();
					sleepData.delete_flag = String.valueOf(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return sleepData;
	}

	/**
	 * Between two consecutive records, repeats the earlier record's state digit once per started
	 * three minutes, so the last record only closes the previous span. Example: "16,d 23:00&0,d
	 * 23:10&17,d 23:16" gives 4 × "1" for 10 minutes, then 2 × "3" for 6 minutes, which is
	 * "111133".
	 */
	private static String getSleepCurString(String sleepData) {
		if (!"".equals(sleepData)) {
			String[] sleepArray = sleepData.split("&");
			StringBuffer sbf = new StringBuffer();
			String temStr;
			String[] tempArray;
			// Time and digit of the previous record; both stay empty until the first record, which
			// therefore only sets them.
			String tempTimeStr = "";
			String sleepType = "";
			int tempType = -1;
			for (int i = 0; i < sleepArray.length; i++) {

				temStr = sleepArray[i];
				tempArray = temStr.trim().split(",");
				int type = Integer.parseInt(tempArray[0]);
				// 计算时间差
				if (!"".equals(tempTimeStr)) {
					long between = 0;
					try {
						SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Date oldDate = dfs.parse(tempTimeStr);
						Date sleepTime = dfs.parse(tempArray[1]);
						// Whole minutes between the records; if either time fails to parse, the
						// gap stays 0.
						between = (sleepTime.getTime() - oldDate.getTime()) / (60 * 1000);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long pointNum;
					// Rounds up: a 10-minute gap gives 10/3 + 1 = 4 points, and a 9-minute gap
					// gives exactly 3.
					if (between % 3 > 0) {
						pointNum = between / 3 + 1;
					} else {
						pointNum = between / 3;
					}

					for (int j = 0; j < pointNum; j++) {
						sbf.append(sleepType);
					}
					// A zero-minute gap into a type-17 record still adds one "1", unless the
					// previous type was 2 or 4.
					if (pointNum == 0) {
						if (tempType != 2 && tempType != 4 && type == 17) {
							sbf.append("1");
						}
					}

				}
				tempTimeStr = tempArray[1];
				tempType = type;
				// Type 0 maps to "3", type 1 to "2", and types 2, 3, 4, 16 and 17 to "1"; any
				// other type keeps the previous digit.
				switch (type) {
				// 睡着
				case 0:
					System.out.println("睡着");
					sleepType = "3";
					break;
				// 浅睡
				case 1:
					System.out.println("浅睡");
					sleepType = "2";
					break;
				// 醒着
				case 2:
					System.out.println("醒着");
					sleepType = "1";
					break;
				// 准备入睡
				case 3:
					System.out.println("准备入睡");
					sleepType = "1";
					break;
				// 进入睡眠
				case START_SLEEP_FLAG:
					System.out.println("进入睡眠");
					sleepType = "1";
					break;
				// 退出睡眠
				case END_SLEEP_FLAG:
				case EXIT_SLEEP_FLAG:
					System.out.println("退出睡眠");
					sleepType = "1";
					break;
				default:
					break;
				}

			}
			VEABuddyLogger.getInstance().debug("BraceletSleepDB getSleepCurString return", sbf.toString());
			return sbf.toString();
		}
		// An empty string gives an empty curve.
		return "";

	}

}
