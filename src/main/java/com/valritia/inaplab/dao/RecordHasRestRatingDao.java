/*
 * Declares storage for RecordHasRestRating links between a Record and a RestRating. It offers
 * Observable insert, delete and update, plus synchronous creation and per-record lookup.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasRestRating;
import com.valritia.inaplab.model.entity.RestRating;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface RecordHasRestRatingDao {
    Observable<RecordHasRestRating> insert(RecordHasRestRating recordHasRestRating);

    /**
     * This list overload emits one Boolean for the whole batch rather than the inserted links.
     */
    Observable<Boolean> insert(List<RecordHasRestRating> recordHasRestRatingList);

    Observable<Boolean> delete(RecordHasRestRating recordHasRestRating);

    Observable<Boolean> deleteAll();

    Observable<RecordHasRestRating> update(RecordHasRestRating recordHasRestRating);

    /**
     * Takes the Record first and the RestRating second.
     */
    RecordHasRestRating makeRecordHasRestRating(Record record, RestRating restRating);

    /**
     * Returns the links for one record as a plain list, not through Observable.
     */
    List<RecordHasRestRating> getRecordHasRestRatingByRecord(Record record);
}
