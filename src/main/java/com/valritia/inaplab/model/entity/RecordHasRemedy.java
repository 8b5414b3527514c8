package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/** Joins a Record to one Remedy it was saved with. */
@Entity
public class RecordHasRemedy {
    public long id;

    private String value;

    public ToOne<Record> record = new ToOne<>(this, RecordHasRemedy_.record);

    public ToOne<Remedy> remedy = new ToOne<>(this, RecordHasRemedy_.remedy);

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
