/*
 * Stores and reads ComplianceRecord entities in the ObjectBox store reached through the injected
 * Database, whose connection is cast to BoxStore on every call. Most operations are wrapped in
 * Observable.create, so no store work happens until a subscriber arrives, and each subscription
 * repeats the work. Records move from the queue status, which findNotUpload reads, to the done
 * status, which update sets. insertAndUpdate is the synchronous batch path. It reuses the ids of
 * matching stored records, stamps each record with the dates it belongs to, saves the batch, and
 * then hands the touched dates to ReportDataDao.
 */
package com.valritia.inaplab.dao.impl;

import android.util.Log;

import com.valritia.inaplab.dao.ComplianceRecordDao;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.ReportDataDao;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.ComplianceRecord_;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.utility.TTimeUtility;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Singleton bean whose two injected fields are filled by ComplianceRecordDaoImpl_ through init_
 * before the instance is handed out.
 */
@Slf4j
@EBean(scope = EBean.Scope.Singleton)
public class ComplianceRecordDaoImpl implements ComplianceRecordDao {

    @Bean(ObjectBoxDatabase.class)
    Database database;

    /**
     * Used only by insertAndUpdate, after the batch has been saved.
     */
    @Bean(ReportDataDaoImpl.class)
    ReportDataDao mReportDataDao;

    @Override
    public Observable<Boolean> delete(ComplianceRecord entity) {
        return null;
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // removeAll clears every stored compliance record, whatever its status or device,
                // and success is reported as a single TRUE.
                try {
                    ((BoxStore) (database.getConnection())).boxFor(ComplianceRecord.class).removeAll();
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<ComplianceRecord>> findNotUpload() {
        return Observable.create(new ObservableOnSubscribe<List<ComplianceRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ComplianceRecord>> emitter) {
                try {
                    QueryBuilder<ComplianceRecord> complianceRecordQueryBuilder =
                            ((BoxStore) (database.getConnection())).boxFor(ComplianceRecord.class).query();
                    // Only records whose status equals the queue id match, so a record that update
                    // has marked done drops out of later results.
                    complianceRecordQueryBuilder.equal(ComplianceRecord_.status, ProgressStatus.queue.getId());
                    // An empty result is still emitted as an empty list, followed by completion.
                    List<ComplianceRecord> complianceRecordList = complianceRecordQueryBuilder.build().find();
                    emitter.onNext(complianceRecordList);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Duplicates are matched on start and end only, not serial number. When a stored record
     * matches, the argument is not stored and the stream completes without an item.
     */
    @Override
    public Observable<ComplianceRecord> insert(ComplianceRecord complianceRecord) {
        return Observable.create(new ObservableOnSubscribe<ComplianceRecord>() {
            @Override
            public void subscribe(ObservableEmitter<ComplianceRecord> emitter) {
                try {

                    Box<ComplianceRecord> complianceRecordBox =
                            ((BoxStore) (database.getConnection())).boxFor(ComplianceRecord.class);

                    QueryBuilder<ComplianceRecord> complianceRecordQueryBuilder = complianceRecordBox.query();
                    complianceRecordQueryBuilder.equal(ComplianceRecord_.start, complianceRecord.getStart());
                    complianceRecordQueryBuilder.equal(ComplianceRecord_.end, complianceRecord.getEnd());

                    List<ComplianceRecord> existingRecords=complianceRecordQueryBuilder.build().find();

                    if (existingRecords.size() == 0) {
                        // put writes the record and, when its id is 0, sets the newly assigned id
                        // on it, so the emitted object carries its stored id.
                        complianceRecordBox.put(complianceRecord);
                        emitter.onNext(complianceRecord);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public boolean insertAndUpdate(List<ComplianceRecord> complianceRecords) {
        try {
            Log.d("ComplianceTAG", "insertAndUpdate start");
            Box<ComplianceRecord> complianceRecordBox =
                    ((BoxStore) (database.getConnection())).boxFor(ComplianceRecord.class);
            Set<String> uniqueDatelist = new HashSet<>();
            for (ComplianceRecord complianceRecord : complianceRecords) {
                // A fresh query is built for each incoming record, so the batch costs one lookup
                // per record before the single put.
                QueryBuilder<ComplianceRecord> complianceRecordQueryBuilder
                        = complianceRecordBox.query();
                // A stored row matches only when serial number (ignoring case), start and end are
                // all equal, which is stricter than the start-and-end check in insert.
                complianceRecordQueryBuilder.equal(ComplianceRecord_.serialNo,
                        complianceRecord.getSerialNo(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                complianceRecordQueryBuilder.equal(ComplianceRecord_.start, complianceRecord.getStart());
                complianceRecordQueryBuilder.equal(ComplianceRecord_.end, complianceRecord.getEnd());
                List<ComplianceRecord> existingRecords = complianceRecordQueryBuilder.build().find();
                // Copying the stored id makes the later put overwrite that row instead of adding a
                // duplicate. If several rows match, the last one's id wins.
                for (ComplianceRecord cRecord : existingRecords) {
                    complianceRecord.setId(cRecord.getId());
                }
                // The start and end are moved back by INapProperties.SECONDS_OF_12HOURS before
                // formatting as yyyy/MM/dd, which shifts the cut between dates by that offset.
                // With a twelve-hour offset, an end at 07:00 on the 10th is filed under the 9th.
                String zeroPointFiveAgo = TTimeUtility.transformToDateByTimestamp(complianceRecord.getStart() - INapProperties.SECONDS_OF_12HOURS, "yyyy/MM/dd");
                String zeroPointFive = TTimeUtility.transformToDateByTimestamp(complianceRecord.getEnd()- INapProperties.SECONDS_OF_12HOURS, "yyyy/MM/dd");

                complianceRecord.setStartBelongDate(zeroPointFiveAgo);
                complianceRecord.setEndBelongDate(zeroPointFive);
                // The set collapses repeats, so a batch of sessions that all start and end on the
                // same shifted date passes just one date onward.
                uniqueDatelist.add(zeroPointFiveAgo);
                uniqueDatelist.add(zeroPointFive);
            }
            Log.d("ComplianceTAG", "insertAndUpdate call complianceRecordBox put");
            // Saving happens after the loop, so each row is written once with its id and belong
            // dates set. An exception before this point leaves nothing written by this call.
            complianceRecordBox.put(complianceRecords);
            Log.d("ComplianceTAG","call reportDataDao updateFromComplianceData");
            // Called only once the put has returned. It receives an iterator over the distinct
            // dates, whose order the HashSet leaves undefined.
            mReportDataDao.updateFromComplianceData(uniqueDatelist.iterator());

            return true;
        } catch (Exception e) {
            // A failure in the queries, the put or the report update is logged and turned into
            // false. If the report update is what failed, the records are already stored.
            log.error("ComplianceRecordDaoImpl insertAndUpdate error ", e);
            return false;
        }
    }

    @Override
    public ComplianceRecord makeComplianceRecord(Device device) {
        // Returns a new, unsaved record linked to the device through its to-one relation. Nothing
        // is put into the store here.
        ComplianceRecord complianceRecord = new ComplianceRecord();
        complianceRecord.deviceToOne.setTarget(device);
        return complianceRecord;
    }

    /**
     * Marks the given records as done, with one put per record, then emits them. An empty list is
     * emitted as it is.
     */
    @Override
    public Observable<List<ComplianceRecord>> update(List<ComplianceRecord> complianceRecords) {
        return Observable.create(new ObservableOnSubscribe<List<ComplianceRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ComplianceRecord>> emitter) {
                try {
                    Box<ComplianceRecord> complianceRecordBox =
                            ((BoxStore) (database.getConnection())).boxFor(ComplianceRecord.class);

                    if (complianceRecords.size() != 0) {
                        for (int i = 0; i < complianceRecords.size(); i++) {
                            ComplianceRecord complianceRecord = complianceRecords.get(i);
                            // The caller's objects are changed in place, so those already visited
                            // show done even if a later put throws.
                            complianceRecord.setStatus(ProgressStatus.done.getId());
                            complianceRecordBox.put(complianceRecord);
                        }
                    }
                    emitter.onNext(complianceRecords);
                    emitter.onComplete();

                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }
            }
        });
    }
}
