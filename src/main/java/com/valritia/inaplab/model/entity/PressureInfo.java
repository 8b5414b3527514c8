/*
 * Plain data holder, not an ObjectBox entity, with a getter and setter for each field and no
 * checks, so the setters accept any value, including null for the object fields.
 */
package com.valritia.inaplab.model.entity;

public class PressureInfo {
    long app_time_original;
    String app_timezone;
    String app_version;
    String device_type;
    /**
     * Primitive fields default to 0 until set, so an unset intensity, current or app_time_original
     * cannot be told apart from a real zero; the String and Number fields default to null.
     */
    int intensity;
    float current;
    /**
     * Declared as Number, so a latitude or longitude may be any numeric type; callers needing a
     * double must convert it, and null means it was not set.
     */
    Number latitude;
    Number longitude;
    String os_version;
    String serial;

    public long getApp_time_original() {
        return app_time_original;
    }

    public String getApp_timezone() {
        return app_timezone;
    }

    public String getApp_version() {
        return app_version;
    }

    public float getCurrent() {
        return current;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getIntensity() {
        return intensity;
    }

    public Number getLatitude() {
        return latitude;
    }

    public Number getLongitude() {
        return longitude;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getSerial() {
        return serial;
    }

    public void setApp_time_original(long app_time_original) {
        this.app_time_original = app_time_original;
    }

    public void setApp_timezone(String app_timezone) {
        this.app_timezone = app_timezone;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setLatitude(Number latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Number longitude) {
        this.longitude = longitude;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
