/*
 * Declares synchronous batch insertion and lookup of Spo2EventValue entries belonging to a
 * DeviceRecord.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Spo2EventValue;

import java.util.List;

public interface Spo2EventValueDao {
    boolean insertAndSetTarget(List<Spo2EventValue> dataList, DeviceRecord deviceRecord);

    List<Spo2EventValue> findSync(DeviceRecord deviceRecord);

}
