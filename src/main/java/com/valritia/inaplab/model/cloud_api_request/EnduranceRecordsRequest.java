/*
 * Wraps a list of EnduranceRecord objects in a JSON body whose single top-level key is data.
 */
package com.valritia.inaplab.model.cloud_api_request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EnduranceRecordsRequest {
    @SerializedName("data")
    private Data mData = new Data();

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public class Data {
        private List<EnduranceRecord> mEnduranceRecordList = new ArrayList<>();

        public List<EnduranceRecord> getEnduranceRecordList() {
            return mEnduranceRecordList;
        }

        public void setEnduranceRecordList(List<EnduranceRecord> enduranceRecordList) {
            mEnduranceRecordList = enduranceRecordList;
        }
    }
}
