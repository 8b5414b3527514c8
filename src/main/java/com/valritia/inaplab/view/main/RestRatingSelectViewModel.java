package com.valritia.inaplab.view.main;

import ag.h_2;

import android.util.Log;

import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.RestRatingResUtility;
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
 * One instance is shared across the app, so every injector sees the same input and output. Set
 * input.restRatingSelected before calling setUp.
 */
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
        public rf.h_2<a_2> restRatingSelected;
    }
    public class Output {
        public g_2 restRatingSubject = g_2.j();
        public d positionSubject = new d();
    }

    public RestRatingSelectViewModel() {}

    /**
     * Sorts each rest-rating list in place and republishes that same list object on
     * output.restRatingSubject. Errors from the source are only logged at info level.
     */
    private void onFactorsSubject(g_2 restratingsSubject)
    {
        try {
            log.info("RestRatingsSelectViewModel onRestRatingsSubject.");
            h_2 observer = new h_2(

                    new f_2<ArrayList<RestRating>>() {
                        @Override
                        public void accept(ArrayList<RestRating> objects) {
                            log.info("RestRatingsSelectViewModel onRestRatingsSubject.1");
                            Collections.sort(objects, new Comparator<RestRating>() {
                                @Override
                                public int compare(RestRating tsf1, RestRating tsf2) {
                                    // Sorts ascending by the enum's order ID, not by rest-rating
                                    // ID. For example, order IDs 2 and 5 give -3, so the first
                                    // rating stays ahead.
                                    return RestRatingResUtility.getRestRatingEnum(tsf1.getRestRatingID()).getRestRatingOrderID()
                                            - RestRatingResUtility.getRestRatingEnum(tsf2.getRestRatingID()).getRestRatingOrderID();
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
            restratingsSubject.g(observer);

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

    public void onFactorChecked(rf.h_2<a_2> _observable) {
        try {
            h_2 observer = new h_2(
                    new f_2<a_2>() {
                        @Override
                        public void accept(a_2 e) {
                            int position = e.c;
                            // This logs the string form of the subject itself, not the position
                            // being sent.
                            Log.d("dev: ", String.valueOf(output.positionSubject));
                            // The position from the selection event goes out unchanged. No range
                            // check is made here.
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
     * Returns false and wires nothing when input.restRatingSelected is null. Both helpers catch
     * their own errors, so only a failure reading dataSource.database lands in this catch. Each
     * successful call hands another pair of observers to the sources.
     */
    public boolean setUp()
    {
        boolean returnCode = false;

        try{
            if (input.restRatingSelected != null) {
                onFactorChecked(input.restRatingSelected);
                onFactorsSubject(dataSource.database.startRestRatingsSubject);
                returnCode = true;
            }
        }catch (Exception err) {
            log.error("", err);
        }
        return returnCode;
    }
}
