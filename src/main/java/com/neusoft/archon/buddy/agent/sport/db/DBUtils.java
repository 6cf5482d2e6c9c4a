/*
 * Eagerly builds one shared instance reachable through getInstance, and holds three fixed date
 * patterns plus INTERVAL, which is 10 × 60 × 1000 = 600000 milliseconds, or ten minutes.
 */
package com.neusoft.archon.buddy.agent.sport.db;

import java.text.SimpleDateFormat;

@SuppressWarnings("unused")
public class DBUtils {

    private static DBUtils dbUtils = new DBUtils();

    private DBUtils() {
    }

    public static DBUtils getInstance() {
        return dbUtils;
    }

    private final static SimpleDateFormat sdf_v = new SimpleDateFormat("yyyyMMddHHmm");
    private final static SimpleDateFormat sdf_e = new SimpleDateFormat("yyyyMMddHHmmss");
    private final static SimpleDateFormat sdf_simple = new SimpleDateFormat("yyyy-M-d");
    private final static long INTERVAL = 10 * 60 * 1000;


}
