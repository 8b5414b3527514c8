package com.valritia.inaplab.view.device.omniring;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.concurrent.TimeUnit;

import io.mega.megableparse.ParsedBPBean;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;
import lombok.extern.slf4j.Slf4j;

/**
 * The ECG measurement page (40): forwards the ring's ECG samples to the chart, and when the
 * measurement ends (the accept button, or a full minute of samples) hands the record to the result
 * page (41) when the ring gave a blood pressure, else to the failure page (42).
 */
@Slf4j
public class ECGViewModel extends BaseViewModel {

    /** 100 samples a second: a minute of ECG ends the measurement, as the ring's BP mode does. */
    static final int FULL_MEASUREMENT_SAMPLES = 6000;
    /** The result pages skip the first 1000 samples, so a shorter trace cannot be shown. */
    static final int MIN_RESULT_SAMPLES = 1000;

    NavigationViewModel navigationViewModel;
    BloodMeasuringViewModel bloodMeasuringViewModel;
    ECGResultViewModel ecgResultViewModel;
    ECGFailureViewModel ecgFailureViewModel;

    private DeviceWithGeneralDevice deviceWithGeneralDevice;
    private ParsedBPBean lastBean;
    private long startTime;
    private boolean finished;
    /** Kept apart from the other disposables: the hand-over outlives this page's onCleared. */
    private Disposable handOver;

    public Input input = new Input();
    public Output output = new Output();

    public class Input {
        public Observable<Unit> acceptClicked;
    }

    public class Output {
        public PublishSubject<Boolean> acceptSubject = PublishSubject.create();
        public PublishSubject<Boolean> failureSubject = PublishSubject.create();
        public PublishSubject<float[]> bpDataSubject = PublishSubject.create();
    }

    public void setDeviceWithGeneralDevice(DeviceWithGeneralDevice deviceWithGeneralDevice) {
        this.deviceWithGeneralDevice = deviceWithGeneralDevice;
    }

    public boolean setUp() {
        boolean result = false;
        try {
            start();
            if (input.acceptClicked != null) {
                addDisposable(input.acceptClicked.subscribe(unit -> finish(), e -> log.info("", e)));
                result = true;
            }
            if (deviceWithGeneralDevice != null && deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                CircleRing ring = (CircleRing) deviceWithGeneralDevice.getGeneralDevice();
                addDisposable(ring.output.mReceiveParsedBPBeanSubject.subscribe(
                        bean -> onBpData((ParsedBPBean) bean), e -> log.info("", (Throwable) e)));
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return result;
    }

    /** Starts a new measurement: setUp() runs once, so each later showing of the page calls this (ECGController.preAction). */
    public void start() {
        lastBean = null;
        finished = false;
        startTime = System.currentTimeMillis();
    }

    /** Each parsed packet holds the whole trace so far. */
    void onBpData(ParsedBPBean bean) {
        if (finished || bean == null || bean.chEcg == null) {
            return;
        }
        lastBean = bean;
        output.bpDataSubject.onNext(bean.chEcg);
        if (bean.chEcg.length >= FULL_MEASUREMENT_SAMPLES) {
            finish();
        }
    }

    /** Ends the measurement once: a trace with a blood pressure is a result, anything else a failure. */
    void finish() {
        if (finished) {
            return;
        }
        finished = true;
        bloodMeasuringViewModel.input.stopBpMode.onNext(Boolean.TRUE);
        ParsedBPBean bean = lastBean;
        boolean success = bean != null && bean.chEcg != null && bean.chEcg.length > MIN_RESULT_SAMPLES
                && bean.SBP > 0 && bean.DBP > 0;
        OmniRingEcgRecord record = toRecord(bean);
        if (success) {
            handOver(ecgResultViewModel.input.bpSubject, record);
            output.acceptSubject.onNext(true);
        } else {
            handOver(ecgFailureViewModel.input.bpSubject, record);
            output.failureSubject.onNext(true);
        }
    }

    OmniRingEcgRecord toRecord(ParsedBPBean bean) {
        OmniRingEcgRecord record = new OmniRingEcgRecord();
        if (bean != null) {
            record.setDataType(bean.dataType);
            record.setProtocol(bean.protocol);
            record.setFrameCount(bean.frameCount);
            record.setDataBlockSize(bean.dataBlockSize);
            record.setSBP(bean.SBP);
            record.setDBP(bean.DBP);
            record.setHeartRate(bean.pr);
            record.setStatus(bean.status);
            record.setFlag(bean.flag);
            record.setDataNum(bean.dataNum);
        }
        record.setChEcg(bean != null && bean.chEcg != null ? bean.chEcg : new float[0]);
        record.setCli_sbp(bloodMeasuringViewModel.getCaliSBP());
        record.setCli_dbp(bloodMeasuringViewModel.getCaliDBP());
        record.setTimezone(String.valueOf(TTimeUtility.getTimeZoneNumber()));
        record.setStart_time(startTime / 1000);
        record.setStart_time_original(startTime);
        if (deviceWithGeneralDevice != null) {
            record.setSerial(deviceWithGeneralDevice.getSerialNo());
        }
        return record;
    }

    /** The next page subscribes only once it is shown, so the record waits for its subscriber. */
    private void handOver(PublishSubject<OmniRingEcgRecord> target, OmniRingEcgRecord record) {
        if (handOver != null) {
            handOver.dispose();
        }
        handOver = Observable.interval(50, TimeUnit.MILLISECONDS)
                .filter(tick -> target.hasObservers())
                .take(1)
                .timeout(30, TimeUnit.SECONDS)
                .subscribe(tick -> target.onNext(record), e -> log.info("ECG record not taken", e));
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
