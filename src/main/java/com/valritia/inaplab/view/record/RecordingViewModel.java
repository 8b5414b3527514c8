/*
 * Drives the recording screen. It relays Bluetooth monitor readings to the view as pressure and
 * SpO2 streams and turns the two "has device" flags into a connected-device count. On a start
 * click it starts a new record, or resumes an unfinished one once all of that record's devices are
 * reported again. On unlock it stops the open record and moves to the personal info page. setUp
 * wires every subscription and hands each observer to addDisposable; dataSource, recordService and
 * navigationViewModel must be assigned before setUp runs.
 */
package com.valritia.inaplab.view.record;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapStatus;
import com.valritia.inaplab.model.OximeterStatus;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

@Slf4j
public class RecordingViewModel extends BaseViewModel {
    /**
     * Assigned by the generated subclass's init_; used here for toasts, the wait dialog and
     * fragment navigation.
     */
    NavigationViewModel navigationViewModel;
    DeviceListMasterViewModel mDeviceListMasterViewModel;
    DataSource dataSource;
    RecordService recordService;

    /**
     * Input carries events from the view into this model, and Output carries streams back to it.
     */
    public Input input = new Input();
    public Output output = new Output();

    /**
     * Latest values from the two "has device" subjects; both start false, so the count is zero
     * until a subject emits true.
     */
    private boolean hasInap = false;
    private boolean hasOximeter = false;
    /**
     * Values emitted on connectDeviceCountSubject.
     */
    private int TWO_DEVICE = 2;
    private int ONE_DEVICE = 1;
    private int ZERO_DEVICE = 0;
    /**
     * Keeps continueRecord from running more than once; only the continuation observer in
     * processRecord sets it, always to true.
     */
    private boolean alreadyAddDisposable = false;

    /**
     * Forwards each INapStatus pressure to output.pressureSubject and tracks whether an iNAP
     * device is present; an error on either stream is logged and ends that subscription.
     */
    private void onINAPMonitorSubject() {
        try{
            log.info("RecordingViewModel onINAPMonitorSubject start");
            // LambdaObserver takes onNext, onError, onComplete and onSubscribe handlers; the last
            // two are no-ops here and in every other observer in this class.
            LambdaObserver monitorDisposable = new LambdaObserver<>(new Consumer<INapStatus>() {
                @Override
                public void accept(INapStatus nap) {
                    output.pressureSubject.onNext(nap.getPressure());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            dataSource.bluetoothDevice.inapMonitorSubject.subscribe(monitorDisposable);
            addDisposable(monitorDisposable);

            LambdaObserver hasInapDisposable = new LambdaObserver<>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean hasInapInfo) {
                    log.info("onHasInapSubject = " + hasInapInfo);
                    hasInap = hasInapInfo;
                    // Each presence change re-derives the count from both flags, so the count
                    // stays in step with whichever device changed.
                    processCheckConnectDeviceCount();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            dataSource.bluetoothDevice.hasInapSubject.subscribe(hasInapDisposable);
            addDisposable(hasInapDisposable);
        }catch(Exception e){
            log.error("", e);
        }
    }

    /**
     * Mirrors onINAPMonitorSubject for the oximeter: SpO2 goes to output.spo2Subject, and presence
     * updates hasOximeter and the count.
     */
    private void onOximeterMonitorSubject() {
        try{
            LambdaObserver monitorDisposable = new LambdaObserver<>(new Consumer<OximeterStatus>() {
                @Override
                public void accept(OximeterStatus oximeterStatus) {
                    output.spo2Subject.onNext(oximeterStatus.getSpO2());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            dataSource.bluetoothDevice.oximeterMonitorSubject.subscribe(monitorDisposable);
            addDisposable(monitorDisposable);

            LambdaObserver hasOximeterDisposable = new LambdaObserver<>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean hasOximeterInfo) {
                    log.info("onHasOximeterSubject = " + hasOximeterInfo);
                    hasOximeter = hasOximeterInfo;
                    processCheckConnectDeviceCount();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            dataSource.bluetoothDevice.hasOximeterSubject.subscribe(hasOximeterDisposable);
            addDisposable(hasOximeterDisposable);
        }catch(Exception e){
            log.error("", e);
        }
    }

    private void onFitbitDeviceSubject() {

    }

    /**
     * Maps the two flags to a count: both true gives 2, both false gives 0, and exactly one true
     * gives 1 (for example, hasInap true and hasOximeter false emits 1).
     */
    private void processCheckConnectDeviceCount() {
        try{
            if( hasInap && hasOximeter ){
                output.connectDeviceCountSubject.onNext(TWO_DEVICE);
            }else{
                if( !hasInap && !hasOximeter ){
                    output.connectDeviceCountSubject.onNext(ZERO_DEVICE);
                }else{
                    output.connectDeviceCountSubject.onNext(ONE_DEVICE);
                }
            }
        }catch(Exception e){
            log.error("processCheckConnectDeviceCount error ", e);
        }
    }

    /**
     * Subscribes to start clicks. Each click collects the checked factors, rest ratings and
     * remedies from the database subjects' current values, plus the devices that have a general
     * device. It then either starts a new record or waits on continueRecordSubject to resume the
     * unfinished one.
     */
    private void processRecord() {
        try{
            log.info("oao processRecord()");
            LambdaObserver startClickDisposable = new LambdaObserver<>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean start) {
                    // The current list is read at click time, so later changes to the selection do
                    // not affect a record already started; an empty list gives an empty selection.
                    List<Factor> factorList = (ArrayList<Factor>) dataSource.database.startFactorsSubject.getValue();
                    ArrayList<Factor> selectedFactorList = new ArrayList<>();
                    for (Factor item : factorList) {
                        if( item.isChecked() ){
                            log.info("Factor isChecked true  Item: "+item.getFactorID());
                            selectedFactorList.add(item);
                        }
                    }
                    log.info("Factor isChecked size: "+selectedFactorList.size());

                    List<RestRating> restRatingList = (ArrayList<RestRating>) dataSource.database.startRestRatingsSubject.getValue();
                    ArrayList<RestRating> selectedRestRatingList = new ArrayList<>();
                    for (RestRating item : restRatingList) {
                        if( item.isChecked() ){
                            log.info("RestRating isChecked true  Item: "+item.getRestRatingID());
                            selectedRestRatingList.add(item);
                        }
                    }
                    log.info("RestRating isChecked size: "+selectedRestRatingList.size());

                    List<Remedy> remedyList = (ArrayList<Remedy>) dataSource.database.startRemediesSubject.getValue();
                    ArrayList<Remedy> selectedRemedyList = new ArrayList<>();
                    for (Remedy item : remedyList) {
                        if( item.isChecked() ){
                            log.info("Remedy isChecked true  Item: "+item.getRemedyID());
                            selectedRemedyList.add(item);
                        }
                    }
                    log.info("Remedy isChecked size: "+selectedRemedyList.size());

                    // Entries with a null general device are left out of the new record.
                    List<DeviceWithGeneralDevice> deviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
                    ArrayList<Device> selectedDeviceList = new ArrayList<>();
                    for (DeviceWithGeneralDevice item: deviceList) {
                        if( item.getGeneralDevice() != null )
                            selectedDeviceList.add(item.getDevice());
                    }

                    // Only when no record is unfinished does a new one start; otherwise the
                    // existing record is resumed instead of being replaced.
                    if( !recordService.isRecordNotDone() ){
                        Observable<Record> startRecordObservable = recordService.startNewRecord(selectedFactorList, selectedRestRatingList,
                                selectedRemedyList, selectedDeviceList, dataSource.input.latLng);
                        // On success the new record's serial number is only logged; on failure a
                        // n_fail toast is shown.
                        LambdaObserver startNewRecordDisposable = new LambdaObserver<>(new Consumer<Record>() {
                            @Override
                            public void accept(Record record) {
                                log.info("///record : recordService.startNewRecord serialNo: " + record.getSerialNO());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.error("recordService.startNewRecord onError.", e);
                                navigationViewModel.output.showToastSubject.onNext(R.string.n_fail);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        startRecordObservable.subscribe(startNewRecordDisposable);
                        addDisposable(startNewRecordDisposable);
                    }else{
                        // Builds a serial-number-to-connected map, all false, plus device and
                        // device-record lists in the record's order, for continueRecord.
                        Record nonCompleteRecord = recordService.findNonCompleteRecord();
                        // subList(0, size) is a view over the whole records list rather than a
                        // separate copy.
                        final List<DeviceRecord> deviceRecordList = nonCompleteRecord.records.subList(0, nonCompleteRecord.records.size());
                        final ArrayList<Device> deviceList2 = new ArrayList<>();
                        final ArrayList<DeviceRecord> deviceRecordList2 = new ArrayList<>();
                        // Records that share a serial number collapse into one map key, so the map
                        // can be smaller than the list.
                        final Map<String, Boolean>  isAllDeviceConnectMap = new HashMap<>();
                        for (DeviceRecord item : deviceRecordList) {
                            isAllDeviceConnectMap.put(item.device.getTarget().getSerialNo(), false);
                            deviceList2.add(item.device.getTarget());
                            deviceRecordList2.add(item);
                        }

                        // Each emitted device whose serial matches one of the record's devices is
                        // marked connected; devices not in the record change nothing.
                        LambdaObserver continueRecordDisposable = new LambdaObserver<>(new Consumer<DeviceWithGeneralDevice>() {
                            @Override
                            public void accept(DeviceWithGeneralDevice deviceWithGeneralDevice) {
                                for (DeviceRecord item : deviceRecordList) {
                                    if (TextUtils.equals(item.device.getTarget().getSerialNo(), deviceWithGeneralDevice.getSerialNo())) {
                                        isAllDeviceConnectMap.replace(deviceWithGeneralDevice.getSerialNo(), true);
                                    }
                                }

                                // Counts the marked serials. For example, a record with devices A
                                // and B: after A, the count is 1 of 2 and nothing happens; after
                                // B, it is 2 of 2 and continueRecord runs. Repeats of A leave the
                                // count at 1.
                                int value = 0;
                                for(Boolean item : isAllDeviceConnectMap.values()){
                                    if(item){
                                        ++value;
                                    }
                                }

                                // Resume the unfinished record only once, after every one of its devices has reconnected.
                                if( value == isAllDeviceConnectMap.size() &&  !isAlreadyAddDisposable() ){
                                    setAlreadyAddDisposable(true);
                                    recordService.continueRecord(nonCompleteRecord, selectedFactorList, selectedRestRatingList,
                                            selectedRemedyList, deviceList2, deviceRecordList2);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e("///", "continueRecordSubject error: ", throwable);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        // Nothing in this class emits on this subject; as a PublishSubject, it
                        // delivers only emissions made after this subscribe.
                        output.continueRecordSubject.subscribe(continueRecordDisposable);
                        addDisposable(continueRecordDisposable);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // The emitted Boolean is ignored, so any emission counts as a start click.
            dataSource.recording.onStartClickSubject.subscribe(startClickDisposable);
            addDisposable(startClickDisposable);
        }catch(Exception e){
            log.error("processRecord() Exception : ", e);
        }
    }

    public boolean isAlreadyAddDisposable() {
        return alreadyAddDisposable;
    }

    public void setAlreadyAddDisposable(boolean alreadyAddDisposable) {
        this.alreadyAddDisposable = alreadyAddDisposable;
    }

    /**
     * A true from unlockedSubject stops the timer and then runs processSwipeAction; false does
     * nothing, and errors are dropped silently.
     */
    private void setUpUnlock() {
        LambdaObserver disposable = new LambdaObserver<>(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isUnlocked) {
                if (isUnlocked) {
                    dataSource.userInterface.stopTimerSubject.onNext(true);
                    processSwipeAction();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable unlockedError) {
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.unlockedSubject.subscribe(disposable);
        addDisposable(disposable);
    }

    /**
     * Shows the wait dialog, then stops the first unfinished record. Every path dismisses the
     * dialog: stop success, stop error, no unfinished record, query error, and exception. The
     * navigation and ring-mode steps run right after subscribing, without waiting for the records
     * query to emit.
     */
    private void processSwipeAction() {
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);
            Observable<List<Record>> allRecordsObservable = recordService.all();
            LambdaObserver allRecordsDisposable = new LambdaObserver<>(new Consumer<List<Record>>() {
                @Override
                public void accept(List<Record> records) {
                    boolean stopping = false;
                    for (Record item : records ) {
                        // A record with done == 0 is unfinished; the break means at most one
                        // record is stopped per unlock.
                        if( item.getDone() == 0 ){
                            // observeOn moves the stop callbacks onto the Android main thread,
                            // because they drive dialog and navigation subjects.
                            Observable<Record> stopRecordObservable = recordService.stopRecord(item).observeOn(AndroidSchedulers.mainThread());
                            LambdaObserver stopRecordDisposable = new LambdaObserver<>(new Consumer<Record>() {
                                @Override
                                public void accept(Record record) {
                                    log.info("record : recordService.stopRecord accept. RecordID: " + record.id);
                                    navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                    // After a stop, the view is told to finish, and
                                    // clearServiceDisposable makes the setUp subscriber call
                                    // recordService.clearDisposable.
                                    output.callOnDestroy.onNext(true);
                                    input.clearServiceDisposable.onNext(true);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    log.error("recordService.stopRecord onError : ", e);
                                    navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            stopRecordObservable.subscribe(stopRecordDisposable);
                            addDisposable(stopRecordDisposable);
                            stopping = true;
                            break;
                        }
                    }
                    // When nothing was stopped, no stop callback will dismiss the dialog, so it is
                    // dismissed here.
                    if( !stopping ){
                        navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                    navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            allRecordsObservable.subscribe(allRecordsDisposable);
            addDisposable(allRecordsDisposable);
            // Sends the personal info page to navigation right away, whether or not the stop has
            // finished.
            FragmentInfo personalInfo = TFragmentInfo.makeFragmentInfo(MainPageViewController.TAG, null, R.string.null_title, false, 8, FragmentUtility.MAIN_PAGE, FragmentUtility.PERSONAL_INFO, R.string.personal_info);
            navigationViewModel.output.fragmentInfoSubject.onNext(personalInfo);

            List<DeviceWithGeneralDevice> deviceList = dataSource.database.deviceWithBleDevicesSubject.getValue();
            for(DeviceWithGeneralDevice item: deviceList) {
                // Every connected CircleRing gets enableV2ModeDaily(true) and then getV2Mode on
                // its client.
                if (item.getGeneralDevice() instanceof CircleRing) {
                    CircleRing circleRing = (CircleRing) item.getGeneralDevice();
                    log.info("processSwipeAction  CircleRing Mode: " + circleRing.getCurrentMode());
                    circleRing.getMegaBleClient().enableV2ModeDaily(true);
                    circleRing.getMegaBleClient().getV2Mode();
                }
            }
        } catch (Exception e) {
            log.error("", e);
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    /**
     * Wires start handling, unlock handling, both monitors and the clear-service subscription, in
     * that order. It returns false only if an exception reaches this catch, since most steps catch
     * their own. Each call adds another full set of subscriptions.
     */
    public boolean setUp() {
        try {
            processRecord();
            setUpUnlock();
            onINAPMonitorSubject();
            onOximeterMonitorSubject();
            onFitbitDeviceSubject();

            // A true on clearServiceDisposable, which processSwipeAction emits after a stop, makes
            // recordService release its subscriptions.
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean clear) {
                    if( clear ){
                        recordService.clearDisposable();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.error("clearServiceDisposable subscribe error: ",e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.clearServiceDisposable.subscribe(disposable);
            addDisposable(disposable);
        }catch(Exception e){
            log.error("RecordingViewModel setUp error ", e);
            return false;
        }

        return true;
    }

    @Override
    public void onCleared() {
        // Only delegates; the observers handed to addDisposable are managed by the base class.
        super.onCleared();
    }

    /**
     * Streams the view observes. The count is a BehaviorSubject, so a late subscriber immediately
     * receives the latest count; the others are PublishSubjects and reach only current
     * subscribers.
     */
    public class Output {
        public BehaviorSubject connectDeviceCountSubject = BehaviorSubject.create();
        public PublishSubject pressureSubject = PublishSubject.create();
        public PublishSubject spo2Subject = PublishSubject.create();
        public PublishSubject callOnDestroy = PublishSubject.create();
        public PublishSubject threadTestSubject = PublishSubject.create();
        /**
         * Fed with DeviceWithGeneralDevice values that the resume observer in processRecord
         * matches by serial number.
         */
        public PublishSubject continueRecordSubject = PublishSubject.create();
    }

    public class Input {
        /**
         * True triggers the stop-record flow in setUpUnlock.
         */
        public PublishSubject unlockedSubject = PublishSubject.create();
        public Observable<MotionEvent> unlocked;
        /**
         * True makes recordService.clearDisposable run.
         */
        public PublishSubject clearServiceDisposable = PublishSubject.create();
    }
}
