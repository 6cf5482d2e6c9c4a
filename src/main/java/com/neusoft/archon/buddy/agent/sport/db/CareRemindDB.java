/*
 * Stores care reminders for the paired bracelet in the care_remind table of a writable SQLite
 * database that is opened once through the shared instance. Every method reads the bracelet
 * address from SettingsState under the key txt_bracelet_address at call time, then filters or
 * stamps rows by device_mac. Changing that setting therefore changes which rows all reads, updates
 * and deletes see. Rows form a two-level tree: parents carry parent_id 0 and children point at a
 * parent's care_id. getCareRemindNote walks the parent rows and, for each one, calls
 * getChildCareRemindByParentId to attach its children.
 */
package com.neusoft.archon.buddy.agent.sport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemindNote;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import java.util.ArrayList;
import java.util.List;

// 关怀提醒数据库操作
public class CareRemindDB {

    /**
     * Created lazily by getInstance; once it is set, later calls reuse it and ignore the Context
     * they pass.
     */
    private static CareRemindDB			mCareRemindDB;
    /**
     * Opened in the constructor and kept open for the life of the instance; every query, insert,
     * update and delete goes through it.
     */
    private 	 SQLiteDatabase			mSQLiteDatabase;
    /**
     * Kept for the SettingsState lookups of the bracelet address, which each method repeats
     * instead of caching the value.
     */
    private 	 Context				mContext;

    public static final String	  	_ID							= "_id";


    /**
     * 子提醒表
     */
    public static final String	  	CARE_ID				 	    = "care_id";		//提醒id
    /**
     * A child's parent_id holds its parent's care_id, not the parent's _id; parent rows hold
     * PARENT_ID_VALUE here.
     */
    public static final String	  	PARENT_ID				 	= "parent_id";		//父id
    public static final String	  	CARE_TYPE					= "care_type";		//提醒类型
    public static final String	  	CARE_NAME					= "care_name";		//提醒名称
    public static final String		REMIND_TIME					= "remind_time";	//提醒时间
    /**
     * The constant is named differently from the column it names, syn_state; both the reads and
     * the insert use it for that column.
     */
    public static final String		SYN_TYPE			    	= "syn_state";		//同步状态
    public static final String		SWITCH_FLAG			    	= "switch_flag";	//子闹钟开关标志

    public static final String		DEVICE_MAC		        	= "device_mac";		//手环地址
    public static final String		USERNAME		        	= "username";	    //用户名
    public static final String		MAIN_SWITCH		        	= "mainswitch";	    //主开关

    /**
     * The parent_id value that marks a row as a top-level parent; getCareRemindNote selects
     * parents by it.
     */
    public static final int	  	    PARENT_ID_VALUE				=  0;
    public static final int	  	    CARE_TYPE_SPORT				=  1;
    public static final int	  	    CARE_TYPE_SLEEP				=  2;
    public static final int	  	    CARE_TYPE_EVENT				=  3;
    public static final int	  	    CARE_TYPE_DIET				=  4;
    public static final int	 	    CARE_SYN_STATE				=  0;
    public static final int	 	    CARE_UNSYN_STATE			=  1;
    /**
     * Switch values run opposite to a boolean reading: 0 means open and 1 means off, so the flag
     * must not be treated as a truth value.
     */
    public static final int	 	    CARE_SWITCH_OPEN			=  0;
    public static final int	 	    CARE_SWITCH_OFF 			=  1;

    public static final int	 	    SYN_OP_ADD_TYPE 			=  1;
    public static final int	 	    SYN_OP_DEL_TYPE 			=  2;
    public static final int	 	    SYN_OP_OPEN_TYPE 			=  3;
    public static final int	 	    SYN_OP_OFF_TYPE 			=  4;
    public static final int	 	    SYN_OP_ALL_OPEN_TYPE 		=  5;
    public static final int	 	    SYN_OP_ALL_OFF_TYPE 		=  6;


    /**
     * Builds the DataBase helper and asks for a writable database at once, so any failure to open
     * surfaces from the first getInstance call.
     */
    private CareRemindDB(Context context) {
        DataBase sqliteHelper = new DataBase(context);
        mSQLiteDatabase = sqliteHelper.getWritableDatabase();
        mContext = context;
    }
    /**
     * Returns the one shared instance and creates it with the first caller's Context.
     */
    public static CareRemindDB getInstance(Context context) {
        if (mCareRemindDB == null) {
            mCareRemindDB = new CareRemindDB(context);
        }
        return mCareRemindDB;
    }

    /**
     * 查询指定手环地址下的所有父提醒及其子提醒
     */
    public List<CareRemindNote> getCareRemindNote(){

        // Each entry pairs one parent row with its child rows; an empty list comes back when
        // nothing matches or the cursor is null.
        List<CareRemindNote> carelist = new ArrayList<CareRemindNote>();

        /** 查询 **/
        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

        // Matches parent rows of the current bracelet plus parent rows whose device_mac is
        // null.
        String	whereClause	= "parent_id=? AND (device_mac =? OR device_mac is null )";                 //表示所有参数都是 String 类型的
        // For example, with address AA:BB a parent saved with device_mac AA:BB, or with no
        // device_mac at all, is returned, but one saved under another address is not; children, by
        // contrast, need an exact device_mac match.
        String[] whereArgs	= new String[]{String.valueOf(PARENT_ID_VALUE), address};  //实际参数，必须是 字符串的格式(String[])

        String[] columns 	= null;
        String 	 groupBy 	= null;
        String 	 having 	= null;
        String 	 orderBy 	= null;

        // Passing null columns selects every column, so each getColumnIndex lookup below can find
        // its field.
        Cursor cursor 	= mSQLiteDatabase.query("care_remind", columns, whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CareRemindNote noteRemind = new CareRemindNote();
                    CareRemind remind = new CareRemind();

                    // Column positions are resolved by name on each row; a missing column gives
                    // index -1, the get call throws, and the list keeps only the rows read before
                    // that.
                    long _id  		            = cursor.getLong(cursor.getColumnIndex(_ID));
                    int  care_id		        = cursor.getInt(cursor.getColumnIndex(CARE_ID));
                    int  patent_id		        = cursor.getInt(cursor.getColumnIndex(PARENT_ID));
                    int  care_type		        = cursor.getInt(cursor.getColumnIndex(CARE_TYPE));
                    String care_name		    = cursor.getString(cursor.getColumnIndex(CARE_NAME));
                    String remind_time		    = cursor.getString(cursor.getColumnIndex(REMIND_TIME));
                    int  syn_state		        = cursor.getInt(cursor.getColumnIndex(SYN_TYPE));
                    int  switch_flag		    = cursor.getInt(cursor.getColumnIndex(SWITCH_FLAG));
                    int  main_switch		    = cursor.getInt(cursor.getColumnIndex(MAIN_SWITCH));

                    remind.set_id(_id);
                    remind.setCareId(care_id);
                    remind.setParentId(patent_id);
                    remind.setCareType(care_type);
                    remind.setCareName(care_name);
                    remind.setRemindTime(remind_time);
                    remind.setSynState(syn_state);
                    remind.setSwitchFlag(switch_flag);
                    remind.setMainSwitch(main_switch);

                    //查询后添加数据
                    List<CareRemind> chlildList = getChildCareRemindByParentId(care_id);
                    // Children are looked up by care_id, not _id, and the child query runs once
                    // per parent while this cursor is still open.
                    noteRemind.parent = remind;
                    noteRemind.childList.addAll(chlildList);
                    carelist.add(noteRemind);
                }
            }catch (Exception e) {
                // Any exception ends the loop early; rows already added stay in the result, and
                // the finally block still closes the cursor.
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return carelist;
    }

    /**
     * 根据父提醒id查询子提醒的信息
     */
    public List<CareRemind> getChildCareRemindByParentId(int parentid ){

        List<CareRemind> chlildList = new ArrayList<CareRemind>();

        //设置条件
        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");
        // Unlike the parent query, device_mac must equal the current address exactly, so children
        // saved without an address are left out.
        String	selection	= "parent_id=? AND device_mac=? ";                 //表示所有参数都是String 类型的
        String[] selectionArgs	= new String[]{String.valueOf(parentid),address};  //实际值，必须是字符串的格式(String[])

        String[] columns 	= null;
        String 	 groupBy 	= null;
        String 	 having 	= null;
        String 	 orderBy 	= null;

        Cursor cursor = mSQLiteDatabase.query("care_remind", columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CareRemind remind = new CareRemind();

                    long _id  		            = cursor.getLong(cursor.getColumnIndex(_ID));
                    int  care_id		        = cursor.getInt(cursor.getColumnIndex(CARE_ID));
                    int  patent_id		        = cursor.getInt(cursor.getColumnIndex(PARENT_ID));
                    int  care_type		        = cursor.getInt(cursor.getColumnIndex(CARE_TYPE));
                    String care_name		    = cursor.getString(cursor.getColumnIndex(CARE_NAME));
                    String remind_time		    = cursor.getString(cursor.getColumnIndex(REMIND_TIME));
                    int  syn_state		        = cursor.getInt(cursor.getColumnIndex(SYN_TYPE));
                    int  switch_flag		    = cursor.getInt(cursor.getColumnIndex(SWITCH_FLAG));
                    int  main_switch		    = cursor.getInt(cursor.getColumnIndex(MAIN_SWITCH));

                    remind.set_id(_id);
                    remind.setCareId(care_id);
                    remind.setParentId(patent_id);
                    remind.setCareType(care_type);
                    remind.setCareName(care_name);
                    remind.setRemindTime(remind_time);
                    remind.setSynState(syn_state);
                    remind.setSwitchFlag(switch_flag);
                    remind.setMainSwitch(main_switch);

                    chlildList.add(remind);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }

        return chlildList;
    }

    /**
     * 添加一个提醒到数据库
     */
    public long insertCareRemindInfo(CareRemind childReamdin) {
        // Stays -1 if building or running the insert throws; SQLiteDatabase.insert itself returns
        // -1 on failure and otherwise returns the new row id.
        long res = -1;
        try {
            /** 插入 **/
            String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");
            ContentValues values = new ContentValues();
            values.put(PARENT_ID, childReamdin.getParentId());
            values.put(CARE_TYPE, childReamdin.getCareType());
            values.put(CARE_NAME, childReamdin.getCareName());
            values.put(REMIND_TIME, childReamdin.getRemindTime());
            values.put(SYN_TYPE, childReamdin.getSynState());
            values.put(SWITCH_FLAG, childReamdin.getSwitchFlag());
            values.put(MAIN_SWITCH, childReamdin.getMainSwitch());
            // device_mac comes from the current settings, not from the bean, so the row lands
            // under whichever bracelet address is set at insert time.
            values.put(DEVICE_MAC, address);

            /** table name   , nullColumnHack  , ContentValues**/
            res = mSQLiteDatabase.insert("care_remind", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 根据时间去重复
     */
    public boolean hasRepeatTime(String time){

        //设置条件
        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");
        // Matches the exact remind_time string and only rows of the current bracelet, so the same
        // time written in another text form does not count as a repeat.
        String	selection	= "remind_time=? AND device_mac=? ";                 //表示所有参数都是String 类型的
        String[] selectionArgs	= new String[]{time,address};  //实际值，必须是字符串的格式(String[])

        String[] columns 	= null;
        String 	 groupBy 	= null;
        String 	 having 	= null;
        String 	 orderBy 	= null;

        Cursor cursor = mSQLiteDatabase.query("care_remind", columns, selection, selectionArgs, groupBy, having, orderBy);
        // For example, two stored rows with time T give count 2 and the method returns true; zero
        // rows give false.
        int count = cursor.getCount();
        cursor.close();

        if(count>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 根据重新计算的时间获取子提醒 id
     */

    public long getCareRemindIdByTime(String time) {
        // Returned unchanged as 0 when no row matches.
        long res = 0;

        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

        String selection = "remind_time=? AND device_mac=? ";
        String[] selectionArgs = new String[]{time, address};
        String[] columns = null;
        Cursor cursor = mSQLiteDatabase.query("care_remind", columns, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            try {
                // When several rows share the time, each pass overwrites res, so the _id of the
                // last row the cursor yields is returned.
                while (cursor.moveToNext()) {
                    res = cursor.getLong(cursor.getColumnIndex(_ID));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * 根据id查询子提醒
     */
    public CareRemind getCareRemindInfoById(long id) {
        CareRemind res = null;

        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

        String selection = "_id=? AND device_mac=?";                 //表示所有参数都是String 类型的
        String[] selectionArgs = new String[]{String.valueOf(id),address};  //实际值，必须是字符串的格式(String[])
        String[] columns = null;
        Cursor cursor = mSQLiteDatabase.query("care_remind", columns, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            // A non-null cursor always produces a CareRemind, so an unmatched id yields an object
            // whose setters were never called, not null; null comes back only when the cursor
            // itself is null.
            res = new CareRemind();
            try {
                // If several rows matched, later rows would overwrite the fields set from earlier
                // ones.
                while (cursor.moveToNext()) {

                    long _id  		            = cursor.getLong(cursor.getColumnIndex(_ID));
                    int  care_id		        = cursor.getInt(cursor.getColumnIndex(CARE_ID));
                    int  patent_id		        = cursor.getInt(cursor.getColumnIndex(PARENT_ID));
                    int  care_type		        = cursor.getInt(cursor.getColumnIndex(CARE_TYPE));
                    String care_name		    = cursor.getString(cursor.getColumnIndex(CARE_NAME));
                    String remind_time		    = cursor.getString(cursor.getColumnIndex(REMIND_TIME));
                    int  syn_state		        = cursor.getInt(cursor.getColumnIndex(SYN_TYPE));
                    int  switch_flag		    = cursor.getInt(cursor.getColumnIndex(SWITCH_FLAG));
                    int  main_switch		    = cursor.getInt(cursor.getColumnIndex(MAIN_SWITCH));

                    res.set_id(_id);
                    res.setCareId(care_id);
                    res.setParentId(patent_id);
                    res.setCareType(care_type);
                    res.setCareName(care_name);
                    res.setRemindTime(remind_time);
                    res.setSynState(syn_state);
                    res.setSwitchFlag(switch_flag);
                    res.setMainSwitch(main_switch);
                }
            } catch (Exception e) {
                // An exception part-way through a row can leave res partly filled.
                e.printStackTrace();
            }finally {
                    cursor.close();
            }
        }
        return res;

    }

    /**
     * 根据id更新开关标志
     */
    public void updateRemindById(long id,int switchflag) {
        /** 修改更新 **/

        String  address	= SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

        /** where */
        String	whereClause	= "_id=? AND device_mac=?";                 //表示所有参数都是 String 类型的
        // Both the id and the current bracelet address must match, so an id stored under another
        // bracelet is left unchanged.
        String[] whereArgs	= new String[]{String.valueOf(id), address};  //实际参数，必须是 字符串的格式(String[])
        /** update */
        ContentValues values = new ContentValues();
        // Only the per-reminder switch is written, CARE_SWITCH_OPEN (0) or CARE_SWITCH_OFF (1);
        // the count of affected rows is discarded.
        values.put(SWITCH_FLAG, switchflag);

        /** table name */
        mSQLiteDatabase.update("care_remind", values, whereClause, whereArgs);

    }

    /**
     * 根据手环地址和id删除子提醒
     */
    public void deleteRemindWithId(long id) {
        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

        /** 删除  **/
        String	whereClause	= "_id=? AND device_mac=?";
        // String.valueOf turns a null address into the text null, so the delete then matches only
        // rows whose device_mac holds that literal text.
        String[] whereArgs	= new String[]{String.valueOf(id), String.valueOf(address)};  //实际参数，必须是 字符串的格式(String[])

        /** table name */
        mSQLiteDatabase.delete("care_remind", whereClause, whereArgs);
    }

    /**
     * 根据手环地址删除所有子提醒
     */
    public void deleteAllRemind() {

        // Unlike the single-row delete, failures here are caught and printed instead of reaching
        // the caller.
        try{
            //获取蓝牙地址
            String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

            /** 删除  **/
            String	whereClause	= "device_mac=?";
            // Every row of the current bracelet, parents and children alike, is removed.
            String[] whereArgs	= new String[]{String.valueOf(address)};  //实际参数，必须是 字符串的格式(String[])

            /** table name */
            mSQLiteDatabase.delete("care_remind", whereClause, whereArgs);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取子提醒主开关状态
     */
    public int getMainSwitchFlag(){

        int mainswitch_flag = -1;  //无记录时的默认值
        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");
        String selection = "device_mac=?";                 //表示所有参数都是String 类型的
        String[] selectionArgs = new String[]{address};  //实际值，必须是字符串的格式(String[])

        String[] columns = new String[]{MAIN_SWITCH};
        String 	 groupBy 	= null;
        String 	 having 	= null;
        String 	 orderBy 	= null;

        Cursor cursor = mSQLiteDatabase.query("care_remind", columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            try {
                // 只读取第一条记录
                cursor.moveToNext();
                // Reading one row is enough when updateMainswitchFlag has written the value to
                // every row of this bracelet. With no rows, moveToNext returns false and getInt
                // throws; the catch absorbs that, so -1 is returned.
                mainswitch_flag  = cursor.getInt(cursor.getColumnIndex(MAIN_SWITCH));
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return mainswitch_flag;
    }

    /**
     * 更新子提醒主开关状态
     */

    public void updateMainswitchFlag(int switchflag){
        /** 修改更新 **/
        String  address	= SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");

        /** where */
        String	whereClause	= "device_mac=?";                 //表示所有参数都是 String 类型的
        String[] whereArgs	= new String[]{address};  //实际参数，必须是 字符串的格式(String[])
        /** update */
        ContentValues values = new ContentValues();
        // The main switch is stored on every row rather than in a table of its own, so this
        // touches all reminders of the current bracelet; with none stored, nothing is written and
        // getMainSwitchFlag keeps returning -1.
        values.put(MAIN_SWITCH, switchflag);

        /** table name */
        mSQLiteDatabase.update("care_remind", values, whereClause, whereArgs);
    }

    /**
     * 根据子开关标志和主开关标志获取提醒
     */
    public List<CareRemind> getAllOpenRemindInfo(int switchflag,int mainswitch){

        // Stays null only when the cursor is null; otherwise an empty or filled list is returned.
        List<CareRemind> openRemindList = null;
        String  address	    = SettingsState.getValueByKey(this.mContext, "txt_bracelet_address");
        String	selection	= "switch_flag=? AND mainswitch=? AND device_mac =? ";                 //表示所有参数都是String 类型的
        // For example, switchflag 0 with mainswitch 0 returns this bracelet's reminders whose own
        // switch and stored main-switch value are both 0.
        String[] selectionArgs	= new String[]{String.valueOf(switchflag),String.valueOf(mainswitch),address};  //实际值，必须是字符串的格式(String[])

        String[] columns 	= null;
        String 	 groupBy 	= null;
        String 	 having 	= null;
        String 	 orderBy 	= null;

        Cursor cursor = mSQLiteDatabase.query("care_remind", columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            try {
                openRemindList = new ArrayList<CareRemind>();
                while (cursor.moveToNext()) {
                    long _id  		            = cursor.getLong(cursor.getColumnIndex(_ID));
                    int  care_id		        = cursor.getInt(cursor.getColumnIndex(CARE_ID));
                    int  patent_id		        = cursor.getInt(cursor.getColumnIndex(PARENT_ID));
                    int  care_type		        = cursor.getInt(cursor.getColumnIndex(CARE_TYPE));
                    String care_name		    = cursor.getString(cursor.getColumnIndex(CARE_NAME));
                    String remind_time		    = cursor.getString(cursor.getColumnIndex(REMIND_TIME));
                    int  syn_state		        = cursor.getInt(cursor.getColumnIndex(SYN_TYPE));
                    int  switch_flag		    = cursor.getInt(cursor.getColumnIndex(SWITCH_FLAG));
                    int  main_switch		    = cursor.getInt(cursor.getColumnIndex(MAIN_SWITCH));

                    CareRemind remind = new CareRemind();
                    remind.set_id(_id);
                    remind.setCareId(care_id);
                    remind.setParentId(patent_id);
                    remind.setCareType(care_type);
                    remind.setCareName(care_name);
                    remind.setRemindTime(remind_time);
                    remind.setSynState(syn_state);
                    remind.setSwitchFlag(switch_flag);
                    remind.setMainSwitch(main_switch);

                    openRemindList.add( remind);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return openRemindList;
    }


}
