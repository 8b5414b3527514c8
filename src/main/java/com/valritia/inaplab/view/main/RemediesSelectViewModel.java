/*
 * Turns list-row clicks and the database's remedy lists into two output streams for a remedy
 * picker. A caller sets input.remedySelected and then calls setUp, which subscribes to those
 * clicks and to dataSource.database.startRemediesSubject. Each click's row position goes out on
 * output.positionSubject. Each remedy list is sorted by its enum order number and then goes out on
 * output.remedySubject. The class is a singleton, so every caller shares the same input and output
 * objects.
 */
package com.valritia.inaplab.view.main;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.RemedyResUtility;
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
public class RemediesSelectViewModel extends BaseViewModel {

    @Bean
    DataSource dataSource;

    @Bean
    MainPageViewModel mainPageViewModel;

    public Input input = new Input();
    public Output output = new Output();

    public class Input {
        public int recordId;
        public Observable<AdapterViewItemClickEvent> remedySelected;
    }
    public class Output {
        /**
         * Created unbounded, so it replays every sorted list to each new subscriber and a view
         * that subscribes after setUp still gets them; positionSubject below delivers only clicks
         * made after a subscriber joins.
         */
        public ReplaySubject<List<Remedy>> remedySubject = ReplaySubject.create();
        public PublishSubject<Integer> positionSubject = PublishSubject.create();
    }

    public RemediesSelectViewModel() {}

    private void onRemediesSubject(ReplaySubject remediesSubject)
    {
        try {
            log.info("RemediesSelectViewModel onRemediesSubject.");
            LambdaObserver observer = new LambdaObserver(

                    new Consumer<ArrayList<Remedy>>() {
                        @Override
                        public void accept(ArrayList<Remedy> objects) {
                            log.info("RemediesSelectViewModel onRemediesSubject.1");
                            // Sorts the received list in place and emits that same list object.
                            // The comparator subtracts order numbers: order IDs 5 and 2 give 3, so
                            // the first remedy moves after the second. Equal order IDs keep their
                            // incoming order because Collections.sort is stable.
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
                        // If accept throws, for example from the enum lookup, LambdaObserver
                        // disposes this subscription and passes the exception here, so later lists
                        // are no longer sorted or forwarded.
                        @Override
                        public void accept(Throwable e) {
                            log.info("", e);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Subscribing to a ReplaySubject first delivers every list it already holds, so lists
            // emitted before setUp are sorted and forwarded too.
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
            LambdaObserver observer = new LambdaObserver(
                    new Consumer<AdapterViewItemClickEvent>() {
                        @Override
                        public void accept(AdapterViewItemClickEvent e) {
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
     * Returns true only when input.remedySelected was set beforehand and both subscriptions were
     * made. A null click stream leaves everything unsubscribed and returns false. Each call that
     * passes the check subscribes to both sources again.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.remedySelected != null) {
                onRemedyChecked(input.remedySelected);
                // The click subscription already exists when dataSource.database is read here, so
                // if that read throws, clicks keep flowing while setUp returns false.
                onRemediesSubject(dataSource.database.startRemediesSubject);
                returnCode = true;
            }
        }catch (Exception err) {
            log.error("", err);
        }
        return returnCode;
    }

}
