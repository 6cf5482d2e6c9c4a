/*
 * Describes the bracelet sleep table through its name and a list of column name and SQL type
 * pairs, with one constant per column taken from each pair's first entry. The constants are read
 * by index, so reordering or inserting COLUMNS entries changes which column each constant names.
 * The overrides expose the same values through the CommonTable methods.
 */
package com.neusoft.archon.buddy.agent.sport.db;

/**
 * 手环睡眠数据表字段信息
 */

public class BraceletSleepDataTable extends CommonTable {

	/** 表名 */
	public static final String TABLE_NAME = "bracelet_sleep_data";
	/** 表字段信息(name, type) */
	public static final String[][] COLUMNS = { { "_id", "INTEGER PRIMARY KEY" }, { "sleep_data", "text" },
			{ "start_time", "text" }, { "end_time", "text" }, { "quality", "text" }, { "goto_sleep", "text" },
			{ "awake", "text" }, { "low", "text" }, { "deep", "text" }, { "wakeup", "text" }, { "total", "text" },
			{ "device_mac", "text" }, { "username", "text" }, { "bracelet_data", "text" },
			{ "bracelet_total_data", "text" }, };
	/** _Id */
	public static final String _ID = COLUMNS[0][0];
	/** 睡眠状态数据 */
	public static final String SLEEP_DATA = COLUMNS[1][0];
	/** 开始时间 */
	public static final String START_TIME = COLUMNS[2][0];
	/** 结束时间 */
	public static final String END_TIME = COLUMNS[3][0];
	/** 睡眠得分 */
	public static final String QUALITY = COLUMNS[4][0];
	/** 进入睡眠时间 */
	public static final String GOTO_SLEEP = COLUMNS[5][0];
	/** 清醒时间 */
	public static final String AWAKE = COLUMNS[6][0];
	/** 浅睡时间 */
	public static final String LOW = COLUMNS[7][0];
	/** 深睡时间 */
	public static final String DEEP = COLUMNS[8][0];
	/** 醒来时间 */
	public static final String WAKEUP = COLUMNS[9][0];
	/** 睡眠总时间 */
	public static final String TOTAL = COLUMNS[10][0];
	/** 手环MAC地址 */
	public static final String DEVICE_MAC = COLUMNS[11][0];
	/** 用户名 */
	public static final String USERNAME = COLUMNS[12][0];
	/** 手环睡眠状态中间数据 */
	public static final String BRACELET_DATA = COLUMNS[13][0];
	/** 手环睡眠汇总数据 */
	public static final String BRACELET_TOTAL_DATA = COLUMNS[14][0];

	/**
	 * Returns the shared static array itself, so any change made through it is seen by every user
	 * of COLUMNS.
	 */
	@Override
	public String[][] getColumns() {
		return COLUMNS;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * This table reports no content URI.
	 */
	@Override
	public String getContentURI() {
		return null;
	}
}
