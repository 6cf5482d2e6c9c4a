/*
 * Logs debug and error messages to Android's log and, when the storage root exists, appends them
 * as timestamped lines to a text file. Every file write appends first, then rereads the whole file
 * to count lines and, past LOG_MAX_LINE, rewrites it without the oldest lines. One lazily created
 * instance is shared and holds no state; no method synchronizes.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;


public class VEABuddyLogger {
    private static final String TAG = "VEABuddyLogger";

    public static final String FILE_PATH = "/sdcard/Archonbuddylog.txt";

    public static final int LOG_MAX_LINE = 6000;

    /**
     * Created on the first call to either getInstance; the Context argument is not used.
     */
    private static VEABuddyLogger mVEABuddyLogger;

    public static VEABuddyLogger getInstance(Context context) {
        if (mVEABuddyLogger == null) {
            mVEABuddyLogger = new VEABuddyLogger();
        }

        return mVEABuddyLogger;
    }

    public static VEABuddyLogger getInstance() {
        if (mVEABuddyLogger == null) {
            mVEABuddyLogger = new VEABuddyLogger();
        }
        return mVEABuddyLogger;
    }

    /**
     * Logcat gets the message before the storage check, so it appears even when the file part is
     * skipped; msg must not be null, since toString is called on it. File lines read timestamp :
     * debug : tag : msg.
     */
    public void debug(String tag, Object msg) {
        Log.d(tag, "debug: "+msg.toString());
        if (!new File("/sdcard").exists()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // Milliseconds follow a colon, not a dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        sdf.setTimeZone(TimeZone.getDefault());
        String currentDate = sdf.format(new Date());
        buffer.append(currentDate);
        buffer.append(" : ");
        buffer.append("debug");
        buffer.append(" : ");
        buffer.append(tag);
        buffer.append(" : ");
        buffer.append(msg);
        buffer.append("\n");
        try {
            File file = new File(FILE_PATH);
            if (!file.exists()) {
                file.createNewFile();
            }
            writeLog(buffer.toString(), new File(FILE_PATH));
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * Mirrors debug at error level, with the same null rule for msg.
     */
    public void error(String tag, Object msg) {
        Log.e(tag, "error: "+msg.toString());
        if (!new File("/sdcard").exists()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        sdf.setTimeZone(TimeZone.getDefault());
        String currentDate = sdf.format(new Date());
        buffer.append(currentDate);
        buffer.append(" : ");
        buffer.append("error");
        buffer.append(" : ");
        buffer.append(tag);
        buffer.append(" : ");
        buffer.append(msg);
        buffer.append("\n");
        try {
            File file = new File(FILE_PATH);
            if (!file.exists()) {
                file.createNewFile();
            }
            writeLog(buffer.toString(), new File(FILE_PATH));
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * The writer is closed before reading so the appended text is counted; any exception is
     * printed and swallowed, so this method does not throw.
     */
    private void writeLog(String content, File file) {
        int line = 0;
        StringBuffer textLineBuffer = new StringBuffer();
        try {
            FileWriter fw = new FileWriter(FILE_PATH, true);
            fw.write(content.toString());
            fw.close();
            BufferedReader bre = new BufferedReader(new FileReader(file));
            String tmp;
            while ((tmp = bre.readLine()) != null) {
                line++;
                textLineBuffer.append(tmp).append("\r\n");
            }

            bre.close();
            // keep only the newest LOG_MAX_LINE lines
            if (line > LOG_MAX_LINE) {
                // Checked after every write: with 6005 lines, the 6005 - 6000 = 5 oldest lines are
                // dropped.
                int cnt = line - LOG_MAX_LINE;
                delLine(file, cnt);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites the whole file with every line after the first count, each ending in \r\n.
     */
    private void delLine(File file, int count) {
        int line = 0;
        StringBuffer textLineBuffer = new StringBuffer();
        try {
            BufferedReader bre = new BufferedReader(new FileReader(file));
            String tmp;

            while ((tmp = bre.readLine()) != null) {
                line++;
                if (line > count) {
                    textLineBuffer.append(tmp).append("\r\n");
                }
            }
            bre.close();
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            bw.write(textLineBuffer.toString());
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
