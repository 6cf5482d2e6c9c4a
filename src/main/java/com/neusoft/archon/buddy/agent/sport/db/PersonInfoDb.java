/*
 * Reads and writes the person_info row of the user whose name is stored under the setting key
 * "txt_user_name". One shared instance opens a writable database through DataBase on the first
 * getInstance call and keeps it for every method. Updates find the row by user name and insert one
 * when none matches. Reading inserts a default row for a user who has none, so after getPersonInfo
 * that user has a row.
 */
package com.neusoft.archon.buddy.agent.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.neusoft.archon.buddy.agent.utils.SettingsState;

public class PersonInfoDb {
private Context mContext;
/**
 * Static and set only by the private constructor, so it is the handle of the single instance.
 */
private static SQLiteDatabase mSQLiteDatabase;
private static PersonInfoDb mPersonInfoDb;
private PersonInfoDb(Context context){
	mContext = context;
	// Creating DataBase also performs the legacy file move, and getWritableDatabase runs onCreate
	// or onUpgrade when needed.
	DataBase dataBase = new DataBase(context);
	mSQLiteDatabase = dataBase.getWritableDatabase();
}
/**
 * The context from the first call is kept; contexts passed in later calls are ignored.
 */
public static PersonInfoDb getInstance(Context context){
	if (mPersonInfoDb == null) {
		mPersonInfoDb = new PersonInfoDb(context);
	}
	return mPersonInfoDb;
}

/**
 * Inserts without checking for an existing row, so calling this twice for one user stores two
 * rows; updatePersonInfo makes that check. The user name comes from settings, not from
 * personInfo.user.
 */
public void insertPersonInfo(PersonInfo personInfo){
	String userName = SettingsState.getValueByKey(mContext,
			"txt_user_name");
	ContentValues cv = new ContentValues();
	cv.put(PersonDataTable.USER_NAME,userName);
	cv.put(PersonDataTable.SEX,personInfo.sex);
	cv.put(PersonDataTable.AGE,personInfo.age);
	cv.put(PersonDataTable.HEIGHT,personInfo.height);
	cv.put(PersonDataTable.WEIGHT,personInfo.weight);
	cv.put(PersonDataTable.SPORT_TYPE,personInfo.sportType);
	cv.put(PersonDataTable.SPORT_TARGET,personInfo.sportTarget);
	cv.put(PersonDataTable.SLEEP_TARGET,personInfo.sleepTarget);
	cv.put(PersonDataTable.BIRTH_DAY,personInfo.birthDay);

	mSQLiteDatabase.insert(PersonDataTable.PERSON_INFO_TABLE, null,cv);

}
/**
 * Writes every field except _id and user; the user name from settings picks the row.
 */
public void updatePersonInfo(PersonInfo personInfo){
	String userName = SettingsState.getValueByKey(mContext,
			"txt_user_name");
	ContentValues cv = new ContentValues();
	cv.put(PersonDataTable.SEX,personInfo.sex);
	cv.put(PersonDataTable.AGE,personInfo.age);
	cv.put(PersonDataTable.HEIGHT,personInfo.height);
	cv.put(PersonDataTable.WEIGHT,personInfo.weight);
	cv.put(PersonDataTable.SPORT_TYPE,personInfo.sportType);
	cv.put(PersonDataTable.SPORT_TARGET,personInfo.sportTarget);
	cv.put(PersonDataTable.SLEEP_TARGET,personInfo.sleepTarget);
	cv.put(PersonDataTable.BIRTH_DAY,personInfo.birthDay);

	// Every row with this user name is updated, not just the first. The insert branch adds the
	// user column so later lookups find the new row.
	if (exitWithUserName(userName)) {
		String where = PersonDataTable.USER_NAME+"=?";
		String[] args = {userName};
		mSQLiteDatabase.update(PersonDataTable.PERSON_INFO_TABLE, cv, where, args);
	}else {
		cv.put(PersonDataTable.USER_NAME,userName);
		mSQLiteDatabase.insert(PersonDataTable.PERSON_INFO_TABLE, null,cv);
	}
}
/**
 * True when at least one row has this user name; only _id is fetched, since just the count
 * matters.
 */
public boolean exitWithUserName(String userName){
	String where = PersonDataTable.USER_NAME+"=?";
	String[] args = {userName};
	Cursor query = mSQLiteDatabase.query(PersonDataTable.PERSON_INFO_TABLE,
			new String[] { PersonDataTable._ID}, where, args,
			null, null, null);
	if (query.getCount()>0) {
		query.close();
		return true;
	}
	query.close();
	return false;
}
/**
 * Returns the row for the current user. If none exists, it inserts a default row (sex 1, age 28,
 * height 175, weight 65, sleep target 8:00) and returns those defaults.
 */
public PersonInfo getPersonInfo(){
	String userName = SettingsState.getValueByKey(mContext,
			"txt_user_name");
	String[] columns = {PersonDataTable._ID,PersonDataTable.AGE,PersonDataTable.HEIGHT,PersonDataTable.SEX,PersonDataTable.SLEEP_TARGET,
			PersonDataTable.SPORT_TARGET,PersonDataTable.SPORT_TYPE,PersonDataTable.USER_NAME,PersonDataTable.WEIGHT,PersonDataTable.BIRTH_DAY};
	String where = PersonDataTable.USER_NAME +"=?";
	String []args ={userName};
	Cursor cursor = mSQLiteDatabase.query(PersonDataTable.PERSON_INFO_TABLE
			, columns, where, args, null, null, null);
	// Only the first matching row is read. _id and user are never filled in, so callers get 0 and
	// null for them.
	PersonInfo info ;
	if (cursor!=null && cursor.moveToFirst()) {
		info = new PersonInfo();
		info.sex = cursor.getInt(cursor.getColumnIndex(PersonDataTable.SEX));
		info.age =cursor.getInt(cursor.getColumnIndex(PersonDataTable.AGE));
		info.height=cursor.getInt(cursor.getColumnIndex(PersonDataTable.HEIGHT));
		info.weight=cursor.getInt(cursor.getColumnIndex(PersonDataTable.WEIGHT));
		info.sleepTarget=cursor.getString(cursor.getColumnIndex(PersonDataTable.SLEEP_TARGET));
		info.sportType=cursor.getInt(cursor.getColumnIndex(PersonDataTable.SPORT_TYPE));
		info.sportTarget=cursor.getInt(cursor.getColumnIndex(PersonDataTable.SPORT_TARGET));
		info.birthDay=cursor.getString(cursor.getColumnIndex(PersonDataTable.BIRTH_DAY));
		cursor.close();
	}else {
		if (cursor != null) {
			cursor.close();
		}
		// The inserted default leaves sport_target NULL in the table, while the returned object
		// has sportType and sportTarget at their Java default of 0.
		info = new PersonInfo();
        ContentValues cv =new ContentValues();
        cv.put(PersonDataTable.SEX,1);
        cv.put(PersonDataTable.AGE,28);
        cv.put(PersonDataTable.HEIGHT,175);
        cv.put(PersonDataTable.WEIGHT,65);
        cv.put(PersonDataTable.SPORT_TYPE,0);
        cv.put(PersonDataTable.SLEEP_TARGET,"8:00");
        cv.put(PersonDataTable.USER_NAME,userName);
        cv.put(PersonDataTable.BIRTH_DAY,"none");
        mSQLiteDatabase.insert(PersonDataTable.PERSON_INFO_TABLE, null, cv);
        info.sex = 1;
        info.age = 28;
        info.height = 175;
        info.weight = 65;
        info.sleepTarget = "8:00";
        info.birthDay = "none";
	}
	return info;
}
}
