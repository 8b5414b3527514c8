/*
 * Sorts factor lists coming from the data source and relays grid item clicks and refresh requests
 * to the view through Rx subjects. Call setUp only after input.factorSelected has been assigned.
 * setUp creates three subscriptions: item clicks become positions on output.positionSubject, each
 * list from dataSource.database.recordFactorsSubject is sorted and pushed to output.factorSubject,
 * and true values on input.mGetNotifyDataSetChangeSubject are forwarded to
 * output.mSendNotifyDataSetChangeSubject. Each subscription is handed to addDisposable from
 * BaseViewModel.
 */
package com.valritia.inaplab.view.main;

import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FactorResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.record.DeviceRecordViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;

@Slf4j
public class FactorSelectViewModel2 extends BaseViewModel {
    /**
     * Supplies recordFactorsSubject, the source of factor lists. It must be set before setUp runs;
     * the generated subclass assigns it in init_.
     */
    DataSource dataSource;

    DeviceRecordViewModel deviceRecordViewModel;

    public Input input = new Input();
    public Output output = new Output();

    public class Input {
        public int recordId;
        /**
         * Must be non-null before setUp; otherwise setUp returns false and subscribes to nothing.
         */
        public Observable<AdapterViewItemClickEvent> factorSelected;

        /**
         * Only true values are forwarded to the output; false values are dropped.
         */
        public PublishSubject<Boolean> mGetNotifyDataSetChangeSubject = PublishSubject.create();
    }

    public class Output {
        /**
         * A BehaviorSubject, so a view that subscribes after a list was emitted still receives the
         * latest sorted list.
         */
        public BehaviorSubject<List<Factor>> factorSubject = BehaviorSubject.create();

        /**
         * Untyped subject carrying Integer positions; subscribers cast them back to int.
         */
        public PublishSubject positionSubject = PublishSubject.create();

        public PublishSubject mSendNotifyDataSetChangeSubject = PublishSubject.create();
    }

    /**
     * Forwards each true request as a true value on the output subject, for the view to refresh
     * its adapter.
     */
    private void notifyData() {
        addDisposable(input.mGetNotifyDataSetChangeSubject
                .subscribe(notifyDataSetChange -> {
                            if (notifyDataSetChange) {
                                output.mSendNotifyDataSetChangeSubject.onNext(true);
                            }
                        }
                        , throwable -> {
                            log.error("Notify Data error ", throwable);
                        }));
    }

    /**
     * Each emitted list is sorted in place by the factor order id of its entries, so the same list
     * object that was emitted is reordered and then republished on factorSubject.
     */
    private void onFactorsSubject(ReplaySubject<List<Factor>> recordFactorsSubject) {
        try {
            log.info("FactorSelectViewModel2 onFactorsSubject.");
            addDisposable(recordFactorsSubject
                    .subscribe(factors -> {
                                log.info("FactorSelectViewModel2 onFactorsSubject.1");
                                Collections.sort(factors, new Comparator<Factor>() {
                                    @Override
                                    public int compare(Factor o1, Factor o2) {
                                        // Subtraction gives ascending order: order ids 5 and 2
                                        // give 3, so o1 is placed after o2.
                                        return FactorResUtility.getFactorEnum(o1.getFactorID()).getFactorOrderID() -
                                                FactorResUtility.getFactorEnum(o2.getFactorID()).getFactorOrderID();
                                    }
                                });

                                output.factorSubject.onNext(factors);
                            }
                            , throwable -> {
                                // After an error, this subscription ends, and later lists from the
                                // record subject are no longer sorted or republished.
                                log.info("", throwable);
                            }));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Each click event is reduced to its position; the view resolves the position against its own
     * adapter.
     */
    public void onFactorChecked(Observable<AdapterViewItemClickEvent> factorSelected) {
        try {
            addDisposable(factorSelected
                    .subscribe(event -> {
                                log.info("onFactorChecked accept . ");
                                final int position = event.getPosition();
                                output.positionSubject.onNext(position);
                            }
                            , throwable -> log.info("", throwable)));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Returns true only when all three subscriptions were created. Every call adds a further set
     * of subscriptions, so repeated calls deliver each event more than once.
     */
    public boolean setUp() {
        boolean setUpOK = false;
        try {
            if (input.factorSelected == null) {
                return false;
            }

            log.info("setUp . ");

            onFactorChecked(input.factorSelected);

            onFactorsSubject(dataSource.database.recordFactorsSubject);

            notifyData();

            setUpOK = true;
        } catch (Exception e) {
            log.error("", e);
        }
        return setUpOK;
    }

}
