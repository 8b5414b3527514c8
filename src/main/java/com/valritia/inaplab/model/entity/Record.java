/*
 * Holds one stored record. Its fields are start and end values, status, done and webDone counters,
 * device and oximeter identifiers, latitude and longitude, pressureSetting, odiIndexW and
 * uploadTimes. Five ToMany lists link it to Compliance, RecordHasRemedy, RecordHasRestRating,
 * RecordHasFactor and DeviceRecord objects. RecordCursor.put reads every stored field through the
 * getters, writes them, then sets id and __boxStore and applies the five lists. Only getMemo
 * changes the value it returns, and toString renders most fields as JSON-like text.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

/** Define a entity for local storage */
@Entity
public class Record {

    /**
     * Set by RecordCursor.put to the store that wrote this object, so the ToMany lists can load
     * and save their targets. It is transient and no cursor writes it as a property.
     */
    transient BoxStore __boxStore;

    /**
     * Stays 0 until the first put. RecordCursor.put then overwrites it with the id the store
     * returns.
     */
    public long id;

    /**
     * Each ToMany is bound to this object and to its RelationInfo in Record_ when the object is
     * built. RecordCursor.put applies pending changes only after the id is known.
     */
    public ToMany<Compliance> compliances = new ToMany<>(this, Record_.compliances);

    public ToMany<RecordHasRemedy> remedies = new ToMany<>(this, Record_.remedies);

    public ToMany<RecordHasRestRating> restRatings = new ToMany<>(this, Record_.restRatings);

    public ToMany<RecordHasFactor> factors = new ToMany<>(this, Record_.factors);

    public ToMany<DeviceRecord> records = new ToMany<>(this, Record_.records);

    private long start;
    private long end;
    private int status;

    /**
     * Starts at 0 for a new object. RecordCursor writes it into an int slot of its fourth batch.
     */
    private int done = 0;

    private int webDone = 0;


    /**
     * Defaults to an empty string rather than null, so a new record stores an empty webSerial
     * instead of leaving the property out.
     */
    private String webSerial = "" ;



    /**
     * May be null, but getMemo turns null into "". As a result RecordCursor always stores a memo
     * string.
     */
    private String memo;
    private int recordType;
    private String serialNO;
    private String period;
    private String deviceType;
    private String osVersion;
    private String appVersion;
    private String firmwareVersion;
    private String modelName;
    private String oximeter_serialNO;
    private String oximeter_firmwareVersion;
    private String oximeter_modelName;
    /**
     * latitude and longitude go in different put batches, because each collect313311 call has only
     * one double slot.
     */
    private double latitude;
    private double longitude;
    private int pressureSetting;

    /**
     * Stored through the float slot of RecordCursor's fourth batch, and not shown by toString.
     */
    private float odiIndexW = 0 ;

    /**
     * Stored as a long in RecordCursor's final batch, and not shown by toString.
     */
    private int uploadTimes = 0 ;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDone() {
        return done;
    }

    public long getEnd() {
        return end;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Never returns null. With memo unset this yields "", and both toString and RecordCursor.put
     * see that value.
     */
    public String getMemo() {
        return memo == null ? "" : memo;
    }

    public String getModelName() {
        return modelName;
    }


    public float getOdiIndexW() {
        return odiIndexW;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getOximeter_firmwareVersion() {
        return oximeter_firmwareVersion;
    }

    public String getOximeter_modelName() {
        return oximeter_modelName;
    }

    public String getOximeter_serialNO() {
        return oximeter_serialNO;
    }

    public String getPeriod() {
        return period;
    }

    public int getPressureSetting() {
        return pressureSetting;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getSerialNO() {
        return serialNO;
    }

    public long getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public int getUploadTimes() {
        return uploadTimes;
    }

    public int getWebDone() {
        return webDone;
    }

    public String getWebSerial() {
        return webSerial;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }


    public void setOdiIndexW(float odiIndexW) {
        this.odiIndexW = odiIndexW;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOximeter_firmwareVersion(String oximeter_firmwareVersion) {
        this.oximeter_firmwareVersion = oximeter_firmwareVersion;
    }

    public void setOximeter_modelName(String oximeter_modelName) {
        this.oximeter_modelName = oximeter_modelName;
    }

    public void setOximeter_serialNO(String oximeter_serialNO) {
        this.oximeter_serialNO = oximeter_serialNO;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPressureSetting(int pressureSetting) {
        this.pressureSetting = pressureSetting;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSerialNO(String serialNO) {
        this.serialNO = serialNO;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    public void setWebDone(int webDone) {
        this.webDone = webDone;
    }

    /**
     * Accepts null, in which case RecordCursor leaves webSerial out of the stored record.
     */
    public void setWebSerial(String webSerial) {
        this.webSerial = webSerial;
    }

    @Override
    public String toString() {
        // Values are concatenated as they are, so strings appear without quotes and unset ones
        // print as null; memo prints empty instead. odiIndexW and uploadTimes are not included.
        return "\n{\n" +
                "\"id\" : " + getId() + ", \n" +
                "\"serialNo\" : " + getSerialNO() + ", \n" +
                "\"start\" : " + getStart() + ", \n" +
                "\"end\" : " + getEnd() + ", \n" +
                "\"memo\" : " + getMemo() + ", \n" +
                "\"status\" : " + getStatus() + ", \n" +
                "\"done\" : " + getDone() + ", \n" +
                "\"webDone\" : " + getWebDone() + ", \n" +
                "\"recordType\" : " + getRecordType() + ", \n" +
                "\"period\" : " + getPeriod() + ", \n" +
                "\"deviceType\" : " + getDeviceType() + ", \n" +
                "\"osVersion\" : " + getOsVersion() + ", \n" +
                "\"appVersion\" : " + getAppVersion() + ", \n" +
                "\"firmwareVersion\" : " + getFirmwareVersion() + ", \n" +
                "\"modelName\" : " + getModelName() + ", \n" +
                "\"oximeterSerialNo\" : " + getOximeter_serialNO() + ", \n" +
                "\"oximeterFirmwareVersion\" : " + getOximeter_firmwareVersion() + ", \n" +
                "\"oximeterModelName\" : " + getOximeter_modelName() + ", \n" +
                "\"lat\" : " + getLatitude() + ", \n" +
                "\"lng\" : " + getLongitude() + ", \n" +
                "\"pressureSetting\" : " + getPressureSetting() + ", \n" +
                "\"webSerial\" : " + getWebSerial() + "\n" +
                "}";
    }
}
