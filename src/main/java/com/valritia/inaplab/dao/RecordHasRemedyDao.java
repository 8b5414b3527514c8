/*
 * Declares storage for RecordHasRemedy links between a Record and a Remedy. It offers Observable
 * insert, delete and update, plus synchronous creation and per-record lookup.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasRemedy;
import com.valritia.inaplab.model.entity.Remedy;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface RecordHasRemedyDao {
    Observable<RecordHasRemedy> insert(RecordHasRemedy recordHasRemedy);

    /**
     * This list overload emits one Boolean for the whole batch rather than the inserted links.
     */
    Observable<Boolean> insert(List<RecordHasRemedy> recordHasRemedyList);

    Observable<Boolean> delete(RecordHasRemedy recordHasRemedy);

    Observable<Boolean> deleteAll();

    Observable<RecordHasRemedy> update(RecordHasRemedy recordHasRemedy);

    RecordHasRemedy makeRecordHasRemedy(Record record, Remedy remedy);

    List<RecordHasRemedy> getRecordHasRemedyByRecord(Record currentRecord);
}
