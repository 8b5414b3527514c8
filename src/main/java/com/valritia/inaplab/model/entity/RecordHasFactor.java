package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/** Joins a Record to one Factor it was saved with. */
@Entity
public class RecordHasFactor {
    public long id;

    private String value;

    public ToOne<Record> record = new ToOne<>(this, RecordHasFactor_.record);

    public ToOne<Factor> factor = new ToOne<>(this, RecordHasFactor_.factor);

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
