/*
 * Stores and reads sleep records in one SQLite table through a single writable database
 * connection, opened when the shared instance is first built. insertSleepData and setSleepData
 * write rows. The first tags each row with the current user name and bracelet MAC taken from
 * settings. The second inserts or overwrites a row by end time, using isSleepDataExists to choose.
 * getSleepDataByTime reads back the current user's rows for a start-time prefix, and
 * getUploadDataList collects rows not yet uploaded and not deleted. Column names come from
 * SleepDataTable, and the flag and device-type constants here are written into its TEXT columns.
 */
package com.neusoft.archon.buddy.agent.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.TimeUtils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance, since the constructor is private.
 */
public class SleepDB {
	
	/**
	 * Set lazily by getInstance and never cleared in this class, so the first instance and its
	 * connection last for the life of the process.
	 */
	private static SleepDB mSleepDB;
	private Context mContext=null;
	private SQLiteDatabase mSQLiteDatabase = null;

	/*------devicetype 类型--------*/
	public static final int DEVICE_BRACELET_TYPE = 2;
	public static final int UPLOAD_FLAG_NO_UPLOAD = 0; //0: 未上传
	public static final int UPLOAD_FLAG_UPLOAD = 1; //1: 已上传
	public static final int DEVICE_BUDDY_TYPE = 3;
	/**
	 * Opens the writable database once. Every query and write in this class reuses mSQLiteDatabase
	 * without reopening or closing it.
	 */
	private SleepDB(Context context){
		
		mContext = context;
		DataBase dataBase = new DataBase(context);
		mSQLiteDatabase = dataBase.getWritableDatabase();
	}
	
	/**
	 * Builds and opens the instance on the first call and returns that same instance afterwards,
	 * so callers share one object and one database connection.
	 */
	public static synchronized SleepDB getInstance(Context context){
		if (mSleepDB == null) {
			// Only the application context is kept, so the singleton does not hold on to a
			// short-lived caller context. A context passed on any later call is ignored.
			mSleepDB = new SleepDB(context.getApplicationContext());
		}
		return mSleepDB;
	}
	
	/**
	 * Appends a new row with no duplicate check, so calling it twice for the same record stores
	 * two rows. A null argument does nothing. Columns not put here, such as add_time and
	 * devicetype, get no value from this method.
	 */
	public void insertSleepData(final SleepData  sleepData){
		if(sleepData != null){
			// User name and bracelet MAC are read from stored settings at call time, not from
			// sleepData. These are the values getSleepDataByTime later filters on.
			String username = SettingsState.getValueByKey(mContext,"txt_user_name");		
			String macAdd = SettingsState.getValueByKey(mContext,"txt_bracelet_address");		
			ContentValues values = new ContentValues();
			values.put(SleepDataTable.CURVE, sleepData.curve);
			values.put(SleepDataTable.START_TIME, sleepData.start_time);
			values.put(SleepDataTable.END_TIME, sleepData.end_time);
			values.put(SleepDataTable.LIGHT_SLEEP, sleepData.light_sleep);
			values.put(SleepDataTable.DEEP_LEEP, sleepData.deep_leep);
			values.put(SleepDataTable.WAKE, sleepData.wake);
			values.put(SleepDataTable.SLEEP_SCORES, sleepData.sleep_scores);
			values.put(SleepDataTable.SLEEP_TIME, sleepData.sleep_time);
			values.put(SleepDataTable.TEST_TIME, sleepData.test_time);
			values.put(SleepDataTable.DEVICE_MAC,macAdd);
			values.put(SleepDataTable.USERNAME, username);
			values.put(SleepDataTable.UPLOAD_FLAG, sleepData.upload_flag);
			values.put(SleepDataTable.DELETE_FLAG, sleepData.delete_flag);
			values.put(SleepDataTable.DEVICE_ID, sleepData.device_id);
			values.put(SleepDataTable.USER_ID, sleepData.user_id);
			values.put(SleepDataTable.UPDATE_TIME, sleepData.update_time);
			
			VEABuddyLogger.getInstance().debug("SleepDB insertSleepData",
					SleepDataTable.CURVE + ":" + sleepData.curve + "  " + 
					SleepDataTable.START_TIME + ":" + sleepData.start_time + "  " + 
					SleepDataTable.END_TIME + ":" + sleepData.end_time + "  " + 
					SleepDataTable.LIGHT_SLEEP + ":" + sleepData.light_sleep + "  " + 
					SleepDataTable.DEEP_LEEP + ":" + sleepData.deep_leep + "  " +
					SleepDataTable.WAKE + ":" + sleepData.wake + "  " +
					SleepDataTable.SLEEP_SCORES + ":" + sleepData.sleep_scores + "  " +
					SleepDataTable.SLEEP_TIME + ":" + sleepData.sleep_time + "  " +
					SleepDataTable.TEST_TIME + ":" + sleepData.test_time + "  " +
					SleepDataTable.DEVICE_MAC + ":" + macAdd + "  " +
					SleepDataTable.USERNAME +":"+ username);
			
			// The row id that insert returns (-1 on error) is not passed back; the method returns
			// nothing either way.
			mSQLiteDatabase.insert(SleepDataTable.CONTENTURI, null, values);
		} 

	}
	
	/**
	 * Returns the current user's and bracelet's rows whose start_time begins with time, in
	 * ascending start_time string order. The list is empty, not null, when nothing matches. Only
	 * the nine projected fields are filled in each SleepData.
	 */
	public List<SleepData> getSleepDataByTime(String time){
		List<SleepData> sleepList = new ArrayList<SleepData>();
		String macAdd = SettingsState.getValueByKey(mContext,"txt_bracelet_address");		
		String username = SettingsState.getValueByKey(mContext,"txt_user_name");
		String seletionClause = SleepDataTable.START_TIME + " like ?"
				+ " AND " +SleepDataTable.DEVICE_MAC + " = ?"
					+ " AND " + SleepDataTable.USERNAME + " = ?";
		// The trailing % makes LIKE a prefix match, so time "ab" matches start_time "ab" and "abc"
		// alike, and any % or _ inside time also acts as a wildcard. String.valueOf turns an unset
		// (null) setting into the text "null", so such a lookup matches only rows holding that
		// text.
		String[] seletionArgs = new String[]{time + "%", String.valueOf(macAdd), String.valueOf(username)};
		String[] projection = new String[]{SleepDataTable.START_TIME,
				SleepDataTable.END_TIME,
				SleepDataTable.CURVE,
				SleepDataTable.LIGHT_SLEEP,
				SleepDataTable.DEEP_LEEP,
				SleepDataTable.WAKE,
				SleepDataTable.SLEEP_SCORES,
				SleepDataTable.SLEEP_TIME,
				SleepDataTable.TEST_TIME
			};
		
		String sortOrder = SleepDataTable.START_TIME+" ASC ";
		Cursor cursor = mSQLiteDatabase.query(SleepDataTable.CONTENTURI, projection, seletionClause, seletionArgs, null, null, sortOrder);
		if(cursor != null){
			while (cursor.moveToNext()) {
				SleepData sleepData = new SleepData();
				// Columns are looked up by name through getColumnIndex, so here the projection
				// order does not matter, unlike in getUploadDataList.
				sleepData.start_time = cursor.getString(cursor.getColumnIndex(SleepDataTable.START_TIME));
				sleepData.end_time = cursor.getString(cursor.getColumnIndex(SleepDataTable.END_TIME));
				sleepData.curve = cursor.getString(cursor.getColumnIndex(SleepDataTable.CURVE));
				sleepData.light_sleep = cursor.getString(cursor.getColumnIndex(SleepDataTable.LIGHT_SLEEP));
				sleepData.deep_leep = cursor.getString(cursor.getColumnIndex(SleepDataTable.DEEP_LEEP));
				sleepData.wake = cursor.getString(cursor.getColumnIndex(SleepDataTable.WAKE));
				sleepData.sleep_scores = cursor.getString(cursor.getColumnIndex(SleepDataTable.SLEEP_SCORES));
				sleepData.sleep_time = cursor.getString(cursor.getColumnIndex(SleepDataTable.SLEEP_TIME));
				sleepData.test_time = cursor.getString(cursor.getColumnIndex(SleepDataTable.TEST_TIME));
				sleepList.add(sleepData);
			}
			cursor.close();
		}
		return sleepList;
	}
	
	/**
	 * Collects rows still pending upload: delete_flag not equal to "1" and upload_flag equal to
	 * "0", in descending test_time string order. It filters on the flags only, not on user name or
	 * MAC, and labels every result as a bracelet record.
	 */
	public ArrayList<SleepData> getUploadDataList(Context con, String userId) {
		ArrayList<SleepData> list = new ArrayList<SleepData>();
		String[] projection = new String[] { SleepDataTable._ID,
				SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
				SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP,
				SleepDataTable.WAKE, SleepDataTable.BODY_MOVEMENT,
				SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
				SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME,
				SleepDataTable.ADD_TIME, SleepDataTable.UPDATE_TIME,
				SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
				SleepDataTable.END_TIME, SleepDataTable.CURVE,
				SleepDataTable.TEMPERATURE, SleepDataTable.HUMIDITY,
				SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
				SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID,
				SleepDataTable.BREATHE_CURVE, SleepDataTable.HEART_RATE_CURVE,
				SleepDataTable.UPLOAD_FLAG,

				SleepDataTable.SLEEP_MAX_BREATHE,
				SleepDataTable.SLEEP_MIN_BREATHE,
				SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
				SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
				SleepDataTable.BREATHE_VALID_COUNT,
				SleepDataTable.HEART_VALID_COUNT,
				SleepDataTable.MAX_BODYMOVE_ENERGY,
				SleepDataTable.MOVEMENT_CURVE };
		con.getContentResolver();
		String sortOrder = SleepDataTable.TEST_TIME + " DESC ";
		String where = SleepDataTable.DELETE_FLAG + "!=? AND "
				+ SleepDataTable.UPLOAD_FLAG + "=?";
		// Flags are bound as strings ("1", "0") because the columns are TEXT. A row whose
		// delete_flag or upload_flag is NULL fails these comparisons in SQL and is left out, as
		// happens when insertSleepData stores a null flag.
		Cursor cursor = mSQLiteDatabase.query(SleepDataTable.CONTENTURI, projection, where, new String[]{String.valueOf(DELETE_FLAG_DELETED),String.valueOf(UPLOAD_FLAG_NO_UPLOAD)}, null, null, sortOrder);

		int count = cursor.getCount();
		if (count > 0) {
			// Values are read by position, so indexes 0 to 35 must follow the projection array's
			// order exactly. Adding or moving a projection entry shifts every later field.
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				SleepData sleepData = new SleepData();
				sleepData._id = cursor.getString(0);
				sleepData.user_id = cursor.getString(1);
				sleepData.deep_leep = cursor.getString(2);
				sleepData.light_sleep = cursor.getString(3);
				sleepData.middle_sleep = cursor.getString(4);
				sleepData.wake = cursor.getString(5);
				sleepData.body_movement = cursor.getString(6);
				sleepData.sleep_scores = cursor.getString(7);
				sleepData.breathing = cursor.getString(8);
				sleepData.heart_rate = cursor
						.getString(9);
				sleepData.test_time = cursor.getString(10);
				sleepData.add_time = cursor.getString(11);
				sleepData.update_time = cursor.getString(12);
				sleepData.delete_flag = cursor.getString(13);
				sleepData.start_time = cursor.getString(14);
				sleepData.end_time = cursor.getString(15);
				sleepData.curve = cursor.getString(16);
				sleepData.temperature = cursor.getString(17);
				sleepData.humidity = cursor.getString(18);
				sleepData.sleep_time = cursor.getString(19);
				sleepData.sleep_structure = cursor.getString(20);
				sleepData.device_verson = cursor.getString(21);
				sleepData.device_id = cursor.getString(22);
				sleepData.breathe_curve = cursor.getString(23);
				sleepData.heart_rate_curve = cursor.getString(24);
				sleepData.upload_flag = cursor.getString(25);

				sleepData.sleep_max_breathe = cursor.getString(26);
				sleepData.sleep_min_breathe = cursor.getString(27);
				sleepData.sleep_max_heart = cursor.getString(28);
				sleepData.sleep_min_heart = cursor.getString(29);
				sleepData.temperature_curve = cursor.getString(30);
				sleepData.humidity_curve = cursor.getString(31);
				sleepData.breathe_valid_count = cursor.getString(32);
				sleepData.heart_valid_count = cursor.getString(33);
				sleepData.max_bodymove_energy = cursor.getString(34);
				sleepData.movement_curve = cursor.getString(35);
				// devicetype is not read from the table. Every returned record is labelled "2"
				// (DEVICE_BRACELET_TYPE) whatever its row holds.
				sleepData.devicetype = String.valueOf(DEVICE_BRACELET_TYPE);
				list.add(sleepData);
				cursor.moveToNext();
			}
			cursor.close();
		}
		cursor.close();
		return list;
	}
	/**
	 * Upserts by end_time. If any row already has this end_time it is overwritten; otherwise a new
	 * row is added. The update matches on end_time alone, so rows of other users or devices with
	 * the same end_time are rewritten too. add_time is reset to the current time along with
	 * update_time, and delete_flag is set back to 0 (not deleted).
	 */
	public void setSleepData(Context con, SleepData sleepData) {

		ContentValues values = new ContentValues();

		values.put(SleepDataTable.USER_ID, sleepData.user_id);
		values.put(SleepDataTable.DEEP_LEEP, sleepData.deep_leep);
		values.put(SleepDataTable.LIGHT_SLEEP, sleepData.light_sleep);
		values.put(SleepDataTable.MIDDLE_SLEEP, sleepData.middle_sleep);
		values.put(SleepDataTable.WAKE, sleepData.wake);
		values.put(SleepDataTable.BODY_MOVEMENT, sleepData.body_movement);
		values.put(SleepDataTable.SLEEP_SCORES, sleepData.sleep_scores);
		values.put(SleepDataTable.BREATHING, sleepData.breathing);
		values.put(SleepDataTable.HEART_RATE, sleepData.heart_rate);
		values.put(SleepDataTable.TEST_TIME, sleepData.test_time);
		values.put(SleepDataTable.ADD_TIME, TimeUtils.getCurrentTime());
		values.put(SleepDataTable.UPDATE_TIME, TimeUtils.getCurrentTime());
		values.put(SleepDataTable.DELETE_FLAG, DELETE_FLAG_NO_DELETED);
		values.put(SleepDataTable.START_TIME, sleepData.start_time);
		values.put(SleepDataTable.END_TIME, sleepData.end_time);
		values.put(SleepDataTable.CURVE, sleepData.curve);
		values.put(SleepDataTable.TEMPERATURE, sleepData.temperature);
		values.put(SleepDataTable.HUMIDITY, sleepData.humidity);
		values.put(SleepDataTable.SLEEP_TIME, sleepData.sleep_time);
		values.put(SleepDataTable.SLEEP_STRUCTURE, sleepData.sleep_structure);
		values.put(SleepDataTable.DEVICE_VERSON, sleepData.device_verson);
		values.put(SleepDataTable.DEVICE_ID, sleepData.device_id);
		values.put(SleepDataTable.BREATHE_CURVE, sleepData.breathe_curve);
		values.put(SleepDataTable.HEART_RATE_CURVE, sleepData.heart_rate_curve);
		values.put(SleepDataTable.UPLOAD_FLAG, sleepData.upload_flag);
		values.put(SleepDataTable.SLEEP_MAX_BREATHE, sleepData.sleep_max_breathe);
		values.put(SleepDataTable.SLEEP_MIN_BREATHE, sleepData.sleep_min_breathe);
		values.put(SleepDataTable.SLEEP_MAX_HEART, sleepData.sleep_max_heart);
		values.put(SleepDataTable.SLEEP_MIN_HEART, sleepData.sleep_min_heart);
		values.put(SleepDataTable.TEMPERATURE_CURVE, sleepData.temperature_curve);
		values.put(SleepDataTable.HUMIDITY_CURVE, sleepData.humidity_curve);
		values.put(SleepDataTable.BREATHE_VALID_COUNT, sleepData.breathe_valid_count);
		values.put(SleepDataTable.HEART_VALID_COUNT, sleepData.heart_valid_count);
		values.put(SleepDataTable.MAX_BODYMOVE_ENERGY, sleepData.max_bodymove_energy);
		values.put(SleepDataTable.MOVEMENT_CURVE, sleepData.movement_curve);

		// A null end_time makes isSleepDataExists return false, so such a record is always
		// inserted rather than updated.
		if (!isSleepDataExists(con, sleepData.end_time)) {
			mSQLiteDatabase.insert(SleepDataTable.CONTENTURI, null, values);
		} else {
			String seletionClause = SleepDataTable.END_TIME + "=?";
			mSQLiteDatabase.update(SleepDataTable.CONTENTURI, values,
					seletionClause,
					new String[] { sleepData.end_time });
		}

	}
	
	/**
	 * Returns true when at least one row has end_time exactly equal to time (no prefix match).
	 * Returns false for a null time without querying.
	 */
	public boolean isSleepDataExists(Context con, String time) {
		if (time == null) {
			return false;
		}
		con.getContentResolver();
		String[] projection = new String[] { SleepDataTable.END_TIME };
		String seletionClause = SleepDataTable.END_TIME + "=?";
		Cursor cursor = mSQLiteDatabase.query(SleepDataTable.CONTENTURI, projection, seletionClause, new String[]{time}, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final int DEVICE_SLEEP_TYPE = 1;

	/**
	 * These values end up in the TEXT delete_flag column: getUploadDataList excludes rows equal to
	 * the text form of DELETED, and setSleepData writes NO_DELETED.
	 */
	public static final int DELETE_FLAG_DELETED = 1;
	public static final int DELETE_FLAG_NO_DELETED = 0; 
}
