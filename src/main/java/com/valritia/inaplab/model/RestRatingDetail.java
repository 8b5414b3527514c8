/*
 * Describes one rest-rating option with an int ID (0 by default), a name, and two boxed Integer
 * image IDs. The image IDs stay null until their setters run, so check them before unboxing.
 */
package com.valritia.inaplab.model;

public class RestRatingDetail {
    private int mID;
    private Integer mSmallImageID;
    private Integer mLargeImageID;
    private String mRestRatingName;

    public int getID() {
        return mID;
    }

    public Integer getLargeImageID() {
        return mLargeImageID;
    }

    public String getRestRatingName() {
        return mRestRatingName;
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

    public void setRestRatingName(String restRatingName) {
        mRestRatingName = restRatingName;
    }

    public void setSmallImageID(Integer smallImageID) {
        mSmallImageID = smallImageID;
    }
}
