/*
 * Gives synchronous access to DeviceHistory entities in the ObjectBox store: clearing them all,
 * finding them by serial substring, and storing a list. Each method fetches the BoxStore from the
 * database field, which DeviceHistoryDaoImpl_ sets. Failures are logged and reported as false or
 * null instead of being thrown.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.DeviceHistoryDao;
import com.valritia.inaplab.model.entity.DeviceHistory;
import com.valritia.inaplab.model.entity.DeviceHistory_;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DeviceHistoryDaoImpl implements DeviceHistoryDao
{
    /*-------------------- Variables Definition Begin ----------------------*/
    Database database;
    /*-------------------- Variables Definition End ------------------------*/

    /*-------------------- PUBLIC FUNCTION BEGIN ------------------------*/
    @Override
    public boolean deleteAllItem()
    {
        // Removes every DeviceHistory; the result is false only when an exception was caught.
        boolean isSuccess = true;
        try
        {
            BoxStore boxStore = (BoxStore) database.getConnection();
            Box<DeviceHistory> deviceHistoryBox = boxStore.boxFor(DeviceHistory.class);
            deviceHistoryBox.removeAll();
        }
        catch (Exception e)
        {
            // Only the exception's text is logged, without its stack trace.
            log.error("deleteAllItem try catch error: " + e);
            isSuccess = false;
        }

        log.info("deleteAllItem result: " + isSuccess);
        return isSuccess;
    }

    @Override
    public List<DeviceHistory> findBySerial(String serialNo)
    {
        List<DeviceHistory> result = null;
        try
        {
            BoxStore boxStore = (BoxStore) database.getConnection();
            Box<DeviceHistory> deviceHistoryBox = boxStore.boxFor(DeviceHistory.class);
            QueryBuilder<DeviceHistory> mQueryBuilder = deviceHistoryBox.query();
            // contains matches a substring without regard to case, so serialNo "ab1" also returns
            // histories with serial "XAB12".
            mQueryBuilder.contains(DeviceHistory_.serial, serialNo, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            result = mQueryBuilder.build().find();
        }
        catch (Exception ex)
        {
            log.error("findBySerial try catch error: " + ex);
        }
        // Null here means the query failed; no match gives an empty list instead.
        return result;
    }

    @Override
    public boolean insertByList(List<DeviceHistory> deviceHistoryList)
    {
        boolean isSuccess = true;
        try
        {
            BoxStore boxStore = (BoxStore) database.getConnection();
            Box<DeviceHistory> deviceHistoryBox = boxStore.boxFor(DeviceHistory.class);
            // The whole list is put with one call, and true is returned unless that call throws.
            deviceHistoryBox.put(deviceHistoryList);
        }
        catch (Exception e)
        {
            log.error("insertItem try catch error: " + e);
            isSuccess = false;
        }

        log.info("insertItem result: " + isSuccess);
        return isSuccess;
    }
    /*-------------------- PUBLIC FUNCTION END --------------------------*/
}
