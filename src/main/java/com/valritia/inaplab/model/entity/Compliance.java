/*
 * Holds one link row that ties a ComplianceRecord to a Record through two to-one relations.
 * ComplianceCursor stores the two target ids when the row is put.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class Compliance {
    private long Id;
    public ToOne<ComplianceRecord> complianceRecord;
    public ToOne<Record> record;
    transient BoxStore __boxStore;

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    /**
     * Binds each relation to its Compliance_ descriptor, so a new instance starts with both
     * relations set.
     */
    public Compliance() {
        complianceRecord = new ToOne<>(this, Compliance_.complianceRecord);
        record = new ToOne<>(this, Compliance_.record);
    }
}
