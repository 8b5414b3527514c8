package com.valritia.inaplab.view.main;

import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.RestRatingResUtility;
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
 * One instance is shared across the app, like RestRatingSelectViewModel. It differs in reading the
 * record's rest-rating list, and it also relays refresh requests from input to output.
 */
@EBean(scope = EBean.Scope.Singleton)
@Slf4j
public class ResultReportRestRatingsSelectViewModel extends BaseViewModel {
    @Bean
    DataSource dataSource;

    @Bean
    DeviceRecordViewModel deviceRecordViewModel;

    public Input input = new Input();
    public Output output = new Output();

    public class Input {
        public int recordId;
        public h_2<a_2> restRatingSelected;


        /**
         * Callers push refresh requests here. Only true values reach output, through notifyData.
         */
        public d mGetNotifyDataSetChangeSubject = new d();
    }
    public class Output {
        public g_2 restRatingSubject = g_2.j();
        public d positionSubject = new d();
        public d mSendNotifyDataSetChangeSubject  = new d();
    }

    public ResultReportRestRatingsSelectViewModel() {}
    /**
     * Forwards true to output.mSendNotifyDataSetChangeSubject and drops false. A listener on the
     * output therefore never sees false. This method has no catch of its own, so an error while
     * wiring it goes up to setUp.
     */
    private void notifyData()
    {
        h_2 observable = input.mGetNotifyDataSetChangeSubject;
        ag.h_2 observer = new ag.h_2(
                new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean)
                            output.mSendNotifyDataSetChangeSubject.onNext(true);
                    }
                },
                new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("Notify Data error ", e);
                    }
                }
        );
        observable.g(observer);
        addDisposable(observer);
    }
    /**
     * The source is dataSource.database.recordRestRatingsSubject, supplied by setUp. Each list is
     * sorted in place, and the same object is republished on output.restRatingSubject. Source
     * errors are only logged.
     */
    private void onRestRatingsSubject(g_2 restratingSubject)
    {
        try {
            log.info("RestRatingSelectViewModel2 onRestRatingsSubject.");
            ag.h_2 observer = new ag.h_2(

                    new f_2<ArrayList<RestRating>>() {
                        @Override
                        public void accept(ArrayList<RestRating> objects) {
                            log.info("RestRatingSelectViewModel2 onRestRatingsSubject.1");
                            Collections.sort(objects, new Comparator<RestRating>() {
                                @Override
                                public int compare(RestRating rr1, RestRating rr2) {
                                    // Sorts ascending by the enum's order ID. For example, order
                                    // IDs 1 and 3 give -2, so the first rating stays ahead.
                                    return RestRatingResUtility.getRestRatingEnum(rr1.getRestRatingID()).getRestRatingOrderID()
                                            - RestRatingResUtility.getRestRatingEnum(rr2.getRestRatingID()).getRestRatingOrderID();
                                }
                            });
                            output.restRatingSubject.onNext(objects);
                        }
                    },
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            );
            restratingSubject.g(observer);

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

    public void onRestRatingChecked(h_2<a_2> _observable) {
        try {
            ag.h_2 observer = new ag.h_2(
                    new f_2<a_2>() {
                        @Override
                        public void accept(a_2 e) {
                            log.info("onRestRatingChecked accept . ");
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
     * Returns false and wires nothing when input.restRatingSelected is null. On success, observers
     * go to the selection, list and refresh sources, in that order. Another full set is added on
     * every successful call.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.restRatingSelected != null) {
                log.info("setUp . ");
                onRestRatingChecked(input.restRatingSelected);
                onRestRatingsSubject(dataSource.database.recordRestRatingsSubject);
                notifyData();
                returnCode = true;
            }
        }catch (Exception err) {
            log.error("", err);
        }
        return returnCode;
    }
}
