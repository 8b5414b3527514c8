/*
 * Holds one downloaded record as Gson builds it from a JSON object. Each field is filled by
 * reflection from the key in its @SerializedName annotation, and each getter or setter only reads
 * or replaces one field. Keys absent from the JSON leave object-typed fields null and the
 * primitive id and mUserId at 0, so callers must null-check boxed and list values before use.
 * Fields cover record details, a main and a compliance block of pressure and seal statistics,
 * nested pressure, heart rate and SpO2 lists, flat per-device lists, Fitbit summaries and an ECG
 * list. No method here validates, converts or copies data.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers get the implicit no-argument one, and each field
 * keeps its Java default until deserialization or a setter assigns it. Fields have package access,
 * so classes in this package can also read or write them directly without the accessors.
 */
public class DownloadRecordsResponse
{
    //--- Variables ---
    @SerializedName(value = "id")
    long id;

    /**
     * id and user_id are primitive long, unlike the boxed fields that follow. A missing key leaves
     * 0, which cannot be told apart from a real 0. A decimal such as 12.5 for either key makes
     * Gson fail while parsing.
     */
    @SerializedName(value = "user_id")
    long mUserId;

    @SerializedName(value = "serial")
    String mSerial;

    @SerializedName(value = "media_id")
    String mMediaId;

    /**
     * datetime, datetime_full, datetime_type and datetime_time stay raw strings. Nothing here
     * parses them or checks that they agree with each other or with the timestamp fields below.
     */
    @SerializedName(value = "datetime")
    String mDatetime;

    @SerializedName(value = "datetime_full")
    String mFullDateTime;

    @SerializedName(value = "datetime_type")
    String mDateTimeType;

    @SerializedName(value = "datetime_time")
    String mTimeOfDateTime;

    /**
     * The two timestamps are Number rather than long, so Gson accepts integer or decimal JSON and
     * a missing key gives null. Read them through longValue() only after a null check.
     */
    @SerializedName(value = "datetime_timestamp_long")
    Number mDateTimeTimeStampLong;

    @SerializedName(value = "base_timestamp_long")
    Number mBaseTimestampLong;

    /**
     * inap_flag is a boxed Integer, and assigning it to an int unboxes it, which throws
     * NullPointerException when the key was absent or null in the JSON. done, just below, is a
     * Number and needs the same check before intValue().
     */
    @SerializedName(value = "inap_flag")
    Integer mInapFlag;

    @SerializedName(value = "done")
    Number mDone;

    /**
     * rest_rating and the three note fields are free strings with no length or content check here.
     */
    @SerializedName(value = "rest_rating")
    String mRestRating;

    @SerializedName(value = "memonote")
    String mMemoNote;

    @SerializedName(value = "remedies")
    String mRemedies;

    @SerializedName(value = "sleepnote")
    String mSleepNote;

    /**
     * pressure_setting is a String while its min and max are Numbers, so the setting text and the
     * numeric bounds arrive separately. Nothing here checks that min is at most max or that they
     * match the text.
     */
    @SerializedName(value = "pressure_setting")
    String mINapPressureSetting;

    @SerializedName(value = "pressure_setting_min")
    Number mINapPressureSettingMin;

    @SerializedName(value = "pressure_setting_max")
    Number mINapPressureSettingMax;

    @SerializedName(value = "pumping_time")
    Number mPumpingTime;

    /**
     * treatime_total is a String, unlike the numeric seal and treat values around it, so the
     * caller must parse the total treatment time before it can be summed or compared.
     */
    @SerializedName(value = "treatime_total")
    String mINapTotalTreatTime;

    @SerializedName(value = "seal_percent")
    Number mINapSealPercent;

    /**
     * Each element maps one object of the sealpercent_detail JSON array. An absent key or JSON
     * null leaves the list null rather than empty, so check it before iterating.
     */
    @SerializedName(value = "sealpercent_detail")
    List<SealPercentDetailResponse> mINapSealPercentDetailResponseList;

    @SerializedName(value = "treat")
    Number mINapTreat;

    @SerializedName(value = "seal")
    Number mINapSeal;

    @SerializedName(value = "avg_pressure")
    Number mINapAvgPressure;

    @SerializedName(value = "avg_sealing")
    Number mINapAvgSealing;

    /**
     * avg_heartrate belongs to the main block but has no compliance counterpart.
     */
    @SerializedName(value = "avg_heartrate")
    Number mINapAvgHeartRate;

    /**
     * The ODI and SpO2 summaries are independent Number fields. A record may carry any subset of
     * them, and each missing one reads as null.
     */
    @SerializedName(value = "odi")
    Number mOdi;

    @SerializedName(value = "avg_odi")
    Number mAvgOdi;

    @SerializedName(value = "avg_spo2")
    Number mAvgSpo2;

    @SerializedName(value = "min_spo2")
    Number mMinSpo2;

    /**
     * After compliance_flag, the fields from pressure_setting_compliance to avg_sealing_compliance
     * mirror pressure_setting through avg_sealing key for key, with a _compliance suffix and the
     * same Java types. The exception is pumping_time, which has no compliance twin. The two blocks
     * are separate fields, so a value set in one never appears in the other.
     */
    @SerializedName(value = "compliance_flag")
    Integer mComplianceFlag;

    @SerializedName(value = "pressure_setting_compliance")
    String mCompliancePressureSetting;

    @SerializedName(value = "pressure_setting_min_compliance")
    Number mCompliancePressureSettingMin;

    @SerializedName(value = "pressure_setting_max_compliance")
    Number mCompliancePressureSettingMax;

    @SerializedName(value = "treatime_total_compliance")
    String mComplianceTotalTreatTime;

    @SerializedName(value = "seal_percent_compliance")
    Number mComplianceSealPercent;

    @SerializedName(value = "sealpercent_detail_compliance")
    List<SealPercentDetailResponse> mComplianceSealPercentDetailList;

    @SerializedName(value = "treat_compliance")
    Number mComplianceTreat;

    @SerializedName(value = "seal_compliance")
    Number mComplianceSeal;

    @SerializedName(value = "avg_pressure_compliance")
    Number mComplianceAvgPressure;

    @SerializedName(value = "avg_sealing_compliance")
    Number mComplianceAvgSealing;

    /**
     * pressure, heartrate and spo2 are lists of lists, so each JSON value must be an array of
     * arrays of objects; a flat array of objects makes Gson throw JsonSyntaxException. Callers
     * index the outer list first, then the inner one. For example,
     * getSpo2ResponseList().get(0).get(3) is the fourth element of the first inner list.
     */
    @SerializedName(value = "pressure")
    List<List<INapPressureResponse>> mINapPressureResponseList;

    @SerializedName(value = "heartrate")
    List<List<HeartRateResponse>> mHeartRateResponseList;

    @SerializedName(value = "spo2")
    List<List<Spo2Response>> mSpo2ResponseList;

    /**
     * The keys from spo2DeviceList through oximeterODIList are flat arrays, one level shallower
     * than the pressure, heartrate and spo2 lists above. Each getter here returns a single list of
     * its own element type.
     */
    @SerializedName(value = "spo2DeviceList")
    List <Spo2DeviceValueResponse> mSpo2DeviceValueResponseList;

    @SerializedName(value ="heartrateDeviceList")
    List <HeartRateDeviceValueResponse> mHeartRateDeviceValueResponseList;

    @SerializedName(value = "odi24HoursDeviceList")
    List <OdiDeviceValueResponse> mOdiDeviceValueResponseList;

    @SerializedName(value = "ring_sleep_stageDeviceList")
    List <SleepDeviceResponse> mSleepDeviceResponseList;

    @SerializedName(value = "oximeterODIList")
    List <OximetetOdiResponse> mOximetetOdiResponseList;

    /**
     * mFitbit is an Integer, while the Fitbit heart and sleep values below are Strings. Times, bpm
     * and minute counts must be parsed by the caller before any arithmetic.
     */
    @SerializedName(value = "fitbit")
    Integer mFitbit;

    /**
     * fitbit_heart and fitbit_sleep are nested lists like pressure, while the fitbit_heart_* and
     * fitbit_sleep_* values beside them are single strings outside those lists.
     */
    @SerializedName(value = "fitbit_heart")
    List<List<FitbitHeartLogResponse>> mFitbitHeartLogResponseList;

    @SerializedName(value = "fitbit_heart_end_time")
    String mFitbitHeartEndTime;

    @SerializedName(value = "fitbit_heart_start_time")
    String mFitbitHeartStartTime;

    @SerializedName(value = "fitbit_heart_avg_bpm")
    String mFitbitHeartAvgBpm;

    @SerializedName(value = "fitbit_sleep")
    List<List<FitbitSleepLogResponse>> mFitbitSleepLogResponseList;

    @SerializedName(value = "fitbit_sleep_dateOfSleep")
    String mFitbitSleepDateOfSleep;

    @SerializedName(value = "fitbit_sleep_duration")
    String mFitbitSleepDuration;

    @SerializedName(value = "fitbit_sleep_endTime")
    String mFitbitSleepEndTime;

    @SerializedName(value = "fitbit_sleep_minutesAfterWakeup")
    String mFitbitSleepMinutesAfterWakeup;

    @SerializedName(value = "fitbit_sleep_minutesAsleep")
    String mFitbitSleepMinutesAsleep;

    @SerializedName(value = "fitbit_sleep_minutesAwake")
    String mFitbitSleepMinutesAwake;

    @SerializedName(value = "fitbit_sleep_minutesToFallAsleep")
    String mFitbitSleepMinutesToFallAsleep;

    @SerializedName(value = "fitbit_sleep_startTime")
    String mFitbitSleepStartTime;

    @SerializedName(value = "fitbit_sleep_timeInBed")
    String mFitbitSleepTimeInBed;

    /**
     * ecgList elements deserialize as OmniRingEcgRecord from the cloud_api_request package, so a
     * change to that request model also changes how this response is parsed.
     */
    @SerializedName(value ="ecgList")
    List <OmniRingEcgRecord> mEcgList;

    //------------------------------------------------------------------------------------------------------------------------


    //--- Getters ---
    public long getId() { return id; }
    /**
     * Each getter returns the field reference itself. A returned list is the same object this
     * response holds, so editing it changes the response for every other holder.
     */
    public long getUserId() { return mUserId; }
    public String getSerial() { return mSerial; }
    public String getMediaId() { return mMediaId; }
    public String getDatetime() { return mDatetime; }
    public String getFullDateTime() { return mFullDateTime; }
    public String getDateTimeType() { return mDateTimeType; }
    public String getTimeOfDateTime() { return mTimeOfDateTime; }
    /**
     * Number getters can return null, so call intValue(), longValue() or doubleValue() only after
     * a null check. For an integer JSON value such as 1700000000000, longValue() returns it
     * exactly, while intValue() keeps only the low 32 bits.
     */
    public Number getDateTimeTimeStampLong() { return mDateTimeTimeStampLong; }
    public Number getBaseTimestampLong() { return mBaseTimestampLong; }
    public Integer getInapFlag() { return mInapFlag; }
    public Number getDone() { return mDone; }
    public String getRestRating() { return mRestRating; }
    public String getMemoNote() { return mMemoNote; }
    public String getRemedies() { return mRemedies; }
    public String getSleepNote() { return mSleepNote; }
    public String getINapPressureSetting() { return mINapPressureSetting; }
    public Number getINapPressureSettingMin() { return mINapPressureSettingMin; }
    public Number getINapPressureSettingMax() { return mINapPressureSettingMax; }
    public Number getPumpingTime() { return mPumpingTime; }
    public String getINapTotalTreatTime() { return mINapTotalTreatTime; }
    public Number getINapSealPercent() { return mINapSealPercent; }
    public List<SealPercentDetailResponse> getINapSealPercentDetailResponseList() { return mINapSealPercentDetailResponseList; }
    public Number getINapTreat() { return mINapTreat; }
    public Number getINapSeal() { return mINapSeal; }
    public Number getINapAvgPressure() { return mINapAvgPressure; }
    public Number getINapAvgSealing() { return mINapAvgSealing; }
    public Number getINapAvgHeartRate() { return mINapAvgHeartRate; }
    public Number getOdi() { return mOdi; }
    public Number getAvgOdi() { return mAvgOdi; }
    public Number getAvgSpo2() { return mAvgSpo2; }
    public Number getMinSpo2() { return mMinSpo2; }
    public Integer getComplianceFlag() { return mComplianceFlag; }
    public String getCompliancePressureSetting() { return mCompliancePressureSetting; }
    public Number getCompliancePressureSettingMin() { return mCompliancePressureSettingMin; }
    public Number getCompliancePressureSettingMax() { return mCompliancePressureSettingMax; }
    public String getComplianceTotalTreatTime() { return mComplianceTotalTreatTime; }
    public Number getComplianceSealPercent() { return mComplianceSealPercent; }
    public List<SealPercentDetailResponse> getComplianceSealPercentDetailList() { return mComplianceSealPercentDetailList; }
    public Number getComplianceTreat() { return mComplianceTreat; }
    public Number getComplianceSeal() { return mComplianceSeal; }
    public Number getComplianceAvgPressure() { return mComplianceAvgPressure; }
    public Number getComplianceAvgSealing() { return mComplianceAvgSealing; }
    /**
     * Outer and inner lists can each be null or empty depending on the JSON, so check both levels
     * before indexing. Inner lists are separate objects whose sizes may differ.
     */
    public List<List<INapPressureResponse>> getINapPressureResponseList() { return mINapPressureResponseList; }
    public List<List<HeartRateResponse>> getHeartRateResponseList() { return mHeartRateResponseList; }
    public List<List<Spo2Response>> getSpo2ResponseList() { return mSpo2ResponseList; }
    public List <Spo2DeviceValueResponse> getSpo2DeviceValueResponseList() { return mSpo2DeviceValueResponseList; }
    public List <HeartRateDeviceValueResponse> getHeartRateDeviceValueResponseList() { return mHeartRateDeviceValueResponseList; }
    public List <OdiDeviceValueResponse> getOdiDeviceValueResponseList() { return mOdiDeviceValueResponseList; }
    public List <SleepDeviceResponse> getSleepDeviceResponseList() { return mSleepDeviceResponseList; }
    public List <OximetetOdiResponse> getOximetetOdiResponseList() { return mOximetetOdiResponseList; }

    public Integer getFitbit() { return mFitbit; }
    public List<List<FitbitHeartLogResponse>> getFitbitHeartLogResponseList() { return mFitbitHeartLogResponseList; }
    public String getFitbitHeartEndTime() { return mFitbitHeartEndTime; }
    public String getFitbitHeartStartTime() { return mFitbitHeartStartTime; }
    public String getFitbitHeartAvgBpm() { return mFitbitHeartAvgBpm; }
    public List<List<FitbitSleepLogResponse>> getFitbitSleepLogResponseList() { return mFitbitSleepLogResponseList; }
    public String getFitbitSleepDateOfSleep() { return mFitbitSleepDateOfSleep; }
    public String getFitbitSleepDuration() { return mFitbitSleepDuration; }
    public String getFitbitSleepEndTime() { return mFitbitSleepEndTime; }
    public String getFitbitSleepMinutesAfterWakeup() { return mFitbitSleepMinutesAfterWakeup; }
    public String getFitbitSleepMinutesAsleep() { return mFitbitSleepMinutesAsleep; }
    public String getFitbitSleepMinutesAwake() { return mFitbitSleepMinutesAwake; }
    public String getFitbitSleepMinutesToFallAsleep() { return mFitbitSleepMinutesToFallAsleep; }
    public String getFitbitSleepStartTime() { return mFitbitSleepStartTime; }
    public String getFitbitSleepTimeInBed() { return mFitbitSleepTimeInBed; }

    /**
     * Returns the list parsed from ecgList, or null when that key was absent.
     */
    public List <OmniRingEcgRecord> getmEcgList() { return mEcgList; }
    //------------------------------------------------------------------------------------------------------------------------


    //--- Setters ---
    public void setId(long id) { this.id = id; }
    /**
     * Setters store the argument as is, with no null check, validation or copy. A list passed in
     * stays shared with the caller, and later edits by either side are seen by both.
     */
    public void setUserId(long userId) { mUserId = userId; }
    public void setSerial(String serial) { mSerial = serial; }
    public void setMediaId(String mediaId) { mMediaId = mediaId; }
    public void setDatetime(String datetime) { mDatetime = datetime; }
    public void setFullDateTime(String fullDateTime) { mFullDateTime = fullDateTime; }
    public void setDateTimeType(String dateTimeType) { mDateTimeType = dateTimeType; }
    public void setTimeOfDateTime(String timeOfDateTime) { mTimeOfDateTime = timeOfDateTime; }
    /**
     * Passing null to a Number or Integer setter is allowed and makes the matching getter return
     * null.
     */
    public void setDateTimeTimeStampLong(Number dateTimeTimeStampLong) { mDateTimeTimeStampLong = dateTimeTimeStampLong; }
    public void setBaseTimestampLong(Number baseTimestampLong) { mBaseTimestampLong = baseTimestampLong; }
    public void setInapFlag(Integer inapFlag) { mInapFlag = inapFlag; }
    public void setDone(Number done) { mDone = done; }
    public void setRestRating(String restRating) { mRestRating = restRating; }
    public void setMemoNote(String memoNote) { mMemoNote = memoNote; }
    public void setRemedies(String remedies) { mRemedies = remedies; }
    public void setSleepNote(String sleepNote) { mSleepNote = sleepNote; }
    public void setINapPressureSetting(String INapPressureSetting) { mINapPressureSetting = INapPressureSetting; }
    public void setINapPressureSettingMin(Number INapPressureSettingMin) { mINapPressureSettingMin = INapPressureSettingMin; }
    public void setINapPressureSettingMax(Number INapPressureSettingMax) { mINapPressureSettingMax = INapPressureSettingMax; }
    public void setPumpingTime(Number pumpingTime) { mPumpingTime = pumpingTime; }
    public void setINapTotalTreatTime(String INapTotalTreatTime) { mINapTotalTreatTime = INapTotalTreatTime; }
    public void setINapSealPercent(Number INapSealPercent) { mINapSealPercent = INapSealPercent; }
    public void setINapSealPercentDetailResponseList(List<SealPercentDetailResponse> INapSealPercentDetailResponseList) { mINapSealPercentDetailResponseList = INapSealPercentDetailResponseList; }
    public void setINapTreat(Number INapTreat) { mINapTreat = INapTreat; }
    public void setINapSeal(Number INapSeal) { mINapSeal = INapSeal; }
    public void setINapAvgPressure(Number INapAvgPressure) { mINapAvgPressure = INapAvgPressure; }
    public void setINapAvgSealing(Number INapAvgSealing) { mINapAvgSealing = INapAvgSealing; }
    public void setINapAvgHeartRate(Number iNapAvgHeartRate) { mINapAvgHeartRate = iNapAvgHeartRate; }
    public void setOdi(Number odi) { mOdi = odi; }
    public void setAvgOdi(Number avgOdi) { mAvgOdi = avgOdi; }
    public void setAvgSpo2(Number avgSpo2) { mAvgSpo2 = avgSpo2; }
    public void setMinSpo2(Number minSpo2) { mMinSpo2 = minSpo2; }
    public void setComplianceFlag(Integer complianceFlag) { mComplianceFlag = complianceFlag; }
    public void setCompliancePressureSetting(String compliancePressureSetting) { mCompliancePressureSetting = compliancePressureSetting; }
    /**
     * The compliance min and max setters take parameters named with INap, yet they assign
     * mCompliancePressureSettingMin and mCompliancePressureSettingMax, not the main-block fields.
     */
    public void setCompliancePressureSettingMin(Number complianceINapPressureSettingMin) { mCompliancePressureSettingMin = complianceINapPressureSettingMin; }
    public void setCompliancePressureSettingMax(Number complianceINapPressureSettingMax) { mCompliancePressureSettingMax = complianceINapPressureSettingMax; }
    public void setComplianceTotalTreatTime(String complianceTotalTreatTime) { mComplianceTotalTreatTime = complianceTotalTreatTime; }
    public void setComplianceSealPercent(Number complianceSealPercent) { mComplianceSealPercent = complianceSealPercent; }
    public void setComplianceSealPercentDetailList(List<SealPercentDetailResponse> complianceSealPercentDetailList) { mComplianceSealPercentDetailList = complianceSealPercentDetailList; }
    public void setComplianceTreat(Number complianceTreat) { mComplianceTreat = complianceTreat; }
    public void setComplianceSeal(Number complianceSeal) { mComplianceSeal = complianceSeal; }
    public void setComplianceAvgPressure(Number complianceAvgPressure) { mComplianceAvgPressure = complianceAvgPressure; }
    public void setComplianceAvgSealing(Number complianceAvgSealing) { mComplianceAvgSealing = complianceAvgSealing; }
    /**
     * Nested-list setters replace the whole outer list reference; nothing is merged with the
     * previous value.
     */
    public void setINapPressureResponseList(List<List<INapPressureResponse>> INapPressureResponseList) { mINapPressureResponseList = INapPressureResponseList; }
    public void setHeartRateResponseList(List<List<HeartRateResponse>> heartRateResponseList) { mHeartRateResponseList = heartRateResponseList; }
    public void setSpo2ResponseList(List<List<Spo2Response>> spo2ResponseList) { mSpo2ResponseList = spo2ResponseList; }
    public void setSpo2DeviceValueResponseList(List <Spo2DeviceValueResponse> spo2DeviceValueResponseList) { mSpo2DeviceValueResponseList = spo2DeviceValueResponseList; }
    public void setHeartRateDeviceValueResponseList(List <HeartRateDeviceValueResponse> heartRateDeviceValueResponseList) { mHeartRateDeviceValueResponseList = heartRateDeviceValueResponseList; }
    public void setOdiDeviceValueResponseList(List <OdiDeviceValueResponse> odiDeviceValueResponseList) { mOdiDeviceValueResponseList = odiDeviceValueResponseList; }
    public void setSleepDeviceResponseList(List <SleepDeviceResponse> sleepDeviceResponseList) { mSleepDeviceResponseList = sleepDeviceResponseList; }
    public void setOximetetOdiResponseList(List <OximetetOdiResponse>  oximetetOdiResponseList) { mOximetetOdiResponseList = oximetetOdiResponseList; }

    public void setFitbit(Integer fitbit) { mFitbit = fitbit; }
    public void setFitbitHeartLogResponseList(List<List<FitbitHeartLogResponse>> fitbitHeartLogResponseList) { mFitbitHeartLogResponseList = fitbitHeartLogResponseList; }
    public void setFitbitHeartEndTime(String fitbitHeartEndTime) { mFitbitHeartEndTime = fitbitHeartEndTime; }
    public void setFitbitHeartStartTime(String fitbitHeartStartTime) { mFitbitHeartStartTime = fitbitHeartStartTime; }
    public void setFitbitHeartAvgBpm(String fitbitHeartAvgBpm) { mFitbitHeartAvgBpm = fitbitHeartAvgBpm; }
    public void setFitbitSleepDateOfSleep(String fitbitSleepDateOfSleep) { mFitbitSleepDateOfSleep = fitbitSleepDateOfSleep; }
    public void setFitbitSleepDuration(String fitbitSleepDuration) { mFitbitSleepDuration = fitbitSleepDuration; }
    public void setFitbitSleepEndTime(String fitbitSleepEndTime) { mFitbitSleepEndTime = fitbitSleepEndTime; }
    public void setFitbitSleepMinutesAfterWakeup(String fitbitSleepMinutesAfterWakeup) { mFitbitSleepMinutesAfterWakeup = fitbitSleepMinutesAfterWakeup; }
    public void setFitbitSleepMinutesAsleep(String fitbitSleepMinutesAsleep) { mFitbitSleepMinutesAsleep = fitbitSleepMinutesAsleep; }
    public void setFitbitSleepMinutesAwake(String fitbitSleepMinutesAwake) { mFitbitSleepMinutesAwake = fitbitSleepMinutesAwake; }
    public void setFitbitSleepMinutesToFallAsleep(String fitbitSleepMinutesToFallAsleep) { mFitbitSleepMinutesToFallAsleep = fitbitSleepMinutesToFallAsleep; }
    public void setFitbitSleepStartTime(String fitbitSleepStartTime) { mFitbitSleepStartTime = fitbitSleepStartTime; }
    public void setFitbitSleepTimeInBed(String fitbitSleepTimeInBed) { mFitbitSleepTimeInBed = fitbitSleepTimeInBed; }
    /**
     * Assigns mFitbitSleepLogResponseList, the field read by getFitbitSleepLogResponseList,
     * although it is listed after the scalar Fitbit setters.
     */
    public void setFitbitSleepLogResponseList(List<List<FitbitSleepLogResponse>> fitbitSleepLogResponseList) { mFitbitSleepLogResponseList = fitbitSleepLogResponseList; }
    /**
     * Replaces mEcgList with the given reference; null clears it, so getmEcgList then returns
     * null.
     */
    public void setmEcgList(List <OmniRingEcgRecord> ecgList) { mEcgList = ecgList; }
}
