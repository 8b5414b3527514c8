/*
 * Declares the record lifecycle: starting a record from chosen factors, rest ratings, remedies,
 * devices and a coordinate list, then stopping, updating, resuming or uploading it, and querying
 * records by ProgressStatus or by upload state. Most operations hand back RxJava Observables. A
 * few answer directly instead, such as uploadRecord, isRecordNotDone, findNonCompleteRecord and
 * findNotUploadedSync, so callers must run them off any thread that cannot block.
 */
package com.valritia.inaplab.service.record;

import com.valritia.inaplab.model.RecordChartData;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.enum_.ProgressStatus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface RecordService {

    Observable<List<Record>> all();

    Observable<Record> startNewRecord(ArrayList<Factor> factors, ArrayList<RestRating> restRatings, ArrayList<Remedy> remedies, ArrayList<Device> devices, List<Double> latLng);

    Observable<Record> stopRecord(Record record);

    Observable<Record> update(Record record);


    Observable<Record> processNonCompleted();

    Observable<List<Record>> findProgress(ProgressStatus progressStatus);

    Observable<Record> findNotUploaded();

    /**
     * Returns the Record directly, while findNotUploaded wraps it in an Observable.
     */
    Record findNotUploadedSync();

    Observable<List<RecordChartData>> getCloudRecord();

    boolean uploadRecord(Record record);

    void clearDisposable();

    Record findNonCompleteRecord ();

    boolean isRecordNotDone();

    /**
     * Resumes an existing record with the same kinds of selections that startNewRecord takes, plus
     * the device records already gathered for it.
     */
    void continueRecord (Record record, ArrayList<Factor> positionFactors, ArrayList<RestRating> restRatings, ArrayList<Remedy> treatRemedies, ArrayList<Device> deviceList, ArrayList<DeviceRecord> deviceRecords);

    boolean finishAllUnCompleteRecord();

    void getUploadHistory();

    Record upload(Record record);

    Observable<Record> updateRecord(Record record);

    /**
     * Targets the record by its remote id, not a local id, and passes the update time as a
     * preformatted string.
     */
    Observable<Boolean> updateNote(int remoteId, String recordDescription, String updatedTime);
}
