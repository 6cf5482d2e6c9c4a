/*
 * Static helpers that convert between epoch values in milliseconds or seconds, "yyyy-MM-dd
 * HH:mm:ss" style strings and Date objects, and that do hour-and-minute arithmetic on them. Most
 * conversions go through a new SimpleDateFormat built on each call in the default time zone, so
 * the class holds no mutable state and needs no call order. Several methods chain one another:
 * CalculateDate uses TimeStamp2Date then Str2Date, Date2TimeStamp() uses getTime, and the
 * graduation methods use Date2Str with "HH:mm". The sleep helper getDeptTime reads the target from
 * PersonInfoDb and measures its gap in minutes through getMinutsByStringArray.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Log tag passed to Logger by time2M when a part of its input fails to parse.
     */
    private static final String TAG = "TimeUtils";

    public static final String timeFormat = "HH:mm:ss";
    /**
     * Default full pattern, used by TimeStamp2Date(String), getStrTime, getTime, Str2Date(String),
     * Date2Str(Date), craeteTime and Timestamp.
     */
    public static final String format = "yyyy-MM-dd HH:mm:ss";
    public static final String formatTime = "HH:mm:ss";
    public static final String formatYYMMDD = "yyyy-MM-dd";

    /**
     * 时间戳转换成日期
     * 
     * @param timestampString 时间戳
     * @return 返回日期字符串
     */
    public static String TimeStamp2Date(String timestampString) {
        SimpleDateFormat format = new SimpleDateFormat(TimeUtils.format);
        // The input is in milliseconds, and a non-numeric string throws NumberFormatException
        // here; for example main passes "1395987600000".
        Long timestamp = new Long(timestampString);
        String date = format.format(timestamp);
        return date;
    }

    /**
     * 时间戳转换成时间
     * 
     * @param timestampString 时间戳
     * @return 返回时间字符串
     */
    public static String TimeStamp2Time(String timestampString) {
        SimpleDateFormat newFormat = new SimpleDateFormat(formatTime);
        // Negative millisecond values are accepted too, as main shows with "-25215000", and are
        // formatted relative to the epoch in the default zone.
        Long time = new Long(timestampString);
        String timeStr = newFormat.format(time);
        return timeStr;// 24小时时间
    }

    /**
     * 时间戳转换成日期
     * 
     * @param timestampString 时间戳
     * @param format 日期格式
     * @return 返回日期字符串
     */
    public static String TimeStamp2Date(String timestampString, String format) {
        // The input is in seconds: 28800 is taken off before scaling to milliseconds, so "28800"
        // formats as the epoch instant and "28801" as one second after it.
        Long timestamp = Long.parseLong(String.valueOf(Long.parseLong(timestampString) - 28800)) * 1000;
        String date = new SimpleDateFormat(format).format(new java.util.Date(timestamp));
        return date;
    }

    /**
     * 时间戳 当前日期转换成时间戳
     */
    public static String Date2TimeStamp() {
        Timestamp t = new Timestamp(new java.util.Date().getTime());
        // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff"; getTime parses only the
        // leading part that matches the pattern, so the fraction is dropped and whole seconds come
        // back.
        return TimeUtils.getTime(t.toString());
    }

    /**
     * 时间戳
     * 
     * @param date 日期
     * @return 返回时间戳
     */
    public static long Date2TimeStamp(Date date) {
        Timestamp t = new Timestamp(date.getTime());
        // Integer division truncates toward zero, so 1999 ms becomes 1 s.
        return t.getTime() / 1000;
    }

    /**
     * 时间戳
     */
    public static int Timestamp() {
        // Round-trips the current time through the full pattern, which drops the milliseconds
        // before the seconds are taken.
        String time = craeteTime();
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d;
        try {
            d = sdf.parse(time);
            long l = d.getTime();
            // The first ten digits of the millisecond count are the seconds as long as the value
            // has thirteen digits.
            re_time = String.valueOf(l).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 8*60*60 = 28800 seconds is added to the result.
        return Integer.parseInt(re_time)+8*60*60;
    }

    /**
     * 时间戳转换成日期格式字符串
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // 此处转化为毫秒 所以*1000
        long lcc_time = Long.valueOf(cc_time);
        // The seconds input is scaled to milliseconds; "0" formats the epoch instant in the
        // default zone.
        re_StrTime = sdf.format(new Date(1000 * lcc_time));

        return re_StrTime;
    }

    /**
     * 返回以秒为单位的时间戳
     * 
     * @param time yyyy-MM-dd HH:mm:ss
     * @return 返回日期所表示的时间戳
     */
    public static String getTime(String time) {
        String time1 = null;
        // "".equals is checked first and is false for null, so a null input also reaches the else
        // branch and yields "".
        if (!"".equals(time) && time != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date d;
            try {
                d = sdf.parse(time);
                long l = d.getTime();
                // Takes the first ten digits of the millisecond value as seconds; a string that
                // fails to parse leaves time1 null and null is returned.
                time1 = String.valueOf(l).substring(0, 10);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            time1 = "";
        }
        return time1;
    }

    /**
     * 将字符串转换为日期(不包含时区与夏令时)
     * 
     * @throws ParseException
     */
    public static Date Str2Date(String dateStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Uses the default lenient SimpleDateFormat, so out-of-range fields roll over rather than
        // being rejected; text after a matching prefix is ignored.
        Date date = sdf.parse(dateStr);
        return date;
    }

    public static Date Str2Date(String dateStr, String thisFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(thisFormat);
        return sdf.parse(dateStr);
    }

    /**
     * 将日期转换为字符串(不包含时区与夏令时)
     */
    public static String Date2Str(Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Same as Date2Str(Date) but with a caller-chosen pattern; the graduation methods call it with
     * "HH:mm".
     */
    public static String Date2Str(Date date, String thisFormat) {
        return new SimpleDateFormat(thisFormat).format(date);
    }

    /**
     * 将日期转换为字符串(只返回时间)
     */
    public static String Time2Str(Date date) {
        return new SimpleDateFormat(formatTime).format(date);
    }

    /**
     * 指定时间的描述
     * 
     * @param dateStr 毫秒时间戳
     * @throws ParseException
     */
    public static String CalculateDate(String dateStr) throws ParseException {
        // The millisecond string is formatted to whole seconds and parsed back, so sub-second
        // precision is lost before the difference is taken.
        Date date = Str2Date(TimeStamp2Date(dateStr));
        Date now = new Date();
        long l = now.getTime() - date.getTime();
        long day = l / (24 * 60 * 60 * 1000);
        // hour and min are the remainders after removing whole days and hours: 90 minutes ago
        // gives day 0, hour 1, min 30, so "1小时前".
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        String time = "";
        // One whole day or more reads as a day ago, and below that one whole hour or more reads
        // as hours. There hour is below 24. A future date gives negative parts and lands in the
        // last branch.
        if (day > 7) {
            time = "一周前";
        } else if (day >= 1) {
            time = "一天前";
        } else if (hour >= 1) {
            time = hour + "小时前";
        } else if (min > 1) {
            time = min + "分钟前";
        } else {
            time = "1分钟以内";
        }
        return time;
    }

    /**
     * 时间戳 当前时间转换成日期格式字符串
     */
    public static String craeteTime() {
        // Current time in the default zone, formatted with the full pattern.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String mDateTime = formatter.format(cal.getTime());
        return mDateTime;
    }

    /**
     * 将指定的日期转换成星期几
     * 
     * @param dt 日期
     * @return 返回星期几
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {
                "日", "一", "二", "三", "四", "五", "六"
        };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 maps Sunday to index 0, "日", and
        // Saturday to 6, "六".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return weekDays[w];
    }

    /**
     * 计算两个时间相差多少小时，多少分钟
     * 
     * @param fromDate 起始日期
     * @param toDate 结束日期
     * @return 返回String[]{小时,分钟}
     */
    public static String[] getHourDiffHM(Date fromDate, Date toDate) {
        // Math.abs makes the argument order irrelevant.
        long dateDiff = Math.abs(toDate.getTime() - fromDate.getTime());
        // The hour count is printed as a float and split on its decimal point: 5,400,000 ms gives
        // "1.5", so hour "1".
        String[] resultGroup = String.valueOf(dateDiff / 1000f / 60f / 60f).split("\\.");
        String hour = resultGroup[0];
        // The fractional digits are turned back into a fraction and scaled to minutes and
        // truncated: "0.5" * 60 = 30; exactly 2 hours gives "2.0" and so "0", padded to "00".
        String min = String.valueOf((int)(Float.parseFloat("0." + resultGroup[1]) * 60f));
        if (min.length() == 1) {
            min = "0" + min;
        }
        String[] finalResult = {
                hour, min
        };
        return finalResult;
    }

    /**
     * 计算两个时间相差多少分钟
     * 
     * @param startDate 起始日期
     * @param endDate 结束日期
     * @return 返回相差的分钟数
     */
    public static int caluTimeDiff(Date startDate, Date endDate) {
        long dateDiff = Math.abs(endDate.getTime() - startDate.getTime());
        // Truncates toward zero: 119,999 ms gives 1 minute.
        int result = (int)(dateDiff / 1000f / 60f);

        return result;
    }

    /**
     * 计算两个日期相差多少天
     * 
     * @param startDate 起始日期
     * @param endDate 结束日期
     * @return 返回相差的天数
     */
    public static int caluDayDiff(Date startDate, Date endDate) {
        long dateDiff = Math.abs(endDate.getTime() - startDate.getTime());
        // Truncates to whole days: 47 hours gives 1.
        int result = (int)(dateDiff / 1000f / 60f / 60f / 24f);

        return result;
    }

    /**
     * 计算时间的总和，只计算小时分钟
     * 
     * @param date 时间集合
     * @return 返回String[]{小时,分钟}
     */
    public static String[] getDateSum(Date[] date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The calendar starts from the parse of this all-zero string; its hour and minute are
            // then the base that each date's fields are added to.
            calendar.setTime(Str2Date("0000-00-00 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < date.length; i++) {
            Calendar thisClendar = Calendar.getInstance();
            thisClendar.setTime(date[i]);
            // Only the hour and minute of each date are added; adding minutes past 59 carries into
            // the hour, and the hour field wraps past 23.
            calendar.add(Calendar.HOUR_OF_DAY, thisClendar.get(Calendar.HOUR_OF_DAY));
            calendar.add(Calendar.MINUTE, thisClendar.get(Calendar.MINUTE));
        }
        // HOUR_OF_DAY wraps at 24, so 20:00 plus 06:30 gives {"2","30"}, while 01:40 plus 02:30
        // gives {"4","10"}.
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(calendar.get(Calendar.MINUTE));
        if (min.length() == 1) {
            min = "0" + min;
        }
        String[] finalResult = {
                hour, min
        };

        return finalResult;
    }

    /**
     * 计算时间的总和
     * 
     * @param date 时间集合
     * @return 返回float类型
     */
    public static float getDateSum2Float(Date[] date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Str2Date("0000-00-00 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < date.length; i++) {
            Calendar thisClendar = Calendar.getInstance();
            thisClendar.setTime(date[i]);
            calendar.add(Calendar.HOUR_OF_DAY, thisClendar.get(Calendar.HOUR_OF_DAY));
            calendar.add(Calendar.MINUTE, thisClendar.get(Calendar.MINUTE));
        }
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        // The minutes become a fraction of an hour printed as a float, for example 10 minutes
        // gives "0.16666667".
        String min = String.valueOf(calendar.get(Calendar.MINUTE) / 60f);
        // substring(2, 3) keeps only the first decimal digit, so 4:10 becomes 4.1, 4:30 becomes
        // 4.5 and 4:00 becomes 4.0.
        return Float.parseFloat(hour + "." + min.substring(2, 3));
    }

    /**
     * 日期转换浮点型
     */
    public static float date2Float(Date date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Str2Date("0000-00-00 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar thisClendar = Calendar.getInstance();
        thisClendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, thisClendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, thisClendar.get(Calendar.MINUTE));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(calendar.get(Calendar.MINUTE) / 60f);
        // Same single-digit truncation as getDateSum2Float for one date: 07:45 gives 45/60 =
        // "0.75", so 7.7.
        return Float.parseFloat(hour + "." + min.substring(2, 3));
    }

    /**
     * 计算时刻表，每小时一个刻度
     * 
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 返回HH:mm格式的刻度
     */
    public static String[] getTimeGraduation(Date startDate, Date endDate) {
        List<String> timeList = new ArrayList<String>();
        timeList.add(Date2Str(startDate, "HH:mm"));
        Calendar cl = Calendar.getInstance();
        cl.setTime(startDate);
        cl.add(Calendar.HOUR_OF_DAY, 1);
        // Labels step one hour from the start while strictly before the end: 11:11 to 15:11 yields
        // 11:11, 12:11, 13:11, 14:11, and 15:11 itself is excluded.
        while (cl.getTime().before(endDate)) {
            timeList.add(Date2Str(cl.getTime(), "HH:mm"));
            cl.add(Calendar.HOUR_OF_DAY, 1);
        }

        return timeList.toArray(new String[timeList.size()]);

    }

    /**
     * 计算时刻表(带结束时间)
     * 
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 返回HH:mm格式的刻度
     */
    public static String[] getHourGraduation(Date startDate, Date endDate) {
        List<String> timeList = new ArrayList<String>();
        timeList.add(Date2Str(startDate, "HH:mm"));
        Calendar cl = Calendar.getInstance();
        cl.setTime(startDate);
        cl.add(Calendar.HOUR_OF_DAY, 1);
        while (cl.getTime().before(endDate)) {
            timeList.add(Date2Str(cl.getTime(), "HH:mm"));
            cl.add(Calendar.HOUR_OF_DAY, 1);
        }
        // Unlike getTimeGraduation the end time is appended, so 11:11 to 15:11 ends with "15:11";
        // an end less than an hour after the start gives just the start and the end.
        timeList.add(Date2Str(endDate, "HH:mm"));
        return timeList.toArray(new String[timeList.size()]);

    }

    /**
     * Counts intervalTime-minute slots touched between the two dates: whole hours between the
     * hour-truncated times, plus slots in the start hour from startMinute on and in the end hour
     * up to endMinute, partial slots rounded up. Either date null gives 0; intervalTime 0 throws
     * ArithmeticException from the integer division.
     */
    public static int getGraduationSum(Date startDate, Date endDate, int intervalTime) {
        int i = 0;
        if (startDate != null && endDate != null) {
            int sumDuration = 0;

            String dateFormat = "yyyy-MM-dd HH";
            String startTimeString2 = Date2Str(startDate, dateFormat);
            String endTimeString2 = Date2Str(endDate, dateFormat);

            Date startDateInt = new Date();
            try {
                startDateInt = Str2Date(startTimeString2, dateFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date endtDateInt = new Date();
            try {
                endtDateInt = Str2Date(endTimeString2, dateFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long dateDiff = Math.abs(startDateInt.getTime() - endtDateInt.getTime());
            // Hour-truncated gap in slots minus one hour's worth: 10:20 to 12:40 with interval 30
            // gives 120/30 - 60/30 = 2.
            sumDuration += (dateDiff / 1000 / 60 / intervalTime - 60 / intervalTime);

            String currentformat = "HH:mm";
            String startTimeString = Date2Str(startDate, currentformat);
            String endTimeString = Date2Str(endDate, currentformat);

            String[] startTimeStrings = startTimeString.split(":");
            String[] endTimeStrings = endTimeString.split(":");
            int startMinute = Integer.parseInt(startTimeStrings[1]);
            int endMinute = Integer.parseInt(endTimeStrings[1]);

            // 计算开始时间，如果刚好是指定分钟为整数，则按照整数计算，否则+1
            if (startMinute % intervalTime == 0) {
                sumDuration += ((60 - startMinute) / intervalTime);

            } else {
                // For the 10:20 example, startMinute 20 is not a multiple of 30, so (60-20)/30 + 1
                // = 2 slots are added, making 4.
                sumDuration += ((60 - startMinute) / intervalTime + 1);
            }
            // 计算结束时间，如果刚好是指定分钟为整数，则按照整数计算，否则+1
            if (endMinute % intervalTime == 0) {
                sumDuration += endMinute / intervalTime;

            } else {
                // For endMinute 40, 40/30 + 1 = 2 more slots, so 6 in total: the 10:00, 10:30,
                // 11:00, 11:30, 12:00 and 12:30 slots.
                sumDuration += (endMinute / intervalTime + 1);
            }

            i = sumDuration;
        }
        return i;

    }

    /**
     * 计算时间刻度，从开始时间后30分钟起，每小时一个刻度
     * 
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 返回HH:mm格式的刻度
     */
    public static String[] getTimeQuarterGraduation(Date startDate, Date endDate) {
        List<String> timeList = new ArrayList<String>();
        long time = endDate.getTime() - startDate.getTime();
        // Duration in hours plus 2; the loop bound and array size subtract this 2 back out.
        float hour = (time / 1000f / 60f / 60f) + 2;
        Calendar cl = Calendar.getInstance();
        cl.setTime(startDate);
        cl.add(Calendar.MINUTE, 30);
        timeList.add(Date2Str(cl.getTime(), "HH:mm"));
        // After the first label at start+30 min, (int)hour - 2 more labels follow an hour apart:
        // 10:00 to 13:00 gives 10:30, 11:30, 12:30, 13:30; 10:00 to 12:30 gives three labels since
        // 4.5 truncates to 4.
        for (int i = 0; i < ((int)hour - 2); i++) {
            cl.add(Calendar.HOUR_OF_DAY, 1);
            timeList.add(Date2Str(cl.getTime(), "HH:mm"));
        }
        // The array size (int)hour - 1 matches the number of labels added, one plus the loop
        // count.
        return timeList.toArray(new String[(int)hour - 1]);
    }

    /**
     * 将秒数转换成HH:mm:ss格式
     */
    public static String changeTime(int time) {
        int h = time / 3600;
        // Each part is zero-padded to two digits: 3725 gives h 1, m 2, s 5, so "01:02:05"; hours
        // of 100 or more print all their digits.
        int m = (time / 60) % 60;
        int s = time % 60;
        String hh;
        if (h >= 10) {
            hh = h + "";
        } else {
            hh = "0" + h;
        }

        String mm;
        if (m >= 10) {
            mm = m + "";
        } else {
            mm = "0" + m;
        }

        String s1;
        if (s >= 10) {
            s1 = s + "";
        } else {
            s1 = "0" + s;
        }

        return hh + ":" + mm + ":" + s1;
    }

    /**
     * 将字符串(HH:mm:ss)转换成长整型
     */
    public static long Str2Time(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            // The date part defaults to the epoch day in the default time zone, so the result is
            // that day's millisecond value; a parse failure leaves date null and 0 is returned.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 得到Date 类型的值
        long time = 0;
        if (date != null) {
            Timestamp t = new Timestamp(date.getTime());
            // 得到long 类型的值
            time = t.getTime();
        }
        return time;
    }

    /**
     * 将字符串转换成长整型
     */
    public static long Str2Time(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            // Same as Str2Time(String) but with a caller-given pattern; 0 is returned when parsing
            // fails.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 得到Date 类型的值
        long time = 0;
        if (date != null) {
            Timestamp t = new Timestamp(date.getTime());
            // 得到long 类型的值
            time = t.getTime();
        }
        return time;
    }

    /**
     * 将字符串转换成分钟数
     */
    public static int time2M(String dateStr) {
        int time = 0;
        if (dateStr != null) {
            String[] list = dateStr.split(":");
            try {
                if (list.length > 1) {
                    // "07:30" gives 7*60 + 30 = 450 and a string without a colon such as "45" is
                    // taken as 45 minutes; a non-numeric part is logged and leaves 0, as does
                    // null.
                    time = Integer.valueOf(list[0]) * 60 + Integer.valueOf(list[1]);
                } else if (list.length == 1) {
                    time = Integer.valueOf(list[0]);
                }
            } catch (Exception e) {
                Logger.d(TAG, e);
            }
        }
        return time;
    }

    /*
     * 计算睡眠目标与深睡、浅睡总时长的差值(小时)
     */
    public static String getDeptTime(Context context, String[] deep, String[] low) {
        PersonInfo person = PersonInfoDb.getInstance(context).getPersonInfo();
        // sleepTarget is expected as "H:mm"-style text, split so that getMinutsByStringArray can
        // read hours and minutes from its first two elements.
        String[] targetArray = person.sleepTarget.split(":");
        StringBuffer dateString = new StringBuffer();

        float deepMinuts = getMinutsByStringArray(deep);
        float lowMinuts = getMinutsByStringArray(low);
        float targetMinuts = getMinutsByStringArray(targetArray);
        // Gap between target and total sleep in hours: target 8:00 (480), deep 2:00 (120) and
        // light 5:30 (330) give 30/60 = 0.5.
        float percent = (targetMinuts - (deepMinuts + lowMinuts)) / (float)60.00;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String timeStr = decimalFormat.format(percent);
        // Only a positive gap gets an explicit "+", giving "+0.50" followed by the hour string; a
        // negative gap already carries DecimalFormat's minus sign and zero prints as "0.00".
        if (percent > 0) {
            dateString.append("+");
            dateString.append(timeStr + context.getResources().getString(R.string.hour));
        } else {
            dateString.append(timeStr + context.getResources().getString(R.string.hour));
        }
        return dateString.toString();
    }

    /**
     * Reads elements 0 and 1 as hours and minutes: {"7","30"} gives 450. Fewer than two elements
     * throws ArrayIndexOutOfBoundsException and non-numeric text throws NumberFormatException.
     */
    public static float getMinutsByStringArray(String[] houtAndMinutsArray) {
        float deductedHours = Float.parseFloat(houtAndMinutsArray[0]);
        float deductedMinuts = Float.parseFloat(houtAndMinutsArray[1]);

        return deductedHours * 60 + deductedMinuts;

    }

    /**
     * Splits a minute count into zero-padded hours and minutes: 125 gives "02:05"; 6000 gives
     * "100:00" since hours are not capped.
     */
    public static String minut2Hour(int minuts) {
        StringBuffer time = new StringBuffer();
        int hou = minuts / 60;
        int min = minuts % 60;
        if (hou < 10) {
            time.append("0");
            time.append(hou);
        } else {
            time.append(hou);
        }

        time.append(":");
        if (min < 10) {
            time.append("0");
            time.append(min);
        } else {
            time.append(min);
        }

        return time.toString();
    }

    public static String getDisplayTimeStr(Context context, String[] time) {
        StringBuffer dateString = new StringBuffer();
        // Parsing to int drops leading zeros, so {"07","05"} is shown as "7" plus the hour string
        // and "5" plus the minutes string.
        int hours = Integer.parseInt(time[0]);
        int minuts = Integer.parseInt(time[1]);

        dateString.append(hours);
        dateString.append(context.getString(R.string.hour));

        dateString.append(minuts);
        dateString.append(context.getString(R.string.minutes));

        return dateString.toString();
    }

    public static String getSumWithHHmm(String time1, String time2) {
        SimpleDateFormat from = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        Date date1 = new Date();
        Date date2 = new Date();
        try {
            date1 = from.parse(time1);
            date2 = from.parse(time2);

            // Hours and minutes are summed separately and set on the current date, where
            // setMinutes carries overflow into the hour: "10:50" plus "02:20" gives hours 12 and
            // minutes 70, formatted as "13:10". A total past 23 hours wraps in the "HH:mm" output.
            int hoursCount = date1.getHours() + date2.getHours();
            int minutscount = date1.getMinutes() + date2.getMinutes();

            date.setHours(hoursCount);
            date.setMinutes(minutscount);

        } catch (ParseException e) {
            // If either string fails to parse, date keeps the current time and its HH:mm is
            // returned.
            e.printStackTrace();
        }
        String times = from.format(date);
        return times;
    }

    public static int getSubWithHHmm(String time1, String time2) {
        SimpleDateFormat from = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        Date date1 = new Date();
        Date date2 = new Date();
        try {
            date1 = from.parse(time1);
            date2 = from.parse(time2);

            // Differences may be negative; setHours and setMinutes roll the date back, so "08:30"
            // minus "06:45" sets hours 2 and minutes -15, giving 01:45 and 105 minutes.
            int hoursCount = date1.getHours() - date2.getHours();
            int minutscount = date1.getMinutes() - date2.getMinutes();

            date.setHours(hoursCount);
            date.setMinutes(minutscount);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hours = date.getHours();
        int minuts = date.getMinutes();

        // Because of that rollover a negative difference wraps within the day: "06:00" minus
        // "08:00" sets hours -2, reading 22:00, so 1320 is returned.
        return hours * 60 + minuts;
    }

    public static String getCurrentTime() {
        SimpleDateFormat format = getDateFormat();
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String currentDate = format.format(curDate);
        return currentDate;
    }

    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone is set explicitly to the default, which gives the same result as a newly built
        // SimpleDateFormat.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    public static void main(String[] args) throws ParseException {
        // Console demo of several conversions; the graduation call prints the four labels 11:11 to
        // 14:11.
        System.out.println("转换时间" + TimeStamp2Date("1395987600000"));
        System.out.println("转换时间" + TimeStamp2Time("-25215000"));
        System.out.println("转换时间" + Str2Time("01:29:45"));
        String[] graduation = TimeUtils.getTimeGraduation(TimeUtils.Str2Date("2014-05-03 11:11:11"),
                TimeUtils.Str2Date("2014-05-03 15:11:11"));
        for (int i = 0; i < graduation.length; i++) {
            System.out.println("转换时间getTimeGraduation:" + graduation[i]);
        }
    }
}
