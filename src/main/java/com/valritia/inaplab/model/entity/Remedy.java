/*
 * Remedy is an ObjectBox entity holding a numeric remedyID, two image numbers and a name, plus a
 * to-many list of the RecordHasRemedy rows that point at it through their remedy field.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class Remedy {
    /**
     * The store key; RemedyCursor.put writes the assigned id back here.
     */
    public long id;

    /**
     * An ordinary stored int, distinct from the store key id.
     */
    private int remedyID;
    private int imageLarge;
    private int imageSmall;
    private String remedyName;
    /**
     * Not among Remedy_'s properties and not written by RemedyCursor, so its value lives only on
     * the Java object.
     */
    private boolean checked = false;

    /**
     * The reverse of RecordHasRemedy.remedy; RemedyCursor.put applies pending changes to it only
     * after this Remedy has received its id.
     */
    public ToMany<RecordHasRemedy> records = new ToMany<>(this, Remedy_.records);

    // objectbox obj
    transient BoxStore __boxStore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRemedyID() {
        return remedyID;
    }

    public void setRemedyID(int remedyID) {
        this.remedyID = remedyID;
    }

    public int getImageLarge() {
        return imageLarge;
    }

    public void setImageLarge(int imageLarge) {
        this.imageLarge = imageLarge;
    }

    public int getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(int imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getRemedyName() {
        return remedyName;
    }

    public void setRemedyName(String remedyName) {
        this.remedyName = remedyName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
