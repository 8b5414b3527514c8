/*
 * Holds the result of a remote therapy session, with each field mapped by Gson to the JSON key in
 * its SerializedName. The getters and setters store and return values without checks, so any field
 * left unset stays null.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class UploadRemoteResultRequest {
	//Fields
	@SerializedName("remote_therapy_id")
	private Number mRemoteTherapyID;
	
	/**
	 * The time is a boxed Long, so it can be null, unlike a primitive long, which would default to
	 * zero.
	 */
	@SerializedName("app_time_original")
	private Long mTimeLong;
	
	@SerializedName("app_timezone")
	private String mAppTimeZone;
	
	/**
	 * Number fields accept any numeric subtype, so a reader must convert them, for example with
	 * intValue().
	 */
	@SerializedName("current")
	private Number mCurrentTherapy;
	
	@SerializedName("intensity")
	private Number mIntensity;
	
	@SerializedName("revoked")
	private Number mRevoked;
	
	@SerializedName("serial")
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
