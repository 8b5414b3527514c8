package com.valritia.inaplab.view.main;

import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.RemedyResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.record.DeviceRecordViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import pg.d;
import pg.g_2;

import rf.h_2;

import wf.f_2;

import xd.a_2;

/**
 * One instance is shared across the app, like RemediesSelectViewModel. It differs in reading the
 * record's remedy list rather than the start list, and it also relays refresh requests from input
 * to output.
 */
@EBean(scope = EBean.Scope.Singleton)
@Slf4j
public class ResultReportRemediesSelectViewModel extends BaseViewModel {

    @Bean
    DataSource dataSource;

    @Bean
    DeviceRecordViewModel deviceRecordViewModel;

    public Input input = new Input();
    public Output output = new Output();

    public class Input {
        public int recordId;
        public h_2<a_2> remedySelected;
        /**
         * Callers push refresh requests here. Only true values are passed on, by notifyData.
         */
        public d mGetNotifyDataSetChangeSubject = new d();
    }
    public class Output {
        public g_2 remedySubject = g_2.j();
        public d positionSubject = new d();
        public d mSendNotifyDataSetChangeSubject  = new d();
    }

    public ResultReportRemediesSelectViewModel() {}

    /**
     * The observer forwards true to output.mSendNotifyDataSetChangeSubject and ignores false. So
     * the output only ever carries true.
     */
    private void notifyData()
    {
        h_2 observable = input.mGetNotifyDataSetChangeSubject;
        ag.h_2 observer = new ag.h_2(
                new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if(aBoolean)
                            output.mSendNotifyDataSetChangeSubject.onNext(true);
                    }
                },
                new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("Notify Data error ",e);
                    }
                }
        );
        observable.g(observer);
        addDisposable(observer);
    }

    /**
     * The source is dataSource.database.recordRemediesSubject, supplied by setUp. Each list is
     * sorted in place, and the same object is republished on output.remedySubject.
     */
    private void onRemediesSubject(g_2 remediesSubject)
    {
        try {
            log.info("RemedySelectViewModel2 onRemediesSubject.");
            ag.h_2 observer = new ag.h_2(

                    new f_2<ArrayList<Remedy>>() {
                        @Override
                        public void accept(ArrayList<Remedy> objects) {
                            log.info("RemedySelectViewModel2 onRemediesSubject.1");
                            Collections.sort(objects, new Comparator<Remedy>() {
                                @Override
                                public int compare(Remedy tsf1, Remedy tsf2) {
                                    // Sorts ascending by the enum's order ID. For example, order
                                    // IDs 6 and 2 give 4, so the second remedy is placed first.
                                    return RemedyResUtility.getRemedyEnum(tsf1.getRemedyID()).getRemedyOrderID()
                                            - RemedyResUtility.getRemedyEnum(tsf2.getRemedyID()).getRemedyOrderID();
                                }
                            });
                            output.remedySubject.onNext(objects);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            );
            remediesSubject.g(observer);

            addDisposable(observer);
        }catch (Exception err) {
            log.error("", err);
        }
    }

    @Override
    public void onCleared()
    {
        super.onCleared();
    }

    public void onRemedyChecked(h_2<a_2> _observable) {
        try {
            ag.h_2 observer = new ag.h_2(
                    new f_2<a_2>() {
                        @Override
                        public void accept(a_2 e) {
                            log.info("onRemedyChecked accept . ");
                            int position = e.c;
                            output.positionSubject.onNext(position);
                        }
                    },

                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            );
            _observable.g(observer);

            addDisposable(observer);
        }catch (Exception err) {
            log.error("",err);
        }
    }

    /**
     * Returns false and wires nothing when input.remedySelected is null. Each successful call
     * hands another observer to all three sources. The helpers catch their own errors, except
     * notifyData, whose failures land in this catch.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.remedySelected != null) {
                log.info("setUp . ");
                onRemedyChecked(input.remedySelected);
                onRemediesSubject(dataSource.database.recordRemediesSubject);
                notifyData();
                returnCode = true;
            }
        }catch (Exception err) {
            log.error("", err);
        }
        return returnCode;
    }
}
