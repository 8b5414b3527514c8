package com.valritia.inaplab.model.cloud_api_request;

import zb.b_2;

/**
 * Request body reporting a remote therapy result. Every field stays null until its setter runs.
 * The Number fields accept any numeric type.
 */
public class UploadRemoteResultRequest {
	//Fields
	@b_2("remote_therapy_id")
	private Number mRemoteTherapyID;
	
	/**
	 * The time is kept as a Long, with its zone held separately in mAppTimeZone.
	 */
	@b_2("app_time_original")
	private Long mTimeLong;
	
	@b_2("app_timezone")
	private String mAppTimeZone;
	
	@b_2("current")
	private Number mCurrentTherapy;
	
	@b_2("intensity")
	private Number mIntensity;
	
	@b_2("revoked")
	private Number mRevoked;
	
	@b_2("serial")
	private String mSerialNo;
	
	//Getter and setter
	public String getAppTimeZone() {
		return mAppTimeZone;
	}
	public Number getCurrentTherapy() {
		return mCurrentTherapy;
	}
	public Number getIntensity() {
		return mIntensity;
	}
	public Number getRemoteTherapyID() {
		return mRemoteTherapyID;
	}
	public Number getRevoked() {
		return mRevoked;
	}
	public String getSerialNo() {
		return mSerialNo;
	}
	public Long getTimeLong() {
		return mTimeLong;
	}
	public void setAppTimeZone(String mAppTimeZone) {
		this.mAppTimeZone = mAppTimeZone;
	}
	public void setCurrentTherapy(Number mCurrentTherapy) {
		this.mCurrentTherapy = mCurrentTherapy;
	}
	public void setIntensity(Number mIntensity) {
		this.mIntensity = mIntensity;
	}
	public void setRemoteTherapyID(Number mRemoteTherapyID) {
		this.mRemoteTherapyID = mRemoteTherapyID;
	}
	public void setRevoked(Number mRevoked) {
		this.mRevoked = mRevoked;
	}
	public void setSerialNo(String mSerialNo) {
		this.mSerialNo = mSerialNo;
	}
	public void setTimeLong(Long mTimeLong) {
		this.mTimeLong = mTimeLong;
	}
}
