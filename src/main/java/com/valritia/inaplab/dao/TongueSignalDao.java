/*
 * Declares storage for TongueSignal entries grouped by TrainingReport. Results use RxJava 2
 * Observable, except setTongueSignalTarget, which returns directly.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.TongueSignal;
import com.valritia.inaplab.model.entity.TrainingReport;

import java.util.List;

import io.reactivex.Observable;

public interface  TongueSignalDao {
    Observable<TongueSignal> insertAndUpdateItem(TongueSignal tongueSignal);

    Observable<List<TongueSignal>> findByTrainReport(TrainingReport trainingReport);

    /**
     * Takes a TrainingReport and returns a TongueSignal, without Observable.
     */
    TongueSignal setTongueSignalTarget(TrainingReport trainingReport);

    Observable<List<TongueSignal>> getAll();

    /**
     * Takes a TrainingReport and emits a single Boolean for the whole deletion.
     */
    Observable<Boolean> deleteAlreadyUpload(TrainingReport trainingReport);

    Observable<Boolean> deleteAll();
}
