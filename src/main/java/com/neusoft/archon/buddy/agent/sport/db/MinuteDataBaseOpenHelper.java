package com.neusoft.archon.buddy.agent.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvofen.channel.calorie.rpc.thrift.user.HomeReport;
import com.main.modify.activity.UpdateTime;
import com.main.modify.bracelet.bean.BraceletMinuteInfo;
import com.main.modify.bracelet.bean.BuddyMinuteInfo;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.neusoft.archon.buddy.agent.sport.bean.EffectInfo;
import com.neusoft.archon.buddy.agent.sport.bean.HomeMainInfo;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 运动分钟数据、有效运动、页面更新时间和已绑定设备的数据库访问（archon.db，表由 DataBase 创建）。
 * 分钟数据的 time 为 yyyyMMddHHmm，type 1 低 2 中 3 高强度，0 为按总量补的差值。
 */
public class MinuteDataBaseOpenHelper {

    /** updatetime.type：运动页 / 睡眠页 */
    public static final String TYPE_UPDATE_SPORT = "1";
    public static final String TYPE_UPDATE_SLEEP = "2";

    /** 未登录时的用户名（SettingsState 的默认值） */
    private static final String ANONYMOUS = "none";

    /** 还没有归属用户的子提醒（CareRemindDB 不写 username） */
    private static final String ANONYMOUS_REMIND = "parent_id != 0 AND (username IS NULL OR username = ?)";

    private static MinuteDataBaseOpenHelper mInstance;

    private DataBase mDataBase;

    private MinuteDataBaseOpenHelper() {
    }

    public static synchronized MinuteDataBaseOpenHelper getInstance(Context context) {
        MinuteDataBaseOpenHelper helper = getInstance();
        if (helper.mDataBase == null) {
            helper.mDataBase = new DataBase(context.getApplicationContext());
        }
        return helper;
    }

    /**
     * DataBase.onUpgrade 中使用：不打开数据库，备份/恢复只用传入的 SQLiteDatabase
     */
    public static synchronized MinuteDataBaseOpenHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MinuteDataBaseOpenHelper();
        }
        return mInstance;
    }

    private SQLiteDatabase getDb() {
        return mDataBase.getWritableDatabase();
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    /** yyyyMMddHHmm 中的当天第几分钟 */
    private static int minuteOfDay(String time) {
        return Integer.parseInt(time.substring(8, 10)) * 60 + Integer.parseInt(time.substring(10, 12));
    }

    private int count(String table, String where, String... args) {
        Cursor c = getDb().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /* ---------------- 分钟数据 ---------------- */

    /**
     * mode "1"：同一分钟已有记录时以新记录替换；其它（"2"）：同一分钟已有记录时保留旧记录（time UNIQUE，新记录不插入）
     */
    public void insertMinuteData(Context context, MinuteInfo info, String mode) {
        ContentValues cv = minuteValues(info);
        cv.put("devicetype", info.getDeviceType());
        getDb().insertWithOnConflict(DataBase.MINUTES_TABLE_NAME, null, cv,
                "1".equals(mode) ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
    }

    private ContentValues minuteValues(MinuteInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("time", info.getStartTime());
        cv.put("steps", info.getSteps());
        cv.put("distance", info.getDistance());
        cv.put("calorie", info.getCalorie());
        cv.put("type", info.getType());
        cv.put("user", info.getUser());
        cv.put("upload", 0);
        return cv;
    }

    public void insertBuddyMinuteData(Context context, BuddyMinuteInfo info) {
        getDb().insertWithOnConflict(DataBase.BUDDY_MINUTES_TABLE_NAME, null, minuteValues(info),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertBraceletMinuteData(Context context, BraceletMinuteInfo info) {
        ContentValues cv = minuteValues(info);
        cv.put("energy", info.getEnergy());
        cv.put("sporttype", info.getSportType());
        getDb().insertWithOnConflict(DataBase.BRACELET_MINUTES_TABLE_NAME, null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertEffectData(Context context, EffectInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("start_time", info.getStartTime());
        cv.put("end_time", info.getEndTime());
        cv.put("user", info.getUser());
        cv.put("upload", 0);
        getDb().insert(DataBase.EFFECTIVE_TABEL_NAME, null, cv);
    }

    /** 某天某用户的分钟数据，按时间排序 */
    private Cursor queryDay(Date day, String user) {
        return getDb().query(DataBase.MINUTES_TABLE_NAME, null, "time LIKE ? AND user = ?",
                new String[] { format(day, "yyyyMMdd") + "%", user }, null, null, "time");
    }

    /**
     * 当天合计：{步数, 距离(m), 卡路里, 运动分钟数(type 1~3), 记录条数, 已上传条数}
     */
    private double[] getDaySums(Date day, String user) {
        double[] sums = new double[6];
        Cursor c = queryDay(day, user);
        try {
            while (c.moveToNext()) {
                sums[0] += c.getDouble(c.getColumnIndex("steps"));
                sums[1] += c.getDouble(c.getColumnIndex("distance"));
                sums[2] += c.getDouble(c.getColumnIndex("calorie"));
                int type = c.getInt(c.getColumnIndex("type"));
                if (type >= 1 && type <= 3) {
                    sums[3]++;
                }
                sums[4]++;
                if (c.getInt(c.getColumnIndex("upload")) == 1) {
                    sums[5]++;
                }
            }
        } finally {
            c.close();
        }
        return sums;
    }

    private static String calorieText(double calorie) {
        return String.valueOf(Math.round(calorie * 10) / 10.0);
    }

    /**
     * 某天合计：step、distance（米）、calorie（千卡，一位小数）、time（运动分钟数），无数据时为 "0"
     */
    public HashMap<String, String> getRecordData(Context context, Date day, String user) {
        double[] sums = getDaySums(day, user);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("step", String.valueOf((long) sums[0]));
        map.put("distance", String.valueOf(Math.round(sums[1])));
        map.put("calorie", calorieText(sums[2]));
        map.put("time", String.valueOf((int) sums[3]));
        return map;
    }

    public HashMap<String, String> getStepsAndCalorie(Context context, Date day, String user) {
        double[] sums = getDaySums(day, user);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("steps", String.valueOf((long) sums[0]));
        map.put("calories", String.valueOf(sums[2]));
        return map;
    }

    /**
     * 运动页图表：没有数据时只有 "empty"；否则 "chart" 为 48 个半小时的卡路里（取整），
     * "chart144" 为 144 个十分钟的卡路里（旧运动页 ModifyMainActivity），
     * "low"/"mid"/"high" 为各强度的分钟数，"total" 为三者之和
     */
    public HashMap<String, Object> getChartData(Context context, Date day, String user) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        double[] buckets = new double[48];
        double[] slots = new double[144];
        int[] minutes = new int[4];
        int rows = 0;
        Cursor c = queryDay(day, user);
        try {
            while (c.moveToNext()) {
                rows++;
                int minute = minuteOfDay(getString(c, "time"));
                buckets[minute / 30] += c.getDouble(c.getColumnIndex("calorie"));
                slots[minute / 10] += c.getDouble(c.getColumnIndex("calorie"));
                int type = c.getInt(c.getColumnIndex("type"));
                if (type >= 1 && type <= 3) {
                    minutes[type]++;
                }
            }
        } finally {
            c.close();
        }
        if (rows == 0) {
            map.put("empty", Boolean.TRUE);
            return map;
        }
        ArrayList<Integer> chart = new ArrayList<Integer>();
        for (double bucket : buckets) {
            chart.add((int) Math.round(bucket));
        }
        map.put("chart", chart);
        ArrayList<Integer> chart144 = new ArrayList<Integer>();
        for (double slot : slots) {
            chart144.add((int) Math.round(slot));
        }
        map.put("chart144", chart144);
        map.put("low", minutes[1]);
        map.put("mid", minutes[2]);
        map.put("high", minutes[3]);
        map.put("total", minutes[1] + minutes[2] + minutes[3]);
        return map;
    }

    /**
     * 旧首页：某天合计，144 个十分钟柱（步数；落在有效运动时段内的柱 hasEndingEvent），低/中/高强度小时数
     */
    public HomeMainInfo getSportInfo(Context context, Date day, String user) {
        double[] sums = getDaySums(day, user);
        double[] slots = new double[144];
        int[] minutes = new int[4];
        Cursor c = queryDay(day, user);
        try {
            while (c.moveToNext()) {
                slots[minuteOfDay(getString(c, "time")) / 10] += c.getDouble(c.getColumnIndex("steps"));
                int type = c.getInt(c.getColumnIndex("type"));
                if (type >= 1 && type <= 3) {
                    minutes[type]++;
                }
            }
        } finally {
            c.close();
        }
        boolean[] effective = new boolean[144];
        String dayText = format(day, "yyyyMMdd");
        c = getDb().query(DataBase.EFFECTIVE_TABEL_NAME, new String[] { "start_time", "end_time" },
                "user = ? AND start_time <= ? AND end_time >= ?", new String[] { user, dayText + "2359", dayText + "0000" },
                null, null, null);
        try {
            while (c.moveToNext()) {
                String start = c.getString(0).compareTo(dayText) < 0 ? dayText + "0000" : c.getString(0);
                String end = c.getString(1).compareTo(dayText + "2359") > 0 ? dayText + "2359" : c.getString(1);
                for (int i = minuteOfDay(start) / 10; i <= minuteOfDay(end) / 10; i++) {
                    effective[i] = true;
                }
            }
        } finally {
            c.close();
        }
        ArrayList<HomeReport> reports = new ArrayList<HomeReport>();
        for (int i = 0; i < slots.length; i++) {
            reports.add(new HomeReport(slots[i], effective[i]));
        }
        ArrayList<String> times = new ArrayList<String>();
        for (int type = 1; type <= 3; type++) {
            times.add(Math.round(minutes[type] / 6.0) / 10.0 + "h");
        }
        HomeMainInfo info = new HomeMainInfo();
        info.setStr_date(format(day, "yyyy-M-d"));
        info.setStep_tatal(String.valueOf((long) sums[0]));
        info.setDistance_total(String.valueOf(Math.round(sums[1])));
        info.setTime_total(String.valueOf((int) sums[3]));
        info.setConsume(Math.round(sums[2] * 10) / 10.0);
        info.setData_total_list(reports);
        info.setTimes(times);
        info.setData_total_isnull(sums[4] == 0);
        return info;
    }

    /* ---------------- 上传 ---------------- */

    public ArrayList<MinuteInfo> getUploadMinute(Context context, String user) {
        return readMinutes(getDb().query(DataBase.MINUTES_TABLE_NAME, null, "upload = 0 AND user = ?",
                new String[] { user }, null, null, "time"));
    }

    public ArrayList<EffectInfo> getUploadEffect(Context context, String user) {
        ArrayList<EffectInfo> list = new ArrayList<EffectInfo>();
        Cursor c = getDb().query(DataBase.EFFECTIVE_TABEL_NAME, null, "upload = 0 AND user = ?",
                new String[] { user }, null, null, "start_time");
        try {
            while (c.moveToNext()) {
                EffectInfo info = new EffectInfo();
                info.setId(c.getInt(c.getColumnIndex("_id")));
                info.setStartTime(getString(c, "start_time"));
                info.setEndTime(getString(c, "end_time"));
                info.setUser(getString(c, "user"));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private void setUploaded(String table, int id) {
        ContentValues cv = new ContentValues();
        cv.put("upload", 1);
        getDb().update(table, cv, "_id = ?", new String[] { String.valueOf(id) });
    }

    public void setUploadMinute(Context context, int id) {
        setUploaded(DataBase.MINUTES_TABLE_NAME, id);
    }

    public void setUploadEffect(Context context, int id) {
        setUploaded(DataBase.EFFECTIVE_TABEL_NAME, id);
    }

    public int getReceiveMessageNumOfToday(Context context, String user) {
        return (int) getDaySums(new Date(), user)[4];
    }

    public int getUploadMessageNumOfToday(Context context, String user) {
        return (int) getDaySums(new Date(), user)[5];
    }

    /**
     * 今天的 cal、distance，以及 effect（今天的有效运动段数）
     */
    public HashMap<String, String> getSportData(Context context, String user) {
        Date today = new Date();
        double[] sums = getDaySums(today, user);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cal", calorieText(sums[2]));
        map.put("distance", String.valueOf(Math.round(sums[1])));
        map.put("effect", String.valueOf(count(DataBase.EFFECTIVE_TABEL_NAME, "start_time LIKE ? AND user = ?",
                format(today, "yyyyMMdd") + "%", user)));
        return map;
    }

    /* ---------------- 更新时间 ---------------- */

    /**
     * 同一页面、用户、类型只保留一条，再次写入时更新时间
     */
    public void insertUpdateTime(Context context, UpdateTime updateTime, String type) {
        ContentValues cv = new ContentValues();
        cv.put("update_time", updateTime.getUpdateTime());
        String[] args = { updateTime.getPageDate(), updateTime.getUser(), type };
        if (getDb().update(DataBase.UPDATETIME_TABEL_NAME, cv, "page_date = ? AND user = ? AND type = ?", args) == 0) {
            cv.put("page_date", updateTime.getPageDate());
            cv.put("user", updateTime.getUser());
            cv.put("type", type);
            getDb().insert(DataBase.UPDATETIME_TABEL_NAME, null, cv);
        }
    }

    /**
     * 最新的在前
     */
    public ArrayList<UpdateTime> selectUpdateTime(Context context, String pageDate, String user, String type) {
        Cursor c = getDb().query(DataBase.UPDATETIME_TABEL_NAME, null, "page_date = ? AND user = ? AND type = ?",
                new String[] { pageDate, user, type }, null, null, "update_time DESC");
        return readUpdateTimes(c);
    }

    private static ArrayList<UpdateTime> readUpdateTimes(Cursor c) {
        ArrayList<UpdateTime> list = new ArrayList<UpdateTime>();
        try {
            while (c.moveToNext()) {
                UpdateTime updateTime = new UpdateTime();
                updateTime.setUpdateTime(getString(c, "update_time"));
                updateTime.setPageDate(getString(c, "page_date"));
                updateTime.setUser(getString(c, "user"));
                updateTime.setType(getString(c, "type"));
                list.add(updateTime);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /* ---------------- 设备 ---------------- */

    /**
     * 每种设备只有一条（type UNIQUE），再次绑定时替换
     */
    public void insertDeviceInfo(Context context, DeviceInfo device) {
        getDb().insertWithOnConflict(DataBase.ADD_DEVICE_TABLE_NAME, null, deviceValues(device),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static ContentValues deviceValues(DeviceInfo device) {
        ContentValues cv = new ContentValues();
        cv.put("type", device.getType());
        cv.put("mac", device.getMac());
        cv.put("user", device.getUser());
        cv.put("update_time", device.getUpdateTime());
        cv.put("battery", device.getBattery());
        return cv;
    }

    /**
     * type 为 "" 时返回全部设备
     */
    public ArrayList<DeviceInfo> selectDeviceList(Context context, String type) {
        Cursor c = "".equals(type)
                ? getDb().query(DataBase.ADD_DEVICE_TABLE_NAME, null, null, null, null, null, "_id")
                : getDb().query(DataBase.ADD_DEVICE_TABLE_NAME, null, "type = ?", new String[] { type }, null, null, "_id");
        return readDevices(c);
    }

    private static ArrayList<DeviceInfo> readDevices(Cursor c) {
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
        try {
            while (c.moveToNext()) {
                DeviceInfo device = new DeviceInfo();
                device.setType(getString(c, "type"));
                device.setMac(getString(c, "mac"));
                device.setUser(getString(c, "user"));
                device.setUpdateTime(getString(c, "update_time"));
                device.setBattery(getString(c, "battery"));
                list.add(device);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void updateDeviceInfo(Context context, String battery, String syncTime, String type) {
        ContentValues cv = new ContentValues();
        cv.put("battery", battery);
        cv.put("update_time", syncTime);
        getDb().update(DataBase.ADD_DEVICE_TABLE_NAME, cv, "type = ?", new String[] { type });
    }

    public void updateDeviceUpdateTime(Context context, String syncTime, String type) {
        ContentValues cv = new ContentValues();
        cv.put("update_time", syncTime);
        getDb().update(DataBase.ADD_DEVICE_TABLE_NAME, cv, "type = ?", new String[] { type });
    }

    /* ---------------- 未登录数据 ---------------- */

    public boolean existAnonymousMinutesData(Context context) {
        return count(DataBase.MINUTES_TABLE_NAME, "user = ?", ANONYMOUS) > 0;
    }

    public boolean existAnonymousSleepData(Context context) {
        return count(SleepDataTable.TABLE_NAME, SleepDataTable.USERNAME + " = ?", ANONYMOUS) > 0;
    }

    public boolean existAnonymousRemindData(Context context) {
        return count(DataBase.CARE_REMIND_TABLE_NAME, ANONYMOUS_REMIND, ANONYMOUS) > 0;
    }

    /**
     * 把未登录时（用户 "none"）的数据归到 userName 名下
     */
    public void updateAnonymousData(Context context, String userName) {
        SQLiteDatabase db = getDb();
        String[][] owners = { { DataBase.MINUTES_TABLE_NAME, "user" }, { DataBase.EFFECTIVE_TABEL_NAME, "user" },
                { DataBase.UPDATETIME_TABEL_NAME, "user" }, { DataBase.BUDDY_MINUTES_TABLE_NAME, "user" },
                { DataBase.BRACELET_MINUTES_TABLE_NAME, "user" }, { DataBase.ADD_DEVICE_TABLE_NAME, "user" },
                { SleepDataTable.TABLE_NAME, SleepDataTable.USERNAME },
                { BraceletSleepDataTable.TABLE_NAME, BraceletSleepDataTable.USERNAME } };
        db.beginTransaction();
        try {
            for (String[] owner : owners) {
                ContentValues cv = new ContentValues();
                cv.put(owner[1], userName);
                db.update(owner[0], cv, owner[1] + " = ?", new String[] { ANONYMOUS });
            }
            ContentValues cv = new ContentValues();
            cv.put("username", userName);
            db.update(DataBase.CARE_REMIND_TABLE_NAME, cv, ANONYMOUS_REMIND, new String[] { ANONYMOUS });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /* ---------------- 升级时的备份与恢复（只用传入的数据库） ---------------- */

    private static ArrayList<MinuteInfo> readMinutes(Cursor c) {
        ArrayList<MinuteInfo> list = new ArrayList<MinuteInfo>();
        try {
            while (c.moveToNext()) {
                MinuteInfo info = new MinuteInfo();
                info.setId(c.getInt(c.getColumnIndex("_id")));
                info.setStartTime(getString(c, "time"));
                info.setSteps(getString(c, "steps"));
                info.setDistance(getString(c, "distance"));
                info.setCalorie(getString(c, "calorie"));
                info.setType(getString(c, "type"));
                info.setUser(getString(c, "user"));
                info.setDeviceType(getString(c, "devicetype"));
                info.setUpload(c.getInt(c.getColumnIndex("upload")));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public ArrayList<MinuteInfo> backupMinuteData(SQLiteDatabase db) {
        return readMinutes(db.query(DataBase.MINUTES_TABLE_NAME, null, null, null, null, null, null));
    }

    public ArrayList<UpdateTime> backupUpdateTime(SQLiteDatabase db) {
        return readUpdateTimes(db.query(DataBase.UPDATETIME_TABEL_NAME, null, null, null, null, null, null));
    }

    public ArrayList<DeviceInfo> backupDeviceList(SQLiteDatabase db) {
        return readDevices(db.query(DataBase.ADD_DEVICE_TABLE_NAME, null, null, null, null, null, null));
    }

    public void restoreMinuteData(SQLiteDatabase db, ArrayList<MinuteInfo> list) {
        for (MinuteInfo info : list) {
            ContentValues cv = minuteValues(info);
            cv.put("upload", info.getUpload());
            cv.put("devicetype", info.getDeviceType());
            db.insert(DataBase.MINUTES_TABLE_NAME, null, cv);
        }
    }

    public void restoreUpdateTime(SQLiteDatabase db, ArrayList<UpdateTime> list) {
        for (UpdateTime updateTime : list) {
            ContentValues cv = new ContentValues();
            cv.put("update_time", updateTime.getUpdateTime());
            cv.put("page_date", updateTime.getPageDate());
            cv.put("user", updateTime.getUser());
            cv.put("type", updateTime.getType());
            db.insert(DataBase.UPDATETIME_TABEL_NAME, null, cv);
        }
    }

    public void restoreDeviceInfo(SQLiteDatabase db, ArrayList<DeviceInfo> list) {
        for (DeviceInfo device : list) {
            db.insert(DataBase.ADD_DEVICE_TABLE_NAME, null, deviceValues(device));
        }
    }
}
