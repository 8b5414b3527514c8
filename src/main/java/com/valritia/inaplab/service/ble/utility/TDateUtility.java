/*
 * Static helpers for Date, Calendar and TDate: sleeping, time differences, parsing and formatting,
 * and moving a calendar to the bounds of its day, week or month. The range methods clone a
 * Calendar for the given moment and clear its time with updateStartDate. They write that start
 * into the caller's Date, then move to the last day and write updateEndDate's result into the end
 * Date. Both Date arguments must therefore be non-null, and they are changed in place. archive
 * applies the same clearing after moving mornings back a day.
 */
package com.valritia.inaplab.service.ble.utility;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TDateUtility
{
	public static final String TAG = TDateUtility.class.getSimpleName();

	/**
	 * Milliseconds per second, also the fallback result of difference when an argument is null.
	 */
	public static final long ONE_SECOND = (1000);

	public static final String FORMAT_YEAR_MONTH_DATE = "yyyy/MM/dd";

	private TDateUtility()
	{
	}

	public static Date archive(Date date) {
		Calendar calendar=(Calendar)toCalendar(date).clone();
		// before noon, the date belongs to the previous day
		if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
			calendar.add(Calendar.DATE, -1);
		}
		// At 09:30 on March 5 the result is March 4 00:00:00.000; at 14:00 it is March 5
		// 00:00:00.000.
		calendar.set(Calendar.HOUR_OF_DAY,0);
		// Each getTime() makes the calendar recompute its fields before the next set, a pattern
		// the range methods below repeat.
		calendar.getTime();
		calendar.set(Calendar.MINUTE,0);
		calendar.getTime();
		calendar.set(Calendar.SECOND,0);
		calendar.getTime();
		calendar.set(Calendar.MILLISECOND,0);
		calendar.getTime();
		return toDate(calendar);
	}

	public static void delay(long millisecond)
	{
		try
		{
			Thread.sleep(millisecond);
		}
		catch (InterruptedException e)
		{
			// An interrupt ends the sleep early; it is logged, and the thread's interrupt
			// flag is set again.
			TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "toJSon", e.toString());
			Thread.currentThread().interrupt();
		}
	}

	public static long difference(Date start, Date end)
	{
		if ((start != null) && (end != null))
		{
			// Absolute gap in milliseconds, so argument order does not matter.
			return Math.abs(start.getTime() - end.getTime());
		}
		else
		{
			// With either argument null the result is a fixed 1000 ms rather than an error.
			return ONE_SECOND;
		}
	}

	public static long difference(TDate start, TDate end)
	{
		if ((start != null) && (end != null))
		{
			// Both sides go through TDate.getMilliSecond, so the shared hour shift cancels in the
			// subtraction.
			return Math.abs(start.getMilliSecond() - end.getMilliSecond());
		}
		else
		{
			return ONE_SECOND;
		}
	}

	public static int differentInSecond(Date a, Date b)
	{
		if ((a != null) && (b != null))
		{
			// Signed: positive when b is later, truncated toward zero, so a 2,500 ms gap gives 2.
			return (int) ((b.getTime() - a.getTime()) / ONE_SECOND);
		}
		else if (a == null)
		{
			// A null a counts as the epoch, giving b's seconds since 1970; if b is also null this
			// dereference throws NullPointerException.
			return (int) (b.getTime() / ONE_SECOND);
		}
		else
		{
			// A null b counts as the epoch, so the result is minus a's seconds.
			return (int) (-a.getTime() / ONE_SECOND);
		}
	}

	public static Date fromString(String date) throws ParseException
	{
		return fromString(date, FORMAT_YEAR_MONTH_DATE);
	}

	public static Date fromString(String date, String format) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// SimpleDateFormat is lenient by default, so a value such as 2017/13/01 rolls into the
		// next year instead of failing.
		return sdf.parse(date);
	}

	public static TDate getNow()
	{
		return new TDate();
	}

	public static long getTicket() {
		// Milliseconds since boot, not counting deep sleep and unaffected by wall-clock changes,
		// so it suits measuring intervals.
		return SystemClock.uptimeMillis();
	}

	public static int getTimeZone()
	{
		// Whole hours of the default zone's raw offset, ignoring daylight saving.
		return TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60;
	}

	// if time is between start and end then the result is true, or false
	public static boolean isDuration(Date start, Date end, Date time)
	{
		long startTime = start.getTime();
		long endTime = end.getTime();
		long myTime = time.getTime();
		// Both bounds are inclusive; any null argument throws NullPointerException.
		return (myTime >= startTime) && (myTime <= endTime);
	}

	public static boolean isTheSameDay(Date first, Date second) {
		if(! isTheSameMonth(first, second))
			return false;
		// Compares the day of month once year and month match, using local-time Date getters; a
		// null argument returns false through isTheSameMonth.
		return first.getDate() ==second.getDate();
	}

	public static boolean isTheSameMonth(Date first, Date second)
	{
		if (first == null)
		{
			return false;
		}
		if (second == null)
		{
			return false;
		}
		// Date.getYear is 1900-based and getMonth is 0-based, which does not affect equality.
		if (first.getYear() != second.getYear())
		{
			return false;
		}
		if (first.getMonth() != second.getMonth())
		{
			return false;
		}
		return true;
	}

	public static Calendar toCalendar(Date date)
	{
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public static Calendar toCalendar(TDate date)
	{
		return toCalendar(date.toDate());
	}

	public static TDate toDate(int totalSecond)
	{
		// Splits a seconds count: 3725 gives 1 h 2 min 5 s; hours are not wrapped, so 90000 gives
		// 25 h.
		int second = totalSecond % 60;
		int minute = totalSecond / 60 % 60;
		int hour = totalSecond / 3600;
		// Year, month and day fields are 0, so only the time getters and toTime are meaningful.
		return new TDate(0, 0, 0, hour, minute, second);
	}

	public static Date toDate(Calendar calendar)
	{
		return calendar.getTime();
	}

	public static String toString(Calendar calendar)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TDate.JAVA_DATE_TIME);
		return simpleDateFormat.format(calendar.getTime());
	}

	public static String toString(Date date)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TDate.JAVA_DATE_TIME);
		return simpleDateFormat.format(date);
	}

	public static String toString(Date date, String format)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}

	public static void updateEndDate(Calendar calendar)
	{
		if (calendar == null)
		{
			return;
		}

		// Sets the last millisecond of the calendar's current day; a null calendar is ignored.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
	}

	public static void updateStartAndEndByDaily(Date now, Date start, Date end) {
		// For any moment on March 5 the range runs from March 5 00:00:00.000 to 23:59:59.999; now
		// itself is not changed.
		Calendar calendar= (Calendar) toCalendar(now).clone();
		updateStartDate(calendar);
		calendar.getTime();
		start.setTime(calendar.getTimeInMillis());
		updateEndDate(calendar);
		calendar.getTime();
		end.setTime(calendar.getTimeInMillis());
	}

	public static void updateStartAndEndByMonthly(Date now, Date start, Date end) {
		Calendar calendar= (Calendar) toCalendar(now).clone();
		calendar.set(Calendar.DATE,1);
		calendar.getTime();
		updateStartDate(calendar);
		calendar.getTime();
		start.setTime(calendar.getTimeInMillis());

		// Adding the month length minus one to day 1 reaches the last day: February 2016 has 29
		// days, so day 1 plus 28 is day 29.
		calendar.add(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE)-1);
		calendar.getTime();
		updateEndDate(calendar);
		calendar.getTime();
		end.setTime(calendar.getTimeInMillis());
	}

	public static void updateStartAndEndByWeekly(Date now, Date start, Date end) {
		Calendar calendar= (Calendar) toCalendar(now).clone();
		// Which Sunday is chosen depends on the calendar's first day of the week from the default
		// locale; the end is six days after it.
		calendar.set(Calendar.DAY_OF_WEEK, 1); //set to Sunday
		calendar.getTime();
		updateStartDate(calendar);
		calendar.getTime();
		start.setTime(calendar.getTimeInMillis());
		calendar.add(Calendar.DATE, 6);
		calendar.getTime();
		updateEndDate(calendar);
		calendar.getTime();
		end.setTime(calendar.getTimeInMillis());
	}

	public static void updateStartDate(Calendar calendar) {
		if (calendar == null)
		{
			return;
		}

		// Clears the time to midnight; a null calendar is ignored.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}
}
