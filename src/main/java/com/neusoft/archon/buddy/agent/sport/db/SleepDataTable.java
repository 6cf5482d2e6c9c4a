/*
 * Describes the sleep table's schema as one array of column names and SQL types, and derives each
 * column-name constant from its position in that array. The overridden getters expose the table
 * name and that array through CommonTable's methods. SleepDB builds every query and write from
 * these constants, so the array order is what ties each name to its column.
 */
package com.neusoft.archon.buddy.agent.sport.db;

public class SleepDataTable extends CommonTable {
    /**
     * Declared before TABLE_NAME but still holds "sleep_data_table": the qualified reference reads
     * a compile-time constant, so the value is inlined rather than read while unset. SleepDB
     * passes it as the table argument to its SQLiteDatabase calls.
     */
    public static final String CONTENTURI = SleepDataTable.TABLE_NAME;
    public static final String TABLE_NAME = "sleep_data_table";
    /**
     * Table name followed by a dot, for qualifying a column, as in "sleep_data_table.end_time".
     */
    public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
    /**
     * Unlike the other names, this is a literal rather than a read from COLUMNS, so it stays
     * "devicetype" if the array order changes. It matches entry 39.
     */
    public static final String DEVICE_TYPE = "devicetype";
    /**
     * Each entry is {column name, SQL type}. Entry 0 is the integer primary key _id and every
     * other column is TEXT, so numbers such as flags and scores are stored as text.
     */
    public static final String[][] COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"user_id", "TEXT"},
            {"deep_leep", "TEXT"},
            {"light_sleep", "TEXT"},
            {"middle_sleep", "TEXT"},//中间的
            {"wake", "TEXT"},
            {"body_movement", "TEXT"},
            {"sleep_scores", "TEXT"},
            {"breathing", "TEXT"},//呼吸
            {"heart_rate", "TEXT"},//心跳
            {"test_time", "TEXT"},//测试时间
            {"add_time", "TEXT"},
            {"update_time", "TEXT"},
            {"delete_flag", "TEXT"}, 
            {"start_time", "TEXT"},
            {"end_time", "TEXT"},//END_TIME
            {"curve", "TEXT"},//CURVE
            {"temperature", "TEXT"},//TEMPERATURE
            {"humidity", "TEXT"},//HUMIDITY
            {"sleep_time", "TEXT"},//SLEEP_TIME=sleep_time
            {"sleep_structure", "TEXT"},//SLEEP_STRUCTURE
            {"device_verson", "TEXT"},//设备版本
            {"device_id", "TEXT"},//DEVICE_ID
            {"breathe_curve", "TEXT"},//BREATHE_CURVE
            {"heart_rate_curve", "TEXT"},//HEART_RATE_CURVE
            {"upload_flag", "TEXT"},//UPLOAD_FLAG
            
            {"sleep_max_breathe", "TEXT"},//睡眠最大呼吸
            {"sleep_min_breathe", "TEXT"},//睡眠最小呼吸
            {"sleep_max_heart", "TEXT"},//睡眠最大心率
            {"sleep_min_heart", "TEXT"},//睡眠最小心率
            {"temperature_curve", "TEXT"},//体温曲线
            {"humidity_curve", "TEXT"},//湿度曲线
            {"breathe_valid_count", "TEXT"},//上述的呼吸有效个数
            {"heart_valid_count", "TEXT"},//上述的心率有效个数
            {"max_bodymove_energy", "TEXT"},//最大体动能量
            {"movement_curve", "TEXT"},
            {"synchronization_user_id", "TEXT"},//用户ID
            {"device_mac", "TEXT"},//手环的MAC地址
            {"username", "TEXT"},//用户名称
            {"devicetype", "TEXT"},//设备类型：Bracelet：2 sleep：1 buddy：3

    };
    /**
     * Each constant below is the name at a fixed index: SYNCHRONIZATION_USER_ID is entry 36,
     * DEVICE_MAC 37 and USERNAME 38. Inserting or removing an entry in COLUMNS shifts every later
     * constant onto a different column, so these indexes must be edited together with the array.
     */
    public static final String SYNCHRONIZATION_USER_ID = COLUMNS[36][0];

    public static final String DEEP_LEEP = COLUMNS[2][0];
    public static final String LIGHT_SLEEP = COLUMNS[3][0];
    public static final String WAKE = COLUMNS[5][0];
    public static final String BODY_MOVEMENT = COLUMNS[6][0];
    public static final String BREATHING = COLUMNS[8][0];
    public static final String HEART_RATE = COLUMNS[9][0];
    public static final String TEST_TIME = COLUMNS[10][0];
    public static final String ADD_TIME = COLUMNS[11][0];
    public static final String UPDATE_TIME = COLUMNS[12][0];
    public static final String DELETE_FLAG = COLUMNS[13][0];
    public static final String START_TIME = COLUMNS[14][0];
    public static final String END_TIME = COLUMNS[15][0];
    public static final String CURVE = COLUMNS[16][0];
    public static final String TEMPERATURE = COLUMNS[17][0];
    public static final String HUMIDITY = COLUMNS[18][0];
    public static final String SLEEP_TIME = COLUMNS[19][0];
    public static final String SLEEP_STRUCTURE = COLUMNS[20][0];
    public static final String DEVICE_VERSON = COLUMNS[21][0];
    public static final String DEVICE_ID = COLUMNS[22][0];
    public static final String BREATHE_CURVE = COLUMNS[23][0];
    public static final String HEART_RATE_CURVE = COLUMNS[24][0];
    public static final String UPLOAD_FLAG = COLUMNS[25][0];
    public static final String SLEEP_MAX_BREATHE = COLUMNS[26][0];
    public static final String SLEEP_MIN_BREATHE = COLUMNS[27][0];
    public static final String SLEEP_MAX_HEART = COLUMNS[28][0];
    public static final String SLEEP_MIN_HEART = COLUMNS[29][0];
    public static final String TEMPERATURE_CURVE = COLUMNS[30][0];
    public static final String HUMIDITY_CURVE = COLUMNS[31][0];
    public static final String BREATHE_VALID_COUNT = COLUMNS[32][0];
    public static final String HEART_VALID_COUNT = COLUMNS[33][0];
    public static final String MAX_BODYMOVE_ENERGY = COLUMNS[34][0];
    public static final String MOVEMENT_CURVE = COLUMNS[35][0];

    /**
     * _ID is entry 0, the primary key; getUploadDataList reads it back as a string.
     */
    public static final String _ID = COLUMNS[0][0];
    public static final String USER_ID = COLUMNS[1][0];
    public static final String MIDDLE_SLEEP = COLUMNS[4][0];
    public static final String SLEEP_SCORES = COLUMNS[7][0];
    public static final String DEVICE_MAC = COLUMNS[37][0];
    public static final String USERNAME = COLUMNS[38][0];
    @Override
    public String getContentURI() {
        // Returns the bare table name, the same value getTableName returns.
        return CONTENTURI;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[][] getColumns() {
        return COLUMNS;
    }

}
