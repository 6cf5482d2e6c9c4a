/*
 * Opens the app's SQLite database archon.db, first copying an older copy from the root of external
 * storage into the app's private database folder if one is there and none exists yet. On first
 * open, onCreate builds ten tables and seeds four care-remind categories and one default person
 * row. On a version change, onUpgrade saves minute, update-time and device rows through
 * MinuteDataBaseOpenHelper, drops every table, rebuilds them through onCreate and writes the saved
 * rows back. The sleep, bracelet-sleep and person tables supply their own create and drop SQL
 * through their table classes.
 */
package com.neusoft.archon.buddy.agent.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.main.modify.activity.UpdateTime;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {
    /**
     * Folder of the older database copy; the file checked is this root plus DATABASE_NAME, giving
     * <external root>/archon.db.
     */
    public static final String DATABASE_PATH  = Environment
            .getExternalStorageDirectory()
            + "/";

    /**
     * These names appear both in the CREATE statements of onCreate and in the DROP statements of
     * onUpgrade, so a new table needs an entry in both.
     */
    public static final String  MINUTES_TABLE_NAME = "minutedata";
    public static final String  EFFECTIVE_TABEL_NAME = "effective";
    public static final String  UPDATETIME_TABEL_NAME = "updatetime";
    public static final String  BUDDY_MINUTES_TABLE_NAME = "buddyminutedata";
    public static final String  BRACELET_MINUTES_TABLE_NAME = "braceletminutedata";
    public static final String  ADD_DEVICE_TABLE_NAME = "adddevice";
    public static final String  CARE_REMIND_TABLE_NAME = "care_remind";

    /**
     * 数据库版本号 版本号改了DB就会重新升级
     */
    private static final int    DATABASE_VERSION  = 2;

    /**
     * The legacy file and the private file share this name, so the copy made in moveLegacyDatabase
     * lands where SQLiteOpenHelper opens it.
     */
    private static final String DATABASE_NAME	  = "archon.db";

    /**
     * initCareTypeData needs this to read the care names; it is set before any open can run
     * onCreate.
     */
    private Context mContext;
    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.i("testing","DATABASE_NAME:"+DATABASE_NAME);
        mContext = context;
        // The move runs before the helper opens anything, so the first open picks up the copied
        // file rather than creating a new empty one.
        moveLegacyDatabase(context);
    }

    private static void moveLegacyDatabase(Context context) {
        File legacy = new File(DATABASE_PATH + DATABASE_NAME);
        File target = context.getDatabasePath(DATABASE_NAME);
        // An existing private database is never overwritten, so the copy happens at most once.
        if (!legacy.isFile() || target.exists()) {
            return;
        }
        File parent = target.getParentFile();
        // The database folder may not exist before the first database is created; if mkdirs fails,
        // the FileOutputStream below throws and the move is abandoned.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        // Becomes true only after the whole file has been read and written; any read or write
        // exception leaves it false.
        boolean copied = false;
        try {
            in = new FileInputStream(legacy);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            copied = true;
        } catch (IOException e) {
            Log.w("testing", "database move failed", e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                // A failed close may leave the last bytes unwritten, so the copy counts as failed
                // even though the loop finished.
                copied = false;
            }
        }
        // On success the legacy file is removed so it is not copied again; on failure the partial
        // target is removed so the next constructor call retries from the intact legacy file.
        if (copied) {
            legacy.delete();
        } else {
            target.delete();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedb) {
        // The minute tables key rows by a UNIQUE time text, so inserting an already stored time is
        // rejected instead of adding a second row.
        String strSQL_CreateMinuteTable = "CREATE TABLE IF NOT EXISTS " + MINUTES_TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time text UNIQUE, " +
                "steps varchar, " +
                "distance varchar, " +
                "calorie varchar, " +
                "type varchar, " +
                "user varchar, " +
                "upload integer, " +
                "devicetype varchar"+")";

        String strSQL_CreateEffectiveTabel = "CREATE TABLE IF NOT EXISTS " + EFFECTIVE_TABEL_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "start_time text, " +
                "end_time text, " +
                "user varchar, " +
                "upload integer" + ")";

        String strSQL_Updatetime = "CREATE TABLE IF NOT EXISTS " + UPDATETIME_TABEL_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "update_time text, " +
                "page_date text, " +
                "user varchar, " +
                "type text" + ")";

        String strSQL_buddyCreateMinuteTable = "CREATE TABLE IF NOT EXISTS " + BUDDY_MINUTES_TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time text UNIQUE, " +
                "steps varchar, " +
                "distance varchar, " +
                "calorie varchar, " +
                "type varchar, " +
                "user varchar, " +
                "upload integer" + ")";
        String strSQL_braceletCreateMinuteTable = "CREATE TABLE IF NOT EXISTS " + BRACELET_MINUTES_TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "time text UNIQUE, " +
                "steps varchar, " +
                "distance varchar, " +
                "calorie varchar, " +
                "type varchar, " +
                "user varchar, " +
                "upload integer, " +
                "energy varchar, " +
                "sporttype, varchar" + ")";
        // type is UNIQUE, so there is at most one device row per type.
        String strSQL_addDeviceTable = "CREATE TABLE IF NOT EXISTS " + ADD_DEVICE_TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "update_time text, " +
                "type varchar UNIQUE, " +
                "user varchar, " +
                "battery, varchar, " +
                "mac varchar, " +
                "sn varchar" + ")";

        // Seeded rows fill only care_id, parent_id, care_type, care_name and mainswitch; the other
        // columns stay NULL until written.
        String strSQL_careEffectiveTabel = "CREATE TABLE IF NOT EXISTS " + CARE_REMIND_TABLE_NAME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "care_id INTEGER, " +
                "parent_id INTEGER," +
                "care_type INTEGER, " +
                "care_name text , " +
                "remind_time text , " +
                " syn_state INTEGER , " +
                "switch_flag INTEGER ," +
                "mainswitch INTEGER ,"+
                "device_mac text,"+
                "username text" +")";


        SleepDataTable sleepDataTable = new SleepDataTable();
        String strSQL_CreateSleepDataTable = sleepDataTable.getCreateTableSQL();

        BraceletSleepDataTable braceletSleepDataTable = new BraceletSleepDataTable();
        String strSQL_CreatebraceletSleepDataTable = braceletSleepDataTable.getCreateTableSQL();

        PersonDataTable personDataable = new PersonDataTable();
        String strSQL_CreatePersonDataTable = personDataable.getCreateTableSQL();
        sqlitedb.execSQL(strSQL_CreateMinuteTable);
        sqlitedb.execSQL(strSQL_CreateEffectiveTabel);
        sqlitedb.execSQL(strSQL_Updatetime);
        sqlitedb.execSQL(strSQL_buddyCreateMinuteTable);
        sqlitedb.execSQL(strSQL_braceletCreateMinuteTable);
        sqlitedb.execSQL(strSQL_addDeviceTable);
        sqlitedb.execSQL(strSQL_careEffectiveTabel);
      sqlitedb.execSQL(strSQL_CreateSleepDataTable);
        sqlitedb.execSQL(strSQL_CreatebraceletSleepDataTable);
        sqlitedb.execSQL(strSQL_CreatePersonDataTable);
        // onUpgrade also calls onCreate, so these defaults are inserted again every time the
        // schema is rebuilt.
        initCareTypeData(sqlitedb);
        initPersonInfo(sqlitedb);

    }

    /**
     * Each row has care_id equal to care_type, 1 to 4, and parent_id 0. care_remind has no UNIQUE
     * column, so running this on a filled table adds a second set. The names come from string
     * resources, so they are stored in the language active when the table is built.
     */
    public  void initCareTypeData(SQLiteDatabase sqlitedb){
        // 添加四个默认换成类型 sport sleep event  diet
        ContentValues cvsport = new ContentValues();
        cvsport.put("care_id",1);
        cvsport.put("parent_id", 0);
        cvsport.put("care_type", 1);
        cvsport.put("care_name",mContext.getResources().getString(R.string.care_sport_label) );
        cvsport.put("mainswitch", 0);
        sqlitedb.insert(CARE_REMIND_TABLE_NAME, null, cvsport);

        ContentValues cvsleep = new ContentValues();
        cvsleep.put("care_id",2);
        cvsleep.put("parent_id", 0);
        cvsleep.put("care_type", 2);
        cvsleep.put("care_name",mContext.getResources().getString(R.string.care_sleep_label) );
        cvsleep.put("mainswitch", 0);
        cvsleep.put("mainswitch", 0);
        sqlitedb.insert(CARE_REMIND_TABLE_NAME, null, cvsleep);

        ContentValues cvevent = new ContentValues();
        cvevent.put("care_id",3);
        cvevent.put("parent_id", 0);
        cvevent.put("care_type", 3);
        cvevent.put("care_name",mContext.getResources().getString(R.string.care_event_label) );
        cvevent.put("mainswitch", 0);
        sqlitedb.insert(CARE_REMIND_TABLE_NAME, null, cvevent);


        ContentValues cvdiet = new ContentValues();
        cvdiet.put("care_id",4);
        cvdiet.put("parent_id", 0);
        cvdiet.put("care_type", 4);
        cvdiet.put("care_name",mContext.getResources().getString(R.string.care_diet_label) );
        cvdiet.put("mainswitch", 0);
        sqlitedb.insert(CARE_REMIND_TABLE_NAME, null, cvdiet);
    }

    /**
     * 初始化 个人资料
     */
    public void initPersonInfo(SQLiteDatabase sqlitedb) {

        // The seed row has _id 0 and no user value. PersonInfoDb looks rows up by user = ?, and a
        // NULL user never matches, so this row is never returned for any user and getPersonInfo
        // inserts its own row instead.
        ContentValues persondata = new ContentValues();
        persondata.put(PersonDataTable._ID, 0);
        persondata.put(PersonDataTable.AGE, 28);
        persondata.put(PersonDataTable.SEX, 1);
        persondata.put(PersonDataTable.HEIGHT, 175);
        persondata.put(PersonDataTable.WEIGHT, 65);
        persondata.put(PersonDataTable.SPORT_TYPE, 0);
        persondata.put(PersonDataTable.SLEEP_TARGET, "8:00");
        persondata.put(PersonDataTable.BIRTH_DAY, "none");
        sqlitedb.insert(PersonDataTable.PERSON_INFO_TABLE, null, persondata);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqlitedb, int oldVersion, int newVersion) {
       // The backups must be read before the DROP statements below. Rows of the effective, buddy,
       // bracelet, care-remind, sleep and person tables are not saved here and are gone once
       // dropped.
       ArrayList<MinuteInfo> infoList =  MinuteDataBaseOpenHelper.getInstance().backupMinuteData(sqlitedb);
       ArrayList<UpdateTime>UpdateTimeList = MinuteDataBaseOpenHelper.getInstance().backupUpdateTime(sqlitedb);
       ArrayList<DeviceInfo>deviceInfoList = MinuteDataBaseOpenHelper.getInstance().backupDeviceList(sqlitedb);


        final String DROP_MINUTE_DATA = " DROP TABLE IF EXISTS "+MINUTES_TABLE_NAME;
        final String DROP_EFFECT_DATA = " DROP TABLE IF EXISTS "+EFFECTIVE_TABEL_NAME;
        final String DROP_UPDATE_TIME = " DROP TABLE IF EXISTS "+UPDATETIME_TABEL_NAME;
        final String DROP_BUDDY_DATA = " DROP TABLE IF EXISTS "+BUDDY_MINUTES_TABLE_NAME;
        final String DROP_BRACELET_DATA = " DROP TABLE IF EXISTS "+BRACELET_MINUTES_TABLE_NAME;
        final String DROP_DEVICE_DATA = " DROP TABLE IF EXISTS "+ADD_DEVICE_TABLE_NAME;
        // This drop list must cover every CREATE in onCreate; a table left out would keep its old
        // schema, because CREATE TABLE IF NOT EXISTS then skips it.
        final String DROP_CARE_REMIND = " DROP TABLE IF EXISTS "+CARE_REMIND_TABLE_NAME;

        sqlitedb.execSQL(DROP_MINUTE_DATA);
        sqlitedb.execSQL(DROP_EFFECT_DATA);
        sqlitedb.execSQL(DROP_UPDATE_TIME);
        sqlitedb.execSQL(DROP_BUDDY_DATA);
        sqlitedb.execSQL(DROP_BRACELET_DATA);
        sqlitedb.execSQL(DROP_DEVICE_DATA);
        sqlitedb.execSQL(DROP_CARE_REMIND);



        SleepDataTable sleepDataTable = new  SleepDataTable();
        String strSQL_DropSleepDataTable = sleepDataTable.getDropTableSQL();
        sqlitedb.execSQL( strSQL_DropSleepDataTable);

        BraceletSleepDataTable  braceletSleepDataTable = new  BraceletSleepDataTable();
        String strSQL_DropBraceletSleepDataTable = braceletSleepDataTable.getDropTableSQL();
        sqlitedb.execSQL( strSQL_DropBraceletSleepDataTable);

        PersonDataTable personDataTable = new PersonDataTable();
        String strSQL_DroppersonDataTable = personDataTable.getDropTableSQL();
        sqlitedb.execSQL( strSQL_DroppersonDataTable);
        // Rebuilds the current schema and re-seeds the defaults before the saved rows are written
        // back.
        onCreate(sqlitedb);


        // SQLiteOpenHelper runs onUpgrade inside one transaction, so if a restore throws, the
        // drops roll back too and the stored version stays old.
        MinuteDataBaseOpenHelper.getInstance().restoreMinuteData(sqlitedb,infoList);
        MinuteDataBaseOpenHelper.getInstance().restoreUpdateTime(sqlitedb,UpdateTimeList);
        MinuteDataBaseOpenHelper.getInstance().restoreDeviceInfo(sqlitedb,deviceInfoList);
    }

}
