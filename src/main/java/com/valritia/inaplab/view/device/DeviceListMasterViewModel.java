/*
 * Drives the device list screen: it subscribes to UI event streams held in Input, reacts by
 * navigating through navigationViewModel's fragmentInfoSubject, by calling network and local
 * services, or by stopping a device's monitoring, and reports results through the subjects in
 * Output. A controller must fill Input and then call setUp once, which wires every handler and
 * passes each observer to addDisposable. Deletion goes user lookup, token check or refresh, cloud
 * delete, device teardown, local delete, then a refresh of the cached list. Opening a device's
 * settings goes click gate, wait dialog, stopMonitor with retries, then navigation. A compliance
 * chain (findTheDevice, readComplianceRecord, findNotUploadedCompliance, and
 * updateComplianceRecord, checkDeviceConnection, processEraseData) works on
 * mDeviceWithGeneralDevice_Compliance, and its error and exception paths call startMonitor.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.CircleRingModeDetail;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.ValritiaPermission;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.O2Ring;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.omni9.Omni9Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CheckNetworkConnectionStatus;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ComplianceRecordService;
import com.valritia.inaplab.utility.DbToDetailUtility.INapToDetailUtility;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.omniring.AttentionController;
import com.valritia.inaplab.view.device.omniring.BloodMeasuringViewModel;
import com.valritia.inaplab.view.device.omniring.DoubtViewModel;
import com.valritia.inaplab.view.device.omniring.ECGInstructionViewModel;
import com.valritia.inaplab.view.device.omniring.ECGViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.Iterator;
import java.util.List;

import lombok.Getter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import org.apache.commons.lang3.StringUtils;

/**
 * Handlers are LambdaObserver instances; if an onNext lambda throws, the observer disposes itself
 * and passes the error to its error consumer, so that stream stops reacting to later events while
 * the subject itself keeps running.
 */
public class DeviceListMasterViewModel extends BaseViewModel {
    @Getter
    private static final Logger log = LoggerFactory.getLogger(DeviceListMasterViewModel.class);

    /** The log, also for the consumer classes of the device list. */
    public static Logger getLog() {
        return log;
    }

    /**
     * The controller pushes user events into input and subscribes to output; both objects are
     * created with the view model, so their subjects exist before setUp runs.
     */
    public Input input = new Input();
    public Output output = new Output();

    /**
     * Sibling view models reached by package access and assigned from outside this class; handlers
     * dereference them without a null check, so they must be set before the related events arrive.
     */
    DeviceSettingViewModel deviceSettingViewModel;
    NavigationViewModel navigationViewModel;
    ECGViewModel ecgViewModel;
    ECGInstructionViewModel ecgInstructionViewModel;
    BloodMeasuringViewModel bloodMeasuringViewModel;
    DoubtViewModel doubtViewModel;

    /**
     * Services and data access used by the handlers, also assigned from outside; dataSource
     * carries shared state such as input.canClick, the cached device list and error subjects.
     */
    DeviceService deviceService;
    ComplianceRecordService complianceRecordService;
    UserSettingDao mUserSettingDao;
    DataSource dataSource;
    DeviceDao deviceDao;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    CheckNetworkConnectionStatus checkNetworkConnectionStatus;
    AccountService mAccountService;
    NetworkService networkService;

    /**
     * Device whose setting flow is in progress: onDeviceSettingClick stores it and the stopMonitor
     * success callback reads it, so it must be set before stopMonitor succeeds.
     */
    private DeviceWithGeneralDevice mDeviceWithGeneralDevice;

    /**
     * Device used by the compliance chain; startMonitor checks it for null, while
     * checkDeviceConnection and processEraseData dereference it directly, so a null there lands in
     * their catch blocks and then in startMonitor, which logs the null.
     */
    private DeviceWithGeneralDevice mDeviceWithGeneralDevice_Compliance;
    /**
     * Set by setUp and used to load string resources; before setUp it is null, so any resource
     * lookup here would throw.
     */
    private Context mContext;

    /**
     * Count of consecutive stopMonitor failures, reset to 0 on success and after the forced
     * disconnect. Worked example: starting at 0, attempts run at counts 0 to 5, which is six stop
     * requests; the sixth failure makes it 6, and the next call sees 6 > 5 and disconnects
     * instead.
     */
    int stopFailCount = 0;
    /**
     * Default true, while isSupportEcg defaults to false; this class only reads and writes them
     * through the accessors at the end.
     */
    private boolean isNewOmniRingVersion = true;
    private boolean isSupportEcg;

    private PublishSubject iNAPDisableSubject = PublishSubject.create();

    private ProgressDialogDetail progressDialogDetail = new ProgressDialogDetail();

    /**
     * Raw PublishSubjects fed by the controller. The observers subscribed in setUp are typed: most
     * streams carry DeviceWithGeneralDevice, mModeChangeSubject carries Integer, and the two
     * checkbox streams carry CircleRingModeDetail, so a value of another type throws
     * ClassCastException inside that handler.
     */
    public static class Input {
        /**
         * Null until the controller assigns it; setUp wires nothing while it is null.
         * onDeviceListItemClick is not checked, so it must also be set before setUp, or its
         * subscribe throws, setUp's catch logs the error and returns false after the earlier
         * handlers are already subscribed.
         */
        public Observable<Unit> onAddDeviceClick;
        public PublishSubject onDeviceSettingImageViewClick = PublishSubject.create();
        public Observable<AdapterViewItemClickEvent> onDeviceListItemClick;
        public PublishSubject onDeviceTestImageViewClick = PublishSubject.create();

        public PublishSubject onDelDeviceClick = PublishSubject.create();
        public PublishSubject deviceSettingClick = PublishSubject.create();
        public PublishSubject processComplianceUploadSubject = PublishSubject.create();
        /**
         * Emitting true tells the controller to dispose and then calls onCleared; false is
         * ignored.
         */
        public PublishSubject disposeViewAndModelSubject = PublishSubject.create();
        public PublishSubject onNormalCheckBoxSubject = PublishSubject.create();
        public PublishSubject onSleepCheckBoxSubject = PublishSubject.create();
        public PublishSubject onTongueTrainingStartClick = PublishSubject.create();
        public PublishSubject onTongueTrainingSettingClick = PublishSubject.create();
        public PublishSubject mModeChangeSubject = PublishSubject.create();
        public PublishSubject changeSelectDeviceSubject = PublishSubject.create();
        public PublishSubject onOmniRingBoxSubject = PublishSubject.create();

        /**
         * Set to true by setUp on success, but setUp never reads it: a second setUp call
         * subscribes every handler again, so each event would then be handled twice. Callers test
         * this flag before calling setUp.
         */
        public boolean mIsAlreadyBuild = false;
    }

    /**
     * BehaviorSubjects here replay their latest value to new subscribers, so a screen opened later
     * still sees the current Fitbit status or device; PublishSubjects only reach subscribers
     * present at the time of emission.
     */
    public static class Output {
        public PublishSubject notifyControllerUpdateSubject = PublishSubject.create();
        /**
         * Emits true after six failed stop attempts, when stopMonitor has disconnected the device
         * instead of opening its settings.
         */
        public PublishSubject stopFailSubject = PublishSubject.create();
        public PublishSubject messageSubject = PublishSubject.create();

        public BehaviorSubject mFitbitLastTime = BehaviorSubject.create();
        public BehaviorSubject mFitbitCanGetStatus = BehaviorSubject.create();

        public PublishSubject onDeviceSettingImageViewSubject = PublishSubject.create();
        public PublishSubject mModeChangeSubject = PublishSubject.create();
        /**
         * Set by the tongue start click just before navigating, so the opened screen receives the
         * device on subscribe.
         */
        public BehaviorSubject mCurrentDevice = BehaviorSubject.create();
        public BehaviorSubject mTongueDeviceIsShowSubject = BehaviorSubject.create();

        public PublishSubject mTongueSettingShouldRefreshSubject = PublishSubject.create();
        public PublishSubject disposeControllerSubject = PublishSubject.create();
        public PublishSubject checkChangeDeviceDialogSubject = PublishSubject.create();

        /**
         * Emits true after a deleted CircleRing has been told to disconnect.
         */
        public PublishSubject callDeleteCircleRingSubject = PublishSubject.create();
    }

    /**
     * Shows the wait dialog and reads the current user; the user value is not used, and the dialog
     * is dismissed on both the success and error paths. The catch covers only exceptions thrown
     * synchronously while building or subscribing.
     */
    public void callGetPairDevice() {
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);

            Observable<User> currentUserObservable = this.dataSource.getCurrentUser();
            LambdaObserver<User> currentUserObserver = new LambdaObserver<>(currentUser -> {
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }, throwable -> {
                getLog().error("Get Current User Fail ", throwable);
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            currentUserObservable.subscribe(currentUserObserver);
            addDisposable(currentUserObserver);
        } catch (Exception exception) {
            this.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    /**
     * Shows the wait dialog, reads the current user, then checks whether the token expired and
     * hands the result to UserInfoRequestConsumer with that user, or to VerifyTokenErrorConsumer
     * on error; both wrap a CheckTokenConsumer bound to this instance. This method itself
     * dismisses the dialog only on the user error path and in the catch.
     */
    public void callGetUserInfo() {
        try {
            navigationViewModel.output.waitDialogSubject.onNext(true);
            Observable<User> currentUserObservable = this.dataSource.getCurrentUser();
            LambdaObserver<User> currentUserObserver = new LambdaObserver<>(currentUser -> {
                LambdaObserver<Boolean> tokenObserver = new LambdaObserver<>(new UserInfoRequestConsumer(new CheckTokenConsumer(this), currentUser),
                        new VerifyTokenErrorConsumer(new CheckTokenConsumer(this)), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                verifyTokenBeforeApiService.checkTokenExpired().subscribe(tokenObserver);
                addDisposable(tokenObserver);

            }, throwable -> {
                getLog().error("Get Current User Fail ", throwable);
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            currentUserObservable.subscribe(currentUserObserver);
            addDisposable(currentUserObserver);
        } catch (Exception e) {
            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
        }
    }

    /**
     * Opens the add device screen with the device list as its back target, but only while
     * ValritiaApplication reports a network connection; offline, a toast is shown and no
     * navigation happens.
     */
    private void onAddDeviceClick(Observable<Unit> onAddDeviceClick) {
        try {
            LambdaObserver<Unit> addDeviceObserver = new LambdaObserver<>(unit -> {
                getLog().info("textChange", "onAddDeviceClick.");

                if (ValritiaApplication.isNetworkConnect()) {

                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                            AddDeviceViewController.TAG,
                            DeviceListMasterController.TAG,
                            R.string.add_device,
                            true,
                            0,
                            FragmentUtility.ADD_DEVICE,
                            FragmentUtility.DEVICE_LIST,
                            R.string.device_list);

                    this.navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    getLog().info("textChange", "onAddDeviceClick.2");
                } else {
                    ValritiaApplication.showToast(R.string.the_network_is_not_connected);
                }
            }, throwable -> {
                getLog().info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            onAddDeviceClick.subscribe(addDeviceObserver);
            addDisposable(addDeviceObserver);
        } catch (Exception e) {
            getLog().error("DeviceListMasterViewModel onAddDeviceClick error:", e);
        }
    }

    private void onDeviceListItemClick() {
        LambdaObserver<AdapterViewItemClickEvent> itemClickObserver = new LambdaObserver<>(deviceListItem -> {
        }, throwable -> {
            getLog().error("onDeviceListItemClick error ", throwable);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.input.onDeviceListItemClick.subscribe(itemClickObserver);
        addDisposable(itemClickObserver);
    }

    /**
     * Each delete click runs a nested chain: read the current user, check the token, then call
     * callDeleteDeviceApi with that token if it is alive. If the token is expired, or the check
     * itself fails, the token is refreshed, the user is read again and the new token is used.
     * Every nested observer goes to addDisposable.
     */
    private void onDelDeviceClick(PublishSubject onDelDeviceClick) {
        try {
            LambdaObserver<DeviceWithGeneralDevice> deleteClickObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {
                getLog().info("onDelDeviceClick accept.");

                Observable<User> currentUserObservable = this.dataSource.getCurrentUser();
                LambdaObserver<User> currentUserObserver = new LambdaObserver<>(currentUser -> {
                    String token = currentUser.getToken();
                    // The token is masked in the log; only whether it is null shows.
                    getLog().info("token = " + (token != null ? "***" : "null"));

                    Observable<Boolean> checkTokenObservable = verifyTokenBeforeApiService.checkTokenExpired();
                    LambdaObserver<Boolean> checkTokenObserver = new LambdaObserver<>(isAlive -> {
                        getLog().info("token alive : " + isAlive);
                        // isAlive is unboxed, so the check must emit a non-null Boolean.
                        if (isAlive) {
                            callDeleteDeviceApi(token, deviceWithGeneralDevice);
                        } else {
                            // Expired token: refresh first, then read the user again so
                            // callDeleteDeviceApi receives the refreshed token and not the stale
                            // one.
                            Observable<Boolean> processTokenObservable = this.verifyTokenBeforeApiService.processTokenExpired();
                            LambdaObserver<Boolean> processTokenObserver = new LambdaObserver<>(processToken -> {
                                LambdaObserver<User> newUserObserver = new LambdaObserver<>(newUser -> {
                                    callDeleteDeviceApi(newUser.getToken(), deviceWithGeneralDevice);
                                }, error -> {
                                    getLog().info("getCurrentUser error ", error);
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                // The second user read is subscribed on the io scheduler, so
                                // callDeleteDeviceApi starts from a background thread; that method
                                // moves its own results back to the main thread.
                                this.dataSource.getCurrentUser()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(newUserObserver);
                                addDisposable(newUserObserver);
                            }, error -> {
                                getLog().info("verifyTokenBeforeApiService error ", error);
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            processTokenObservable.subscribe(processTokenObserver);
                            addDisposable(processTokenObserver);
                        }
                    }, throwable -> {
                        // A failed token check is treated as expired and takes the same refresh
                        // path as the false case above.
                        getLog().info("", throwable);

                        Observable<Boolean> processTokenObservable = this.verifyTokenBeforeApiService.processTokenExpired();
                        LambdaObserver<Boolean> processTokenObserver = new LambdaObserver<>(processTokenExpired -> {
                            LambdaObserver<User> newUserObserver = new LambdaObserver<>(newUser -> {
                                callDeleteDeviceApi(newUser.getToken(), deviceWithGeneralDevice);
                            }, error -> {
                                getLog().info("", error);
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            this.dataSource.getCurrentUser()
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(newUserObserver);
                            addDisposable(newUserObserver);
                        }, error -> {
                            getLog().info("", error);
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        processTokenObservable.subscribe(processTokenObserver);
                        addDisposable(processTokenObserver);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    checkTokenObservable.subscribe(checkTokenObserver);
                    addDisposable(checkTokenObserver);
                }, error -> {
                    getLog().error("", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                currentUserObservable.subscribe(currentUserObserver);
                addDisposable(currentUserObserver);
            }, throwable -> {
                getLog().error("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            onDelDeviceClick.subscribe(deleteClickObserver);
            addDisposable(deleteClickObserver);
        } catch (Exception e) {
            getLog().error("DeviceListMasterViewModel onDelDeviceClick error:", e);
        }
    }

    /**
     * Asks the cloud to delete the device by serial number on the io scheduler and handles the
     * answer on the main thread. Only on success does it tear down the live connection, delete the
     * local record, prune the cached device list and clear Fitbit or tongue flags; a refused
     * request goes to dataSource.errorSubject and a thrown error to the network throwable subject.
     */
    private void callDeleteDeviceApi(String token, DeviceWithGeneralDevice deviceWithGeneralDevice) {
        try {
            // The device is dereferenced here, so a null device throws before any request is sent
            // and only the outer catch logs it.
            getLog().info("Token: " + (token != null ? "***" : "null") + " DeviceSerialNo: " + deviceWithGeneralDevice.getSerialNo());

            Observable<CloudResponse> deleteDevice = networkService.toDeleteDevice(token, deviceWithGeneralDevice.getSerialNo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver<CloudResponse> deleteDeviceObserver = new LambdaObserver<>(cloudResponse -> {
                // Anything thrown inside this success branch reaches the error consumer below, so
                // it is reported as a network error and the local delete that follows is not
                // started.
                if (cloudResponse.isSuccess()) {
                    getLog().info("delete device success . ");

                    if (deviceWithGeneralDevice != null) {
                        deviceWithGeneralDevice.isOnline.onNext(false);
                        navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                        if (deviceWithGeneralDevice.getGeneralDevice() != null) {
                            // iNAP devices are chosen by their category id rather than by class,
                            // so the cast below needs every iNAP category device to implement
                            // IValritiaDevice.
                            if (deviceWithGeneralDevice.getDeviceCategory().getType() == DeviceType.iNAP.getId()) {
                                GeneralDevice deviceWithBleDevice = deviceWithGeneralDevice.getGeneralDevice();
                                // An iNAP device is cast to IValritiaDevice. The stop result is
                                // ignored because the device is being removed.
                                IValritiaDevice valritiaDevice = ((IValritiaDevice) deviceWithBleDevice);

                                valritiaDevice.stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                                    @Override
                                    public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {

                                    }

                                    @Override
                                    public void onFailure(IValritiaDevice valritiaDevice, int i) {

                                    }
                                });
                            }

                            // The three class checks are independent, not else-if, so a device
                            // matching more than one type gets every matching teardown.
                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof O2Ring) {
                                ((O2Ring) deviceWithGeneralDevice.getGeneralDevice()).requestFailed = true;
                                ((O2Ring) deviceWithGeneralDevice.getGeneralDevice()).setStartInstantData(false);
                            }

                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) deviceWithGeneralDevice.getGeneralDevice()).getMegaBleClient().disConnect();
                                output.callDeleteCircleRingSubject.onNext(true);
                            }

                            if (deviceWithGeneralDevice.getGeneralDevice() instanceof IBleDevice) {
                                Log.d("///", "Device in IBleDevice and disconnect");
                                ((IBleDevice) deviceWithGeneralDevice.getGeneralDevice()).disconnect();
                            }

                        }
                    }

                    // The local delete runs only after the cloud accepted the delete; it is
                    // subscribed on io and observed on the main thread.
                    Observable<Boolean> deleteLocalDevice = this.deviceService.delete(deviceWithGeneralDevice.getSerialNo())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    LambdaObserver<Boolean> deleteLocalDeviceObserver = new LambdaObserver<>(deleteDeviceResult -> {
                        getLog().info("deviceService.delete accept.");
                        // The cached list is taken from the subject and changed in place; if the
                        // subject holds no list, iterator() throws and the error consumer only
                        // logs it.
                        List<DeviceWithGeneralDevice> deviceWithBleDevices = this.dataSource.database.deviceWithBleDevicesSubject.getValue();
                        // Removal goes through the iterator so the cached list can change while it
                        // is walked. Every entry whose serial matches by StringUtils.equals is dropped, not
                        // only the first.
                        Iterator<DeviceWithGeneralDevice> iterator = deviceWithBleDevices.iterator();
                        while (iterator.hasNext()) {
                            DeviceWithGeneralDevice deviceWithBleDevice = iterator.next();
                            String serialNumber = deviceWithBleDevice.getSerialNo();
                            if (StringUtils.equals(deviceWithGeneralDevice.getSerialNo(), serialNumber)) {
                                iterator.remove();
                            }
                        }
                        // If the deleted device was the selected one, the selection is cleared
                        // both in memory and in shared preferences, so it is not restored on the
                        // next start. The cast requires the stored value to be a CharSequence or
                        // null.
                        if (TextUtils.equals((CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue(), deviceWithGeneralDevice.getSerialNo())) {
                            INapProperties.SELECT_INAP_SERIAL_NUMBER.onNext("");
                            INapProperties.INapShared.iNAPSharedPreference.edit().putString(INapProperties.INapShared.SELECT_SERIAL, "").apply();
                        }

                        getLog().info("database.deviceWithBleDevicesSubject.onNext() on callDeleteDeviceApi");
                        // The same, now shorter, list instance is emitted again so subscribers
                        // redraw without the deleted device.
                        this.dataSource.database.deviceWithBleDevicesSubject.onNext(deviceWithBleDevices);

                    }, throwable -> {
                        getLog().error("deviceService.delete onError.", throwable);
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    deleteLocalDevice.subscribe(deleteLocalDeviceObserver);
                    addDisposable(deleteLocalDeviceObserver);

                    // These flag resets run right after the local delete is subscribed, without
                    // waiting for its result. A Fitbit entry is recognised by the literal serial
                    // "FitbitDevice".
                    if (TextUtils.equals(deviceWithGeneralDevice.getSerialNo(), "FitbitDevice")) {
                        getLog().info("delete fitbit device success");
                        this.dataSource.bluetoothDevice.hasFitbitSubject = false;
                    }

                    // A tongue training device is recognised by its model matching the localized
                    // string resource, which needs mContext from setUp.
                    if (TextUtils.equals(deviceWithGeneralDevice.getModel(), mContext.getResources().getString(R.string.tongue_training_device))) {
                        getLog().info("delete Tongue Training Device success");
                        this.dataSource.bluetoothDevice.hasTongueDeviceSubject = false;
                    }

                } else {
                    getLog().info("delete device fail . ");
                    this.dataSource.errorSubject.onNext(cloudResponse.getMessage());
                }
            }, throwable -> {
                getLog().info("toDeleteDevice error ", throwable);
                this.dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deleteDevice.subscribe(deleteDeviceObserver);
            addDisposable(deleteDeviceObserver);

        } catch (Exception e) {
            getLog().error("", e);
        }
    }

    /**
     * Forwards a setting icon tap to deviceSettingClick only when clicks are enabled and the
     * device supports settings; the tap is dropped otherwise.
     */
    private void onDeviceSettingImageViewClick() {
        try {
            LambdaObserver<DeviceWithGeneralDevice> settingImageObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {

                getLog().info("onDeviceImageViewClick Device: " + deviceWithGeneralDevice.getSerialNo() + " IsSupportSetting: " + deviceWithGeneralDevice.isSupportSetting());

                // canClick gates the setting icon. It is cleared before the setting flow starts,
                // so further taps are ignored. This class sets it back to true only when the
                // setting flow cannot start.
                if (!this.dataSource.input.canClick) {
                    getLog().info("click : onItemClick , " + this.dataSource.input.canClick);
                    return;
                }

                // Unsupported devices are only logged; canClick stays true, so the next tap is
                // handled again.
                if (deviceWithGeneralDevice.isSupportSetting()) {
                    getLog().info("setting : device is SupportSetting . ");
                    this.dataSource.input.canClick = false;
                    getLog().info("click : canClick = " + this.dataSource.input.canClick);

                    // The wait dialog opens here and stays until stopMonitor finishes or
                    // onDeviceSettingClick rejects the device.
                    this.navigationViewModel.output.waitDialogSubject.onNext(true);
                    input.deviceSettingClick.onNext(deviceWithGeneralDevice);
                } else {
                    getLog().info("setting : device is not SupportSetting . ");
                }
            }, throwable -> {
                getLog().error("onDeviceImageViewClick error ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.onDeviceSettingImageViewClick.subscribe(settingImageObserver);
            addDisposable(settingImageObserver);
        } catch (Exception e) {
            getLog().error("onDeviceSettingImageViewClick try catch error ", e);
        }
    }

    /**
     * Gives the chosen device to the ECG instruction, ECG, blood measuring and doubt view models
     * before navigating, so the attention screen and the screens after it already hold the device
     * when they open.
     */
    private void onOmniRingECGClick() {
        try {
            LambdaObserver<DeviceWithGeneralDevice> omniRingObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {
                getLog().info("textChange", "onAddDeviceClick.");

                ecgInstructionViewModel.setDeviceWithGeneralDevice(deviceWithGeneralDevice);
                ecgViewModel.setDeviceWithGeneralDevice(deviceWithGeneralDevice);
                bloodMeasuringViewModel.setDeviceWithGeneralDevice(deviceWithGeneralDevice);
                doubtViewModel.setDeviceWithGeneralDevice(deviceWithGeneralDevice);

                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                        AttentionController.TAG,
                        DeviceListMasterController.TAG,
                        R.string.attention,
                        true,
                        0,
                        FragmentUtility.OMNIRING_ATTENTION,
                        FragmentUtility.DEVICE_LIST,
                        R.string.device_list);

                navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                getLog().info("textChange", "onAddDeviceClick.2");
            }, throwable -> {
                getLog().info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.onOmniRingBoxSubject.subscribe(omniRingObserver);
            addDisposable(omniRingObserver);
        } catch (Exception e) {
            getLog().error("DeviceListMasterViewModel onAddDeviceClick error:", e);
        }
    }

    /**
     * Runs on the io scheduler because of observeOn below, so the handler, including the first
     * stopMonitor call, does not run on the thread that emitted the click. It stores the device
     * for the stopMonitor success callback and stops the device's monitoring before the setting
     * screen opens.
     */
    private void onDeviceSettingClick() {
        try {
            LambdaObserver<DeviceWithGeneralDevice> settingClickObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {
                getLog().info("setting : deviceSetting on click . ");
                setDeviceWithGeneralDevice(this, null);
                setDeviceWithGeneralDevice(this, deviceWithGeneralDevice);
                // This cast requires the device behind a setting click to be an IValritiaDevice.
                // Any other type, or no device, closes the wait dialog and re-enables clicks.
                GeneralDevice generalDevice = deviceWithGeneralDevice.getGeneralDevice();
                if (!(generalDevice instanceof IValritiaDevice)) {
                    navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    dataSource.input.canClick = true;
                    return;
                }
                IValritiaDevice valritiaDevice = ((IValritiaDevice) generalDevice);

                // On success stopMonitor opens the setting screen for mDeviceWithGeneralDevice; on
                // failure it retries, and after six failures it disconnects the device.
                stopMonitor(valritiaDevice);

            }, throwable -> {
                getLog().info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.deviceSettingClick
                    .observeOn(Schedulers.io())
                    .subscribe(settingClickObserver);
            addDisposable(settingClickObserver);
        } catch (Exception e) {
            getLog().error("", e);
        }
    }

    /**
     * Erases the compliance data on the device only while it is still online; offline, the user
     * gets a disconnected message and monitoring is not resubscribed. isOnline's value is unboxed,
     * so a missing value throws and the catch falls back to startMonitor.
     */
    private void checkDeviceConnection() {
        try {
            if (mDeviceWithGeneralDevice_Compliance.isOnline.getValue()) {
                getLog().info("device is still online . ");
                processEraseData();
            } else {
                getLog().info("device is disconnect . ");
                dismissProgressDialog();
                output.messageSubject.onNext(mContext.getResources().getString(R.string.device_has_disconnect));
            }
        } catch (Exception e) {
            getLog().error("", e);
            startMonitor();
        }
    }

    /**
     * Asks the device to reset its compliance record; both outcomes resubscribe monitoring, and a
     * failure also posts an erase failed message. When the general device is null nothing is
     * called, so this path does not resubscribe monitoring.
     */
    private void processEraseData() {
        try {
            IValritiaDevice valritiaDevice = (IValritiaDevice) mDeviceWithGeneralDevice_Compliance.getGeneralDevice();
            if (valritiaDevice != null) {
                valritiaDevice.resetComplianceRecord(new IDeviceAccess<IValritiaDevice, Integer>() {
                    @Override
                    public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {
                        getLog().info("Erase compliance data onSuccess . ");
                        startMonitor();
                    }

                    @Override
                    public void onFailure(IValritiaDevice valritiaDevice, int i) {
                        getLog().info("Erase compliance data onFailure . ");
                        startMonitor();
                        output.messageSubject.onNext(mContext.getResources().getString(R.string.erase_data_fail));
                    }
                });
            }
        } catch (Exception exception) {
            getLog().error("", exception);
            startMonitor();
            output.messageSubject.onNext(mContext.getResources().getString(R.string.erase_data_fail));
        }
    }

    /**
     * Resubscribes the compliance device's monitor data and then calls dismissProgressDialog on
     * both the normal and exception paths; a null device is only logged.
     */
    private void startMonitor() {
        try {
            if (mDeviceWithGeneralDevice_Compliance != null) {
                mDeviceWithGeneralDevice_Compliance.subscribeMonitorData();
            } else {
                getLog().info("mDeviceWithBleDevice_Compliance == null");
            }

            dismissProgressDialog();
        } catch (Exception e) {
            getLog().error("", e);
            dismissProgressDialog();
        }
    }

    /**
     * Stops monitoring on the device and retries through onFailure with no delay between attempts.
     * A null device does nothing, so the wait dialog opened by the setting tap stays up.
     */
    private void stopMonitor(IValritiaDevice valritiaDevice) {
        if (valritiaDevice != null) {
            try {
                // After more than five failed attempts the device is disconnected instead
                if (stopFailCount > 5) {
                    valritiaDevice.disconnect();
                    this.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                    this.stopFailCount = 0;
                    output.stopFailSubject.onNext(true);
                } else {
                    valritiaDevice.stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                        @Override
                        public void onSuccess(IValritiaDevice valritiaDevice, Integer integer) {
                            getLog().info("stopMonitor onSuccess . ");
                            navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            dataSource.input.isSetting = true;
                            stopFailCount = 0;

                            // The setting screen receives mDeviceWithGeneralDevice, not the
                            // valritiaDevice argument, so callers such as invokeStopMonitor must
                            // set that field to the matching device first.
                            deviceSettingViewModel.input.deviceWithBleDeviceSubject.onNext(mDeviceWithGeneralDevice);

                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                                    DeviceSettingViewController.TAG,
                                    DeviceListMasterController.TAG,
                                    R.string.device_setting,
                                    true,
                                    8,
                                    FragmentUtility.DEVICE_SETTING,
                                    FragmentUtility.DEVICE_LIST,
                                    R.string.device_list);
                            navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                            // After a successful stop the list entry is shown as offline with zero
                            // battery, and a permission object with connect set to false is
                            // published for it.
                            mDeviceWithGeneralDevice.battery.onNext(0.0);
                            mDeviceWithGeneralDevice.isOnline.onNext(false);
                            navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                            ValritiaPermission valritiaPermission = new ValritiaPermission();
                            valritiaPermission.setConnect(false);
                            mDeviceWithGeneralDevice.config.onNext(valritiaPermission);

                            getLog().info("database.deviceWithBleDevicesSubject.onNext() on stopMonitor");
                            // Re-emits the current cached list unchanged so subscribers redraw the
                            // entry with its new state.
                            dataSource.database.deviceWithBleDevicesSubject.onNext(dataSource.database.deviceWithBleDevicesSubject.getValue());
                        }

                        @Override
                        public void onFailure(IValritiaDevice valritiaDevice, int i) {
                            getLog().info("stopMonitor onFailure . ");
                            // The count is raised before the recursive call, so that call sees the
                            // new value when choosing between retrying and disconnecting.
                            stopFailCount++;

                            stopMonitor(valritiaDevice);
                        }
                    });
                }
            } catch (Exception e) {
                getLog().error("", e);
                this.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }
        }
    }

    /**
     * Opens the tongue setting screen and then publishes a setting item built from the stored user
     * setting; as a PublishSubject, only subscribers already present receive it.
     */
    private void onTongueSettingClick() {
        try {
            LambdaObserver<DeviceWithGeneralDevice> tongueSettingObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {
                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                        TongueSettingViewController.TAG,
                        DeviceListMasterController.TAG,
                        R.string.n_tongue_setting,
                        true,
                        8,
                        FragmentUtility.TONGUE_SETTING,
                        FragmentUtility.DEVICE_LIST,
                        R.string.device_list);
                navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                output.mTongueSettingShouldRefreshSubject.onNext(INapToDetailUtility.TongueSetting.toItem(mUserSettingDao.getUserSetting()));
            }, throwable -> {
                getLog().error("Tongue Setting subject error", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.onTongueTrainingSettingClick.subscribe(tongueSettingObserver);
            addDisposable(tongueSettingObserver);
        } catch (Exception e) {
            getLog().error("onTongueSettingClick error ", e);
        }
    }

    /**
     * Publishes the device to mCurrentDevice before navigating, so the tongue strength screen gets
     * it on subscribe. The error consumer is empty, so an error ends this subscription without a
     * log.
     */
    private void onTongueStartClick() {
        try {
            LambdaObserver<DeviceWithGeneralDevice> tongueStartObserver = new LambdaObserver<>(
                    deviceWithGeneralDevice -> {
                        output.mCurrentDevice.onNext(deviceWithGeneralDevice);
                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                                TongueStrengthViewController.TAG,
                                DeviceListMasterController.TAG,
                                R.string.n_tongue_strength,
                                true,
                                8,
                                FragmentUtility.TONGUE_TRAINING,
                                FragmentUtility.DEVICE_LIST,
                                R.string.device_list);

                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                    },
                    throwable -> {
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.onTongueTrainingStartClick.subscribe(tongueStartObserver);
            addDisposable(tongueStartObserver);
        } catch (Exception e) {
            getLog().error("onTongueStartClick error ", e);
        }
    }

    /**
     * Passes each mode value from input.mModeChangeSubject to output.mModeChangeSubject unchanged.
     */
    private void tongueDeviceModeChange() {
        LambdaObserver<Integer> modeChangeObserver = new LambdaObserver<>(
                integer -> {
                    output.mModeChangeSubject.onNext(integer);
                }, throwable -> {
            getLog().error("tongue mode change error ", throwable);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.input.mModeChangeSubject.subscribe(modeChangeObserver);
        addDisposable(modeChangeObserver);
    }

    /**
     * fitbitCanGet must not be null, because comparing it to 1 unboxes it. Only 1 means the status
     * can be read; 0 or any other value gives false.
     */
    private void refreshFitbitInfo(Integer fitbitCanGet, String fitbitLastTime) {
        getLog().info("Get PairDevice find fitbit device");

        this.dataSource.bluetoothDevice.hasFitbitSubject = true;
        this.output.mFitbitCanGetStatus.onNext(fitbitCanGet == 1);
        this.output.mFitbitLastTime.onNext(fitbitLastTime);
    }

    /**
     * Only sets the shared flag; the static wrapper always passes true, and callDeleteDeviceApi is
     * the place that sets it back to false.
     */
    private void refreshTongueTrainingDevice(boolean hasTongueTrainingDevice) {
        this.dataSource.bluetoothDevice.hasTongueDeviceSubject = hasTongueTrainingDevice;
    }

    /**
     * Toggles the selected device: tapping the selected serial clears the selection, and any other
     * serial becomes the selection. Example: with "A" selected, tapping A stores "" and tapping B
     * stores "B". The value goes to memory and to preferences, the last navigation start time is
     * reset to 0, and the cached list is re-emitted so the list redraws.
     */
    private void changeSelectDeviceSubject() {
        LambdaObserver<DeviceWithGeneralDevice> changeSelectObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {

                    String serialNumber = deviceWithGeneralDevice.getSerialNo();

                    if (TextUtils.equals((CharSequence) INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue(), deviceWithGeneralDevice.getSerialNo())) {
                        serialNumber = "";
                    }

                    INapProperties.SELECT_INAP_SERIAL_NUMBER.onNext(serialNumber);
                    INapProperties.INapShared.iNAPSharedPreference.edit().putString(INapProperties.INapShared.SELECT_SERIAL, serialNumber).apply();
                    INapProperties.INapShared.iNAPSharedPreference.edit().putLong(INapProperties.INapShared.lastTimeNavigationOnStart, 0L).apply();

                    getLog().info("onDeviceListItemClick serialNo: " + INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue());
                    this.dataSource.database.deviceWithBleDevicesSubject.onNext(this.dataSource.database.deviceWithBleDevicesSubject.getValue());
                },
                throwable -> {
                    getLog().error("changeSelectDeviceSubject error ", throwable);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.input.changeSelectDeviceSubject.subscribe(changeSelectObserver);
        addDisposable(changeSelectObserver);
    }

    /**
     * Loads compliance records not yet uploaded. An empty result resubscribes monitoring and posts
     * an empty data message; a non-empty result is only logged here; an error resubscribes
     * monitoring.
     */
    private void findNotUploadedCompliance() {
        try {
            LambdaObserver<List<ComplianceRecord>> notUploadedObserver = new LambdaObserver<>(complianceRecords -> {
                if (complianceRecords.size() != 0) {
                    getLog().info("complianceRecords in box size() != 0");
                } else {
                    getLog().info("complianceRecords in box size() == 0");
                    startMonitor();
                    output.messageSubject.onNext(mContext.getResources().getString(R.string.empty_data));
                }
            }, throwable -> {
                getLog().info("", throwable);
                startMonitor();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.complianceRecordService.findNotUpload()
                    .subscribeOn(Schedulers.io())
                    .subscribe(notUploadedObserver);
            addDisposable(notUploadedObserver);
        } catch (Exception e) {
            getLog().error("", e);
            startMonitor();
        }
    }

    /**
     * Saves the records and then checks the connection, which may erase the device data; the
     * emitted Boolean is not inspected, so false continues the same way as true.
     */
    private void updateComplianceRecord(List<ComplianceRecord> listComplianceRecord) {
        try {
            LambdaObserver<Boolean> updateObserver = new LambdaObserver<>(isSuccess -> {
                getLog().info("updateComplianceRecord accept . ");
                checkDeviceConnection();
            }, throwable -> {
                getLog().info("", throwable);
                startMonitor();
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.complianceRecordService.update(listComplianceRecord)
                    .subscribeOn(Schedulers.io())
                    .subscribe(updateObserver);
            addDisposable(updateObserver);
        } catch (Exception e) {
            getLog().error("", e);
            startMonitor();
        }
    }

    /**
     * Reads compliance records from the device and then looks for records not yet uploaded; the
     * emitted Boolean is not inspected. Errors resubscribe monitoring and post a loading failed
     * message.
     */
    private void readComplianceRecord(GeneralDevice generalDevice, Device device) {
        try {
            LambdaObserver<Boolean> readObserver = new LambdaObserver<>(isSuccess -> {
                getLog().info("ReadComplianceRecord accept . ");
                findNotUploadedCompliance();
            }, throwable -> {
                getLog().info("", throwable);
                startMonitor();
                output.messageSubject.onNext(mContext.getResources().getString(R.string.loading_fail));
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.complianceRecordService.readComplianceRecord(generalDevice, device)
                    .subscribeOn(Schedulers.io())
                    .subscribe(readObserver);
            addDisposable(readObserver);
        } catch (Exception e) {
            getLog().error("", e);
            startMonitor();
            output.messageSubject.onNext(mContext.getResources().getString(R.string.loading_fail));
        }
    }

    /**
     * First step of the compliance read: looks up the stored Device by the general device's serial
     * number and passes both to readComplianceRecord.
     */
    private void findTheDevice(GeneralDevice generalDevice) {
        try {
            LambdaObserver<Device> findDeviceObserver = new LambdaObserver<>(device -> {
                        getLog().info("deviceDao.find accept . ");
                        readComplianceRecord(generalDevice, device);
                    }
                    , throwable -> {
                        getLog().info("", throwable);
                        startMonitor();
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.deviceDao.find(generalDevice.serialNo())
                    .subscribeOn(Schedulers.io())
                    .subscribe(findDeviceObserver);
            addDisposable(findDeviceObserver);
        } catch (Exception e) {
            getLog().error("", e);
            startMonitor();
        }
    }

    /**
     * Wires the normal and sleep mode checkboxes for CircleRing devices. Only a checked box sends
     * a mode change; unchecking, a null detail or a device of another type does nothing.
     */
    private void onSwitchChangeSubject() {
        LambdaObserver<CircleRingModeDetail> normalModeObserver = new LambdaObserver<>(circleRingModeDetail -> {
            if (circleRingModeDetail == null)
                return;

            Log.d("///", "onNormalCheckBoxSubject normal isCheck: " + circleRingModeDetail.isCheck());
            if (circleRingModeDetail.getDeviceWithGeneralDevice().getGeneralDevice() instanceof CircleRing) {
                CircleRing circleRing = (CircleRing) circleRingModeDetail.getDeviceWithGeneralDevice().getGeneralDevice();

                if (circleRingModeDetail.isCheck()) {
                    circleRing.input.changeToNormalModeSubject.onNext(true);
                }
            }
        }, throwable -> {
            Log.e("///", "onNormalCheckBoxSubject error ", throwable);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.input.onNormalCheckBoxSubject.subscribe(normalModeObserver);
        addDisposable(normalModeObserver);

        LambdaObserver<CircleRingModeDetail> sleepModeObserver = new LambdaObserver<>(circleRingModeDetail -> {
            if (circleRingModeDetail == null)
                return;

            Log.d("///", "onNormalCheckBoxSubject sleep isCheck: " + circleRingModeDetail.isCheck());
            if (circleRingModeDetail.getDeviceWithGeneralDevice().getGeneralDevice() instanceof CircleRing) {
                CircleRing circleRing = (CircleRing) circleRingModeDetail.getDeviceWithGeneralDevice().getGeneralDevice();

                if (circleRingModeDetail.isCheck()) {
                    circleRing.input.changeToSleepModeSubject.onNext(true);
                }
            }
        }, throwable -> {
            Log.e("///", "onSleepCheckBoxSubject error ", throwable);
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.input.onSleepCheckBoxSubject.subscribe(sleepModeObserver);
        addDisposable(sleepModeObserver);
    }

    private void dismissProgressDialog() {

    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Stores the context first, even if wiring later fails, then subscribes every handler in turn.
     * Returns true only when all wiring finished without an exception, and marks Input as built.
     */
    public boolean setUp(Context context) {
        mContext = context;
        boolean isBuildComplete = false;
        try {
            // onDelDeviceClick is created with Input, so unless the controller replaces it this
            // guard depends on onAddDeviceClick alone.
            if (this.input.onAddDeviceClick != null && this.input.onDelDeviceClick != null) {
                log.info("DeleteItem: in setUp.");
                this.onAddDeviceClick(this.input.onAddDeviceClick);
                this.onDeviceListItemClick();
                this.onDelDeviceClick(this.input.onDelDeviceClick);
                this.onDeviceSettingClick();
                this.onDeviceSettingImageViewClick();
                this.onTongueStartClick();
                this.onTongueSettingClick();
                this.tongueDeviceModeChange();
                this.changeSelectDeviceSubject();
                this.onSwitchChangeSubject();
                this.onOmniRingECGClick();

                LambdaObserver<Boolean> disposeObserver = new LambdaObserver<>(dispose -> {
                    if (dispose) {
                        output.disposeControllerSubject.onNext(true);
                        // onCleared is called directly here, after the controller has been told to
                        // dispose.
                        this.onCleared();
                    }
                }, throwable -> {
                    getLog().error("disposeViewAndModelSubject error ", throwable);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                this.input.disposeViewAndModelSubject.subscribe(disposeObserver);
                addDisposable(disposeObserver);

                // A test icon tap on an Omni9Device signals that reading and deleting its data is
                // complete; other device types are ignored.
                LambdaObserver<DeviceWithGeneralDevice> testImageObserver = new LambdaObserver<>(deviceWithGeneralDevice -> {
                    if (deviceWithGeneralDevice.getGeneralDevice() instanceof Omni9Device) {
                        Log.d("///", "onDeviceTestImageViewClick");
                        ((Omni9Device) deviceWithGeneralDevice.getGeneralDevice()).output.readingAndDeleteDeviceDataComplete.onNext(true);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                this.input.onDeviceTestImageViewClick.subscribe(testImageObserver);
                addDisposable(testImageObserver);

                this.input.mIsAlreadyBuild = true;
                isBuildComplete = true;
            }
        } catch (Exception e) {
            log.error("DeleteItem: setup error:", e);
        }
        return isBuildComplete;
    }

    /**
     * Static accessors and invoke wrappers let other classes reach this instance's private state
     * and methods; each wrapper passes its arguments to the private method unchanged. getContext
     * returns null before setUp.
     */
    public static Context getContext(DeviceListMasterViewModel deviceListMasterViewModel) {
        return deviceListMasterViewModel.mContext;
    }

    public static DeviceWithGeneralDevice getDeviceWithGeneralDevice(DeviceListMasterViewModel deviceListMasterViewModel) {
        return deviceListMasterViewModel.mDeviceWithGeneralDevice;
    }

    public static void setDeviceWithGeneralDevice(DeviceListMasterViewModel deviceListMasterViewModel, DeviceWithGeneralDevice deviceWithGeneralDevice) {
        deviceListMasterViewModel.mDeviceWithGeneralDevice = deviceWithGeneralDevice;
    }

    /**
     * Runs the full cloud delete and teardown path directly, without the token check done by
     * onDelDeviceClick, so the caller supplies a valid token.
     */
    public static void invokeCallDeleteDeviceApi(DeviceListMasterViewModel deviceListMasterViewModel, String token, DeviceWithGeneralDevice deviceWithGeneralDevice) {
        deviceListMasterViewModel.callDeleteDeviceApi(token, deviceWithGeneralDevice);
    }

    public static void invokeCheckDeviceConnection(DeviceListMasterViewModel deviceListMasterViewModel) {
        deviceListMasterViewModel.checkDeviceConnection();
    }

    /**
     * Entry points into the compliance chain; each one ends up resubscribing monitoring on its
     * error paths as the private methods describe.
     */
    public static void invokeFindNotUploadedCompliance(DeviceListMasterViewModel deviceListMasterViewModel) {
        deviceListMasterViewModel.findNotUploadedCompliance();
    }

    public static void invokeReadComplianceRecord(DeviceListMasterViewModel deviceListMasterViewModel, GeneralDevice generalDevice, Device device) {
        deviceListMasterViewModel.readComplianceRecord(generalDevice, device);
    }

    /**
     * fitbitCanGet must be non-null, as refreshFitbitInfo unboxes it.
     */
    public static void invokeRefreshFitbitInfo(DeviceListMasterViewModel deviceListMasterViewModel, Integer fitbitCanGet, String fitbitLastTime) {
        deviceListMasterViewModel.refreshFitbitInfo(fitbitCanGet, fitbitLastTime);
    }

    public static void invokeRefreshTongueTrainingDevice(DeviceListMasterViewModel deviceListMasterViewModel) {
        deviceListMasterViewModel.refreshTongueTrainingDevice(true);
    }

    public static void invokeStartMonitor(DeviceListMasterViewModel deviceListMasterViewModel) {
        deviceListMasterViewModel.startMonitor();
    }

    /**
     * Needs mDeviceWithGeneralDevice set through setDeviceWithGeneralDevice first, since the
     * success callback publishes that field.
     */
    public static void invokeStopMonitor(DeviceListMasterViewModel deviceListMasterViewModel, IValritiaDevice valritiaDevice) {
        deviceListMasterViewModel.stopMonitor(valritiaDevice);
    }

    public boolean isNewOmniRingVersion() {
        return isNewOmniRingVersion;
    }

    public boolean isSupportEcg() {
        return isSupportEcg;
    }

    public void setNewOmniRingVersion(boolean newOmniRingVersion) {
        isNewOmniRingVersion = newOmniRingVersion;
    }

    public void setSupportEcg(boolean supportEcg) {
        isSupportEcg = supportEcg;
    }
}
