/*
 * Holds a mutable date and time as separate year, 1-based month, day, hour, minute and second
 * fields, alongside a GregorianCalendar that the constructors and setters keep in step.
 * Millisecond values and comparisons go through toDate, which rebuilds a java.util.Date from the
 * fields in the default time zone. Equality and hashing look only at year, month and day, while
 * day of week, week of month and the real year are read from the calendar. A time zone set through
 * setTimeZone is only reported back by getTimeZone and never applied to any calculation.
 */
package com.valritia.inaplab.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TDate {
    public static final String TAG = TDate.class.getSimpleName();

    public static final int JAVA_START_YEAR = 1900;
    public static final int START_YEAR = 2000;

    /**
     * Pattern parsed by the String constructor; toString instead prints dashes, so its output does
     * not parse back through that constructor.
     */
    public static final String JAVA_DATE_TIME = "yyyy/MM/dd HH:mm:ss";
    public static final String STRING_DATE_TIME = "%04d-%02d-%02d %02d:%02d:%02d";

    /**
     * When set, getTimeZone returns timeZone (in hours) instead of the calendar's offset.
     */
    private boolean hasSetTimeZone;
    private int timeZone;

    private GregorianCalendar calendar;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Reads the current time once; the fields don't follow the clock afterwards.
     */
    public TDate() {
        calendar = new GregorianCalendar();
        hasSetTimeZone = false;
        timeZone = 0;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    public TDate(Date value) {
        initDate(value);
    }

    public TDate(long milliSecond) {
        initDate(new Date(milliSecond));
    }

    /**
     * On a ParseException only the log happens: the int fields stay 0 and calendar stays null.
     */
    public TDate(String value) {
        DateFormat dateFormat = new SimpleDateFormat(JAVA_DATE_TIME);
        Date date;

        try {
            date = dateFormat.parse(value);
            initDate(date);
        } catch (ParseException e) {
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "TDate", e.toString());
        }
    }

    /**
     * Month is 1-based here; the calendar receives month - 1.
     */
    public TDate(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
    }

    /**
     * Dates on the same calendar day are equal whatever their time. A null argument casts without
     * error and then fails the null check; another type fails the cast.
     */
    @Override
    public boolean equals(Object object) {
        TDate date;

        try {
            date = (TDate) object;
        } catch (ClassCastException e) {
            return false;
        }

        if (date == null) {
            return false;
        }

        if (year != date.getYear()) {
            return false;
        }

        if (month != date.getMonth()) {
            return false;
        }

        return (day == date.getDay()) ? true : false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal dates hash alike.
        return (year * 31 + month) * 31 + day;
    }

    public GregorianCalendar getCalendar() {
        return calendar;
    }

    public int getDay() {
        return day;
    }

    /**
     * Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday gives 1-1=0, which
     * becomes 7, and Monday gives 2-1=1.
     */
    public int getDayOfWeek() {
        int dayOfWeek;

        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        return dayOfWeek;
    }

    public int getHour() {
        return hour;
    }

    public long getMilliSecond() {
        Date date = toDate();
        return date.getTime();
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getMonthIndex() {
        return month - 1;
    }

    /**
     * Reads the calendar, not the field: after setYear(123) the field holds 123 but this returns
     * 2023.
     */
    public int getRealYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getSecond() {
        return second;
    }

    /**
     * Converts the raw millisecond offset to whole hours, ignoring daylight saving, e.g. 28800000
     * gives 8, and a 19800000 offset truncates to 5.
     */
    public int getTimeZone() {
        if (hasSetTimeZone) {
            return timeZone;
        } else {
            TimeZone tz = calendar.getTimeZone() ;
            return tz.getRawOffset() / 1000 / 60 / 60;
        }
    }

    public int getWeekOfMonth() {
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    /**
     * Strict comparison, so equal instants return false.
     */
    public boolean isGreaterThan(TDate date) {
        if (getMilliSecond() > date.getMilliSecond()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLeapYear() {
        return calendar.isLeapYear(year);
    }

    /**
     * Negation of isGreaterThan, so equal instants return true; this means less than or equal.
     */
    public boolean isLessThan(TDate date) {
        return !isGreaterThan(date);
    }

    /**
     * Date.getYear counts from 1900, so 123 becomes 2023; getMonth is 0-based and is shifted to
     * 1-based.
     */
    private void initDate(Date value) {
        year = value.getYear();
        if (year < JAVA_START_YEAR) {
            year += JAVA_START_YEAR;
        }
        month = value.getMonth() + 1;
        day = value.getDate();
        hour = value.getHours();
        minute = value.getMinutes();
        second = value.getSeconds();
        calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
    }

    public void setDay(int day) {
        this.day = day;
        calendar.set(Calendar.DATE, day);
    }

    public void setHour(int hour) {
        this.hour = hour;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    public void setMinute(int minute) {
        this.minute = minute;
        calendar.set(Calendar.MINUTE, minute);
    }

    /**
     * Takes a 0-based month: 0 stores field month 1 and sets the calendar to January.
     */
    public void setMonth(int monthFromZero) {
        this.month = monthFromZero + 1;
        calendar.set(Calendar.MONTH, monthFromZero);
    }

    public void setSecond(int second) {
        this.second = second;
        calendar.set(Calendar.SECOND, second);
    }

    /**
     * Affects only getTimeZone; the calendar and toDate ignore it.
     */
    public void setTimeZone(int timeZone) {
        hasSetTimeZone = true;
        this.timeZone = timeZone;
    }

    /**
     * The field keeps the value exactly as passed, while the calendar always gets a full year:
     * 2023 sets 2023, and 123 sets 1900 + 123 = 2023.
     */
    public void setYear(int year) {
        this.year = year;

        if (year >= JAVA_START_YEAR) {
            year = year - JAVA_START_YEAR;
        }

        calendar.set(Calendar.YEAR, JAVA_START_YEAR + year);
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(toDate());

        return calendar;
    }

    /**
     * The deprecated Date constructor expects year - 1900, so field year 2023 is passed as 123; a
     * year already below 1900, such as 123, is passed unchanged.
     */
    public Date toDate() {
        int year = this.year;
        if(year > JAVA_START_YEAR) {
            year = year - JAVA_START_YEAR;
        }
        return new Date(year, month - 1, day, hour, minute, second);
    }

    /**
     * Date part only, zero-padded from the fields, e.g. year 5, month 3, day 7 gives 0005-03-07.
     */
    public String toShortDate() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    @Override
    public String toString() {
        return String.format(STRING_DATE_TIME, year, month, day, hour, minute, second);
    }

    public String toTime() {
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
