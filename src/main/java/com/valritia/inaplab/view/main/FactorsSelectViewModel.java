package com.valritia.inaplab.view.main;

import ag.h_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.FactorResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lombok.Generated;

import org.androidannotations.annotations.Bean;

import pg.d;
import pg.g_2;

import wf.f_2;

import xd.a_2;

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
        public rf.h_2<a_2> factorSelected;

        public int recordId;

    }

    public class Output {
        public g_2 factorSubject = g_2.j();

        public d positionSubject = new d();
    }

    private void onFactorsSubject(g_2 subject) {
        try {
            log.info("FactorsSelectViewModel onFactorsSubject.");
            h_2 callbackObserver = new h_2(new f_2<ArrayList<Factor>>() {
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
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            subject.g(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }
    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void onFactorChecked(rf.h_2<a_2> observable) {
        try {

            h_2 callbackObserver = new h_2(new f_2<a_2>() {
                @Override
                public void accept(a_2 factorChecked) {
                    int position = factorChecked.c;
                    output.positionSubject.onNext(position);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            observable.g(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }


    public boolean setUp(){
        boolean result = false;
        try{

            rf.h_2<a_2> factorCheckedObservable = input.factorSelected;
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
