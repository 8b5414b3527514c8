/*
 * Static helpers for hex dumps, date and duration text, battery strings, firmware version
 * comparison and device clock checks. Date formatting uses the default locale and time zone, so
 * output follows device settings. makeStartTimeString and fileNameToDate share the 14-digit
 * yyyyMMddHHmmss shape. makeSetTimeString produces the shape that isSetTimeAvailable reads by
 * position.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class StringUtils {

    /**
     * Two uppercase hex digits per byte, no separators: {0x0A, (byte) 0xFF} gives "0AFF", and an
     * empty array gives "".
     */
    public static String byte2hex(byte buffer[]) {
        String h = "";

        if(buffer == null) throw new IllegalArgumentException("Argument b ( byte array ) is null! ");

        for (int i = 0; i < buffer.length; i++) {
            // Masking makes negative bytes print as 80 to FF instead of a sign-extended int.
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                temp =  "0"+temp;
            }
            h = h + temp;
        }

        return h.toUpperCase();
    }

    /**
     * 24-hour time in the default time zone, each part zero-padded: 9:05 gives "09:05".
     */
    public static String makeTimeString(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String hourText = String.format(Locale.getDefault(), "%02d", hour);
        String minuteText = String.format(Locale.getDefault(), "%02d", minute);

        return hourText + ":" + minuteText;
    }

    /**
     * A null startTime throws NullPointerException when unboxed.
     */
    public static String makeTimeString(Long startTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.getDefault());
        Date date = new Date(startTime);
        return format.format(date);
    }

    public static String makeTimeString(Date startTime,Date endTime){
        String startTimeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(startTime);
        String endTimeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(endTime);
        return startTimeStr + "-" + endTimeStr;
    }

    /**
     * Gives 14 digits, the only length fileNameToDate accepts.
     */
    public static String makeStartTimeString(Long startTime) {
        Date date = new Date(startTime);
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date);
    }

    public static String makeSetTimeString(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Only the length is checked; any non-digit character makes Integer.valueOf throw
     * NumberFormatException. The month is reduced by one for GregorianCalendar.
     */
    public static Date fileNameToDate(String filename){
        if(filename.length() != 14) {
            Log.d("///","字符串错误！");
            return null;
        }

        int year = Integer.valueOf(filename.substring(0,4));
        int month = Integer.valueOf(filename.substring(4,6));
        int day = Integer.valueOf(filename.substring(6,8));
        int hour = Integer.valueOf(filename.substring(8,10));
        int minute = Integer.valueOf(filename.substring(10,12));
        int second = Integer.valueOf(filename.substring(12,14));

        Calendar calendar = new GregorianCalendar(year, month-1, day, hour, minute, second);

        return calendar.getTime();

    }

    public static String makeDataDateString(Date date){

        String strWeek = new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
        String strMonth = new SimpleDateFormat("MMM dd", Locale.getDefault()).format(date);

        return strWeek + "," + strMonth;
    }

    public static String makeDateString(Date date){

        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd", Locale.getDefault());

        return formatter.format(date);
    }

    /**
     * Keeps whole minutes and drops leftover seconds: 3725 seconds is 62 minutes and gives "1h2m",
     * while 125 gives "2m".
     */
    public static String secondToMinute(int second){

        int minute = second / 60;

        String tmp;
        if(minute < 60){
            tmp = minute + "m";
        }else {
            tmp = minute / 60 + "h" + minute % 60 + "m";
        }

        return tmp;
    }

    /**
     * Same split with the seconds kept: 3725 gives "1h2m5s", and 65 gives "1m5s".
     */
    public static String makeSecondToMinute(int second){

        int minute = second / 60;

        int secondL = second % 60;

        String tmp;
        if(minute < 60){
            tmp = minute + "m" + secondL + "s";
        }else {
            tmp = minute / 60 + "h" + minute % 60 + "m" + secondL + "s";
        }

        return tmp;
    }

    /**
     * Drops the last character and parses the rest, so "85%" gives 85; an empty string throws
     * StringIndexOutOfBoundsException. makeBATVal does the same.
     */
    public static int getBAT(String BATString){
        return Integer.valueOf(BATString.substring(0,BATString.length() - 1));
    }

    public static int makeBATVal(String BATString){
        return Integer.valueOf(BATString.substring(0,BATString.length() - 1));
    }

    /**
     * Both arguments must be dotted with at least three integer parts, or parsing throws. Returns
     * true when FWInfoL is greater than FWInfoH, the first differing part deciding: "2.0.0" against
     * "1.9.9" gives true, "1.0.9" against "2.0.0" false.
     */
    public static boolean isUpdateAvailable(String FWInfoL,String FWInfoH){

        // A null or empty version on either side gives false before any parsing.
        if(FWInfoL == null || FWInfoL.length() == 0 || FWInfoH == null || FWInfoH.length() == 0) return false;

        String[] FWInfoLList = FWInfoL.split("\\.");
        String[] FWInfoHList = FWInfoH.split("\\.");

        int FWHarder = Integer.valueOf(FWInfoLList[0]);
        int FWMajor = Integer.valueOf(FWInfoLList[1]);
        int FWMinor = Integer.valueOf(FWInfoLList[2]);

        int FWHarderNew = Integer.valueOf(FWInfoHList[0]);
        int FWMajorNew = Integer.valueOf(FWInfoHList[1]);
        int FWMinorNew = Integer.valueOf(FWInfoHList[2]);

        if(FWHarder != FWHarderNew) return FWHarder > FWHarderNew;
        if(FWMajor != FWMajorNew) return FWMajor > FWMajorNew;

        return FWMinor > FWMinorNew;
    }

    /**
     * deviceTime is cut at fixed offsets, so it must have the "yyyy-MM-dd,HH:mm:ss" layout that
     * makeSetTimeString produces. The method returns true as soon as year, month, day, hour or
     * minute differs from now. Seconds are parsed but not compared, so a clock off only by seconds
     * within the same minute gives false.
     */
    public static boolean isSetTimeAvailable(String deviceTime){

        Calendar calendar = Calendar.getInstance();
        Date curDate = calendar.getTime();

        int year = Integer.valueOf(deviceTime.substring(0,4));
        int month = Integer.valueOf(deviceTime.substring(5,7));
        int day = Integer.valueOf(deviceTime.substring(8,10));
        int hour = Integer.valueOf(deviceTime.substring(11,13));
        int minute = Integer.valueOf(deviceTime.substring(14,16));
        int second = Integer.valueOf(deviceTime.substring(17,19));

        if(calendar.get(Calendar.YEAR) != year) return true;
        // Calendar.MONTH is zero-based, the device month is one-based
        if(calendar.get(Calendar.MONTH) + 1 != month) return true;
        if(calendar.get(Calendar.DATE) != day) return true;
        if(calendar.get(Calendar.HOUR_OF_DAY) != hour) return true;
        if(calendar.get(Calendar.MINUTE) != minute) return true;

        return false;
    }
}
