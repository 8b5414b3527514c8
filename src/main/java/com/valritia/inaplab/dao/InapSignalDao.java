/*
 * Declares storage for InapSignal entries tied to a DeviceRecord. Observable operations sit beside
 * synchronous variants: insertItem, findSync, makeSignal and findLastSecByRecord.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.InapSignal;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface InapSignalDao {
    Observable<InapSignal> insert(InapSignal inapSignal);

    /**
     * Returns a plain boolean rather than the Observable result that insert gives.
     */
    boolean insertItem(InapSignal inapSignal);

    Observable<List<InapSignal>> all();

    Observable<InapSignal> update(InapSignal inapSignal);

    Observable<Boolean> delete(InapSignal inapSignal);

    Observable<Boolean> deleteAll();

    /**
     * find and findSync both select signals by DeviceRecord. find emits them through an
     * Observable, and findSync returns the list directly.
     */
    Observable<List<InapSignal>> find(DeviceRecord deviceRecord);

    List<InapSignal> findSync(DeviceRecord deviceRecord);

    InapSignal makeSignal(DeviceRecord deviceRecord);

    /**
     * Takes no record argument, unlike find and findSync.
     */
    long findLastSecByRecord();
}
