/*
 * Describes one remedy option with an int ID, a name, and small and large image IDs. The image IDs
 * are boxed Integers that stay null until set, so unboxing them without a check throws
 * NullPointerException; the int ID starts at 0.
 */
package com.valritia.inaplab.model;

public class RemedyDetail {
    private int mID;
    private Integer mSmallImageID;
    private Integer mLargeImageID;
    private String mRemedyName;

    public int getID() {
        return mID;
    }

    public Integer getLargeImageID() {
        return mLargeImageID;
    }

    public String getRemedyName() {
        return mRemedyName;
    }

    public Integer getSmallImageID() {
        return mSmallImageID;
    }

    public void setID(int id) {
        mID = id;
    }

    public void setLargeImageID(Integer largeImageID) {
        mLargeImageID = largeImageID;
    }

    public void setRemedyName(String remedyName) {
        mRemedyName = remedyName;
    }

    public void setSmallImageID(Integer smallImageID) {
        mSmallImageID = smallImageID;
    }
}
