package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;
import lombok.NoArgsConstructor;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

@NoArgsConstructor
@EBean(scope = EBean.Scope.Singleton)
public class ECGResultViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGResultViewModel.class);
    public Input input = new Input();
    public Output output = new Output();

    @Bean
    NavigationViewModel navigationViewModel;


    @Bean
    BloodMeasuringViewModel bloodMeasuringViewModel;

    @Bean
    NetworkService networkService;

    @Bean
    DataSource dataSource;

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void onAcceptClicked(Observable<Unit> clicks) {
        try {
            var disposable = new LambdaObserver<Unit>(isClicked -> {
                log.info("onAccept clicked.");
                output.acceptSubject.onNext(true);
            }, error -> log.info("", error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            clicks.subscribe(disposable);
            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(Observable<Unit> clicks) {
        try {
            var disposable = new LambdaObserver<Unit>(isClicked -> {
                log.info("onCancel clicked.");
                output.cancelSubject.onNext(true);
            }, error -> log.info("", error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            clicks.subscribe(disposable);
            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    public void onBpSubject(PublishSubject<OmniRingEcgRecord> bpSubject){
        try{
            var disposable = new LambdaObserver<OmniRingEcgRecord>(it -> {
                log.info("bpSubject onAccept clicked chEcg Length=>" + it.getChEcg().length);
                //停止量測血壓
                bloodMeasuringViewModel.input.stopBpMode.onNext(true);

                var uploadDisposable = new LambdaObserver<Boolean>(
                        finished -> {
                            log.info("ECGResultViewModel drawBp finished ====");
                        },
                        error -> {
                            log.error("ECGResultViewModel upload error.", error);
                            output.drawBpSubject.onNext(it);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                dataSource.getCurrentUser()
                        .flatMap(
                                user -> {
                                    log.info("ECGResultViewModel dataSource.getCurrentUser====");
                                    var token = user != null ? user.getToken():null;
                                    return Observable.just(token);
                                }
                        )
                        .flatMap(
                                token -> {
                                    log.info("ECGResultViewModel uploadOmniRingEcg====");
                                    return networkService.uploadOmniRingEcg(token, TTimeUtility.getTimeZoneNumber(), it);
                                }
                        )
                        .flatMap(
                                cloudResponse -> {
                                    log.info("ECGResultViewModel drawBp ====");
                                    output.drawBpSubject.onNext(it);
                                    return Observable.just(true);
                                }
                        ).subscribe(uploadDisposable);
                addDisposable(uploadDisposable);

            }, error -> log.info("", error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            bpSubject.subscribeOn(Schedulers.io()).subscribe(disposable);
            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public boolean setUp() {
        boolean isSuccess = false;
        try {
            if (input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
                onCancelClicked(input.cancelClicked);
            }

            if(input.bpSubject != null){
                onBpSubject(input.bpSubject);
                isSuccess = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return isSuccess;
    }


    public class Input {

        public Observable<Unit> acceptClicked;

        public Observable<Unit> cancelClicked;

        /**
         * 接收收量測結果
         */
        public PublishSubject<OmniRingEcgRecord> bpSubject = PublishSubject.create();
    }


    public class Output {
        public PublishSubject<Boolean> acceptSubject = PublishSubject.create();

        public PublishSubject<Boolean> cancelSubject = PublishSubject.create();


        /**
         * 顯示量測結果
         */
        public PublishSubject<OmniRingEcgRecord> drawBpSubject = PublishSubject.create();
    }
}
