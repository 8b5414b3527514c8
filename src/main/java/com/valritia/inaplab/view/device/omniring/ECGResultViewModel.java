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

import pg.d;

import rf.h_2;

import kotlin.Unit;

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

    public void onAcceptClicked(h_2<Unit> clicks) {
        try {
            var disposable = new ag.h_2<Unit>(isClicked -> {
                log.info("onAccept clicked.");
                output.acceptSubject.onNext(true);
            }, error -> log.info("", error));
            clicks.g(disposable);
            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(h_2<Unit> clicks) {
        try {
            var disposable = new ag.h_2<Unit>(isClicked -> {
                log.info("onCancel clicked.");
                output.cancelSubject.onNext(true);
            }, error -> log.info("", error));
            clicks.g(disposable);
            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    public void onBpSubject(d<OmniRingEcgRecord> bpSubject){
        try{
            var disposable = new ag.h_2<OmniRingEcgRecord>(it -> {
                log.info("bpSubject onAccept clicked chEcg Length=>" + it.getChEcg().length);
                //停止量測血壓
                bloodMeasuringViewModel.input.stopBpMode.onNext(true);

                var uploadDisposable = new ag.h_2<Boolean>(
                        finished -> {
                            log.info("ECGResultViewModel drawBp finished ====");
                        },
                        yf.b_2.e
                );
                dataSource.getCurrentUser()
                        .b(
                                user -> {
                                    log.info("ECGResultViewModel dataSource.getCurrentUser====");
                                    var token = user != null ? user.getToken():null;
                                    return h_2.d(token);
                                }
                        )
                        .b(
                                token -> {
                                    log.info("ECGResultViewModel uploadOmniRingEcg====");
                                    return networkService.uploadOmniRingEcg(token, TTimeUtility.getTimeZoneNumber(), it);
                                }
                        )
                        .b(
                                cloudResponse -> {
                                    log.info("ECGResultViewModel drawBp ====");
                                    output.drawBpSubject.onNext(it);
                                    return h_2.d(true);
                                }
                        ).g(uploadDisposable);
                addDisposable(uploadDisposable);

            }, error -> log.info("", error));
            bpSubject.i(og.f_2.c).g(disposable);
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

        public h_2<Unit> acceptClicked;

        public h_2<Unit> cancelClicked;

        /**
         * 接收收量測結果
         */
        public d<OmniRingEcgRecord> bpSubject = new d<>();
    }


    public class Output {
        public d<Boolean> acceptSubject = new d<>();

        public d<Boolean> cancelSubject = new d<>();


        /**
         * 顯示量測結果
         */
        public d<OmniRingEcgRecord> drawBpSubject = new d<>();
    }
}
