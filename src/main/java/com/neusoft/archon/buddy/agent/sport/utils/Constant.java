/*
 * Shared constants for the sport module. They include setting and operation type codes,
 * connection-state codes, broadcast action names, reminder result codes, the upload interval and
 * endpoint, and two regular expressions. Also here are the action, extra name and map keys of the
 * shared-data broadcast that BuddyReceiver parses. All members are static final fields.
 */
package com.neusoft.archon.buddy.agent.sport.utils;

public final class Constant {
    //--------------------settings constants
    //brac 2 shou 1 all 3
    public static final String TYPE_BUDDY = "1";
    public static final String TYPE_BRACELET = "2";
    public static final String TYPE_ALL = "3";

    //use for buddy operation
    public static final int TYPE_ORDER_SPORT = 1;
    public static final int TYPE_ORDER_PERSON = 2;
    public static final int TYPE_ORDER_INIT = 3;
    public static final int TYPE_ORDER_REMIND = 4;

    //show buddy connect status
    public static final int CONNECT_SUCCESS = 3;
    public static final int CONNECT_LOST = 4;
    public static final int CONNECT_FAIL = 5;
    public static final int START_CONNECT = 6;
    public static final int IDLE = 7;
    public static final int DIS_CONNECT = 8;
    public static final int CHART_EMPTY = 9;
    public static final int CHART_INIT = 10;
    public static final int RECORD_INIT = 11;
    public static final int PROGRESS_START = 12;

    public static final String CONNECT_ACTION = "com.buddy.connect";
    public static final String NEXT_BTN_GONE = "next.btn.gone";

    //reminder setting result
    public static final int REMIND_SETTING_ADD_TYPE = 1;
    public static final int REMIND_SETTING_DEL_TYPE = 2;
    public static final int REMIND_SETTING_DEL_ALL_TYPE = 3;
    public static final int REMIND_SETTING_FAILED_TYPE = 1;
    public static final String REMIND_SETTING_SUCCESS = "remind.setting.success";
    public static final String REMIND_SETTING_FAILED = "remind.setting.failed";

    //upload interval,the time is ms
    public static final long UPLOAD_INTERVAL = 1 * 60 *1000;
    public static final String WATCH_VERSION = "XK_S1_E21_V 2.6.2";

    /**
     * BuddyReceiver compares this with the package name of install and removal broadcasts without
     * regard to case.
     */
    public static final String SHOU_PACKAGE = "com.example.shoushou";
    /**
     * BuddyReceiver acts only on BC_READY among these three actions, matching it exactly with
     * equals.
     */
    public static final String BC_READY = "com.drasalin.app.share.dataready";
    public static final String BC_GET = "com.drasalin.app.share.dataget";
    public static final String BC_CHANGE = "com.drasalin.app.share.datachange";

    /**
     * This is the name of the intent extra that holds the serialized Coach object, not a type
     * code.
     */
    public static final String DATA_TYPE = "com.drasalin.app.share.coach";

    /**
     * KEY_* values are matched case-sensitively against Coach.getKeys(); the constants after them
     * name entries inside the map paired with a matching key.
     */
    public final static String KEY_ACCOUNT = "account";
    public final static String KEY_USER = "userinfo";
    public final static String KEY_GOAL = "goal";
    public final static String KEY_SCORE = "score";
    public final static String ACCOUNT_USERID = "userid";
    public final static String ACCOUNT_PWD = "pwd";
    public final static String USERINFO_NAME = "name";
    public final static String USERINFO_AGE = "age";
    public final static String USERINFO_GENDER = "gender";
    public final static String USERINFO_HEIGHT = "height";
    public final static String USERINFO_WEIGHT = "weight";
    public final static String USERINFO_TYPE = "type";
    public final static String CALORIES = "calories";
    public final static String DISTANCE = "distance";
    public final static String DURATION = "duration";

    public static final String DB_CHANGE_ACTION = "sport.data.change";
    public static final String START_FIRST_ACTION = "sport.start.first";

    //---------------------------------------upload constants
    public static final String URL = "http://sport.health.example/sportapi/watch";
    /**
     * Matches e=" followed by any run of non-quote characters and the closing quote. For the text
     * e="12", the match is the whole e="12" and group 1 captures only the closing quote;
     * MINUTE_REG does the same for v=.
     */
    public static final String EFFECT_REG = "e=\"[^\"]*(\")";
    public static final String MINUTE_REG ="v=\"[^\"]*(\")";



}
