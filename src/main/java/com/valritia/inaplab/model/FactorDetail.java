/*
 * Describes one factor by name, an ID and two image IDs, one small and one large, read and written
 * through plain accessors.
 */
package com.valritia.inaplab.model;

public class FactorDetail {

    private String mFactorName ;
    private Integer mSmallImageID ;

    private Integer mLargeImageID ;
    /**
     * A primitive int, so it defaults to 0, while the image IDs are Integer and default to null.
     */
    private int mID ;

    public String getFactorName() {
        return mFactorName;
    }

    public Integer getSmallImageID() {
        return mSmallImageID;
    }

    public void setSmallImageID(Integer imageID) {
        this.mSmallImageID = imageID;
    }

    public void setFactorName(String name) {
        this.mFactorName = name;
    }

    public Integer getLargeImageID() {
        return mLargeImageID;
    }

    public void setLargeImageID(Integer mLargeImageID) {
        this.mLargeImageID = mLargeImageID;
    }

    public int getID() {
        return mID;
    }

    public void setID(int mID) {
        this.mID = mID;
    }
}
