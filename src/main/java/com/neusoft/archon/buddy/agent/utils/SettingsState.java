/*
 * Stores the app's settings as key-value pairs in one private SharedPreferences file, using static
 * helpers that each reopen that file from the Context they are given. The public string constants
 * are the keys that callers pass in. Each setter stages one value in an editor and commits it at
 * once. Each getter returns the stored value, or a fallback when the key is absent. Booleans,
 * strings, ints and string sets all share one file and one key space, so a key must be read with
 * the same typed getter that wrote it, or SharedPreferences throws a ClassCastException.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SettingsState {
    /**
     * Name of the one preferences file behind every helper below; MODE_PRIVATE keeps it readable
     * only by this app.
     */
    private static final String PREF_FILE_NAME = "VEABuddyAgent_Settings.xml";
    /**
     * These constants are only key names; the type stored under each one depends on which setter
     * callers use with it.
     */
    public static final String TXT_FIRST_START = "first_start";
    public static final String TXT_REMIND_CHECK = "remind_check";
    public static final String TXT_REMIND_START = "remind_start";
    public static final String TXT_REMIND_END = "remind_end";
    public static final String TXT_REMIND_INTERVAL = "remind_interval";
    public static final String TXT_MESSAGE_STR = "message_str";
    public static final String TXT_REMIND_WEEK = "remind_week";
    public static final String TXT_PHOTO_PATH = "photo_path";
    public static final String TXT_PHOTO_INDEX = "photo_index";
    public static final String PKG_KEY = "pkg_key";
    public static final String TXT_DEVICE_ADDRESS = "txt_device_address";
    public static final String TXT_BUDDY_ADDRESS = "txt_buddy_address";
    public static final String TXT_GoogleMap = "googlemap";
    public static final String TXT_WEIBO = "weibo";
    public static final String TXT_FACEBOOK = "facebook";
    public static final String TXT_TYPE = "txt_type";
    public static final String TXT_WEIBO_ACCESS_TOKEN = "weibo_access_token";
    public static final String TXT_WEIBO_EXPIRE = "weibo_expires";
    public static final String TXT_WEIBO_LATEST_TIME = "weibo_latest_time";
    public static final String TXT_BRACELET_ADDRESS = "txt_bracelet_address";

    public static final String TXT_HEIGHT = "txt_height";
    public static final String TXT_WEIGHT = "txt_weight";
    public static final String TXT_GENDER = "txt_gender";
    public static final String TXT_AGE = "txt_age";
    public static final String TXT_BIRTH = "txt_birth";
    public static final String TXT_USER_NAME = "txt_user_name";

    public static final String TXT_TARGET = "txt_target";
    public static final String TXT_LAST_LOGIN_USERNAME = "txt_last_login_username";
    public static final String TXT_WIFI = "txt_wifi";
    public static final String TXT_BLUETOOTH = "bluetooth";

    public static final String TXT_MUSIC_PACKAGENAME = "music_packageName";
    public static final String TXT_MUSIC_CLASSNAME = "music_className";
    public static final String TXT_MUSIC_NAME = "music_name";
    public static final String TXT_PHONE = "phone";
    public static final String TXT_MUSIC = "music";
    public static final String TXT_CALENDAR = "calendar";
    public static final String TXT_CALENDAR_PACKAGENAME = "calendar_packageName";
    public static final String TXT_CALENDAR_CLASSNAME = "calendar_className";
    public static final String TXT_CALENDAR_NAME = "calendar_name";
    public static final String TXT_MAIL = "mail";
    public static final String TXT_MAIL_PACKAGENAME = "mail_packageName";
    public static final String TXT_MAIL_CLASSNAME = "mail_className";
    public static final String TXT_MAIL_NAME = "mail_name";
    public static final String TXT_SMS = "SMS";
    public static final String TXT_MMS = "MMS";
    public static final String TXT_SHOUSHOU = "shoushou";
    public static final String TXT_DEVICE_NAME = "device_name";

    public static final String TXT_GMAIL_NAME = "gmail_name";
    public static final String TXT_GMAIL_PASSWORD = "gmail_password";

    public static final String TXT_GMAIL_INDEX = "txt_gmail_index";
    public static final String TXT_GMAIL_PASSWORD_VISIBLE = "gmail_password_visible";
    public static final String SHOU_INSTALL = "shou_install";
    public static final String GMAIL_TIME = "gmail_time";
    public static final String TXT_GMAIL_SEND_DATE = "gmail_send_date";
    public static final String BRACELECT_SLEEP_TARGET = "bracelect_sleep_target";

    public static final String TXT_POST_TIME = "post_time";


    /**
     * Commits synchronously, so a getStateByKey call made right afterwards sees the new value; the
     * calling thread waits for the disk write.
     */
    public static void setStateByKey(Context context, String key, boolean state) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        // A fresh editor is created on every call, so each setter writes exactly one key per
        // commit.
        SharedPreferences.Editor editorFirstBoot = preferences.edit();
        editorFirstBoot.putBoolean(key, state);
        editorFirstBoot.commit();
    }

    /**
     * Overwrites any earlier string under the key; a null value removes the key, so later reads
     * get the getter's fallback.
     */
    public static void setValueByKey(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editorFirstBoot = preferences.edit();
        editorFirstBoot.putString(key, value);
        editorFirstBoot.commit();
    }

    /**
     * An absent key reads as false, so a flag that was never written, such as TXT_FIRST_START on a
     * new install, acts as off. Use getStateByKeyDefault when the unset state should be true.
     */
    public static boolean getStateByKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        boolean state = preferences.getBoolean(key, false);
        return state;
    }

    /**
     * Returns defaultboolean only while the key has never been written; once stored, even a false
     * value wins over a true default.
     */
    public static boolean getStateByKeyDefault(Context context, String key, boolean defaultboolean) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        boolean state = preferences.getBoolean(key, defaultboolean);
        return state;
    }

    /**
     * Falls back to the literal text "none" rather than null. A missing key such as TXT_USER_NAME
     * therefore yields "none", and callers must compare against that text to detect absence. A
     * stored "none" looks the same as no value.
     */
    public static String getValueByKey(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        String state = preferences.getString(key, "none");

        return state;
    }

    /**
     * Same lookup, but with a fallback chosen by the caller; passing null lets callers test for
     * absence with a null check.
     */
    public static String getValueByKey(Context context, String key, String defaultboolean) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        String state = preferences.getString(key, defaultboolean);
        return state;
    }

    /**
     * Returns defaultValue only when the key is absent; a stored 0 comes back as 0, not as the
     * default.
     */
    public static int getIntValueByKey(Context context, String key, int defaultValue){
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        int ret = preferences.getInt(key,defaultValue);
        return ret;
    }

    /**
     * Commits synchronously like the other setters; reading this key later with getValueByKey or
     * getStateByKey throws ClassCastException.
     */
    public static void saveIntValueByKey(Context context, String key, int value){
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorFirstBoot = preferences.edit();
        editorFirstBoot.putInt(key, value);
        editorFirstBoot.commit();
    }

    /**
     * Stores the whole set under the key and replaces any earlier set rather than merging with it.
     */
    public static void saveStringSet(Context context, String key, Set<String> set){
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, set);
        editor.commit();
    }

    /**
     * Returns defaultSet itself when the key has never been saved, so callers passing null must
     * handle a null result.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultSet){
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getStringSet(key, defaultSet);
    }

}
