/*
 * Builds the body of a compliance upload, with each field mapped by Gson to the JSON key in its
 * SerializedName. setDefaultFactors reads the factor, rest rating and remedy lists from a
 * DataSource.Database. It keeps the checked items of each list and joins their ids into
 * comma-separated strings, which it stores through the null-guarded setters. The record list and
 * the base64 string are set separately and pass through unchanged.
 */
package com.valritia.inaplab.model.cloud_api_request;

import logging.LogUtils;

import android.util.Log;

import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.database.DataSource;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UploadComplianceRequest {

	//Fields
	@SerializedName("sleepnote")
	String sleepNote = "";
	/**
	 * These id strings, like sleepNote above, start empty, so they serialize as empty strings
	 * rather than null if setDefaultFactors is never called or fails.
	 */
	@SerializedName("rest_rating")
	String restRating = "";
	@SerializedName("remedies")
	String remedies = "";
	@SerializedName("compliance_base64")
	private String recordBase64;
	@SerializedName("data")
	private List<ComplianceApiRecord> mComplianceApiRecordList = new ArrayList<>();
	
	//Getter and setter
	public List<ComplianceApiRecord> getComplianceApiRecordList() {
		return mComplianceApiRecordList;
	}
	public String getRecordBase64() {
		return recordBase64;
	}
	public String getRemedies() {
		return remedies;
	}
	public String getRestRating() {
		return restRating;
	}
	public String getSleepNote() {
		return sleepNote;
	}
	public void setComplianceApiRecordList(List<ComplianceApiRecord> mComplianceApiRecordList) {
		this.mComplianceApiRecordList = mComplianceApiRecordList;
	}
	public void setDefaultFactors(DataSource.Database databaseFactors) {
		try {
			// A null database logs an error and returns, leaving every field as it was.
			if (null == databaseFactors) {
				Log.e("yferr: ", "UploadComplianceRequest: setDefaultFactors failed, detail: databaseFactors is null");
				return;
			}

			//sleepNote
			ArrayList<Factor> checkedfactors = new ArrayList<Factor>();
			// The cast assumes the subject holds an ArrayList. A null value or another list type
			// throws inside the try, and the error is logged.
			ArrayList<Factor> factorsFromDatabase = (ArrayList<Factor>) databaseFactors.startFactorsSubject.getValue();
			for (Factor iFactor : factorsFromDatabase) {
				if (iFactor.isChecked())
					checkedfactors.add(iFactor);
			}
			int count = checkedfactors.size();
			String sleepNote = "";
			// Puts a comma after every id except the last. Checked ids 3, 7 and 9 give "3,7,9",
			// one id gives "3", and none gives "".
			for (int i = 0; i < count; i++) {
				if (i != (count - 1))
					sleepNote += checkedfactors.get(i).getId() + ",";
				else
					sleepNote += checkedfactors.get(i).getId();
			}

			//restRating
			ArrayList<RestRating> checkedRestRatings = new ArrayList<RestRating>();
			ArrayList<RestRating> restRatings = (ArrayList<RestRating>) databaseFactors.startRestRatingsSubject.getValue();
			for (RestRating restRating : restRatings) {
				if (restRating.isChecked())
					checkedRestRatings.add(restRating);
			}
			int rateCount = checkedRestRatings.size();
			String restRating = "";
			// Same join as for factors: checked rating ids 2 and 5 give "2,5".
			for (int i = 0; i < rateCount; i++) {
				if (i != (rateCount - 1))
					restRating += checkedRestRatings.get(i).getId() + ",";
				else
					restRating += checkedRestRatings.get(i).getId();
			}

			//remedies
			ArrayList<Remedy> checkedRemedies = new ArrayList<Remedy>();
			ArrayList<Remedy> remedies = (ArrayList<Remedy>) databaseFactors.startRemediesSubject.getValue();
			for (Remedy remedy : remedies) {
				if (remedy.isChecked())
					checkedRemedies.add(remedy);
			}
			int reaCount = checkedRemedies.size();
			String remedy = "";
			for (int i = 0; i < reaCount; i++) {
				if (i != (reaCount - 1))
					remedy += checkedRemedies.get(i).getId() + ",";
				else
					remedy += checkedRemedies.get(i).getId();
			}
			
			// The setters run only after all three strings are built, so an exception while
			// reading any list leaves all three previous values in place.
			setSleepNote(sleepNote);
			setRemedies(remedy);
			setRestRating(restRating);
		}
		catch (Exception e) {
			LogUtils.logException(e, "UploadComplianceRequest: setDefaultFactors failed, detail: ", "yferr: ");
		}
	}
	public void setRecordBase64(String recordBase64) {
		this.recordBase64 = recordBase64;
	}
	public void setRemedies(String remedies) {
		// A null argument is logged and ignored, so the field keeps its prior value and never
		// becomes null through this setter. setRestRating and setSleepNote follow the same rule.
		if (null == remedies) {
			Log.e("yferr: ", "UploadComplianceRequest: setRemedies failed, detail: remedies is null");
			return;
		}
		
		this.remedies = remedies;
	}
	public void setRestRating(String restRating) {
		if (null == restRating) {
			Log.e("yferr: ", "UploadComplianceRequest: setRestRating failed, detail: restRating is null");
			return;
		}
		
		this.restRating = restRating;
	}
	public void setSleepNote(String note) {
		if (null == note) {
			Log.e("yferr: ", "UploadComplianceRequest: setSleepNote failed, detail: sleepNote is null");
			return;
		}
		
		this.sleepNote = note;
	}
}
