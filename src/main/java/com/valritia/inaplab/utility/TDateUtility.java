package com.valritia.inaplab.utility;

import android.os.SystemClock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import lombok.Generated;

public class TDateUtility {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(TDateUtility.class);
    public static final String TAG = TDateUtility.class.getSimpleName();
    public static final String FORMAT_YEAR_MONTH_DATE = "yyyy/MM/dd";

    public static final long ONE_SECOND = 1000;

    private TDateUtility() {}

    public static Date archive(Date date) {
        Date clone;
        Calendar calendar;

        calendar = (Calendar) toCalendar(date).clone();

        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        clone = toDate(calendar);

        calendar.set(Calendar.MINUTE, 0);
        clone = toDate(calendar);

        calendar.set(Calendar.SECOND, 0);
        clone = toDate(calendar);

        calendar.set(Calendar.MILLISECOND, 0);
        clone = toDate(calendar);

        return clone;
    }

    public static void delay(long millisecond) {
        try {
            Thread.sleep(millisecond);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static long difference(Date date1, Date date2) {
        if ((date1 != null) && (date2 != null)) {
            return Math.abs(date1.getTime() - date2.getTime());
        } else {
            return ONE_SECOND;
        }
    }

    public static int differentInSecond(Date first, Date second) {
        int seconds;

        if ((first != null) && (second != null)) {
            seconds = (int) ((second.getTime() - first.getTime()) / ONE_SECOND);
        } else if (first == null) {
            seconds = (int) (second.getTime() / ONE_SECOND);
        } else {
            seconds = (int) (-first.getTime() / ONE_SECOND);
        }

        return seconds;
    }

    public static Date fromString(String formatValue) throws ParseException {
        return fromString(formatValue, FORMAT_YEAR_MONTH_DATE);
    }

    public static Date fromString(String time, String format) throws ParseException {
        SimpleDateFormat simpleDateFormat;
        Date date;

        simpleDateFormat = new SimpleDateFormat(format);
        date = simpleDateFormat.parse(time);

        return date;
    }

    public static TDate getNow() {
        return new TDate();
    }

    public static long getTicket() {
        return (1000 / ONE_SECOND) * SystemClock.uptimeMillis();
    }

    public static int getTimeZone() {
        TimeZone tz = TimeZone.getDefault() ;
        return tz.getRawOffset() / 1000 / 60 / 60;
    }

    public static boolean isDuration(Date start, Date end, Date date) {
        long startMs;
        long endMs;
        long dateMs;


        startMs = start.getTime();
        endMs = end.getTime();
        dateMs = date.getTime();

        return  ((dateMs >= startMs) && (dateMs <= endMs)) ? true : false;
    }

    public static boolean isTheSameDay(Date date1, Date date2) {
        if (!isTheSameMonth(date1, date2)) {
            return false;
        }

        return (date1.getDate() == date2.getDate()) ? true : false ;
    }

    public static boolean isTheSameMonth(Date date1, Date date2) {
        if (date1 == null) {
            return false;
        }

        if (date2 == null) {
            return false;
        }

        if (date1.getYear() != date2.getYear()) {
            return false;
        }

        return (date1.getMonth() == date2.getMonth()) ? true : false ;

    }

    public static Calendar toCalendar(Date date) {
        Calendar newCalendar;

        newCalendar = Calendar.getInstance();
        newCalendar.setTime(date);

        return newCalendar;
    }

    public static Calendar toCalendar(TDate date) {
        return toCalendar(date.toDate());
    }

    public static TDate toDate(int seconds) {
        int day;
        int hour;
        int minute;
        int second = seconds;


        second = seconds % 60;
        minute = (seconds / 60) % 60;
        hour = seconds / 3600;
        day = 0;

        return new TDate(day, day, day, hour, minute, second);
    }

    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    public static long difference(TDate date1, TDate date2) {
        if ((date1 != null) && (date2 != null)) {
            return Math.abs(date1.getMilliSecond() - date2.getMilliSecond());
        } else {
            return ONE_SECOND;
        }
    }

    public static String toString(Calendar calendar) {
        return TDateUtility.toString(calendar.getTime());
    }
    public static String toString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(TDate.JAVA_DATE_TIME);
        return sdf.format(date);
    }

    public static String toString(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static void updateEndDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    public static void updateStartDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void updateStartAndEndByDaily(Date sourceDate, Date start, Date end) {
        Calendar sourceCalendar = (Calendar) toCalendar(sourceDate).clone();

        updateStartDate(sourceCalendar);
        sourceDate = sourceCalendar.getTime();
        start.setTime(sourceCalendar.getTimeInMillis());

        updateEndDate(sourceCalendar);
        sourceDate = sourceCalendar.getTime();
        end.setTime(sourceCalendar.getTimeInMillis());
    }

    public static void updateStartAndEndByWeekly(Date sourceDate, Date start, Date end) {
        Calendar sourceCalendar = (Calendar) toCalendar(sourceDate).clone();

        sourceCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        sourceDate = sourceCalendar.getTime();

        updateStartDate(sourceCalendar);
        sourceDate = sourceCalendar.getTime();
        start.setTime(sourceCalendar.getTimeInMillis());

        sourceCalendar.add(sourceCalendar.DAY_OF_MONTH, (Calendar.SATURDAY - Calendar.SUNDAY));
        sourceDate = sourceCalendar.getTime();

        updateEndDate(sourceCalendar);
        sourceDate = sourceCalendar.getTime();
        end.setTime(sourceCalendar.getTimeInMillis());
    }

    public static void updateStartAndEndByMonthly(Date sourceDate, Date start, Date end) {
        Calendar sourceCalendar = (Calendar) toCalendar(sourceDate).clone();

        sourceCalendar.set(Calendar.DAY_OF_MONTH, 1);
        sourceDate = sourceCalendar.getTime();

        updateStartDate(sourceCalendar);
        sourceDate = sourceCalendar.getTime();
        start.setTime(sourceCalendar.getTimeInMillis());

        sourceCalendar.add(Calendar.DAY_OF_MONTH, sourceCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
        sourceDate = sourceCalendar.getTime();

        updateEndDate(sourceCalendar);
        sourceDate = sourceCalendar.getTime();
        end.setTime(sourceCalendar.getTimeInMillis());
    }
}
