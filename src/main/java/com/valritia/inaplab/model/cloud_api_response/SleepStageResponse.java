package com.valritia.inaplab.model.cloud_api_response;

import zb.b_2;

/**
 * Stage and time are both Number and start null, so check before converting.
 */
public class SleepStageResponse {

    @b_2("stage")
    private Number mStage;

    @b_2("date_time")
    private Number mTimeLong;

    public Number getStage() {
        return mStage;
    }

    public Number getTimeLong() {
        return mTimeLong;
    }

    public void setStage(Number mStage) {
        this.mStage = mStage;
    }

    public void setTimeLong(Number mTimeLong) {
        this.mTimeLong = mTimeLong;
    }
}
