/*
 * Holds one compliance record decoded from the device: start and end times, treatment and leakage
 * counts, a time zone and the raw bytes. Records are grouped into noon-to-noon days, so
 * inTheSameDay and belongTo both move a start before 12:00 into the previous day's window.
 * compareTo orders records by start time, and ascendOrDescend reverses that order for the record
 * it is called on.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

import com.valritia.inaplab.service.ble.utility.TDate;
import com.valritia.inaplab.service.ble.utility.TDateUtility;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;

public class TComplianceRecord implements Comparable<TComplianceRecord> {
	/**
	 * isEffectTreatment compares treatment against this value, so a record counts as effective
	 * from 14400 upward.
	 */
	public final static long EFFECT_TREATMENT = 14400; 	//4hrs = 14400sec
	private byte binRecord[]; 	//原始資料
	/**
	 * When true, compareTo negates its result, so sorting with this flag set on every record puts
	 * later starts first.
	 */
	protected boolean  ascendOrDescend = false;
	protected Date     start;
	protected Date     end;
	protected TDate    startDate;
	protected TDate    endDate;
	protected long     treatment  = 0;
	protected long     leakage    = 0; 
	protected int      timeZone   = 0;
	
	public TComplianceRecord() {}
	
	public Date belongTo() {
		return belongTo(this);
	}
	
	// Returns the raw record as Base64 text without line breaks
	public String getBinRecord() {
		byte[] encoded = binRecord;
		if (encoded != null && encoded.length != 0) {
			encoded = Base64.encodeBase64(encoded);
		}
		return new String(encoded);
	}
	
	public Date getEnd() {
		// A missing end is filled with the current time and kept, so later calls return that same
		// instance.
		if(end == null) { end = new Date(); }
		return end;
	}
	
	public TDate getEndDate() {
		if (endDate == null) { endDate = new TDate(); }
		return endDate;
	}
	
	public long getLeakage() {
		return leakage;
	}
	
	public int getLeakageInSecond() {
		return (int) leakage;
	}
	
	public Date getStart() {
		if (start == null) { start = new Date(); }
		return start;
	}
	
	public TDate getStartDate() {
		if (startDate == null) {
			startDate = new TDate();
		}
		return startDate;
	}
	
	public TDate getStartDateWithTimezone() {
		if (startDate == null) {
			startDate = new TDate();
		}
		
		long startSecond = startDate.getMilliSecond();
		return startDate;
	}
	
	public int getTimeZone() {
		return timeZone;
	}
	
	public long getTreatment() {
		return treatment;
	}
	
	public int getTreatmentInSecond() {
		return (int) treatment;
	}
	
	public boolean inTheSameDay(TDate date) {
		return inTheSameDay(this, date);
	}
	
	/**
	 * Two zero values also count as all leakage, because the test is greater-or-equal.
	 */
	public boolean isAllLeakage() {
		return leakage >= treatment ? true : false;
	}
	
	public boolean isAscendOrDescend() {
		return this.ascendOrDescend;
	}
	
	public boolean isEffectTreatment(long treatment) {
		return (treatment >= EFFECT_TREATMENT) ? true : false;
	}
	
	public void setAscendOrDescend(boolean asd) {
		ascendOrDescend = asd;
	}
	
	public void setBinRecord(byte[] record) {
		// A copy is stored, so later changes to the caller's array do not reach this record. A
		// null argument throws.
		binRecord = record.clone();
	}
	
	public void setEnd(Date end) {
		this.end = end;
	}
	
	public void setEndDate(TDate date) {
		endDate = date;
	}
	
	public void setLeakage(long leakage) {
		this.leakage = leakage; 
	} 
	
	public void setStart(Date start) {
		this.start = start;
	}
	
	public void setStartDate(TDate date) {
		startDate = date;
	}
	
	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}
	
	public void setTreatment(long treatment) {
		this.treatment = treatment; 
	}
	
	//判斷是否為還有效療法
	public boolean isEffectTreatment() {
		if (treatment >= EFFECT_TREATMENT)
			return true;
		return false;
	}
	/**
	 * Builds a window from one noon to the next noon around the record's start, then tests whether
	 * targetDate falls inside it. Example: a start at 09:30 on the 5th gives the window from noon
	 * on the 4th up to noon on the 5th, so a target at 18:00 on the 4th returns true.
	 */
	public static boolean inTheSameDay(TComplianceRecord record, TDate targetDate) {
		Calendar cal = (Calendar) record.getStartDate().toCalendar().clone();
		long anchor, notBefore;
		long anchorMove = targetDate.toCalendar().getTimeInMillis();
	
		boolean isAfterToday = (cal.get(Calendar.HOUR_OF_DAY) >= 12) ? true : false;
		
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		if (isAfterToday) {
			anchor = cal.getTimeInMillis();
			Calendar clone = (Calendar) cal.clone();
			clone.add(Calendar.DAY_OF_MONTH, 1);
			notBefore = clone.getTimeInMillis();
		} else {
			notBefore = cal.getTimeInMillis();
			Calendar clone = (Calendar) cal.clone();
			clone.add(Calendar.DAY_OF_MONTH, -1);
			anchor = clone.getTimeInMillis();
		}
		
		// The window is half-open: a target at exactly the later noon belongs to the next day.
		if(anchorMove >= anchor && anchorMove < notBefore) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Example: a start at 03:00 on the 6th moves back to the 5th, while a start at 15:00 on the
	 * 6th stays on the 6th. The time of day is not cleared here.
	 */
	public static Date belongTo(TComplianceRecord record) {
		Calendar cal = (Calendar) record.getStartDate().toCalendar().clone();
		if (cal.get(Calendar.HOUR_OF_DAY) < 12) {
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		
		return TDateUtility.toDate(cal);
	}
	
	@Override
	public int compareTo(TComplianceRecord record) {
		// startDate is read directly, so it must be set on this record. Long.signum reduces the
		// difference to -1, 0 or 1, which avoids overflowing an int.
		long startSecond = startDate.getMilliSecond() - record.getStartDate().getMilliSecond();
		int compare      = Long.signum(startSecond);
		
		return ascendOrDescend ? compare * -1 : compare;
	}
	
	public static final float GOOD_PRESSURE = -40.0f;
	public static final long TO_SECOND = 1;
}
