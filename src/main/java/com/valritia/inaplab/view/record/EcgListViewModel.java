package com.valritia.inaplab.view.record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.view.base.BaseViewModel;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class EcgListViewModel extends BaseViewModel {
    @Generated
    private final static Logger log = LoggerFactory.getLogger(EcgListViewModel.class);

    RecordService recordService;
    DataSource dataSource;
    NetworkService networkService;

    public Input input = new Input();

    public static class Input {
        public BehaviorSubject allRecordSubject = BehaviorSubject.create();
    }


    public Output output = new Output();

    public static class Output {
        public BehaviorSubject ecgListSubject = BehaviorSubject.create();
    }

    private void allRecord() {
        try {
            LambdaObserver disposable = new LambdaObserver<>(
                    new Consumer<List<OmniRingEcgRecord>>() {
                        @Override
                        public void accept(List<OmniRingEcgRecord> items) {
                            log.info("allRecordSubject=====>" + items.size());
                            output.ecgListSubject.onNext(items);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.allRecordSubject.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    // Forwards records from the input subject to the output; false if wiring failed.
    public boolean setUp() {
        boolean loaded = false;
        try {
            allRecord();
            loaded = true;
        } catch (Exception e) {
            log.error("", e);
            loaded = false;
        }
        return loaded;
    }

}
