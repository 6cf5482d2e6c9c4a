package com.main.modify.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 通用工具类<br>
 * 
 */
public class CommonUtils
{
    private static final String TAG = "Utils";
    
    /** 唯一实例 */
    private static CommonUtils instance = new CommonUtils();
    
    /** 私有构造方法 */
    private CommonUtils()
    {
        
    }
    
    /**
     * 获取单例对象实例<br>
     * 
     * @return 实例
     */
    public static CommonUtils getInstance()
    {
        // All methods are static as well, so the instance holds no state.
        return instance;
    }
    
    /**
     * 获取当前时间
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getTodayDate()
    {
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String currentDate = formatter.format(curDate);
        return currentDate;
    }
    
    /** 
     * 将日期字串转换为Date
     * @param tempDate 日期字串
     * @param tempFormat 日期格式 
     * @return Date 
     */
    public static Date getDateFromString(String tempDate, String tempFormat){
        // Parsing uses the default time zone and locale, the same ones getStringFormatDateTime
        // uses when it formats.
        SimpleDateFormat sdf = new SimpleDateFormat(tempFormat);
        Date resDate = null;
        try {
            resDate = sdf.parse(tempDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
				// Returns null when tempDate does not match tempFormat, because the parse
				// exception is only printed.
				return resDate;
    }
    
    /** 
     * 根据具体时间戳和日期格式获取指定的日期字串
     * @param tempDate Date 
     * @param tempFormat 日期格式 
     * @return 日期字串 
     */
    public static String getStringFormatDateTime(Date tempDate, String tempFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(tempFormat);
        return sdf.format(tempDate);
    }

    /** 
     * 根据将要同步的时间字串，获得同步起始时间字串，格式（yyyyMMdd）
     * @param tempDate
     * @param tempFormat 源日期格式
     * @return yyyyMMdd
     */
    public static String getPageDate(String tempDate, String tempFormat){
        // The date is parsed with tempFormat and then reformatted; for example, a "yyyy-MM-dd
        // HH:mm:ss" input becomes an 8-digit yyyyMMdd string.
        Date date = getDateFromString(tempDate, tempFormat);
        return getStringFormatDateTime(date, "yyyyMMdd");
    }
    
    /** 
     * 根据将要同步的时间字串（yyyy-MM-dd HH:mm:ss），获得时间字串
     * @param tempDate
     * @return HH:mm:ss
     */
    public static String getTime(String tempDate){
        // The input must be in "yyyy-MM-dd HH:mm:ss" form. The date part is dropped, and only the
        // time of day is kept.
        Date date = getDateFromString(tempDate, "yyyy-MM-dd HH:mm:ss");
        return getStringFormatDateTime(date, "HH:mm:ss");
    }
    
    /** 
     * 根据将要同步的时间字串（yyyy-MM-dd HH:mm:ss），获得日期字串
     * @param tempDate
     * @return yyyy-MM-dd
     */
    public static String getDate(String tempDate){
        // The same input form as getTime(); only the calendar date is kept, and the time is
        // dropped.
        Date date = getDateFromString(tempDate, "yyyy-MM-dd HH:mm:ss");
        return getStringFormatDateTime(date, "yyyy-MM-dd");
    }
}
