/*
 * Represents a Fitbit account as a GeneralDevice, storing token fields (type, expiry, access and
 * refresh tokens, user ID, scope), a serial number and version strings. The plain accessors return
 * stored fields. The three Observable methods wrap those accessors, so each subscriber reads the
 * current value when it subscribes. Model and type are fixed constants and the address is always
 * null.
 */
package com.valritia.inaplab.model;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;

import logging.LogUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class FitbitDevice implements GeneralDevice {

    private String mPCBVersion;

    @Override
    public String pcbVersion() {
        return mPCBVersion;
    }

    private String mVersionString;

    /**
     * These token fields are public and also have getters and setters, so they can be changed
     * either way; getExpiresIn returns an Integer that is null until set.
     */
    public String  mTokenType	 ;
    public Integer mExpiresIn;
    public String  mAccessToken;
    public String  mRefreshToken;
    public String  mFitbitUserID;

    public String mScope;
    private String mSerialNo;

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String mTokenType) {
        this.mTokenType = mTokenType;
    }

    public Integer getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(Integer mExpiresIn) {
        this.mExpiresIn = mExpiresIn;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    public String getFitbitUserID() {
        return mFitbitUserID;
    }

    public void setFitbitUserID(String mUserID) {
        this.mFitbitUserID = mUserID;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String mScope) {
        this.mScope = mScope;
    }

    public void initJson(String json) {

    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String serialNO) {
        this.mSerialNo = serialNO;
    }

    public void setVersionString(String versionString){
        this.mVersionString = versionString;
    }

    public String getVersionString(){
        return mVersionString;
    }

    @Override
    public String version() {
        return getVersionString();
    }

    /**
     * Observable.create defers the work: version() is called once per subscription, not when
     * getVersion() is called, so a subscriber sees the version string set at subscribe time. A
     * null version emits nothing and only completes.
     */
    @Override
    public Observable<String> getVersion() {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    String value = version();
                    if (value != null) {
                        emitter.onNext(value);
                    }
                    emitter.onComplete();
                } catch (Exception exception) {
                    // An exception thrown while reading is logged with this prefix and is not
                    // passed to the emitter.
                    LogUtils.logException(exception, "Fitbit getVersion try catch error: ", "///");
                }
            }
        });
    }

    @Override
    public DeviceModel deviceModel() {
        return DeviceModel.fitbit;
    }

    @Override
    public DeviceType deviceType() {
        return DeviceType.FITBIT;
    }

    /**
     * Always null, so any caller that uses the address of a GeneralDevice must allow for a null
     * result here.
     */
    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String serialNo() {
        return getSerialNo();
    }

    /**
     * Built like getVersion(), but the serial number is handed to onNext without a null check. In
     * RxJava 3 a null onNext value is turned into a NullPointerException error signal.
     */
    @Override
    public Observable<String> getSerialNO() {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    String value = serialNo();
                    emitter.onNext(value);
                    emitter.onComplete();
                } catch (Exception exception) {
                    LogUtils.logException(exception, "Fitbit getSerialNo try catch error: ", "///");
                }
            }
        });
    }


    @Override
    public Observable<String> getPcbVersion() {
        // Same pattern again for the PCB version string; a null value is not emitted and the
        // stream just completes.
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    String value = pcbVersion();
                    if (value != null) {
                        emitter.onNext(value);
                    }
                    emitter.onComplete();
                } catch (Exception exception) {
                    // Each stream logs with its own prefix, so the log line shows which of the
                    // three reads failed.
                    LogUtils.logException(exception, "Fitbit getPcbVersion try catch error: ", "///");
                }
            }
        });
    }
}
