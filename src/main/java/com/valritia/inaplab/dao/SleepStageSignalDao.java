/*
 * Declares synchronous lookup and batch insertion of SleepStageSignal entries for a DeviceRecord,
 * taking the list first.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.SleepStageSignal;

import java.util.List;

public interface SleepStageSignalDao {
    List<SleepStageSignal> findSync(DeviceRecord deviceRecord);

    boolean insertAndSetTarget(List<SleepStageSignal> dataList, DeviceRecord deviceRecord);
}
