package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.TongueSignal;
import com.valritia.inaplab.model.entity.TrainingReport;

import java.util.List;

import rf.h_2;

public interface  TongueSignalDao {
    h_2<TongueSignal> insertAndUpdateItem(TongueSignal tongueSignal);

    h_2<List<TongueSignal>> findByTrainReport(TrainingReport trainingReport);

    /**
     * Takes a TrainingReport and returns a TongueSignal, without h_2.
     */
    TongueSignal setTongueSignalTarget(TrainingReport trainingReport);

    h_2<List<TongueSignal>> getAll();

    /**
     * Takes a TrainingReport, not a TongueSignal, to select what to delete.
     */
    h_2<Boolean> deleteAlreadyUpload(TrainingReport trainingReport);

    h_2<Boolean> deleteAll();
}
