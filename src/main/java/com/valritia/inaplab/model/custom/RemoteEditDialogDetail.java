/*
 * Holds what an edit dialog needs: Integer IDs for its title, message and edit hint, a serial
 * number, a user email, a target pressure, an intensity, and positive and negative click
 * listeners.
 */
package com.valritia.inaplab.model.custom;

import android.view.View;

public class RemoteEditDialogDetail {
    /**
     * The Integer IDs are null until set, so code unboxing them to int must check first.
     */
    private Integer mTitleStringID;
    private Integer mMessageStringID;
    private Integer mEditHintStringID;
    private String mSerialNo;
    private String mUserEmail;
    /**
     * Primitive ints never hold null: target pressure defaults to 0 implicitly and intensity is
     * set to 0 explicitly, so an unset value reads as 0.
     */
    private int mTargetPressure;
    private int mIntensity = 0;
    /**
     * Listeners are stored by reference and are null until set; callers invoking them must check.
     */
    private View.OnClickListener mOnPositiveListener;
    private View.OnClickListener mOnNegativeListener;

    public Integer getEditHintStringID() {
        return mEditHintStringID;
    }

    public int getIntensity() {
        return mIntensity;
    }

    public Integer getMessageStringID() {
        return mMessageStringID;
    }

    public View.OnClickListener getOnNegativeListener() {
        return mOnNegativeListener;
    }

    public View.OnClickListener getOnPositiveListener() {
        return mOnPositiveListener;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public int getTargetPressure() {
        return mTargetPressure;
    }

    public Integer getTitleStringID() {
        return mTitleStringID;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public void setEditHintStringID(Integer editHintStringID) {
        mEditHintStringID = editHintStringID;
    }

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    public void setMessageStringID(Integer messageStringID) {
        mMessageStringID = messageStringID;
    }

    public void setOnNegativeListener(View.OnClickListener onNegativeListener) {
        mOnNegativeListener = onNegativeListener;
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
        mOnPositiveListener = onPositiveListener;
    }

    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    public void setTargetPressure(int targetPressure) {
        mTargetPressure = targetPressure;
    }

    public void setTitleStringID(Integer titleStringID) {
        mTitleStringID = titleStringID;
    }

    public void setUserEmail(String userEmail) {
        mUserEmail = userEmail;
    }
}
