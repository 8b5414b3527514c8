package com.valritia.inaplab.model.cloud_api_response;

import zb.b_2;

/**
 * Pairs a datetime string with a pressure value; both are null until set.
 */
public class CompliancePressureResponse {

	//Fields
	@b_2("datetime_time")
	private String mDateTime;

	@b_2("pressure")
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
