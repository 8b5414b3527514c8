/*
 * Stores one rest-rating choice: a numeric rating id, two int image values and a name, plus a
 * to-many list of RecordHasRestRating links that point back to it. The checked flag stays on the
 * object for the caller; RestRating_ does not list it and RestRatingCursor never writes it.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class RestRating {
    /**
     * Primary key, 0 until RestRatingCursor.put stores the object and writes the returned id back.
     */
    public long id;
    private int restRatingID;
    private int imageLarge;
    private int imageSmall;
    private String restRatingName;
    /**
     * Backlink list filled from RecordHasRestRating rows whose restRatingId equals this id; it is
     * not a column of this entity.
     */
    public ToMany<RecordHasRestRating> records = new ToMany<RecordHasRestRating>(this, RestRating_.records);

    public long getId() {
        return id;
    }

    public int getImageLarge() {
        return imageLarge;
    }

    public int getImageSmall() {
        return imageSmall;
    }

    public int getRestRatingID() {
        return restRatingID;
    }

    public String getRestRatingName() {
        return restRatingName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageLarge(int image) {
        this.imageLarge = image;
    }

    public void setImageSmall(int image) {
        this.imageSmall = image;
    }

    public void setRestRatingID(int restRatingID) {
        this.restRatingID = restRatingID;
    }

    public void setRestRatingName(String restRatingName) {
        this.restRatingName = restRatingName;
    }

    /**
     * Not among the stored properties, so it lives only in memory; a new object starts false.
     */
    private boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // **********************************************************************
    // Internal (accessed by generated code)
    // **********************************************************************
    /**
     * Used to resolve relations
     */
    transient BoxStore __boxStore;


}
