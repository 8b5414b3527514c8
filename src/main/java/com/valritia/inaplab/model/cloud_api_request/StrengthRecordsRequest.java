/*
 * Wraps a list of StrengthRecord objects under the JSON key "data". The constructor starts the
 * list empty, and the getter returns the live list, so records added to it are sent.
 */
package com.valritia.inaplab.model.cloud_api_request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StrengthRecordsRequest {

    @SerializedName(value = "data")
    private List<StrengthRecord> mStrengthRecordList;

    public StrengthRecordsRequest() {
        this.mStrengthRecordList = new ArrayList<>();
    }

    public List<StrengthRecord> getStrengthRecordList() {
        return mStrengthRecordList;
    }

    public void setStrengthRecordList(List<StrengthRecord> strengthRecordList) {
        this.mStrengthRecordList = strengthRecordList;
    }

}
