package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/** Joins a Record to one RestRating it was saved with. */
@Entity
public class RecordHasRestRating {
    public long id;

    private String value;

    public ToOne<Record> record = new ToOne<>(this, RecordHasRestRating_.record);

    public ToOne<RestRating> restRating = new ToOne<>(this, RecordHasRestRating_.restRating);

    // objectbox obj
    transient BoxStore __boxStore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }
}
