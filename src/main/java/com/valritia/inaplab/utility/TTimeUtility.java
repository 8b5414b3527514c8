/*
 * Static helpers for the current time, the default time zone offset and conversions between epoch
 * timestamps and text built on FastDateFormat. Each method catches its own exceptions, logs them
 * and returns a fallback: an empty string for text, 0 for numbers, or an offset of 8 hours for the
 * zone methods. Formatting and parsing use the JVM default time zone, so results depend on device
 * settings.
 */
package com.valritia.inaplab.utility;

import java.util.Date;
import java.util.TimeZone;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.time.FastDateFormat;

@Slf4j
public class TTimeUtility  {
    /**
     * Milliseconds in one hour (3,600,000), used to turn a zone offset in milliseconds into whole
     * hours.
     */
    private final static int ONE_HOUR_OF_MILLISECONDS = 1000 * 60 * 60;

    /**
     * Fallback offset in hours returned when the default zone cannot be read.
     */
    private final static int GMT_8 = 8;

    public static String getCurrentTimeFormat(){
        String dateTxt;
        try{
            // 轉時間字串
            FastDateFormat df = FastDateFormat.getInstance("yyyy/MM/dd");
            long currentTimeMillis = System.currentTimeMillis();

            dateTxt = df.format(currentTimeMillis);
        }catch (Exception e){
            dateTxt = "";
            log.error("", e);
        }
        return dateTxt;
    }

    /**
     * 獲取秒為單位的當前Unix時間
     * @return 當前時間秒值，以Long為儲存單位
     */
    public static Long getCurrentTimeInSeconds() {
        // Stays 0 if anything below throws, so callers cannot tell a failure from epoch zero.
        Long timeInSeconds = 0L;
        try {
            Date date = new Date();
            long timeInMillis = System.currentTimeMillis();
            // Integer division drops the milliseconds, so 1,999 ms gives 1 second.
            timeInSeconds = timeInMillis / 1000;
        }catch (Exception e){
            log.error("Get Time In Seconds error ", e);
        }
        return timeInSeconds;
    }

    /**
     * 獲取時間段（＋－n小時）
     * @return 如果出錯會返回GMT +8時區的偏移量
     */
    public static Integer getTimeZoneNumber() {
        Integer timeZone = GMT_8;
        try {
            // 獲取當前時區
            TimeZone timeZoneObj = TimeZone.getDefault();
            int currentTimeZoneOffsetInMilliSeconds = timeZoneObj.getOffset(System.currentTimeMillis());
            // Integer division truncates toward zero, so a +5:30 offset of 19,800,000 ms yields 5
            // and the half hour is lost. The offset is taken for the current instant, so daylight
            // saving time is included.
            int currentTimeZoneOffsetInSeconds = currentTimeZoneOffsetInMilliSeconds / ONE_HOUR_OF_MILLISECONDS;
            timeZone = currentTimeZoneOffsetInSeconds;
        } catch (Exception e) {
            log.error("Get Time Zone Number error ", e);
        }
        log.info("Get TimeZone Number: " + timeZone);
        return timeZone;
    }

    /**
     * 獲取時區
     * @return 當前時區
     */
    public static String getTimeZoneString() {
        Integer timeZone = GMT_8;
        try {
            // 獲取當前時區
            TimeZone timeZoneObj = TimeZone.getDefault();
            int currentTimeZoneOffsetInMilliSeconds = timeZoneObj.getOffset(System.currentTimeMillis());
            int currentTimeZoneOffsetInSeconds = currentTimeZoneOffsetInMilliSeconds / ONE_HOUR_OF_MILLISECONDS;
            timeZone = currentTimeZoneOffsetInSeconds;
        } catch (Exception e) {
            log.error("Get Time Zone Number error ", e);
        }
        log.info("Get TimeZone String: " + timeZone.toString());
        // Gives the bare hour count, such as "8" or "-5", with no sign for positive values and no
        // minutes.
        return timeZone.toString();
    }

    /**
     * 獲取時區格式化
     * @return 當前時區格式化字串
     */
    public static String getTimeZoneStringFormat() {
        // With the plus flag the sign is always shown, and width 2 counts the sign, so 8 gives
        // "+8:00", 0 gives "+0:00" and -10 gives "-10:00".
        return String.format("%+02d:00", getTimeZoneNumber());
    }

    /**
     * The argument is formatted as epoch milliseconds in the default zone; on failure an empty
     * string is returned.
     */
    public static String secondsToDateTimeString(long milliSeconds){
        String dateTxt;
        try{
            log.info("device time milliSeconds:"+milliSeconds);
            // 轉時間字串
            FastDateFormat df = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
            dateTxt = df.format(milliSeconds);
        }catch (Exception e){
            dateTxt = "";
            log.error("", e);
        }
        return dateTxt;
    }

    /**
     * 自定義時間格式轉換
     * @param : timestamp可input秒(10位)或毫秒(13位)為單位
     * @return 轉換時間字串
     */
    public static String transformToDateByTimestamp(Long timestamp, String customDatePattern){
        // Digit count decides the unit: a 10-digit value is read as seconds and scaled by 1000. A
        // null timestamp throws NullPointerException during unboxing, outside the try.
        if (new Long(timestamp).toString().length() == 10){
            timestamp = timestamp * 1000;
        }
        // Only 13-digit values are formatted after scaling, so a 9-digit or 11-digit input, or a
        // negative one whose minus sign adds to the length, returns an empty string.
        if(new Long(timestamp).toString().length() != 13){
            return "";
        }

        String dateTxt = "";
        try{
            FastDateFormat df = FastDateFormat.getInstance(customDatePattern);
            dateTxt = df.format(timestamp);
        }catch (Exception e){
            log.error("transformTimeBySecAndFormat error ", e);
        }
        return dateTxt;
    }

    public static Long transformToTimestampByDate(String dateTxt, String customDatePattern){
        // Returned unchanged when parsing fails, so text that does not match the pattern yields 0
        // rather than an error.
        Long timestamp = 0l;
        try{
            FastDateFormat df = FastDateFormat.getInstance(customDatePattern);
            Date date = df.parse(dateTxt);
            timestamp = date.getTime();
        }catch (Exception e){
            log.error("transformToTimestampByDate error ", e);
        }
        return timestamp;
    }

    /**
     * Same as the no-argument overload but with a caller-supplied pattern; an invalid pattern is
     * logged and gives an empty string.
     */
    public static String getCurrentTimeFormat(String dateFormat){
        String dateTxt;
        try{
            // 轉時間字串
            FastDateFormat formatter = FastDateFormat.getInstance(dateFormat);
            long currentTimeMillis = System.currentTimeMillis();

            dateTxt = formatter.format(currentTimeMillis);
        }catch (Exception e){
            dateTxt = "";
            log.error("", e);
        }
        return dateTxt;
    }

}
