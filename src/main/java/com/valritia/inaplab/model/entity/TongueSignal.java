/*
 * Stores one tongue pressure reading with its time as an ObjectBox entity linked to a
 * TrainingReport. Both values are boxed and nullable; the cursor leaves a null one out of the
 * stored object.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class TongueSignal {
    public long id;

    private Long timeLong;

    private Float pressure;

    transient BoxStore __boxStore;

    public ToOne<TrainingReport> trainingReportToOne = new ToOne<>(this, TongueSignal_.trainingReportToOne);

    public Float getPressure() {
        return this.pressure;
    }

    public Long getTimeLong() {
        return this.timeLong;
    }

    public void setPressure(Float pressure) {
        this.pressure = pressure;
    }

    public void setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
    }
}
