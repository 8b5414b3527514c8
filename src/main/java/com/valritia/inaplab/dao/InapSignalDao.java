package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.InapSignal;

import java.util.List;

import rf.h_2;

public interface InapSignalDao {
    h_2<InapSignal> insert(InapSignal inapSignal);

    /**
     * Returns a plain boolean rather than the h_2 result that insert gives.
     */
    boolean insertItem(InapSignal inapSignal);

    h_2<List<InapSignal>> all();

    h_2<InapSignal> update(InapSignal inapSignal);

    h_2<Boolean> delete(InapSignal inapSignal);

    h_2<Boolean> deleteAll();

    h_2<List<InapSignal>> find(DeviceRecord deviceRecord);

    /**
     * Takes the same DeviceRecord as find, but returns the list directly.
     */
    List<InapSignal> findSync(DeviceRecord deviceRecord);

    InapSignal makeSignal(DeviceRecord deviceRecord);

    /**
     * Takes no record argument despite its name.
     */
    long findLastSecByRecord();
}
