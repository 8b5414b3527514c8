/*
 * Holds one result item: a value string, Integer IDs for title, unit and color, and minimum and
 * maximum pressure as strings.
 */
package com.valritia.inaplab.model.custom;

public class ResultItemDetail {
    private String mItemValue;
    private Integer mItemTitleID;
    private Integer mItemUnitID;
    private Integer mColorID;
    /**
     * Pressures are kept as text; nothing here parses them or checks that the minimum is below the
     * maximum.
     */
    private String mMinPressure;
    private String mMaxPressure;

    public Integer getColorID() {
        return mColorID;
    }

    public Integer getItemTitleID() {
        return mItemTitleID;
    }

    /**
     * The accessor drops the ID suffix of its field but still returns the unit ID, which is null
     * until set.
     */
    public Integer getItemUnit() {
        return mItemUnitID;
    }

    public String getItemValue() {
        return mItemValue;
    }

    public String getMaxPressure() {
        return mMaxPressure;
    }

    public String getMinPressure() {
        return mMinPressure;
    }

    public void setColorID(Integer colorID) {
        mColorID = colorID;
    }

    public void setItemTitleID(Integer itemTitleID) {
        mItemTitleID = itemTitleID;
    }

    public void setItemUnit(Integer itemUnitID) {
        mItemUnitID = itemUnitID;
    }

    public void setItemValue(String itemValue) {
        mItemValue = itemValue;
    }

    public void setMaxPressure(String maxPressure) {
        mMaxPressure = maxPressure;
    }

    public void setMinPressure(String minPressure) {
        mMinPressure = minPressure;
    }
}
