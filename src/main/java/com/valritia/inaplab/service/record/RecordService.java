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

import rf.h_2;

public interface RecordService {

    h_2<List<Record>> all();

    h_2<Record> startNewRecord(ArrayList<Factor> factors, ArrayList<RestRating> restRatings, ArrayList<Remedy> remedies, ArrayList<Device> devices, List<Double> restWakeHealthdata);

    h_2<Record> stopRecord(Record record);

    h_2<Record> update(Record record);


    h_2<Record> processNonCompleted();

    h_2<List<Record>> findProgress(ProgressStatus progressStatus);

    h_2<Record> findNotUploaded();

    /**
     * Returns the Record directly, while findNotUploaded wraps it in h_2.
     */
    Record findNotUploadedSync();

    h_2<List<RecordChartData>> getCloudRecord();

    /**
     * Reports the outcome as a boolean, whereas upload below returns a Record.
     */
    boolean uploadRecord(Record record);

    void clearDisposable();

    Record findNonCompleteRecord ();

    boolean isRecordNotDone();

    void continueRecord (Record record, ArrayList<Factor> positionFactors, ArrayList<RestRating> restRatings, ArrayList<Remedy> treatRemedies, ArrayList<Device> deviceList, ArrayList<DeviceRecord> deviceRecords);

    boolean finishAllUnCompleteRecord();

    void getUploadHistory();

    Record upload(Record record);

    h_2<Record> updateRecord(Record record);

    /**
     * The record is chosen by its remote id, and the time is passed as a String.
     */
    h_2<Boolean> updateNote(int remoteId, String recordDescription, String updatedTime);
}
