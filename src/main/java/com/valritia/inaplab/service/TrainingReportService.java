package com.valritia.inaplab.service;

import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueStrengthLoopRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.cloud_api_response.TongueTrainingRecordResponse;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.service.network.CloudResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface TrainingReportService {

    Observable<TrainingReport> insertAndUpdate(TrainingReport report);

    Observable<List<TrainingReport>> insertServerList(List<TrainingReport> trainingReports);

    boolean insertItem(TrainingReport trainingReport);

    Observable<Boolean> deleteAll();

    TrainingReport findNotUploadReport();

    Observable<List<TrainingReport>> findNotUpload();

    Observable<Boolean> delete(TrainingReport report);

    Observable<TrainingReport> update(TrainingReport report);

    Observable<List<TrainingReport>> findByMode(Integer mode);

    Observable<CloudResponse<List<TongueTrainingRecordResponse>>> getTongueTrainingRecordsResponse(String token, Number mode);

    List<TrainingReport> getReportByModeAndMedicalRecord(Integer mode, String medicalRecord);

    List<TrainingReport> getReportByMode(Integer mode);

    boolean uploadEnduranceRecords(TrainingReport trainingReport, Number timeZone, TongueTrainingSecDetailRequest body);

    boolean uploadStrengthRecords(TrainingReport trainingReport, Number timeZone, StrengthRecordsRequest body);

    Observable<CloudResponse> toUploadStrengthRecords(String token, Number timeZone, StrengthRecordsRequest body);

    Observable<CloudResponse> toUploadEnduranceSecondsData(String token, Number timeZone, TongueTrainingSecDetailRequest body);

    Observable<CloudResponse> toUploadStrengthLoopResult(String token, Number timeZone, TongueStrengthLoopRequest body);
}
