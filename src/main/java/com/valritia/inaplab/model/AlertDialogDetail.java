/*
 * Holds the settings for one alert dialog: title, message, icon, up to three button labels with
 * their DialogInterface click callbacks, and a type number, all set and read through plain
 * accessors.
 */
package com.valritia.inaplab.model;

import android.content.DialogInterface.OnClickListener;

public class AlertDialogDetail {

    /**
     * These are Integer objects rather than int, so null can mark a part that was not set; code
     * reading them must check for null before unboxing.
     */
    private Integer mTitle = null;
    private Integer mMessage = null;
    private Integer mIcon = null;

    private Integer mPositiveText = null;
    private Integer mNegativeText = null;
    private Integer mNeutralText = null;

    /**
     * Each listener is the standard DialogInterface.OnClickListener, which receives the dialog and
     * the index of the clicked button; null means no callback was supplied.
     */
    private OnClickListener mPositiveListener = null;
    private OnClickListener mNegativeListener = null;
    private OnClickListener mNeutralListener = null;

    /**
     * Unlike the other fields it starts at 0 rather than null, so getType() returns 0 when setType
     * was never called; setType(null) still stores null.
     */
    private Integer mType = 0;

    public Integer getIcon() {
        return mIcon;
    }

    public Integer getMessage() {
        return mMessage;
    }

    public OnClickListener getNegativeListener() {
        return mNegativeListener;
    }

    public Integer getNegativeText() {
        return mNegativeText;
    }

    public OnClickListener getNeutralListener() {
        return mNeutralListener;
    }

    public Integer getNeutralText() {
        return mNeutralText;
    }

    public OnClickListener getPositiveListener() {
        return mPositiveListener;
    }

    public Integer getPositiveText() {
        return mPositiveText;
    }

    public Integer getTitle() {
        return mTitle;
    }

    public Integer getType() {
        return mType;
    }

    public void setIcon(Integer mIcon) {
        this.mIcon = mIcon;
    }

    public void setMessage(Integer mMessage) {
        this.mMessage = mMessage;
    }

    public void setNegativeListener(OnClickListener mNegativeListener) {
        this.mNegativeListener = mNegativeListener;
    }

    public void setNegativeText(Integer mNegativeText) {
        this.mNegativeText = mNegativeText;
    }

    public void setNeutralListener(OnClickListener mNeutralListener) {
        this.mNeutralListener = mNeutralListener;
    }

    public void setNeutralText(Integer mNeutralText) {
        this.mNeutralText = mNeutralText;
    }

    public void setPositiveListener(OnClickListener mPositiveListener) {
        this.mPositiveListener = mPositiveListener;
    }

    public void setPositiveText(Integer mPositiveText) {
        this.mPositiveText = mPositiveText;
    }

    public void setTitle(Integer mTitle) {
        this.mTitle = mTitle;
    }

    public void setType(Integer mType) {
        this.mType = mType;
    }
}
