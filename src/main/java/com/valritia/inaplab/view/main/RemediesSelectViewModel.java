package com.valritia.inaplab.view.main;

import ag.h_2;

import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.RemedyResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import pg.d;
import pg.g_2;

import wf.f_2;

import xd.a_2;

/**
 * One instance is shared across the app, so input and output are seen by every screen that injects
 * this view model. Set input.remedySelected before calling setUp.
 */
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
        public rf.h_2<a_2> remedySelected;
    }
    public class Output {
        public g_2 remedySubject = g_2.j();
        public d positionSubject = new d();
    }

    public RemediesSelectViewModel() {}

    /**
     * Sorts each incoming remedy list in place and republishes that same list object on
     * output.remedySubject. Errors from the source are only logged at info level, and nothing
     * reaches output.
     */
    private void onFactorsSubject(g_2 remediesSubject)
    {
        try {
            log.info("RemediesSelectViewModel onRemediesSubject.");
            h_2 observer = new h_2(

                    new f_2<ArrayList<Remedy>>() {
                        @Override
                        public void accept(ArrayList<Remedy> objects) {
                            log.info("RemediesSelectViewModel onRemediesSubject.1");
                            Collections.sort(objects, new Comparator<Remedy>() {
                                @Override
                                public int compare(Remedy tsf1, Remedy tsf2) {
                                    // Sorts ascending by the enum's order ID, not by remedy ID.
                                    // For example, order IDs 4 and 1 give 3, so the second remedy
                                    // is placed first.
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

    /**
     * Each selection event becomes an int position pushed to output.positionSubject. Errors are
     * only logged.
     */
    public void onFactorChecked(rf.h_2<a_2> _observable) {
        try {
            h_2 observer = new h_2(
                    new f_2<a_2>() {
                        @Override
                        public void accept(a_2 e) {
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
     * Returns false and wires nothing when input.remedySelected is null. Both helpers catch their
     * own errors, so this catch mainly sees a failure reading dataSource.database. Each successful
     * call hands another pair of observers to the sources.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.remedySelected != null) {
                onFactorChecked(input.remedySelected);
                onFactorsSubject(dataSource.database.startRemediesSubject);
                returnCode = true;
            }
        }catch (Exception err) {
            log.error("", err);
        }
        return returnCode;
    }

}
