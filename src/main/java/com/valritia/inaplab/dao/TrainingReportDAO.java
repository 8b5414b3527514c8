package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.TrainingReport;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface TrainingReportDAO {
    Observable<TrainingReport> insert(TrainingReport trainingReport);

    boolean insertItem(TrainingReport trainingReport);

    /**
     * Returns the TrainingReport directly, where update wraps it in Observable.
     */
    TrainingReport updateItem(TrainingReport trainingReport);

    Observable<TrainingReport> update(TrainingReport trainingReport);

    /**
     * mode is a boxed Integer, so null compiles here and in the other mode lookups.
     */
    List<TrainingReport> getReportByMode(Integer mode);

    List<TrainingReport> getReportByModeAndMedicalRecord(Integer mode, String medicalRecord);

    Observable<List<TrainingReport>> findByMode(Integer mode);

    /**
     * Returns a list through Observable. findNotUploadReport returns a single report directly.
     */
    Observable<List<TrainingReport>> findNotUpload();

    TrainingReport findNotUploadReport();

    Observable<Boolean> delete(TrainingReport report);

    Observable<Boolean> deleteAll();

    boolean updateAlreadyUpload(TrainingReport trainingReport);

    /**
     * Takes a list and returns a list through Observable, unlike the boolean insertItem.
     */
    Observable<List<TrainingReport>> insertServerList(List<TrainingReport> reports);
}
