package com.main.modify.bracelet.utils;

import android.util.Log;

/**
 * 手环模块的日志封装
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
