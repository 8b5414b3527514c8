/*
 * Holds a date-time string and a numeric pressure that Gson reads from the JSON keys named in
 * SerializedName. Its getters and setters store and return these values without checks.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class CompliancePressureResponse {

	//Fields
	@SerializedName("datetime_time")
	private String mDateTime;

	@SerializedName("pressure")
	private Number mPressure;
	
	//Getter and setter
	public String getDateTime() {
		return mDateTime;
	}
	public Number getPressure() {
		return mPressure;
	}
	public void setDateTime(String mDateTime) {
		this.mDateTime = mDateTime;
	}
	public void setPressure(Number mPressure) {
		this.mPressure = mPressure;
	}
}
