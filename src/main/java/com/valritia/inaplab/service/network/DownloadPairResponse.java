/*
 * Gson data holder for a paired device record and its settings. Fields without SerializedName are
 * read and written under their own names, while each m-prefixed field is bound to the snake_case
 * key in its annotation. Apart from category, the number fields are Integer, so keys missing from
 * the JSON leave them null. Equality and hashing use only uuid and serial, so two records with the
 * same pair count as one in sets and maps whatever their settings.
 */
package com.valritia.inaplab.service.network;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DownloadPairResponse {

    /**
     * These field names are the JSON keys themselves; renaming one changes what Gson reads and
     * writes.
     */
    private String uuid;
    private String fitbit_last_time;
    private String type;
    private Integer fitbit_can_get;
    private String media_id;
    private Integer fitbit_last_heart;
    private String model;
    private String serial;


    /**
     * Renaming the Java field keeps the wire format; changing the annotation value changes which
     * JSON key fills it.
     */
    @SerializedName("max")
    private Integer mMax;
    @SerializedName("min")
    private Integer mMin;
    @SerializedName("current")
    private Integer mCurrent;
    @SerializedName("erase")
    private Integer mErase;
    @SerializedName("tongue")
    private Integer mTongue;
    @SerializedName("intensity_mode")
    private Integer mIntensityMode;
    @SerializedName("relief")
    private Integer mRelief;
    @SerializedName("timesync")
    private Integer mTimeSync;
    @SerializedName("reset")
    private Integer mReset;
    @SerializedName("compliance_without_clear_data")
    private Integer mComplianceWithoutClearData;
    @SerializedName("disable_pressure_flag")
    private Integer mDisablePressureFlag;
    /**
     * Gson matches the key exactly, so it must stay as the server sends it.
     */
    @SerializedName("paring_all")
    private Integer mParingAll;
    @SerializedName("therapy")
    private Integer mTherapy;
    /**
     * Primitive, so a missing category reads as 0, while the Integer fields above stay null;
     * callers that unbox those must check for null first.
     */
    private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Records match on uuid and serial alone, with two nulls counting as equal through
     * Objects.equals; the getClass test means a subclass instance never equals this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DownloadPairResponse other = (DownloadPairResponse) obj;
        if (!Objects.equals(this.uuid, other.uuid)) {
            return false;
        }
        if (!Objects.equals(this.serial, other.serial)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, as the contract requires. With both null: 77*7 =
        // 539, then 77*539 = 41503, so such records all hash to 41503.
        int hash = 7;
        hash = 77 * hash + Objects.hashCode(this.uuid);
        hash = 77 * hash + Objects.hashCode(this.serial);
        return hash;
    }


    /**
     * Kept as the raw JSON string; nothing here parses it into a time.
     */
    public String getFitbit_last_time() {
        return fitbit_last_time;
    }

    public void setFitbit_last_time(String fitbit_last_time) {
        this.fitbit_last_time = fitbit_last_time;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getFitbit_can_get() {
        return fitbit_can_get;
    }

    public void setFitbit_can_get(Integer fitbit_can_get) {
        this.fitbit_can_get = fitbit_can_get;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public Integer getFitbit_last_heart() {
        return fitbit_last_heart;
    }

    public void setFitbit_last_heart(Integer fitbit_last_heart) {
        this.fitbit_last_heart = fitbit_last_heart;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }


    public Integer getMax() {
        return mMax;
    }

    public void setMax(Integer max) {
        mMax = max;
    }

    public Integer getMin() {
        return mMin;
    }

    public void setMin(Integer min) {
        mMin = min;
    }

    public Integer getCurrent() {
        return mCurrent;
    }

    public void setCurrent(Integer current) {
        mCurrent = current;
    }

    public Integer getErase() {
        return mErase;
    }

    public void setErase(Integer erase) {
        mErase = erase;
    }

    public Integer getTongue() {
        return mTongue;
    }

    public void setTongue(Integer tongue) {
        mTongue = tongue;
    }

    public Integer getIntensityMode() {
        return mIntensityMode;
    }

    public void setIntensityMode(Integer intensityMode) {
        mIntensityMode = intensityMode;
    }

    public Integer getRelief() {
        return mRelief;
    }

    public void setRelief(Integer relief) {
        mRelief = relief;
    }

    public Integer getTimeSync() {
        return mTimeSync;
    }

    public void setTimeSync(Integer timeSync) {
        mTimeSync = timeSync;
    }

    public Integer getReset() {
        return mReset;
    }

    public void setReset(Integer reset) {
        mReset = reset;
    }

    public Integer getComplianceWithoutClearData() {
        return mComplianceWithoutClearData;
    }

    public void setComplianceWithoutClearData(Integer complianceWithoutClearData) {
        mComplianceWithoutClearData = complianceWithoutClearData;
    }

    public Integer getParingAll() {
        return mParingAll;
    }

    public void setParingAll(Integer paringAll) {
        mParingAll = paringAll;
    }

    public Integer getTherapy() {
        return mTherapy;
    }

    public void setTherapy(Integer therapy) {
        mTherapy = therapy;
    }

    /**
     * Gson reads and writes the field by reflection, not through accessors, so the m in these
     * method names has no effect on the JSON.
     */
    public Integer getmDisablePressureFlag() {
        return mDisablePressureFlag;
    }

    public void setmDisablePressureFlag(Integer disablePressureFlag) {
        mDisablePressureFlag = disablePressureFlag;
    }
}
