package com.valritia.inaplab.view.record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.view.base.BaseViewModel;

import ag.h_2;

import java.util.List;

import lombok.Generated;

import wf.f_2;

public class EcgListViewModel extends BaseViewModel {
    @Generated
    private final static Logger log = LoggerFactory.getLogger(EcgListViewModel.class);

    RecordService recordService;
    DataSource dataSource;
    NetworkService networkService;

    public Input input = new Input();

    public static class Input {
        public pg.b_2 allRecordSubject = new pg.b_2();
    }


    public Output output = new Output();

    public static class Output {
        public pg.b_2 ecgListSubject = new pg.b_2();
    }

    private void allRecord() {
        try {
            h_2 disposable = new h_2(
                    new f_2<List<OmniRingEcgRecord>>() {
                        @Override
                        public void accept(List<OmniRingEcgRecord> items) {
                            log.info("allRecordSubject=====>" + items.size());
                            output.ecgListSubject.onNext(items);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    });
            input.allRecordSubject.g(disposable);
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
