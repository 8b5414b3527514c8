package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Record;

import java.util.List;

import rf.h_2;

public interface RecordDao {
    h_2<Record> insert(Record record);

    h_2<List<Record>> all();

    /**
     * Returns the Record rather than a Boolean, unlike deleteAll.
     */
    h_2<Record> delete(Record record);

    h_2<Boolean> deleteAll();

    h_2<Record> find(int id);

    h_2<Record> update(Record record);

    h_2<Record> findNotUploaded();

    Record findNotUploadedSync();

    h_2<Record> nonCompleteRecord();

    h_2<Record> updateStatus(Record record);

    Record updateAndReturnUploadRecord(Record record);

    h_2<Record> updateEndTime(Record record);

    /**
     * Bulk operation over records that reports its outcome as a plain boolean.
     */
    boolean finishAllUnCompleteRecord();

    h_2<Record> updateRecord(Record record);

    boolean isRecordNotDone();

    Record reload(Record record);

    Record insertRecord(Record record);

    Record findNonCompleteRecord();

    /**
     * Argument order is serialNo, startTime, endTime. The two longs can be swapped silently.
     */
    boolean isExistBySerialNoAndStartEndTime(String serialNo,long startTime,long endTime);
}
