/*
 * Holds one stored factor: a numeric id, two int image values, a name and a list of linked
 * RecordHasFactor rows. FactorCursor writes the stored fields, and the constructor prepares the
 * relation list.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class Factor {
    // Set by the cursor when the entity is put
    transient BoxStore __boxStore;
    public long id;
    /**
     * A backlink list filled from RecordHasFactor rows whose factor points here; it is created in
     * the constructor with Factor_.records so that it knows its owner.
     */
    public ToMany<RecordHasFactor> records;
    private int factorID;
    private int imageLarge;
    private int imageSmall;
    private String factorName;
    /**
     * Not among the properties Factor_ declares and not written by FactorCursor.put.
     */
    private boolean checked;

    public Factor() {
        records = new ToMany<>(this, Factor_.records);
        checked = false;
    }

    public int getFactorID() {
        return factorID;
    }

    public String getFactorName() {
        return factorName;
    }

    public long getId() {
        return id;
    }

    public int getImageLarge() {
        return imageLarge;
    }

    public int getImageSmall() {
        return imageSmall;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFactorID(int factorID) {
        this.factorID = factorID;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageLarge(int imageLarge) {
        this.imageLarge = imageLarge;
    }

    public void setImageSmall(int imageSmall) {
        this.imageSmall = imageSmall;
    }
}
