/*
 * Holds the title ID, device model name ID, current index and size for a progress dialog.
 */
package com.valritia.inaplab.model.custom;

public class ProgressDialogDetail {
    private Integer mTitleID;
    private Integer mDeviceModelNameID;
    private Integer mCurrentIndex;
    private Integer mSize;

    public Integer getCurrentIndex() {
        return mCurrentIndex;
    }

    public Integer getDeviceModelNameID() {
        // Falls back to 0 when no valid ID was ever set.
        return mDeviceModelNameID != null ? mDeviceModelNameID : 0;
    }

    public Integer getSize() {
        return mSize;
    }

    public Integer getTitleID() {
        return mTitleID;
    }

    public void setCurrentIndex(Integer currentIndex) {
        mCurrentIndex = currentIndex;
    }

    public void setDeviceModelNameID(Integer deviceModelNameID) {
        // Ignores null and negative values and keeps the earlier one: after
        // setDeviceModelNameID(5), a call with -1 leaves 5.
        if(deviceModelNameID != null && deviceModelNameID >= 0) {
            mDeviceModelNameID = deviceModelNameID;
        }
    }

    public void setSize(Integer size) {
        mSize = size;
    }

    public void setTitleID(Integer titleID) {
        mTitleID = titleID;
    }
}
