/*
 * Holds the Rx subjects used by the upload history screen, grouped into Input and Output; of
 * these, the controller subscribes only to input.allRecordSubject. setUp always returns true, and
 * onCleared only calls the base class.
 */
package com.valritia.inaplab.view.more.upload;

import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.view.base.BaseViewModel;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class UploadHistoryViewModel extends BaseViewModel {
    RecordService recordService;
    DataSource dataSource;
    NetworkService networkService;

    public Input input = new Input();
    public Output output = new Output();


    public static class Input {

        /**
         * Raw-typed BehaviorSubject that replays its latest value to new subscribers; the
         * controller reads it as Observable<List<Record>>.
         */
        public BehaviorSubject allRecordSubject = BehaviorSubject.create();
    }

    public static class Output {
        public BehaviorSubject nonCompleteList = BehaviorSubject.create();

        public BehaviorSubject completeList = BehaviorSubject.create();

        public PublishSubject downloadHistorySubject = PublishSubject.create();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }


    public boolean setUp() {
        return true;
    }
}
