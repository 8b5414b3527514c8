package com.valritia.inaplab.view.main;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FactorResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.Generated;

import org.androidannotations.annotations.Bean;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.functions.Consumer;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;

public class FactorsSelectViewModel extends BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(FactorsSelectViewModel.class);

    @Bean
    DataSource dataSource;


    @Bean
    MainPageViewModel mainPageViewModel;


    public Input input = new Input();

    public Output output = new Output();


    public class Input {
        public Observable<AdapterViewItemClickEvent> factorSelected;

        public int recordId;

    }

    public class Output {
        public ReplaySubject<List<Factor>> factorSubject = ReplaySubject.create();

        public PublishSubject<Integer> positionSubject = PublishSubject.create();
    }

    private void onFactorsSubject(ReplaySubject subject) {
        try {
            log.info("FactorsSelectViewModel onFactorsSubject.");
            LambdaObserver callbackObserver = new LambdaObserver(new Consumer<ArrayList<Factor>>() {
               @Override
               public void accept(ArrayList<Factor> factors) {

                   log.info("FactorsSelectViewModel onFactorsSubject.1");
                   // order the factors by their configured display order
                   Collections.sort(factors, new Comparator<Factor>() {
                       @Override
                       public int compare(Factor o1, Factor o2) {

                           int factorOrderID1 = FactorResUtility.getFactorEnum(o1.getFactorID()).getFactorOrderID();
                           int factorOrderID2 = FactorResUtility.getFactorEnum(o2.getFactorID()).getFactorOrderID();

                           return factorOrderID1 - factorOrderID2;
                       }
                   });
                  output.factorSubject.onNext(factors);
               }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            subject.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }
    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void onFactorChecked(Observable<AdapterViewItemClickEvent> observable) {
        try {

            LambdaObserver callbackObserver = new LambdaObserver(new Consumer<AdapterViewItemClickEvent>() {
                @Override
                public void accept(AdapterViewItemClickEvent factorChecked) {
                    int position = factorChecked.getPosition();
                    output.positionSubject.onNext(position);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }


    public boolean setUp(){
        boolean result = false;
        try{

            Observable<AdapterViewItemClickEvent> factorCheckedObservable = input.factorSelected;
            if(factorCheckedObservable != null){
                onFactorChecked(factorCheckedObservable);
                onFactorsSubject(dataSource.database.startFactorsSubject);
                result = true;
            }
        }catch (Exception e){
            log.error("",e);
        }
        return result;
    }

}
