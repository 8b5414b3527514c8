/*
 * Holds a calendar date and time as separate fields, with month 1 to 12, next to a
 * GregorianCalendar built from them in the default time zone. Constructors leave the fields and
 * calendar describing the same moment, and the field setters write both. Plain getters read the
 * fields, while week, leap-year and real-year queries read the calendar. toDate and getMilliSecond
 * derive an instant from the fields plus an hour shift taken from TTimeUtility, so comparisons go
 * through that shift. Formatting methods render the fields as zero-padded text.
 */
package com.valritia.inaplab.service.ble.utility;

import android.util.Log;

import com.valritia.inaplab.utility.TTimeUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TDate
{
	public static final String TAG = TDate.class.getSimpleName();

	/**
	 * Renders as, for example, 2017-03-05 08:09:10.
	 */
	public static final String STRING_DATE_TIME = "%04d-%02d-%02d %02d:%02d:%02d";

	/**
	 * Pattern parsed by the String constructor, e.g. 2017/03/05 08:09:10.
	 */
	public static final String JAVA_DATE_TIME = "yyyy/MM/dd HH:mm:ss";

	public static final int START_YEAR = 2000;

	/**
	 * Added to years below it in initDate and used in setYear, so a year of 117 maps to 2017.
	 */
	public static final int JAVA_START_YEAR = 1900;

	private int year;

	/**
	 * 1-based, unlike Calendar.MONTH; the calendar receives month - 1.
	 */
	private int month;

	private int day;

	private int minute;

	private int hour;

	private int second;

	private GregorianCalendar calendar;

	/**
	 * When false, getTimeZone reports the calendar's raw offset instead of timeZone.
	 */
	private boolean hasSetTimeZone;

	private int timeZone;

	public TDate()
	{
		calendar = new GregorianCalendar();
		hasSetTimeZone = false;
		timeZone = 0;
		year = calendar.get(Calendar.YEAR);
		// Calendar months run 0 to 11, so one is added to store 1 to 12.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
	}

	public TDate(Calendar calendar)
	{
		//java calendar from 0 to 11
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		Log.d("///sync: initDate ", "info: "+year+" "+month+" "+day+" "+hour+" "+minute+" "+second+" Total Milliseconds: "+calendar.getTime().getTime());
		// Rebuilt from the fields in the default time zone, so the source calendar's time zone and
		// milliseconds are not carried over.
		this.calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);

	}
	public TDate(Date date)
	{
		initDate(date);
	}

	public TDate(int year, int month, int day, int hour, int minute, int second)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
	}

	/**
	 * @param millisecond is UTC
	 */
	public TDate(long millisecond)
	{
		// Taken as milliseconds since the epoch; initDate splits it into fields in the default
		// time zone.
		initDate(new Date(millisecond));
	}

	public TDate(String string)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(JAVA_DATE_TIME);
		try
		{
			// On a parse failure the error is logged, every field keeps its default of 0, and
			// calendar stays null.
			initDate(sdf.parse(string));
		}
		catch (ParseException e)
		{
			TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "TDate", e.toString());
		}
	}

	private void initDate(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		System.out.println(calendar.get(Calendar.YEAR));
		//java date 1900+0~99
		year = calendar.get(Calendar.YEAR);
		// Lifts years below 1900, so 117 becomes 2017, matching the 1900-based year used by Date.
		if(year < JAVA_START_YEAR) {
			year = year + JAVA_START_YEAR;
		}
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		Log.d("///sync: initDate ", "info: "+year+" "+month+" "+day+" "+hour+" "+minute+" "+second);
		this.calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
	}
	public boolean equals(Object obj)
	{
		TDate date = null;
		try
		{
			// A non-TDate argument becomes false through the caught ClassCastException; a null
			// argument casts without error and is caught by the null check.
			date = (TDate) obj;
		}
		catch (ClassCastException e)
		{
			return false;
		}

		if (date == null)
		{
			return false;
		}
		// Only year, month and day are compared, so two values differing only in time of day are
		// equal.
		if (year != date.getYear())
		{
			return false;
		}
		if (month != date.getMonth())
		{
			return false;
		}
		if (day != date.getDay())
		{
			return false;
		}
		return true;
	}

	public GregorianCalendar getCalendar()
	{
		return calendar;
	}

	public int getDay()
	{
		return day;
	}

	public int getDayOfWeek()
	{
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday gives 0, which
		// becomes 7, and Monday gives 1.
		return ((day - 1) == 0) ? (7) : (day - 1);
	}

	public int getHour()
	{
		return hour;
	}

	public long getMilliSecond()
	{
		// Includes the hour shift applied by toDate.
		return toDate().getTime();
	}

	public int getMinute()
	{
		return minute;
	}

	public int getMonth()
	{
		return month;
	}

	public int getMonthIndex()
	{
		return month - 1;
	}

	public int getRealYear()
	{
		// Reads the calendar, which setYear sets to a 1900-based value; after setYear(117),
		// getYear returns 117 while this returns 2017.
		return calendar.get(Calendar.YEAR);
	}

	public int getSecond()
	{
		return second;
	}

	public int getTimeZone()
	{
		if (hasSetTimeZone)
		{
			return timeZone;
		}
		else
		{
			// Raw offset in whole hours, truncated: 28,800,000 ms gives 8, and a +5:30 zone gives
			// 5.
			return calendar.getTimeZone().getRawOffset() / 1000 / 60 / 60;
		}
	}

	public int getWeekOfMonth()
	{
		return calendar.get(Calendar.WEEK_OF_MONTH);
	}

	public int getYear()
	{
		return year;
	}

	public boolean isGreaterThan(TDate date)
	{
		return getMilliSecond() > date.getMilliSecond();
	}

	public boolean isLeapYear()
	{
		return calendar.isLeapYear(year);
	}

	public boolean isLessThan(TDate date)
	{
		// Also true when both instants are equal.
		return !isGreaterThan(date);
	}

	public void setDay(int day)
	{
		this.day = day;
		// The field keeps the value as given while the lenient calendar rolls an out-of-range day
		// such as 32 into the next month.
		calendar.set(Calendar.DATE, day);
	}

	public void setHour(int hour)
	{
		this.hour = hour;
		calendar.set(Calendar.HOUR_OF_DAY, hour);
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
		calendar.set(Calendar.MINUTE, minute);
	}

	public void setMonth(int month)
	{
		this.month = month;
		calendar.set(Calendar.MONTH, month - 1);
	}

	public void setSecond(int second)
	{
		this.second = second;
		calendar.set(Calendar.SECOND, second);
	}

	public void setTimeZone(int timeZone)
	{
		// Affects only getTimeZone; the calendar and toDate ignore it.
		hasSetTimeZone = true;
		this.timeZone = timeZone;
	}

	public void setYear(int year)
	{
		this.year = year;
		// Years from 1900 on are reduced and then added back, leaving them unchanged; smaller
		// years gain 1900.
		if(year >= JAVA_START_YEAR) {
			year = year - JAVA_START_YEAR;
		}
		calendar.set(Calendar.YEAR, year + JAVA_START_YEAR);
	}

	public Calendar toCalendar()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(toDate());
		return calendar;
	}

	public Date toDate()
	{
		Calendar calendar = Calendar.getInstance();
		// The fields are read as local time in the default zone, then shifted by
		// (getTimeZoneNumber() - 8) hours: a result of 8 leaves the instant unchanged, and 9 adds
		// 3,600,000 ms.
		calendar.set(year, month - 1, day, hour, minute, second);
		// get GMT +8 time
		long millisecond = (calendar.getTime().getTime() + (TTimeUtility.getTimeZoneNumber() - 8) * 60 * 60 * 1000);
		return new Date(millisecond);
	}

	public String toShortDate()
	{
		// Date part only, e.g. 2017-03-05; toTime gives the 08:09:10 part.
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	public String toString()
	{
		return String.format(STRING_DATE_TIME, year, month, day, hour, minute, second);
	}

	public String toTime()
	{
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}
}
