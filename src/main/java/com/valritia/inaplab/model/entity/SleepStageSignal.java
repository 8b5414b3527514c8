/*
 * ObjectBox entity storing an integer sleep stage with a to-one link to a DeviceRecord;
 * SleepStageSignalCursor.put persists the stage and the record id.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class SleepStageSignal {
    public long id;
    private int stage;

    public ToOne<DeviceRecord> record;

    /**
     * Set by the cursor to the store the entity was written to.
     */
    transient BoxStore __boxStore;

    public SleepStageSignal() {
        this.record = new ToOne<>(this, SleepStageSignal_.record);
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStage() {
        return this.stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
