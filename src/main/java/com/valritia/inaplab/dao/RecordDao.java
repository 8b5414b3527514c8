/*
 * Declares storage for Record entities using RxJava 2 Observable from io.reactivex, unlike the
 * rxjava3 types in most sibling DAOs. The two Observable types are distinct and need conversion to
 * combine.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Record;

import java.util.List;

import io.reactivex.Observable;

public interface RecordDao {
    Observable<Record> insert(Record record);

    Observable<List<Record>> all();

    /**
     * delete emits the Record rather than a Boolean.
     */
    Observable<Record> delete(Record record);

    Observable<Boolean> deleteAll();

    Observable<Record> find(int id);

    Observable<Record> update(Record record);

    Observable<Record> findNotUploaded();

    Record findNotUploadedSync();

    Observable<Record> nonCompleteRecord();

    Observable<Record> updateStatus(Record record);

    Record updateAndReturnUploadRecord(Record record);

    Observable<Record> updateEndTime(Record record);

    boolean finishAllUnCompleteRecord();

    Observable<Record> updateRecord(Record record);

    boolean isRecordNotDone();

    Record reload(Record record);

    Record insertRecord(Record record);

    Record findNonCompleteRecord();

    /**
     * Argument order is serialNo, startTime, endTime. Swapping the two long values still compiles.
     */
    boolean isExistBySerialNoAndStartEndTime(String serialNo,long startTime,long endTime);
}
