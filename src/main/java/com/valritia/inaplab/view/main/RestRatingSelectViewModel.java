/*
 * Feeds a rest-rating picker from two sources: row clicks from the view and rest-rating lists from
 * dataSource.database.startRestRatingsSubject. setUp needs input.restRatingSelected to be set
 * first; it then wires the clicks to output.positionSubject and the lists, after sorting, to
 * output.restRatingSubject. Sorting uses the order number of each rating's enum, not its raw ID.
 * The singleton scope means the input and output objects are shared by everyone who obtains this
 * view model.
 */
package com.valritia.inaplab.view.main;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import android.util.Log;

import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.RestRatingResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;

@EBean(scope = EBean.Scope.Singleton)
@Slf4j
public class RestRatingSelectViewModel extends BaseViewModel {

    @Bean
    DataSource dataSource;

    @Bean
    MainPageViewModel mainPageViewModel;

    public Input input = new Input();
    public Output output = new Output();

    public class Input {
        public int recordId;
        public Observable<AdapterViewItemClickEvent> restRatingSelected;
    }
    public class Output {
        /**
         * Holds every sorted list and hands all of them to each new subscriber, whereas
         * positionSubject hands out only clicks that happen after subscription.
         */
        public ReplaySubject<List<RestRating>> restRatingSubject = ReplaySubject.create();
        public PublishSubject<Integer> positionSubject = PublishSubject.create();
    }

    public RestRatingSelectViewModel() {}

    private void onRestRatingsSubject(ReplaySubject restratingsSubject)
    {
        try {
            log.info("RestRatingsSelectViewModel onRestRatingsSubject.");
            LambdaObserver observer = new LambdaObserver(

                    new Consumer<ArrayList<RestRating>>() {
                        @Override
                        public void accept(ArrayList<RestRating> objects) {
                            log.info("RestRatingsSelectViewModel onRestRatingsSubject.1");
                            // The list is reordered in place and then passed on as the same
                            // object. With order IDs 1 and 3 the comparator returns -2, so the
                            // first rating stays ahead; ties keep their incoming order because the
                            // sort is stable.
                            Collections.sort(objects, new Comparator<RestRating>() {
                                @Override
                                public int compare(RestRating tsf1, RestRating tsf2) {
                                    return RestRatingResUtility.getRestRatingEnum(tsf1.getRestRatingID()).getRestRatingOrderID()
                                            - RestRatingResUtility.getRestRatingEnum(tsf2.getRestRatingID()).getRestRatingOrderID();
                                }
                            });
                            output.restRatingSubject.onNext(objects);
                        }
                    },
                    new Consumer<Throwable>() {
                        // Gets any exception thrown by accept above, such as from the enum lookup;
                        // LambdaObserver has already ended the subscription by then, so further
                        // lists are not processed.
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Because the source is a ReplaySubject, every list it emitted before this call
            // arrives at once on subscription.
            restratingsSubject.subscribe(observer);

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
            LambdaObserver observer = new LambdaObserver(
                    new Consumer<AdapterViewItemClickEvent>() {
                        @Override
                        public void accept(AdapterViewItemClickEvent e) {
                            int position = e.getPosition();
                            // Writes the output subject's string form to the Android debug log
                            // under the tag "dev: " before each position is forwarded.
                            Log.d("dev: ", String.valueOf(output.positionSubject));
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
     * Returns false without subscribing anything when input.restRatingSelected is still null;
     * returns true after both subscriptions are made. Each successful call subscribes both sources
     * again.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.restRatingSelected != null) {
                onRestRatingChecked(input.restRatingSelected);
                // The click stream is already subscribed when this argument is evaluated, so a
                // failure reading dataSource.database leaves clicks forwarded while setUp reports
                // false.
                onRestRatingsSubject(dataSource.database.startRestRatingsSubject);
                returnCode = true;
            }
        }catch (Exception err) {
            log.error("", err);
        }
        return returnCode;
    }
}
