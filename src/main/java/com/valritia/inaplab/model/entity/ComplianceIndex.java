/*
 * Entity holding an integer, latest, and a to-one link to a Device. ComplianceIndexCursor stores
 * that device's id in the deviceToOneId column when it writes the row.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class ComplianceIndex {
    public long id;
    private int latest;
    public ToOne<Device> deviceToOne;
    transient BoxStore __boxStore;

    public ComplianceIndex() {
        deviceToOne = new ToOne<>(this, ComplianceIndex_.deviceToOne);
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLatest() {
        return this.latest;
    }

    public void setLatest(int latest) {
        this.latest = latest;
    }
}
