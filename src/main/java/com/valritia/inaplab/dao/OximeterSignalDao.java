/*
 * Declares storage for OximeterSignal entries linked to a DeviceRecord. It offers Observable CRUD
 * and lookup, plus a synchronous insert, bulk insert, lookup and signal factory.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.OximeterSignal;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface OximeterSignalDao {
    Observable<OximeterSignal> insert(OximeterSignal signal);

    Observable<List<OximeterSignal>> all();

    Observable<OximeterSignal> update(OximeterSignal signal);

    Observable<Boolean> delete(OximeterSignal signal);

    Observable<Boolean> deleteAll();

    Observable<List<OximeterSignal>> find(DeviceRecord deviceRecord);

    List<OximeterSignal> findSync(DeviceRecord deviceRecord);

    boolean insertItem(OximeterSignal signal);

    /**
     * insertList and insertAndSetTarget both take a list and return a boolean. Only
     * insertAndSetTarget also receives the DeviceRecord to link.
     */
    boolean insertList(List<OximeterSignal> dataList);

    /**
     * Signals come first and the DeviceRecord second.
     */
    boolean insertAndSetTarget(List<OximeterSignal> dataList, DeviceRecord deviceRecord);

    OximeterSignal makeSignal(DeviceRecord deviceRecord);

    /**
     * Takes no record argument, unlike find and findSync.
     */
    long findLastSecByRecord();
}
