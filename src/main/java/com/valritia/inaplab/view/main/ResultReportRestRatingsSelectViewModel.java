/*
 * Serves the rest-rating list on a result report by combining three inputs: row clicks, recorded
 * rest-rating lists from dataSource.database.recordRestRatingsSubject, and refresh requests. A
 * caller assigns input.restRatingSelected and then calls setUp. setUp subscribes the clicks, the
 * rating lists and the refresh requests, in that order. Clicked positions leave through
 * output.positionSubject. The lists leave through output.restRatingSubject, after sorting by each
 * rating's enum order number. A true refresh request is relayed as true on
 * output.mSendNotifyDataSetChangeSubject. The singleton scope makes all of these subjects shared
 * state.
 */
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

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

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
        public Observable<AdapterViewItemClickEvent> restRatingSelected;


        /**
         * Refresh requests arrive here as Booleans; being a PublishSubject, it drops anything sent
         * before notifyData has subscribed during setUp.
         */
        public PublishSubject mGetNotifyDataSetChangeSubject = PublishSubject.create();
    }
    public class Output {
        /**
         * Raw type, yet the only values it receives are the sorted ArrayList of RestRating objects
         * from onRestRatingsSubject, all of which it keeps and replays to new subscribers.
         */
        public ReplaySubject restRatingSubject = ReplaySubject.create();
        public PublishSubject positionSubject = PublishSubject.create();
        /**
         * Carries one true for every true refresh request and nothing for false ones.
         */
        public PublishSubject mSendNotifyDataSetChangeSubject  = PublishSubject.create();
    }

    public ResultReportRestRatingsSelectViewModel() {}
    /**
     * Any exception while subscribing is caught only by setUp, which then returns false although
     * the click and rating-list subscriptions were already made.
     */
    private void notifyData()
    {
        Observable observable = input.mGetNotifyDataSetChangeSubject;
        LambdaObserver observer = new LambdaObserver<>(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Filters the requests: a sequence false, true, true yields two true
                        // emissions on the output.
                        if (aBoolean)
                            output.mSendNotifyDataSetChangeSubject.onNext(true);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("Notify Data error ", e);
                    }
                }
        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        addDisposable(observer);
    }
    private void onRestRatingsSubject(ReplaySubject restratingSubject)
    {
        try {
            log.info("RestRatingSelectViewModel2 onRestRatingsSubject.");
            LambdaObserver observer = new LambdaObserver<>(

                    new Consumer<ArrayList<RestRating>>() {
                        @Override
                        public void accept(ArrayList<RestRating> objects) {
                            log.info("RestRatingSelectViewModel2 onRestRatingsSubject.1");
                            // The received list is sorted in place and then emitted as the same
                            // object. With order IDs 7 and 3 the comparator returns 4, so the
                            // first rating moves after the second. The sort is stable, so ratings
                            // with equal order IDs keep their incoming order.
                            Collections.sort(objects, new Comparator<RestRating>() {
                                @Override
                                public int compare(RestRating rr1, RestRating rr2) {
                                    return RestRatingResUtility.getRestRatingEnum(rr1.getRestRatingID()).getRestRatingOrderID()
                                            - RestRatingResUtility.getRestRatingEnum(rr2.getRestRatingID()).getRestRatingOrderID();
                                }
                            });
                            output.restRatingSubject.onNext(objects);
                        }
                    },
                    new Consumer<Throwable>() {
                        // Reached when accept throws, for example inside the enum lookup;
                        // LambdaObserver has disposed the subscription first, so no later rating
                        // lists get through.
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // The rating source is a ReplaySubject, so this subscription immediately receives
            // every list emitted before it, followed by new ones.
            restratingSubject.subscribe(observer);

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

    public void onRestRatingChecked(Observable<AdapterViewItemClickEvent> _observable) {
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<AdapterViewItemClickEvent>() {
                        @Override
                        public void accept(AdapterViewItemClickEvent e) {
                            log.info("onRestRatingChecked accept . ");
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
     * Returns true only when input.restRatingSelected is non-null and all three subscriptions are
     * made; otherwise nothing is subscribed and it returns false. A second successful call adds a
     * second set of subscriptions.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.restRatingSelected != null) {
                log.info("setUp . ");
                onRestRatingChecked(input.restRatingSelected);
                // Reads the record rest-ratings subject, not the start one that the plain
                // rest-rating picker uses.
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
