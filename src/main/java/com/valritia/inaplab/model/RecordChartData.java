/*
 * Holds one chart point or summary row for a record: period labels, IDs, device serial, pressure
 * setting, and per-period figures such as treatment, seal, ODI and SpO2 averages. A label (at) and
 * two plotted doubles are filled together by init, and the rest through separate setters. Every
 * field except at, display and the two values is package-private, so classes in the same package
 * can read and write them directly.
 */
package com.valritia.inaplab.model;

import com.valritia.inaplab.model.cloud_api_response.SealPercentDetailResponse;

import java.util.List;

public class RecordChartData {

	private String at;
	/**
	 * This field has a getter but no setter in this class, so within this code it keeps its
	 * initial null.
	 */
	private String display;
	String datetime;
	String datetime_full;
	String datetime_type; //day week month
	String datetime_time;
	/**
	 * The raw number carries no fixed unit here. INapProperties gives 10 digits for a seconds
	 * timestamp and 13 for a millisecond one.
	 */
	long timeStamp;
	long id;
	long user_id;
	String serial;
	String pressure_setting;
	String media_id;
	float treat;
	float seal;
	float seal_percent;
	float avg_pressure;
	float odi;
	float avg_spo2;
	float min_spo2;
	float avg_sealing;
	float avg_odi;

	/**
	 * Stays null until setSealpercent_detail is called. The setter stores the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	List<SealPercentDetailResponse> sealpercent_detail;
	
	String sleepnote;
	String memonote;
	
	/**
	 * Plain int flag; the setter enforces no range.
	 */
	int done;
	
	/**
	 * Both values start at 0.0, so a point read before init reports zeros.
	 */
	private double value1 = 0.0;
	private double value2 = 0.0;
	
	/**
	 * Sets the label and both plotted values in one call; all other fields keep their current
	 * values.
	 */
	public void init(String at, double value1, double value2) {
		this.at = at;
		this.value1 = value1;
		this.value2 = value2;
	}
	
	public double getValue1() {
		return value1;
	}

	public double getValue2() {
		return value2;
	}

	


	public List<SealPercentDetailResponse> getSealpercent_detail() {
		return sealpercent_detail;
	}

	public void setSealpercent_detail(
			List<SealPercentDetailResponse> sealpercent_detail) {
		this.sealpercent_detail = sealpercent_detail;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDatetime_type() {
		return datetime_type;
	}

	public void setDatetime_type(String datetime_type) {
		this.datetime_type = datetime_type;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getDatetime_full() {
		return datetime_full;
	}
	
	public String getDatetime_time() {
		return datetime_time;
	}
	
	public long getId() {
		return id;
	}

	public long getUser_id() {
		return user_id;
	}

	public String getSerial() {
		return serial;
	}

	public String getMedia_id() {
		return media_id;
	}

	public float getTreat() {
		return treat;
	}

	public float getSeal() {
		return seal;
	}
	
	public float getSeal_percent() {
		return seal_percent;
	}

	public float getAvg_pressure() {
		return avg_pressure;
	}

	public float getOdi() {
		return odi;
	}

	public float getAvg_spo2() {
		return avg_spo2;
	}

	public float getMin_spo2() {
		return min_spo2;
	}

	public float getAvg_sealing() {
		return avg_sealing;
	}

	public float getAvg_odi() {
		return avg_odi;
	}

	

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDatetime_full(String datetime_full) {
		this.datetime_full = datetime_full;
	}

	public void setDatetime_time(String datetime_time) {
		this.datetime_time = datetime_time;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public void setTreat(float treat) {
		this.treat = treat;
	}

	public void setSeal(float seal) {
		this.seal = seal;
	}
	
	public void setSeal_percent(float seal_percent) {
		this.seal_percent = seal_percent;
	}

	public void setAvg_pressure(float avg_pressure) {
		this.avg_pressure = avg_pressure;
	}

	public void setOdi(float odi) {
		this.odi = odi;
	}

	public void setAvg_spo2(float avg_spo2) {
		this.avg_spo2 = avg_spo2;
	}

	public void setMin_spo2(float min_spo2) {
		this.min_spo2 = min_spo2;
	}

	public void setAvg_sealing(float avg_sealing) {
		this.avg_sealing = avg_sealing;
	}

	public void setAvg_odi(float avg_odi) {
		this.avg_odi = avg_odi;
	}

	public String getSleepnote() {
		return sleepnote;
	}

	public void setSleepnote(String sleepnote) {
		this.sleepnote = sleepnote;
	}

	public String getMemonote() {
		return memonote;
	}

	public void setMemonote(String memonote) {
		this.memonote = memonote;
	}

	public String getAt() {
		return at;
	}

	public String getDisplay() {
		return display;
	}

	public String getPressure_setting() {
		return pressure_setting;
	}

	public void setPressure_setting(String pressure_setting) {
		this.pressure_setting = pressure_setting;
	}

	public void setDone(int done) {
		this.done = done;
	}
	
	public int getDone() {
		return done;
	}
	
}
