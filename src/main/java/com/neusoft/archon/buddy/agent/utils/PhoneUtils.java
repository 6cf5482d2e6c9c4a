/*
 * Static helpers that build Event objects, keep two bounded in-memory event lists, and wrap a few
 * Android services. Most bracelet builders return an Event whose second argument is an uppercase
 * hex string. That string is either a MessageUtils constant converted with
 * NumberUtils.bytes2HexString, or fixed leading and trailing hex bytes around values taken from
 * PersonInfoDb, the clock or a time string. Multi-byte numbers in these strings are zero-padded
 * and then appended in reverse order. The two event lists and the single dialog are static state
 * shared by every caller, and each list is guarded by synchronizing on the list itself. Date
 * strings come from fresh SimpleDateFormat instances in the default time zone.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;

import com.android.internal.telephony.ITelephony;
import com.main.modify.bracelet.utils.NumberUtils;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

public class PhoneUtils {

    /**
     * Cap on each event list; when a list is full, setEvent and setBleEvent drop the entry at
     * index 0 before appending, so the oldest entry goes first.
     */
    private static final int EVENT_LIST_MAX_SIZE = 200;

    public static final String TAG = "PHONEUTILS";

    /**
     * Name of the private SharedPreferences file that holds the two receiver flags below.
     */
    public static final String messageShare = "agent";
    public static final String smsReceiver = "sms_receiver";
    public static final String callReceiver = "call_receiver";

    /**
     * The one dialog that showDialog, isDialogShowing and closeDialog share; it is null before the
     * first show and after closeDialog.
     */
    private static AlertDialog mDialog;

    /**
     * Both lists are read and written only inside blocks synchronized on the list object itself,
     * so the two lists lock independently.
     */
    private static ArrayList<Event> mEventList = new ArrayList<Event>();
    private static ArrayList<Event> mBleEventList = new ArrayList<Event>();

    /**
     * Returns a new formatter on each call, so no SimpleDateFormat instance is shared between
     * threads. The pattern gives strings such as "2-digit-month" style "yyyy-MM-dd HH:mm:ss" in
     * 24-hour form.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curFormater.setTimeZone(TimeZone.getDefault());
        return curFormater;
    }

    /**
     * Same as getDateFormat but with no separators, giving a 14-character digits-only timestamp.
     */
    public static SimpleDateFormat getBLEDateFormat() {
        SimpleDateFormat bleFormater = new SimpleDateFormat("yyyyMMddHHmmss");
        bleFormater.setTimeZone(TimeZone.getDefault());
        return bleFormater;
    }

    public static ITelephony getITelephony(TelephonyManager telephonyManager)
            throws Exception {
        Method getITeleponyMethod = null;
        ITelephony iTelephony = null;
        // The hidden getITelephony method is reached through reflection
        getITeleponyMethod = telephonyManager.getClass()
                .getDeclaredMethod("getITelephony");
        // The method is not public, so access must be enabled before invoke; any reflection
        // failure propagates through the throws clause.
        getITeleponyMethod.setAccessible(true);
        iTelephony = (ITelephony) getITeleponyMethod.invoke(telephonyManager);
        return iTelephony;

    }

    /**
     * Looks up the display name for a number through the PhoneLookup filter URI, with the number
     * URI-encoded. Returns an empty string when the cursor is null or has no rows, and the first
     * row's name when there are several matches.
     */
    public static String getContactName(Context context, String phoneNum) {
        ContentResolver cr = context.getContentResolver();
        Uri personUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNum));
        Cursor cursor = cr.query(personUri, new String[] {
            ContactsContract.PhoneLookup.DISPLAY_NAME
        }, null, null, null);
        String result = "";
        if (cursor != null) {
            if (cursor.moveToFirst())
                result = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return result;
    }

    public static void saveSMSReceiver(Context context, boolean isTrue){
        // Writes the flag under smsReceiver in the "agent" preferences; commit writes
        // synchronously before returning.
        SharedPreferences share = context.getSharedPreferences(messageShare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(smsReceiver, isTrue);
        editor.commit();
    }

    public static void saveCallReceiver(Context context, boolean isTrue){
        SharedPreferences share = context.getSharedPreferences(messageShare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(callReceiver, isTrue);
        editor.commit();
    }

    /**
     * Shows at most one dialog at a time: if the shared dialog is already showing, the call does
     * nothing and its title, message and listeners are dropped. A positive or negative button is
     * added only when its listener is non-null, so passing both as null gives a dialog with no
     * buttons.
     */
    public static void showDialog(Context context, String strTitle,
            String strMessage, DialogInterface.OnClickListener okAction,
            DialogInterface.OnClickListener cancelAction, DialogInterface.OnDismissListener dismissAction) {
        if (null == mDialog || !mDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(strMessage);
            builder.setTitle(strTitle);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            if (null != okAction)
                builder.setPositiveButton(R.string.alert_dialog_ok, okAction);
            if (null != cancelAction)
                builder.setNegativeButton(R.string.alert_dialog_cancel,
                        cancelAction);
            mDialog = builder.create();
            // Touches outside the dialog do not close it; it closes through a button, the back
            // key, or closeDialog.
            mDialog.setCanceledOnTouchOutside(false);
            if (dismissAction != null)
                mDialog.setOnDismissListener(dismissAction);
            mDialog.show();
        }
    }

    public static boolean isDialogShowing() {
        return (null != mDialog && mDialog.isShowing());
    }

    /**
     * cancel also triggers any dismiss listener set in showDialog; the reference is cleared so the
     * next showDialog builds a new dialog.
     */
    public static void closeDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * Builds "KEY:value" lines for board, OS release, model and app version, each ending in a
     * newline, followed by the error_desc string resource.
     */
    public static String getDevicesInfo(Context context) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("BOARD:");
        strBuffer.append(android.os.Build.BOARD);
        strBuffer.append("\n");
        strBuffer.append("SDK:");
        strBuffer.append(android.os.Build.VERSION.RELEASE);
        strBuffer.append("\n");
        strBuffer.append("MODEL:");
        strBuffer.append(android.os.Build.MODEL);
        strBuffer.append("\n");
        strBuffer.append("VERSION:");
        strBuffer.append(Utils.getVersion(context));
        strBuffer.append("\n");
        strBuffer.append(context.getString(R.string.error_desc));
        return strBuffer.toString();
    }

    /**
     * Events with a negative id are silently ignored. When the list already holds 200 events,
     * index 0 is removed first, keeping the size at 200.
     */
    public static void setEvent(Event event) {
        synchronized (mEventList) {
            if (event.getId() >= 0) {
                if (mEventList.size() >= EVENT_LIST_MAX_SIZE) {
                    mEventList.remove(0);
                }

                mEventList.add(event);
            }
        }
    }

    /**
     * Same bounded, negative-id-filtering append as setEvent, but on the BLE list.
     */
    public static void setBleEvent(Event event) {
        synchronized (mBleEventList) {
            if (event.getId() >= 0) {
                if (mBleEventList.size() >= EVENT_LIST_MAX_SIZE) {
                    mBleEventList.remove(0);
                }

                mBleEventList.add(event);
            }
        }
    }

    /**
     * Linear scan that returns the first event with a matching id, or null. Duplicate ids are
     * allowed by setEvent, so later duplicates are never returned here.
     */
    public static Event getEventbyId(int id) {
        synchronized (mEventList) {
            for (int i = 0; i < mEventList.size(); i++) {
                Event event = mEventList.get(i);
                if (event.getId() == id) {
                    return event;
                }
            }

            return null;
        }
    }

    /**
     * The reply copies the type and id from the incoming event, so it can be matched to that
     * event.
     */
    public static Event getSuccessEvent(Event event) {
        Event successEvent = new Event("RECSUCCESS", "", "", event.getType(),
                event.getId());
        return successEvent;
    }

    public static Event getFaultEvent(Event event) {
        Event faultEvent = new Event("RECFAULT", "", "", event.getType(),
                event.getId());
        return faultEvent;
    }

    /**
     * Removes one occurrence using the list's equals-based removal; nothing happens if the event
     * is absent.
     */
    public static void removeEvent(Event e) {
        synchronized (mEventList) {
            mEventList.remove(e);
        }
    }

    public static void removeBleEvent(Event e) {
        synchronized (mBleEventList) {
            mBleEventList.remove(e);
        }
    }

    /**
     * Returns null instead of throwing for a negative or out-of-range index.
     */
    public static Event getBleEventbyIndex(int i) {
        synchronized (mBleEventList) {
            Event event = null;
            if (i >= 0 && i < mBleEventList.size()) {
                event = mBleEventList.get(i);
            }
            return event;
        }
    }

    public static Event getEventbyIndex(int i) {
        synchronized (mEventList) {
            Event event = null;
            if (i >= 0 && i < mEventList.size()) {
                event = mEventList.get(i);
            }
            return event;
        }
    }

    public static void removeAllEvent() {
        synchronized (mEventList) {
            mEventList.clear();
        }
    }

    public static void removeAllBleEvent() {
        synchronized (mBleEventList) {
            mBleEventList.clear();
        }
    }

    /**
     * Midnight of the current local day, in the same layout as getDateFormat.
     */
    public static String getTodayDate() {
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        curFormater.setTimeZone(TimeZone.getDefault());
        Date curdate = new Date(System.currentTimeMillis());
        String currentdate = curFormater.format(curdate);

        return currentdate + " 00:00:00";
    }

    public static String getCurrentDate() {
        SimpleDateFormat curFormater = PhoneUtils.getDateFormat();
        Date curdate = new Date(System.currentTimeMillis());
        String currentdate = curFormater.format(curdate);

        return currentdate;
    }

    /**
     * Builds the SYNC event. The timestamp field is "yyMMddHHmmss" followed by a space in 24-hour
     * mode, or "yyMMddhhmmss" followed by A or P in 12-hour mode, so it is 13 characters either
     * way. For example, 3 PM on a 12-hour device yields hour "03" and the suffix "P".
     */
    public static Event getSynchronizeEvent(Context context) {
        Date curdate = new Date(System.currentTimeMillis());
        String currentdate;
        if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat curFormater = new SimpleDateFormat("yyMMddHHmmss");
            curFormater.setTimeZone(TimeZone.getDefault());
            currentdate = curFormater.format(curdate);
            currentdate += " ";
        } else {
            // The AM/PM marker is read from a separate Calendar instance taken after curdate.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat curFormater = new SimpleDateFormat(
                    "yyMMddhhmmss");
            curFormater.setTimeZone(TimeZone.getDefault());
            currentdate = curFormater.format(curdate);
            if (cal.get(Calendar.AM_PM) == 0)
                currentdate += "A";
            else
                currentdate += "P";
        }
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        PersonInfo personInfo = personInfoDb.getPersonInfo();

        String content = "Language:" + Locale.getDefault().getLanguage();
        content += " Device: Android";
        // getPersonInfo must return a non-null record here, since its fields are read directly.
        content += " Age: " + personInfo.age;
        content += " Gender: " + personInfo.sex;
        content += " Height: " + personInfo.height;
        content += " Weight: " + personInfo.weight;
        content += " Intensity: " + personInfo.sportType;

        // Uses the stored txt_target setting, falling back to the default target from Utils when
        // it is unset.
        content += " Target: " + SettingsState.getValueByKey(context, "txt_target",
                String.valueOf(Utils.getInstance().getDefaultTarget(context)));

        Event dataEvent = new Event(context, "SYNC", "0", currentdate,
                content);
        return dataEvent;
    }
    
    public static Event getSportRequestEvent(Context context) {
    	return new Event(
                context,
                "SPORT.REQUEST", "",
                PhoneUtils.getCurrentDate(),
                "");
    }

    /**
     * When remind_check is off, the Week field is the literal "128" and the stored remind_week
     * value is not read. Otherwise the stored value is used, with 0xBE (190) as its default.
     * Interval defaults to 60 and start and end default to 09:00 and 17:00.
     */
    public static Event getRemindEvent(Context context) {
        boolean isRemind = SettingsState.getStateByKeyDefault(context,"remind_check",true);
        String content = "Interval:" + SettingsState.getIntValueByKey(context,"remind_interval",60) + " ";
        content += "Start:" +  SettingsState.getValueByKey(context,"remind_start","09:00") + " ";
        content += "End:" + SettingsState.getValueByKey(context,"remind_end","17:00") + " ";
        content += "Week:" + (isRemind ?  SettingsState.getIntValueByKey(context,"remind_week",0xBE) : "128");

        return new Event(context,"SPORT.REMIND","",PhoneUtils.getCurrentDate(),content);
    }

    public static Event getBraceletPersonInfoEvent (Context context) {
        // Each bracelet request below wraps a MessageUtils order constant as hex and passes a
        // different trailing int to Event.
        Event dataEvent = new Event("BLE.PERSONAL.INFO", NumberUtils.bytes2HexString(MessageUtils.ORDER_PERSONAL_INFO), PhoneUtils.getCurrentDate(), "", 4);
        return dataEvent;
    }

    public static Event getBraceletDeviceInfo () {
        Event dataEvent = new Event("GET.DEVICE.INFO", NumberUtils.bytes2HexString(MessageUtils.ORDER_GET_DEVICE_ID),
                PhoneUtils.getCurrentDate(), "", 3);
        return dataEvent;
    }
    
    public static Event getBraceletSportTotalEvent(Context context) {
    	Event dataEvent = new Event("BLE.SPORT.TOTAL", NumberUtils.bytes2HexString(MessageUtils.ORDER_SPORT_TOTAL), PhoneUtils.getCurrentDate(), "", 7);
    	return dataEvent;
    }

    public static Event getBraceletSportMinuteEvent(Context context) {
    	Event dataEvent = new Event("BLE.SPORT.MINUTE", NumberUtils.bytes2HexString(MessageUtils.ORDER_SPORT_MINUTE), PhoneUtils.getCurrentDate(), "", 6);
    	return dataEvent;
    }
    
    public static Event getBraceletBatteryInfoEvent(Context context) {
    	Event dataEvent = new Event("BLE.BATTERY.INFO", NumberUtils.bytes2HexString(MessageUtils.ORDER_BATTERY_INFO), PhoneUtils.getCurrentDate(), "", 2);
    	return dataEvent;
    }
    
    public static Event getBraceletSleepInfoEvent(Context context) {
    	Event dataEvent = new Event("BLE.SLEEP.INFO", NumberUtils.bytes2HexString(MessageUtils.ORDER_SLEEP_INFO), PhoneUtils.getCurrentDate(), "", 5);
    	return dataEvent;
    }
    
    /**
     * The payload is the fixed prefix "6E0112", then the personal-info fields from
     * getPersonalInfo, then "8F".
     */
    public static Event getBraceletSyncPersonInfoEvent(Context context) {
        StringBuffer sf = new StringBuffer();
        sf.append("6E0112");
        sf.append(getPersonalInfo(context));
        sf.append("8F");

        Event dataEvent = new Event("BLE.SYNC.PERSONAL.INFO", sf.toString(), PhoneUtils.getCurrentDate(), "", 8);
        return dataEvent;
    }

    /**
     * Builds the field block in this order: one gender byte, a two-byte birth year, two fixed "01"
     * bytes, one height byte, and weight times 100 as two bytes. sex 0 maps to "01" and any other
     * value to "00". For example, weight 70 gives 7000 = 0x1B58, written as "581B".
     */
    private static String getPersonalInfo(Context context) {
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        PersonInfo personInfo = personInfoDb.getPersonInfo();

        StringBuffer sf = new StringBuffer();

        String gander;
        if (StringUtils.equals(String.valueOf(personInfo.sex), "0")) {
            gander = "1";
        } else {
            gander = "0";
        }
        sf.append(zeroHexString(Integer.toHexString(Integer.parseInt(gander))));

        // Two-byte values are sent low byte first
        int year = getYear(String.valueOf(personInfo.age));
        byte[] yearByte = NumberUtils
                .hexStringToBinary(zeroHexString(Integer.toHexString(year)));
        String[] yearHexArray = NumberUtils.bytes2HexStringComma(yearByte);
        // If the year bytes do not form exactly a two-element array, "0000" is written so the
        // field width stays the same.
        if (yearHexArray != null && yearHexArray.length == 2) {
            sf.append(yearHexArray[1]);
            sf.append(yearHexArray[0]);
        } else {
            sf.append("00");
            sf.append("00");
        }
        sf.append("01");
        sf.append("01");

        String height = String.valueOf(personInfo.height);
        // Height is written as one byte with no reversal.
        sf.append(zeroHexString(Integer.toHexString(Integer.parseInt(height))));

        String weight = String.valueOf(personInfo.weight);

        byte[] weightByte = NumberUtils.hexStringToBinary(zeroHexString(Integer.toHexString(Integer.parseInt(weight) * 100)));
        String[] weightHexArray = NumberUtils.bytes2HexStringComma(weightByte);
        if (weightHexArray != null && weightHexArray.length == 2) {
            sf.append(weightHexArray[1]);
            sf.append(weightHexArray[0]);
        } else {
            sf.append("00");
            sf.append("00");
        }

        return sf.toString();
    }

    /**
     * Birth year is the current calendar year minus age; a non-numeric age throws
     * NumberFormatException.
     */
    private static int getYear(String age) {
        String curYear = String.valueOf(Calendar.getInstance().get(
                Calendar.YEAR));
        int ageInt = Integer.parseInt(age);

        int birth = Integer.parseInt(curYear) - ageInt;
        return birth;
    }


    /**
     * Pads only odd lengths 1 and 3 with one leading zero and upper-cases the result. For example,
     * "a" becomes "0A" and "abc" becomes "0ABC", so each result has an even number of hex digits
     * for hexStringToBinary. Lengths 2 and 4 are left as they are.
     */
    private static String zeroHexString(String hexStr) {

        if (hexStr.length() == 3 || hexStr.length() == 1) {
            hexStr = "0" + hexStr;
        }

        hexStr = hexStr.toUpperCase();
        return hexStr;
    }
    
    /**
     * The payload is "6E0115", then the local time from getCurTime, then "8F".
     */
    public static Event getBraceletSyncTimeEvent(Context context) {
    	StringBuffer sf = new StringBuffer();
        sf.append("6E0115");
        sf.append(getCurTime());
        sf.append("8F");

        Event dataEvent = new Event("BLE.SYNC.TIME.INFO", sf.toString(), PhoneUtils.getCurrentDate(), "", 10);
        return dataEvent;
    }
    
    /**
     * Emits the year as two bytes with the low byte first, then one byte each for month, day,
     * hour, minute and second. Month is converted from Calendar's 0-based value, so January is
     * "01". Hour uses the 24-hour field, so 3 PM is "0F".
     */
    private static String getCurTime() {
    	Calendar date = Calendar.getInstance();
    	int day = date.get(Calendar.DAY_OF_MONTH);
    	int month = date.get(Calendar.MONTH) + 1;
    	int year =  date.get(Calendar.YEAR);
    	
    	int hour = date.get(Calendar.HOUR_OF_DAY);
    	int minute = date.get(Calendar.MINUTE);
    	int second = date.get(Calendar.SECOND);
    	StringBuffer sf = new StringBuffer();
    	byte[] yearByte = NumberUtils
                .hexStringToBinary(zeroHexString(Integer.toHexString(year)));
        String[] yearHexArray = NumberUtils.bytes2HexStringComma(yearByte);
        if (yearHexArray != null && yearHexArray.length == 2) {
            sf.append(yearHexArray[1]);
            sf.append(yearHexArray[0]);
        } else {
            sf.append("00");
            sf.append("00");
        }
        sf.append(zeroHexString(Integer.toHexString(month)));
        sf.append(zeroHexString(Integer.toHexString(day)));
        sf.append(zeroHexString(Integer.toHexString(hour)));
        sf.append(zeroHexString(Integer.toHexString(minute)));
        sf.append(zeroHexString(Integer.toHexString(second)));
        return sf.toString();
    }

    /**
     * The payload is "6E010D", then the four-byte target from getTarget, then "8F".
     */
    public static Event getBraceletSyncTargetEvent(Context context) {
    	StringBuffer sf = new StringBuffer();
        sf.append("6E010D");
        sf.append(getTarget());
        sf.append("8F");

        Event dataEvent = new Event("BLE.SYNC.TARGET.INFO", sf.toString(), PhoneUtils.getCurrentDate(), "", 9);
        return dataEvent;
    }

    /**
     * Encodes the target as four bytes with the low byte first. 10000 is 0x2710, padded to
     * "00002710" by zeroFourHexString, and appended in reverse as "10270000".
     */
    private static String getTarget() {
    	StringBuffer sf = new StringBuffer();
        String target = "10000";
    	byte[] targetByte = NumberUtils
                .hexStringToBinary(zeroFourHexString(Integer.toHexString(Integer.parseInt(target))));
        String[] targetHexArray = NumberUtils.bytes2HexStringComma(targetByte);
        if (targetHexArray != null && targetHexArray.length == 4) {
            sf.append(targetHexArray[3]);
            sf.append(targetHexArray[2]);
            sf.append(targetHexArray[1]);
            sf.append(targetHexArray[0]);
        } else {
            sf.append("00");
            sf.append("00");
            sf.append("00");
            sf.append("00");
        }
        return sf.toString();
    }
    
    /**
     * The type selects one byte: 1 gives "02", 2 gives "03", 3 gives "FF" and 4 gives "00". Any
     * other type appends nothing, which makes the payload one byte shorter.
     */
    public static Event setBraceletSyncRemindEvent(Context context, String time, int type) {
    	StringBuffer sf = new StringBuffer();
        sf.append("6E0140");
        switch(type) {
        case 1:
        	sf.append("02");
        	break;
        case 2:
        	sf.append("03");
        	break;
        case 3:
        	sf.append("FF");
        	break;
        case 4:
        	sf.append("00");
        	break;
        }
        // time must be "H:mm"-style with a colon. Without one, timeArray[1] throws
        // ArrayIndexOutOfBoundsException; non-numeric parts throw NumberFormatException. For
        // example, "9:05" becomes "0905".
        String[] timeArray = time.split(":");
        int hour = Integer.parseInt(timeArray[0]);
        int minuts = Integer.parseInt(timeArray[1]);
        sf.append(zeroHexString(Integer.toHexString(hour)));
        sf.append(zeroHexString(Integer.toHexString(minuts)));
        sf.append("FF");
        sf.append("8F");
        
        Event dataEvent = new Event("BLE.ADD.CARE.REMIND", sf.toString(), PhoneUtils.getCurrentDate(), "", 11);
        return dataEvent;
    }

    /**
     * Encodes the hour and minute the same way as setBraceletSyncRemindEvent, between "6E0109" and
     * "8F", with no type byte and no trailing "FF".
     */
    public static Event delBraceletSyncRemindEvent(String time) {
    	StringBuffer sf = new StringBuffer();
        sf.append("6E0109");
        String[] timeArray = time.split(":");
        int hour = Integer.parseInt(timeArray[0]);
        int minuts = Integer.parseInt(timeArray[1]);
        sf.append(zeroHexString(Integer.toHexString(hour)));
        sf.append(zeroHexString(Integer.toHexString(minuts)));
        sf.append("8F");
        
        Event dataEvent = new Event("BLE.DEL.CARE.REMIND", sf.toString(), PhoneUtils.getCurrentDate(), "", 1);
        return dataEvent;
    }
    
    public static Event delBraceletAllRemind() {
    	Event dataEvent = new Event("BLE.DEL.ALL.REMIND", NumberUtils.bytes2HexString(MessageUtils.ORDER_DEL_ALL_REMIND),
                PhoneUtils.getCurrentDate(), "", 0);
        return dataEvent;
    }
    
    /**
     * Left-pads with zeros to eight hex digits, so its output always splits into four bytes when
     * the input is at most eight digits. For example, "2710" becomes "00002710".
     */
    private static String zeroFourHexString(String hexStr) {
    	int length = hexStr.length();
    	if(length < 8) {
    		for(int i = 0; i < (8 - length); i++) {
    			hexStr = "0" + hexStr;
    		}
    	}
        hexStr = hexStr.toUpperCase();
        return hexStr;
    }

}
