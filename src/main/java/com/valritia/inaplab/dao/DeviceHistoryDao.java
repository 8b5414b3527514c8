/*
 * Declares synchronous storage of DeviceHistory entries: bulk insert from a list, clear all, and
 * lookup by serial number.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceHistory;

import java.util.List;

public interface DeviceHistoryDao {
    boolean insertByList(List<DeviceHistory> deviceHistories);

    boolean deleteAllItem();
    List<DeviceHistory> findBySerial(String serialNo);
}
