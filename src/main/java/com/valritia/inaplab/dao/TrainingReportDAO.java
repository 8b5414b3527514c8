package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.TrainingReport;

import java.util.List;

import rf.h_2;

public interface TrainingReportDAO {
    h_2<TrainingReport> insert(TrainingReport trainingReport);

    boolean insertItem(TrainingReport trainingReport);

    /**
     * Returns the TrainingReport directly, where update wraps it in h_2.
     */
    TrainingReport updateItem(TrainingReport trainingReport);

    h_2<TrainingReport> update(TrainingReport trainingReport);

    /**
     * mode is a boxed Integer, so null compiles here and in the other mode lookups.
     */
    List<TrainingReport> getReportByMode(Integer mode);

    List<TrainingReport> getReportByModeAndMedicalRecord(Integer mode, String medicalRecord);

    h_2<List<TrainingReport>> findByMode(Integer mode);

    /**
     * Returns a list through h_2. findNotUploadReport returns a single report directly.
     */
    h_2<List<TrainingReport>> findNotUpload();

    TrainingReport findNotUploadReport();

    h_2<Boolean> delete(TrainingReport report);

    h_2<Boolean> deleteAll();

    boolean updateAlreadyUpload(TrainingReport trainingReport);

    /**
     * Takes a list and returns a list through h_2, unlike the boolean insertItem.
     */
    h_2<List<TrainingReport>> insertServerList(List<TrainingReport> reports);
}
