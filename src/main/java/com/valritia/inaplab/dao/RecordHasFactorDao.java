/*
 * Declares storage for RecordHasFactor links between a Record and a Factor. It offers Observable
 * insert, delete and update, plus synchronous creation and per-record lookup.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasFactor;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface RecordHasFactorDao {
    Observable<RecordHasFactor> insert(RecordHasFactor recordHasFactor);

    /**
     * This list overload emits one Boolean for the whole batch rather than the inserted links.
     */
    Observable<Boolean> insert(List<RecordHasFactor> recordHasFactorList);

    Observable<Boolean> delete(RecordHasFactor recordHasFactor);

    Observable<Boolean> deleteAll();

    Observable<RecordHasFactor> update(RecordHasFactor recordHasFactor);

    RecordHasFactor makeRecordHasFactor(Record record, Factor factor);

    List<RecordHasFactor> getRecordHasFactorByRecord(Record record);
}
