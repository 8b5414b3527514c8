/*
 * Reads and writes Record entities in an ObjectBox store reached through the Database connection,
 * and each method opens the Record box again from that connection. The Observable methods use
 * Observable.create, so their body runs again on every subscription and failures reach onError,
 * often as a CustomizeError. The plain methods run at once and return null or false on failure.
 * Records move through the fields done, status and uploadTimes: finishAllUnCompleteRecord closes
 * records with done 0, the findNotUploaded methods pick finished records with the queue status,
 * and all() purges old status-0 records whose uploadTimes has reached 5 or more.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RecordDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.Record_;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.utility.TTimeUtility;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RecordDaoImpl implements RecordDao {

    /**
     * Store handle that is never assigned in this class; RecordDaoImpl_.init_ sets it. Every
     * method casts its connection to BoxStore, so a call made while it is unset throws inside the
     * try and is handled like any other failure.
     */
    Database database;

    @Override
    public Observable<List<Record>> all() {
        return Observable.create(emitter -> {
            try {
                Box<Record> box = ((BoxStore) database.getConnection()).boxFor(Record.class);
                QueryBuilder<Record> queryBuilder = box.query();
                // The three conditions are ANDed: uploadTimes of at least 5, a start more than 72
                // hours (259,200 s) in the past, and status 0.
                queryBuilder.greaterOrEqual(Record_.uploadTimes, 5);
                // start is compared in seconds. With the clock at 1,000,000,000,000 ms the cutoff
                // is 1,000,000,000 − 259,200 = 999,740,800, so only records that start before that
                // are purged.
                queryBuilder.less(Record_.start, System.currentTimeMillis() / 1000 - 60 * 60 * 72);
                queryBuilder.equal(Record_.status, 0);
                Query<Record> query = queryBuilder.build();
                // Drop the matching records before reading the remaining ones
                box.remove(query.find());
                // Reads all the records left after the purge with no filter, and emits them as one
                // list, which may be empty.
                List<Record> records = box.getAll();
                emitter.onNext(records);
                emitter.onComplete();
            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public Observable<Record> delete(Record record) {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                // Id 0 marks an entity the box has never stored, so the call is rejected with
                // IllegalArgument before any removal.
                if (record.getId() == 0) {
                    log.error("delete fail, id is 0");
                    emitter.onError(CustomizeError.IllegalArgument);
                } else {
                    recordRepository.remove(record);
                    emitter.onNext(record);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                // Empties the whole Record box; true is emitted only after the removal succeeds.
                recordRepository.removeAll();
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public Observable<Record> find(int recordId) {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                QueryBuilder<Record> queryBuilder = recordRepository.query();
                queryBuilder.equal(Record_.id, recordId);
                Query<Record> query = queryBuilder.build();
                List<Record> records = query.find();
                // Only exactly one match is emitted; an empty result ends with NotFound rather
                // than with an empty completion.
                if (records.size() == 1) {
                    Record first = records.get(0);
                    emitter.onNext(first);
                    emitter.onComplete();
                    // The return keeps the NotFound error below from following a stream that has
                    // already completed.
                    return;
                }
                emitter.onError(CustomizeError.NotFound);
            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public Record findNonCompleteRecord() {
        // Null comes back both when no record has done 0 and when the query throws, so a caller
        // cannot tell the two cases apart.
        Record record = null;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> queryBuilder = recordRepository.query();
            queryBuilder.equal(Record_.done, 0);
            Query<Record> query = queryBuilder.build();
            List<Record> records = query.find();
            if (records.size() >= 1) {
                record = records.get(0);
            }
        } catch (Exception e) {
            log.error("findNonCompleteRecord error", e);
        }
        return record;
    }

    @Override
    public Observable<Record> findNotUploaded() {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                QueryBuilder<Record> queryBuilder = recordRepository.query();
                queryBuilder.equal(Record_.done, 1);
                // Selects finished records whose status equals the queue id. Unlike
                // findNotUploadedSync, this query puts no limit on uploadTimes.
                queryBuilder.equal(Record_.status, ProgressStatus.queue.getId());

                Query<Record> query = queryBuilder.build();
                List<Record> records = query.find();
                if (records.size() >= 1) {
                    Record record = records.get(0);
                    emitter.onNext(record);
                    emitter.onComplete();
                } else {
                    log.info("record : records.size() < 1 , " + records.size());
                    // An empty result completes without emitting an item, so subscribers get
                    // neither a record nor an error.
                    emitter.onComplete();
                }

            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public Record findNotUploadedSync() {
        Record record = null;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> queryBuilder = recordRepository.query();
            queryBuilder.equal(Record_.done, 1);
            queryBuilder.equal(Record_.status, ProgressStatus.queue.getId());
            // Keeps only records with uploadTimes below 5. All() purges on the other side of the
            // same threshold, 5 or more.
            queryBuilder.less(Record_.uploadTimes, 5);

            Query<Record> query = queryBuilder.build();
            List<Record> records = query.find();
            // No match returns null here, and an exception also yields null through the catch.
            if (records.size() <= 0) {
                return null;
            }
            if (records.size() > 0) {
                record = records.get(0);
            } else {
                log.info("record : records.size() < 0, " + records.size());
            }

        } catch (Exception e) {
            log.error("", e);
        }
        return record;
    }

    /**
     * 補上時間，狀態。
     */
    @Override
    public boolean finishAllUnCompleteRecord() {
        boolean result = false;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> queryBuilder = recordRepository.query();
            queryBuilder.equal(Record_.done, 0);
            Query<Record> query = queryBuilder.build();
            List<Record> unCompleteRecord = query.find();
            log.info("///finishAllUnCompleteRecord unCompleteRecord size: " + unCompleteRecord.size());
            // False means either that nothing was unfinished or that an exception occurred; true
            // is set only after the batch put succeeds.
            if (unCompleteRecord.size() == 0) {
                return false;
            }
            // 補上時間，狀態
            for (Record record : unCompleteRecord) {
                // 補上結束時間
                record.setEnd(TTimeUtility.getCurrentTimeInSeconds());
                // 設定完成與否狀態
                record.setDone(1);
            }
            // 存回DB
            recordRepository.put(unCompleteRecord);
            result = true;
        } catch (Exception e) {
            log.error("finishAllUCompleteRecord error ", e);
        }
        return result;
    }

    @Override
    public Observable<Record> insert(Record record) {
        return Observable.create(emitter -> {
            try {
                //插入記錄
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                QueryBuilder<Record> queryBuilder = recordRepository.query();
                // Records are matched by start time alone, so a record with the same start is
                // updated in place instead of being added again.
                queryBuilder.equal(Record_.start, record.getStart());
                Query<Record> query = queryBuilder.build();
                List<Record> recordList = query.find();
                if (recordList.size() > 0) {
                    // Every record that shares the start gets the same fields copied and is saved
                    // one at a time.
                    for (int i = 0; i < recordList.size(); ++i) {
                        Record oldRecord = recordList.get(i);
                        // The serial is overwritten only when the incoming one is longer than 5
                        // characters: "AB1234" (6) replaces it, while "AB123" (5) leaves the old
                        // one. A null serial throws, and the stream ends with ErrorDbInsert.
                        if (record.getSerialNO().length() > 5) {
                             oldRecord.setSerialNO(record.getSerialNO());
                        }
                        oldRecord.setWebDone(record.getWebDone());
                        oldRecord.setPeriod(record.getPeriod());
                        oldRecord.setStatus(record.getStatus());
                        oldRecord.setWebSerial(record.getWebSerial());
                        recordRepository.put(oldRecord);
                    }
                    // Only the first matched record is emitted, even when several were updated.
                    Record oldRecord = recordList.get(0);
                    emitter.onNext(oldRecord);
                } else {
                    log.info("record : recordList.size() = 0 . ");
                    // A put of an entity with id 0 inserts it and sets the new id on this same
                    // object, which is then emitted.
                    recordRepository.put(record);
                    emitter.onNext(record);
                }
                emitter.onComplete();
            } catch (Exception e) {
                log.error("", e);
                // Any failure reaches subscribers as ErrorDbInsert; the original exception is only
                // logged.
                emitter.onError(CustomizeError.ErrorDbInsert);
            }
        });
    }

    @Override
    public Record insertRecord(Record record) {
        // The argument itself is returned, carrying any id the put assigned. Null means the put
        // threw.
        Record newRecord = record;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            recordRepository.put(record);
        } catch (Exception e) {
            newRecord = null;
            log.error("RecordDaoImpl insertRecord try catch error ", e);
        }
        return newRecord;
    }

    @Override
    public boolean isExistBySerialNoAndStartEndTime(String serialNo, long start, long end) {
        boolean bFound = false;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> queryBuilder = recordRepository.query();
            // The serial must match ignoring case, and start and end must match exactly. Any
            // exception leaves the result false.
            queryBuilder.equal(Record_.serialNO, serialNo, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            queryBuilder.equal(Record_.start, start);
            queryBuilder.equal(Record_.end, end);
            Query<Record> query = queryBuilder.build();
            List<Record> recordList = query.find();
            if (recordList != null && recordList.size() > 0) {
                bFound = true;
            }
            log.info(serialNo + " Record startTime: "  + start + " endTime: " + end + " isExist: " + bFound);
        } catch (Exception e) {
            log.error("isExistBySerialNoAndStartEndTime getRecord try catch error ", e);
        }
        return bFound;
    }

    @Override
    public boolean isRecordNotDone() {
        boolean isNotDone = false;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> queryBuilder = recordRepository.query();
            queryBuilder.equal(Record_.done, 0);
            Query<Record> query = queryBuilder.build();
            List<Record> records = query.find();
            // True when at least one record has done 0; false when none does or when the query
            // throws.
            if (records.size() > 0) {
                isNotDone = true;
            } else {
                log.info("record not done size: " + records.size());
            }
        } catch (Exception e) {
            log.error("isRecordNotDone error ", e);
        }
        return isNotDone;
    }

    @Override
    public Observable<Record> nonCompleteRecord() {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                QueryBuilder<Record> queryBuilder = recordRepository.query();
                queryBuilder.equal(Record_.done, 0);
                Query<Record> query = queryBuilder.build();
                List<Record> records = query.find();
                // Same query as findNonCompleteRecord, but an empty result completes without an
                // item, and failures reach onError instead of becoming null.
                if (records.size() >= 1) {
                    Record record = records.get(0);
                    emitter.onNext(record);
                    emitter.onComplete();
                } else {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                log.error("", e);
                emitter.onError(e);
            }
        });
    }

    @Override
    public Record reload(Record record) {
        Record returnRecord = null;
        try {
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> queryBuilder = recordRepository.query();
            // Fetches the stored copy by the argument's id. It returns null when nothing is stored
            // under that id or the query fails, and the argument itself is not changed.
            queryBuilder.equal(Record_.id, record.getId());
            Query<Record> query = queryBuilder.build();
            List<Record> records = query.find();
            if (records.size() >= 1) {
                returnRecord = records.get(0);
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return returnRecord;
    }

    @Override
    public Observable<Record> update(Record record) {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                // This update needs a stored id, unlike the update methods that search by start;
                // id 0 is rejected before any write.
                if (record.getId() == 0) {
                    log.error("record : update fail, id is 0");
                    emitter.onError(CustomizeError.IllegalArgument);
                } else {
                    log.info("record : update record End Done . ");
                    // The put replaces the stored record with every field of the argument as it
                    // stands.
                    recordRepository.put(record);
                    emitter.onNext(record);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                log.error("update fail.", e);
                emitter.onError(CustomizeError.ErrorDbUpdate);
            }
        });
    }

    @Override
    public Record updateAndReturnUploadRecord(Record uploadingRecord) {
        Record record = null;
        try {
            log.info("Update And Return Record start");
            Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
            QueryBuilder<Record> query = recordRepository.query();
            // The target must have the same serial (ignoring case), the same start, and a status
            // equal to the queue id.
            query.equal(Record_.serialNO,  uploadingRecord.getSerialNO(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            query.equal(Record_.start,  uploadingRecord.getStart());
            query.equal(Record_.status,  ProgressStatus.queue.getId());
            Query<Record> recordQuery = query.build();
            record = recordQuery.findFirst();

            // With no match a new Record is created, so the put below inserts a record instead of
            // updating one.
            if (record == null) {
                record = new Record();
            }

            // Copies the listed fields, including uploadTimes, which updateRecord does not copy.
            record.setStatus(uploadingRecord.getStatus());
            record.setDone(uploadingRecord.getDone());
            record.setWebSerial(uploadingRecord.getWebSerial());
            record.setAppVersion(uploadingRecord.getAppVersion());
            record.setDeviceType(uploadingRecord.getDeviceType());
            record.setEnd(uploadingRecord.getEnd());
            record.setFirmwareVersion(uploadingRecord.getFirmwareVersion());
            record.setLatitude(uploadingRecord.getLatitude());
            record.setLongitude(uploadingRecord.getLongitude());
            record.setMemo(uploadingRecord.getMemo());
            record.setModelName(uploadingRecord.getModelName());
            record.setOsVersion(uploadingRecord.getOsVersion());
            record.setOximeter_firmwareVersion(uploadingRecord.getOximeter_firmwareVersion());
            record.setOximeter_modelName(uploadingRecord.getOximeter_modelName());
            record.setOximeter_serialNO(uploadingRecord.getOximeter_serialNO());
            record.setPeriod(uploadingRecord.getPeriod());
            record.setPressureSetting(uploadingRecord.getPressureSetting());
            record.setRecordType(uploadingRecord.getRecordType());
            record.setSerialNO(uploadingRecord.getSerialNO());
            record.setStart(uploadingRecord.getStart());
            record.setWebDone(uploadingRecord.getWebDone());
            record.setUploadTimes(uploadingRecord.getUploadTimes());

            recordRepository.put(record);
            log.info("Update And Return Record:  serialNo: " + record.getSerialNO() + " start: " +record.getStart() + " end: " + record.getEnd());
        } catch (Exception e) {
            // Null on any failure; otherwise the saved record, which is new when nothing matched.
            record = null;
            log.error("update record fail.", e);
        }
        return record;
    }

    @Override
    public Observable<Record> updateEndTime(Record record) {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                if (record.getId() == 0) {
                    log.error("update fail, id is 0");
                    emitter.onError(CustomizeError.IllegalArgument);
                } else {
                    // The end time is stamped with the current seconds on the caller's own object,
                    // so the caller sees the change too.
                    record.setEnd(TTimeUtility.getCurrentTimeInSeconds());
                    recordRepository.put(record);
                    emitter.onNext(record);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                // The exception is neither logged nor passed on; subscribers only see
                // ErrorDbUpdate.
                emitter.onError(CustomizeError.ErrorDbUpdate);
            }
        });
    }

    @Override
    public Observable<Record> updateRecord(Record uploadingRecord) {
        return Observable.create(emitter -> {
            try {
                log.info("Update Record start");
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                QueryBuilder<Record> query = recordRepository.query();
                // Matches on start alone, ignoring serial and status. The first hit is
                // overwritten; otherwise a new Record is inserted.
                query.equal(Record_.start,  uploadingRecord.getStart());
                Record record = query.build().findFirst();
                if (record == null) {
                    record = new Record();
                }

                // The copy leaves out uploadTimes, so a matched record keeps its stored count and
                // a new record keeps whatever new Record() sets.
                record.setStatus(uploadingRecord.getStatus());
                record.setDone(uploadingRecord.getDone());
                record.setWebSerial(uploadingRecord.getWebSerial());
                record.setAppVersion(uploadingRecord.getAppVersion());
                record.setDeviceType(uploadingRecord.getDeviceType());
                record.setEnd(uploadingRecord.getEnd());
                record.setFirmwareVersion(uploadingRecord.getFirmwareVersion());
                record.setLatitude(uploadingRecord.getLatitude());
                record.setLongitude(uploadingRecord.getLongitude());
                record.setMemo(uploadingRecord.getMemo());
                record.setModelName(uploadingRecord.getModelName());
                record.setOsVersion(uploadingRecord.getOsVersion());
                record.setOximeter_firmwareVersion(uploadingRecord.getOximeter_firmwareVersion());
                record.setOximeter_modelName(uploadingRecord.getOximeter_modelName());
                record.setOximeter_serialNO(uploadingRecord.getOximeter_serialNO());
                record.setPeriod(uploadingRecord.getPeriod());
                log.info("Update Record setPressureSetting: " + uploadingRecord.getPressureSetting());
                record.setPressureSetting(uploadingRecord.getPressureSetting());
                record.setRecordType(uploadingRecord.getRecordType());
                record.setSerialNO(uploadingRecord.getSerialNO());
                record.setStart(uploadingRecord.getStart());
                record.setWebDone(uploadingRecord.getWebDone());

                recordRepository.put(record);
                emitter.onNext(record);
                emitter.onComplete();
            } catch (Exception e) {
                log.error("update fail.", e);
                emitter.onError(CustomizeError.ErrorDbUpdate);
            }
        });
    }

    @Override
    public Observable<Record> updateStatus(Record record) {
        return Observable.create(emitter -> {
            try {
                Box<Record> recordRepository = ((BoxStore) database.getConnection()).boxFor(Record.class);
                if (record.getId() == 0) {
                    log.error("update fail, id is 0");
                    emitter.onError(CustomizeError.IllegalArgument);
                } else {
                    log.info("updateStatus . ");
                    // Reloads the stored copy by id and copies only status onto it; the argument's
                    // other fields are ignored.
                    QueryBuilder<Record> queryBuilder = recordRepository.query();
                    queryBuilder.equal(Record_.id, record.getId());
                    Query<Record> query = queryBuilder.build();
                    List<Record> records = query.find();
                    log.info("updateStatus records.size() = " + records.size());
                    // An id with no stored record throws at get(0), and the catch reports that as
                    // ErrorDbUpdate.
                    Record updateRecord = records.get(0);
                    updateRecord.setStatus(record.getStatus());
                    recordRepository.put(updateRecord);
                    emitter.onNext(updateRecord);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                log.error("update fail.", e);
                emitter.onError(CustomizeError.ErrorDbUpdate);
            }
        });
    }
}
