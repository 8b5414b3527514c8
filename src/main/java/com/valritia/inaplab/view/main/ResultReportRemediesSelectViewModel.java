/*
 * Drives the remedy list on a result report: clicks on rows, the recorded remedies from
 * dataSource.database.recordRemediesSubject, and requests to refresh the list all pass through
 * here. After input.remedySelected is set, setUp subscribes in a fixed order: clicks, then the
 * remedy lists, then the refresh requests. Clicks become positions on output.positionSubject.
 * Lists are sorted by their enum order number before output.remedySubject emits them. A true on
 * input.mGetNotifyDataSetChangeSubject is turned into a true on
 * output.mSendNotifyDataSetChangeSubject. One shared singleton holds all of these subjects.
 */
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

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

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
        public Observable<AdapterViewItemClickEvent> remedySelected;
        /**
         * A caller pushes Boolean values here. A PublishSubject does not replay, so values pushed
         * before setUp has run notifyData are never forwarded.
         */
        public PublishSubject mGetNotifyDataSetChangeSubject = PublishSubject.create();
    }
    public class Output {
        /**
         * Declared raw, but it only receives the sorted ArrayList of Remedy objects from
         * onRemediesSubject. It replays all of them to late subscribers.
         */
        public ReplaySubject remedySubject = ReplaySubject.create();
        public PublishSubject positionSubject = PublishSubject.create();
        /**
         * Emits true once for each true received on the input refresh subject; it never emits
         * false.
         */
        public PublishSubject mSendNotifyDataSetChangeSubject  = PublishSubject.create();
    }

    public ResultReportRemediesSelectViewModel() {}

    /**
     * Has no try block of its own: an exception while subscribing reaches setUp's catch, which
     * returns false even though the click and list subscriptions already exist.
     */
    private void notifyData()
    {
        Observable observable = input.mGetNotifyDataSetChangeSubject;
        LambdaObserver observer = new LambdaObserver<>(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Only true passes; inputs true, false, true produce two emissions here.
                        if(aBoolean)
                            output.mSendNotifyDataSetChangeSubject.onNext(true);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("Notify Data error ",e);
                    }
                }
        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        addDisposable(observer);
    }

    private void onRemediesSubject(ReplaySubject remediesSubject)
    {
        try {
            log.info("RemedySelectViewModel2 onRemediesSubject.");
            LambdaObserver observer = new LambdaObserver<>(

                    new Consumer<ArrayList<Remedy>>() {
                        @Override
                        public void accept(ArrayList<Remedy> objects) {
                            log.info("RemedySelectViewModel2 onRemediesSubject.1");
                            // Sorting is in place on the received list, which is then emitted as
                            // the same object. The comparator returns the difference of the two
                            // order numbers: order IDs 2 and 6 give -4, keeping the first remedy
                            // ahead. Equal order numbers keep their incoming order.
                            Collections.sort(objects, new Comparator<Remedy>() {
                                @Override
                                public int compare(Remedy tsf1, Remedy tsf2) {
                                    return RemedyResUtility.getRemedyEnum(tsf1.getRemedyID()).getRemedyOrderID()
                                            - RemedyResUtility.getRemedyEnum(tsf2.getRemedyID()).getRemedyOrderID();
                                }
                            });
                            output.remedySubject.onNext(objects);
                        }
                    },
                    new Consumer<Throwable>() {
                        // LambdaObserver routes any exception thrown by accept here after
                        // disposing the subscription, so no later remedy list is sorted or
                        // forwarded.
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Subscribing to the ReplaySubject delivers, at once, every list it already holds,
            // then later ones as they come.
            remediesSubject.subscribe(observer);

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

    public void onRemedyChecked(Observable<AdapterViewItemClickEvent> _observable) {
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<AdapterViewItemClickEvent>() {
                        @Override
                        public void accept(AdapterViewItemClickEvent e) {
                            log.info("onRemedyChecked accept . ");
                            int position = e.getPosition();
                            output.positionSubject.onNext(position);
                        }
                    },

                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            _observable.subscribe(observer);

            addDisposable(observer);
        }catch (Exception err) {
            log.error("",err);
        }
    }

    /**
     * Returns true only when input.remedySelected was set before the call and all three
     * subscriptions were made; with a null click stream nothing is subscribed. Each call that
     * passes the check subscribes to every source again.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.remedySelected != null) {
                log.info("setUp . ");
                onRemedyChecked(input.remedySelected);
                // The source here is the record remedies subject, not the start one used by the
                // plain remedy picker.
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
