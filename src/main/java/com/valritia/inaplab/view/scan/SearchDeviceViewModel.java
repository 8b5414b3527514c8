/*
 * Drives a device search-and-pair screen. It reacts to Bluetooth connect, disconnect and
 * scan-timeout events from the shared DataSource and filters connected devices into a candidate
 * list, or waits for one serial when input.serialNo is set. A picked or matched device is
 * registered through the cloud pair call after a token check, and a token refresh when needed. It
 * is then stored locally and merged into DataSource's device list. Results reach the view through
 * Output subjects, and dataSource.input.isPairing decides whether connect events are handled. Call
 * setUp first, then fill the Input fields, then call setUpScan.
 */
package com.valritia.inaplab.view.scan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.DeviceCategoryDao;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FitbitDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_request.ComplianceApiRecord;
import com.valritia.inaplab.model.cloud_api_request.UploadComplianceRequest;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.omni9.Omni9Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaStatus;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.bluetooth.BluetoothService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.device.CheckSerialNoService;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ComplianceRecordService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.ValritiaUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.AddDeviceViewController;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.device.PairingDeviceViewController;
import com.valritia.inaplab.view.device.PairingDeviceViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import lombok.extern.slf4j.Slf4j;

import okhttp3.RequestBody;

import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

import com.jakewharton.rxbinding4.widget.AdapterViewItemClickEvent;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class SearchDeviceViewModel extends BaseViewModel {
    /**
     * All dependencies are field-injected, so they stay null until the injector fills them after
     * construction; no code may use them from the constructor.
     */
    @Inject
    NavigationViewModel navigationViewModel;
    @Inject
    PairingDeviceViewModel pairingDeviceViewModel;
    @Inject
    DeviceListMasterViewModel deviceListMasterViewModel;
    /**
     * Used only by saveDeviceToDb1, which inserts the paired device through it.
     */
    @Inject
    DeviceService deviceService;
    /**
     * Supplies the cloud pair call (toPair) used by both callPairApi overloads and the compliance
     * upload call.
     */
    @Inject
    NetworkService networkService;
    /**
     * Its checkTokenExpired emission is read as "token still alive". Any emission from
     * processTokenExpired is taken as the cue to reload the current user and read a fresh token.
     */
    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    /**
     * Shared hub: its connect, disconnect and timeout subjects feed this class, and its isPairing
     * flag and device list subject are read and written here.
     */
    @Inject
    DataSource dataSource;
    /**
     * Used for a lookup by serial in findDevice and for the synchronous getAllDevice read in
     * checkDeviceSerialNo.
     */
    @Inject
    DeviceDao deviceDao;
    @Inject
    DeviceCategoryDao deviceCategoryDao;
    @Inject
    BluetoothService bluetoothService;

    /**
     * Receives one compliance record for each device that saveDeviceToDb1 stores.
     */
    @Inject
    ComplianceRecordService complianceRecordService;

    @Inject
    CheckSerialNoService checkSerialNoService;
    /**
     * Created eagerly so the view can assign its click streams, category and serial before
     * setUpScan reads them.
     */
    public Input input = new Input();
    public Output output = new Output();
    /**
     * Filled only by checkDeviceSerialNo when a connected device's serial exactly equals
     * input.serialNo. Its size decides success or failure at a serial-mode timeout, and the three
     * button handlers clear it.
     */
    private ArrayList<GeneralDevice> bleDevices = new ArrayList<>();
    /**
     * Browse-mode candidate list. This same instance is pushed into
     * output.searchDeviceWithBleDevicesSubject, so the subject's current value is this very list
     * and in-place edits show through getValue() even before the next emission.
     */
    private ArrayList<DeviceWithGeneralDevice> mDeviceWithGeneralDeviceArrayList = new ArrayList<>();
    /**
     * Set in setUp. Both callPairApi overloads read a string resource through it, so a pair
     * response arriving before setUp has run cannot be handled.
     */
    private Context mContext;
    /**
     * Becomes true after saveDeviceToDb1 stores a device or a serial-mode timeout finds a match.
     * While it is true, a browse-mode timeout with candidates emits nothing. Only setScanHasResult
     * turns it back to false.
     */
    private boolean scanHasResult = false;

    /**
     * Empty so the injection framework can build the instance; the injected fields are still unset
     * at this point.
     */
    @Inject
    public SearchDeviceViewModel() {
    }

    /**
     * Subscribes to DataSource's connect, disconnect and scan-timeout subjects and to the
     * clear-list input. Each call adds another set of subscriptions, so calling it twice runs
     * every handler twice per event. Returns false if any step throws, and subscriptions made
     * before that step stay in place.
     */
    public boolean setUp(Context context) {
        // Stored before any subscription is made, so handlers that fire later can already read
        // resources.
        mContext = context;
        try {
            onDeviceConnect(dataSource.output.connectSubject);
            onDeviceDisconnect(dataSource.output.disconnectSubject);
            onScanTimeOut(dataSource.output.scanTimeOutSubject);
            // Wires only the browse-list clear; bleDevices is not affected by that input.
            clearSearchingList();
            return true;
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * Wires the view's click streams and the internal pair pipeline. If any of the four streams is
     * null, it returns false before subscribing anything, so a partial wiring never happens. The
     * pair pipeline must be live before the first pick, because input.onPairDeviceSubject is a
     * PublishSubject and drops items sent before anyone subscribes.
     */
    public boolean setUpScan() {
        try {
            if (input.deviceSelected == null ||
                    input.continueClicked == null ||
                    input.tryAgainClicked == null ||
                    input.cancelClicked == null) {
                return false;
            }

            onDeviceSelected(input.deviceSelected);
            onPairContinueClick(input.continueClicked);
            onTryAgainClick(input.tryAgainClicked);
            onCancelPairClick(input.cancelClicked);
            onPairDeviceSubject();
            return true;
        } catch (Exception e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * Every item from the timeout subject runs processScanTimeUp; the emitted Boolean is only
     * logged, never tested.
     */
    private void onScanTimeOut(PublishSubject scanTimeOutSubject) {
        try {
            Consumer<Boolean> consumer = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean o) throws Throwable {
                    log.info("timeout :  Scan timeout. ");
                    processScanTimeUp();
                }
            };

            Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    log.error("", throwable);
                }
            };

            // LambdaObserver takes next, error, complete and on-subscribe handlers. Completion and
            // subscription are no-ops here, and the observer is handed to addDisposable as the
            // subscription handle.
            LambdaObserver<Boolean> observer = new LambdaObserver<>(consumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            scanTimeOutSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Picks the timeout evaluation by mode: an input.serialNo that TStringUtility.isEmpty accepts
     * means browse mode, otherwise serial mode. It is also called from a successful serial-mode
     * pair response; there bleDevices already holds the device, so serial "ABC" with one matched
     * device gives count 1 and successedSubject emits true.
     */
    private void processScanTimeUp() {
        try {
            if (TStringUtility.isEmpty(input.serialNo)) {
                scanTimeUpWithoutSerialNo();
                log.info("processScanTimeUp processScanTimeUp");
            } else {
                scanTimeUpWithSerialNo();
                log.info("processScanTimeUp scanTimeUpWithSerialNo");
            }
        } catch (Exception e) {
            log.error("processScanTimeUp Exception : ", e);
        }
    }

    /**
     * Serial-mode verdict from bleDevices alone. For example, if no device with the typed serial
     * connected before the timeout, the count is 0 and failedSubject emits true. One or more
     * matches emit success and set scanHasResult.
     */
    private void scanTimeUpWithSerialNo() {
        try {
            log.info("timeout : scanTimeUpWithSerialNo");
            int count = bleDevices.size();
            log.info("timeout : scanTimeUpWithSpecificSerialNo : count = " + count);
            if (count == 0) {
                output.failedSubject.onNext(true);
            } else {
                output.successedSubject.onNext(true);
                scanHasResult = true;
                log.info("timeout : scanTimeUpWithSpecificSerialNo : count = " + count);
            }

        } catch (Exception e) {
            log.error("", e);
        }


    }

    /**
     * Browse-mode verdict from the candidate list. An empty list emits failedSubject. A non-empty
     * list with nothing stored yet emits hiddenGifView true, for example three candidates before
     * any pick. A non-empty list after a device was stored emits nothing.
     */
    private void scanTimeUpWithoutSerialNo() {
        try {
            log.info("timeout : scanTimeUpWithoutSerialNo");
            int count = mDeviceWithGeneralDeviceArrayList.size();

            log.info("timeout : scanTimeUpWithoutSerialNo : device connections : " + count);
            if (count == 0) {
                log.info("timeout : scanTimeUpWithoutSerialNo : count = 0");
                output.failedSubject.onNext(true);
            } else {
                log.info("timeout : scanTimeUpWithoutSerialNo : count != 0");
                if (!scanHasResult) {
                    log.info("timeout : scanTimeUpWithoutSerialNo : scanHasResult = false");
                    output.hiddenGifView.onNext(true);
                }
            }
        } catch (Exception e) {
            log.error("scanTimeUpWithoutSerialNo scanTimeUpWithoutSerialNo :", e);
        }
    }

    /**
     * Handles a tap on the candidate list. observeOn(Schedulers.io()) moves the handling,
     * including the connect call and the subject push, onto an IO thread. The tap position indexes
     * the current value of the list subject, which is the live candidate list.
     */
    public void onDeviceSelected(Observable<AdapterViewItemClickEvent> clicked) {
        try {
            clicked = clicked.observeOn(Schedulers.io());

            LambdaObserver<AdapterViewItemClickEvent> observer = new LambdaObserver<>(
                    selection -> {
                        try {
                            log.info("onDeviceSelected accept.");
                            int position = selection.getPosition();
                            DeviceWithGeneralDevice device = output.searchDeviceWithBleDevicesSubject.getValue().get(position);
                            // Overwrites the entry's category with the one currently in input; the
                            // pair pipeline later reads it back for its log line.
                            device.setDeviceCategory(input.deviceCategory);

                            // Busy is raised before any connect or network work starts.
                            output.busySubject.onNext(true);

                            // Scanning stops as soon as a pick is made, so no new candidates
                            // arrive during pairing.
                            dataSource.bluetoothDevice.stopScanSubject.onNext(true);

                            // CircleRing picks bypass the pair pipeline: connect is issued
                            // directly on its client with address and serial, and this branch
                            // makes no pair call.
                            if (device.getGeneralDevice() instanceof CircleRing) {
                                ((CircleRing) device.getGeneralDevice()).getMegaBleClient().connect(device.getGeneralDevice().getAddress(), device.getGeneralDevice().serialNo());
                            } else {
                                // Omni9Device picks and every other type end up in the same place,
                                // input.onPairDeviceSubject.
                                if (device.getGeneralDevice() instanceof Omni9Device) {
                                    Log.d("BluetoothTag", "Omni9Device click");
                                    Omni9Device omni9Device = ((Omni9Device)device.getGeneralDevice());
                                    if(omni9Device != null){
                                        input.onPairDeviceSubject.onNext(device);
                                    }

                                } else {
                                    input.onPairDeviceSubject.onNext(device);
                                }

                            }

                        } catch (Exception e) {
                            Log.e("///", "onDeviceSelected error ", e);
                        }


                    },
                    throwable -> {
                        log.info("", throwable);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            clicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Per picked entry: raise busy, fetch the current user, build the pair request, check the
     * token, then call the pair API with either the current token or one read after a refresh.
     * Items arrive on the thread that calls onNext on the subject, which is the IO thread in
     * onDeviceSelected, because subscribeOn does not move a Subject's emissions. The outer error
     * handler is empty, and an exception thrown in the outer lambda ends this subscription until
     * setUpScan runs again.
     */
    private void onPairDeviceSubject() {
        LambdaObserver<DeviceWithGeneralDevice> observer = new LambdaObserver<>(
                deviceWithGeneralDevice -> {
                    output.busySubject.onNext(true);

                    // The user is fetched again for each pick, so the token is read at pick time.
                    Observable<User> observable00 = dataSource.getCurrentUser();

                    // 檢查序號是否合法。
                    LambdaObserver<User> observer_b_1 = new LambdaObserver<>(
                            user -> {
                                try {
                                    String token = user.getToken();
                                    log.info("token = " + (TextUtils.isEmpty(token) ? "empty" : "***"));

                                    // Request fields: "type" is the category type name, "model" is
                                    // the category model in its string form, "serial" comes from
                                    // the picked entry, "uuid" is the device address and
                                    // "category" is the numeric category model.
                                    // checkDeviceSerialNo builds the same shape.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("type", input.deviceCategory.getTypeName());
                                    jsonObject.put("model", ValritiaUtility.transeDeviceModelToString(input.deviceCategory.getModel()));
                                    jsonObject.put("serial", deviceWithGeneralDevice.getSerialNo());
                                    jsonObject.put("uuid", deviceWithGeneralDevice.getGeneralDevice().getAddress());
                                    jsonObject.put("category", input.deviceCategory.getModel());
                                    log.info("category = " + deviceWithGeneralDevice.getDeviceCategory().getModel());

                                    Log.d("///", "onDeviceSelected Request: " + new Gson().toJson(jsonObject));

                                    // Built once and shared by whichever of the direct or
                                    // post-refresh paths ends up calling the pair API.
                                    RequestBody requestBody = RequestBodyMaker.normalMake(jsonObject);

                                    // True pairs at once with the token read above. False goes
                                    // through processTokenExpired and rereads the user before
                                    // pairing.
                                    Observable<Boolean> observable0 = verifyTokenBeforeApiService.checkTokenExpired();

                                    LambdaObserver<Boolean> observer2 = new LambdaObserver<>(
                                            aBoolean -> {
                                                log.info("token alive : " + aBoolean);
                                                if (aBoolean) {
                                                    callPairApi(token, requestBody, deviceWithGeneralDevice);
                                                } else {
                                                    // The value emitted by processTokenExpired is not
                                                    // read; any emission triggers a fresh user read on
                                                    // IO and a pair call with its token. Errors along
                                                    // this path are only logged, so the view gets no
                                                    // failedSubject from them.
                                                    Observable<Boolean> observable10 = verifyTokenBeforeApiService.processTokenExpired();

                                                    LambdaObserver<Boolean> observer3 = new LambdaObserver<>(
                                                            refreshToken -> {
                                                                Observable<User> observable11 = dataSource.getCurrentUser().subscribeOn(Schedulers.io());

                                                                LambdaObserver<User> observer4 = new LambdaObserver<>(
                                                                        user1 -> {
                                                                            String token1 = user1.getToken();
                                                                            callPairApi(token1, requestBody, deviceWithGeneralDevice);

                                                                        },
                                                                        throwable -> {
                                                                            log.info("", throwable);
                                                                        }
                                                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                                observable11.subscribe(observer4);
                                                                addDisposable(observer4);
                                                            },
                                                            throwable -> {
                                                                log.info("", throwable);
                                                            }
                                                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                    observable10.subscribe(observer3);
                                                    addDisposable(observer3);
                                                }
                                            },
                                            throwable -> {
                                                // A failed token check is handled like an expired
                                                // token, through the same refresh-then-reload path
                                                // as the false branch.
                                                log.info("", throwable);
                                                Observable<Boolean> observable10 = verifyTokenBeforeApiService.processTokenExpired();

                                                LambdaObserver<Boolean> observer3 = new LambdaObserver<>(
                                                        refreshToken -> {
                                                            Observable<User> observable11 = dataSource.getCurrentUser().subscribeOn(Schedulers.io());

                                                            LambdaObserver<User> observer4 = new LambdaObserver<>(
                                                                    user1 -> {
                                                                        String token1 = user1.getToken();
                                                                        callPairApi(token1, requestBody, deviceWithGeneralDevice);

                                                                    },
                                                                    throwable1 -> {
                                                                        log.info("", throwable1);
                                                                    }
                                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                            observable11.subscribe(observer4);
                                                            addDisposable(observer4);
                                                        },
                                                        throwable1 -> {
                                                            log.info("", throwable1);
                                                        }
                                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                observable10.subscribe(observer3);
                                                addDisposable(observer3);
                                            }
                                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                    observable0.subscribe(observer2);
                                    addDisposable(observer2);
                                } catch (Throwable e) {
                                    // Rethrowing hands the exception to this observer's error
                                    // handler below, which logs it and emits failedSubject.
                                    // LambdaObserver disposes the user subscription at the same
                                    // moment.
                                    throw e;
                                }
                            },
                            throwable -> {
                                // Reached when fetching the user fails or when building the
                                // request throws; this is the only failure this pipeline reports
                                // to the view.
                                log.info("", throwable);
                                output.failedSubject.onNext(true);
                            }
                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                    observable00.subscribe(observer_b_1);
                    addDisposable(observer_b_1);
                },
                throwable -> {
                }
        , Functions.EMPTY_ACTION, Functions.emptyConsumer());

        input.onPairDeviceSubject.subscribeOn(Schedulers.io()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Lets the view reset the flag between searches; no handler in this class sets it back to
     * false.
     */
    public void setScanHasResult(boolean scanHasResult) {
        this.scanHasResult = scanHasResult;
    }

    public boolean isScanHasResult() {
        return scanHasResult;
    }

    /**
     * Merges a stored Device into DataSource's shared list by serial. For example, with entries
     * "A1" and "B2", storing "B2" updates the second entry and the size stays 2, while storing
     * "C3" appends a wrapper holding only the Device, giving size 3. callPairApi adds the paired
     * wrapper to this list before saving, so the stored device normally attaches to that wrapper.
     */
    private void processNotifyToDataSource(Device device) {
        try {
            // Requires the subject to already have a value; a null list throws on the loop, which
            // is caught and logged, and nothing is emitted.
            List<DeviceWithGeneralDevice> deviceWithGeneralDeviceArrayList = dataSource.database.deviceWithBleDevicesSubject.getValue();

            boolean isExistBle = false;
            for (DeviceWithGeneralDevice exist : deviceWithGeneralDeviceArrayList) {
                if (exist.getSerialNo().equals(device.getSerialNo())) {
                    isExistBle = true;
                    Log.d("///", "setDevice in processNotifyToDataSource serialNo equal");
                    exist.setDevice(device);
                    log.info("got exist bleDevice");
                    // Only the first entry with the serial is updated; any later duplicate is left
                    // as is.
                    break;
                }
            }
            if (!isExistBle) {
                DeviceWithGeneralDevice deviceWithGeneralDevice = new DeviceWithGeneralDevice();
                Log.d("///", "setDevice in processNotifyToDataSource serialNo not equal");
                deviceWithGeneralDevice.setDevice(device);
                deviceWithGeneralDeviceArrayList.add(deviceWithGeneralDevice);

            }
            log.info("database.deviceWithBleDevicesSubject.onNext() on SearchViewModel processNotifyToDataSource");
            // Re-emits the same mutated list instance, so subscribers receive the object they may
            // already hold.
            dataSource.database.deviceWithBleDevicesSubject.onNext(deviceWithGeneralDeviceArrayList);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Looks up the stored device by the connected device's serial on an IO thread. The result is
     * only logged, and no state changes.
     */
    private void findDevice(GeneralDevice generalDevice, Device device) {
        try {
            Observable<Device> observable0 = deviceDao.find(generalDevice.serialNo()).subscribeOn(Schedulers.io());

            LambdaObserver<Device> observer1 = new LambdaObserver<>(
                    device1 -> {
                        log.info("deviceDao.find accept . ");
                    },
                    throwable -> {
                        log.info("", throwable);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable0.subscribe(observer1);
            addDisposable(observer1);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Tears the search down and returns to the pairing screen. It clears pairing, stops the scan,
     * asks DataSource to disconnect every device, waits briefly, then posts navigation and emits
     * initSubject true. Both the cancel and try-again buttons end here.
     */
    private void backToPairDevice() {
        try {
            // Cleared first, so onDeviceConnect, which checks this flag, ignores any connect
            // reported while scanning and devices are shut down.
            dataSource.input.isPairing = false;
            dataSource.bluetoothDevice.stopScanSubject.onNext(true);
            dataSource.bluetoothDevice.disconnectAllBleDeviceSubject.onNext(true);
            try {
                // Blocks the calling thread for 100 ms between the disconnect request and
                // navigation. An interruption is only logged, and navigation still proceeds.
                Thread.sleep(100);
            } catch (Exception e) {
                log.error("", e);
            }
            FragmentInfo fragmentInfo =
                    TFragmentInfo.makeFragmentInfo(
                            PairingDeviceViewController.TAG,
                            AddDeviceViewController.TAG,
                            R.string.pairing_device,
                            true,
                            0,
                            FragmentUtility.PAIRING_DEVICE,
                            FragmentUtility.ADD_DEVICE,
                            R.string.add_device);

            // Navigation is requested through NavigationViewModel's subject; this screen's own
            // view then receives initSubject true.
            navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
            output.initSubject.onNext(true);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Adds nothing beyond BaseViewModel's own clearing.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Cancel: empties both lists and emits the emptied candidate list so observers see it. It
     * resets serialNo to "" so the next timeout takes the browse branch, then calls
     * backToPairDevice, which clears isPairing. The logged isPairing value is the one before that
     * reset.
     */
    public void onCancelPairClick(Observable<Unit> clicked) {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<>(
                    unit -> {
                        log.info("cancelClicked.");
                        log.info("dataSource.input.isPairing = " + dataSource.input.isPairing);
                        bleDevices.clear();
                        mDeviceWithGeneralDeviceArrayList.clear();
                        log.info("onCancelPairClick call searchDeviceWithBleDevicesSubject");
                        output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                        // Reset to the empty string, not null; both empty checks used in this
                        // class treat it as browse mode.
                        input.serialNo = "";
                        backToPairDevice();

                    },
                    throwable -> {
                        log.info("", throwable);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            clicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Try again runs exactly the same steps as cancel, so both buttons leave the same state and
     * open the same screen.
     */
    public void onTryAgainClick(Observable<Unit> clicked) {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<>(
                    unit -> {
                        log.info("tryAgainClicked.");
                        bleDevices.clear();
                        mDeviceWithGeneralDeviceArrayList.clear();
                        log.info("onTryAgain call searchDeviceWithBleDevicesSubject");
                        output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                        input.serialNo = "";
                        backToPairDevice();
                    },
                    throwable -> {
                        log.info("", throwable);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            clicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Continue: clears the same state as cancel and clears isPairing itself, but navigates to the
     * device list. Unlike backToPairDevice, it neither stops the scan nor requests disconnects.
     */
    public void onPairContinueClick(Observable<Unit> clicked) {
        try {
            LambdaObserver<Unit> observer = new LambdaObserver<>(
                    unit -> {
                        log.info("continueClicked.");
                        dataSource.input.isPairing = false;

                        log.info("dataSource.input.isPairing = " + dataSource.input.isPairing);
                        bleDevices.clear();
                        mDeviceWithGeneralDeviceArrayList.clear();
                        log.info("onPairContinueClick call searchDeviceWithBleDevicesSubject");
                        // The subject already holds this cleared instance; the emission is what
                        // notifies its observers.
                        output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                        input.serialNo = "";

                        FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
                                DeviceListMasterController.TAG,
                                DeviceListMasterController.TAG,
                                R.string.device_list,
                                true,
                                0,
                                FragmentUtility.DEVICE_LIST,
                                FragmentUtility.DEVICE_LIST,
                                R.string.device_list);

                        navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                        output.initSubject.onNext(true);
                    },
                    throwable -> {
                        log.info("", throwable);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            clicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Entry point for every connect event from DataSource. It acts only while
     * dataSource.input.isPairing is true; the buttons, backToPairDevice, the serial-mode pair
     * success and saveDeviceToDb1 all set it false. An error reaching the outer handler emits
     * failedSubject and ends this subscription, because LambdaObserver terminates on error.
     */
    public void onDeviceConnect(PublishSubject connectSubject) {
        try {
            LambdaObserver<GeneralDevice> observer = new LambdaObserver<>(
                    generalDevice -> {
                        log.info("scan SearchDeviceViewModel onDeviceConnect  isPairing: " + this.dataSource.input.isPairing);
                        Log.d("///", "SearchDeviceViewModel onDeviceConnect: " + generalDevice.serialNo());
                        if (dataSource.input.isPairing) {
                            // Omni9Device skips the version read, the model check, serial mode and
                            // the duplicate check. It is appended and the list re-emitted at once,
                            // so a device that connects twice is listed twice.
                            if (generalDevice instanceof Omni9Device) {
                                DeviceWithGeneralDevice deviceWithGeneralDevice = new DeviceWithGeneralDevice();
                                deviceWithGeneralDevice.setDeviceCategory(input.deviceCategory);
                                deviceWithGeneralDevice.setGeneralDevice(generalDevice);
                                mDeviceWithGeneralDeviceArrayList.add(deviceWithGeneralDevice);

                                log.info("deviceConnectWithoutSerialNo call searchDeviceWithBleDevicesSubject");
                                output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                                return;
                            }

                            // The version read acts as a gate: dispatch happens only after
                            // getVersion emits, and the version itself is only logged. A
                            // getVersion error emits failedSubject.
                            Observable<String> observable = generalDevice.getVersion();
                            LambdaObserver<String> observer1 = new LambdaObserver<>(
                                    version -> {
                                        log.info("search FW version = " + version + " DeviceModel: " + new Gson().toJson(generalDevice.deviceModel()));
                                        Log.d("///", "SearchDeviceViewModel " + " input.serialNo: " + input.serialNo + " GeneralDevice serialNo: " + generalDevice.serialNo());
                                        // TextUtils.isEmpty is true for null or "". input.serialNo
                                        // is read when the version arrives, not when the connect
                                        // event came in.
                                        if (TextUtils.isEmpty(input.serialNo)) {
                                            deviceConnectedWithoutSerialNo(generalDevice);
                                        } else {
                                            deviceConnectedSpecificSerialNo(generalDevice, input.serialNo);
                                        }
                                    },
                                    throwable -> {
                                        log.info("getVersion() throwable : ", throwable);
                                        output.failedSubject.onNext(true);
                                    }
                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                            observable.subscribe(observer1);
                            addDisposable(observer1);

                        }
                    },
                    throwable -> {
                        log.info("", throwable);
                        output.failedSubject.onNext(true);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            connectSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
            output.failedSubject.onNext(true);
        }
    }


    /**
     * An emitted true clears the candidate list in place without emitting it. Because the subject
     * shares the instance, getValue() returns the empty list at once, but observers are not
     * notified. False is ignored, and bleDevices is untouched.
     */
    private void clearSearchingList() {
        Observable<Boolean> observable = input.clearSearchingDeviceListSubject;
        Consumer<Boolean> consumer = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Throwable {
                if (b) {
                    mDeviceWithGeneralDeviceArrayList.clear();
                }
            }
        };
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                log.error("clear SearchingList error ", throwable);
            }
        };
        LambdaObserver<Boolean> observer0 = new LambdaObserver<>(
                consumer,
                errorConsumer
        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer0);
        addDisposable(observer0);
    }

    /**
     * On disconnect, removes the first candidate whose serial equals the disconnected device's and
     * re-emits the list. StringUtils.equals is null-safe, so two null serials count as equal. With
     * no match nothing is emitted, and bleDevices and DataSource's list are not touched.
     */
    public void onDeviceDisconnect(PublishSubject disconnectSubject) {
        try {
            LambdaObserver<GeneralDevice> observer = new LambdaObserver<>(
                    generalDevice -> {
                        log.info("scan SearchDeviceViewModel onDeviceDisconnect.");

                        for (DeviceWithGeneralDevice exist : mDeviceWithGeneralDeviceArrayList) {
                            String serialNo = generalDevice.serialNo();
                            String deviceSerialNo = exist.getGeneralDevice().serialNo();
                            boolean isEquals = StringUtils.equals(deviceSerialNo, serialNo);

                            if (isEquals) {
                                mDeviceWithGeneralDeviceArrayList.remove(exist);
                                log.info("onDeviceDisconnect call searchDeviceWithBleDevicesSubject");
                                output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                                // Leaving the loop right after remove is required; stepping a
                                // for-each iterator after a structural removal throws
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    },
                    throwable -> {
                        log.info("", throwable);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            disconnectSubject.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Browse-mode handling. The model gate accepts a device whose model id equals the category
     * model, an r03 device under the tongue category, or an r07 device under the r7s category. For
     * example, under the tongue category an r03 device is accepted, while an r07 device is
     * rejected and only logged.
     */
    private void deviceConnectedWithoutSerialNo(GeneralDevice bleDevice) {
        try {
            Log.d("///", "searchDevice deviceConnectWithoutSerialNo: BleDevice Model: " + bleDevice.deviceModel().getId() + " DeviceCategory Model: " + input.deviceCategory.getModel());
            if (bleDevice.deviceModel().getId() == input.deviceCategory.getModel() ||
                    (bleDevice.deviceModel().getId() == DeviceModel.r03.getId() && input.deviceCategory.getModel() == DeviceModel.tongue.getId()) ||
                    (bleDevice.deviceModel().getId() == DeviceModel.r07.getId() && input.deviceCategory.getModel() == DeviceModel.r7s.getId())
            ) {
                // The serial is read asynchronously; the candidate is built and checked only once
                // it arrives.
                Observable<String> observable = bleDevice.getSerialNO();
                LambdaObserver<String> observer1 = new LambdaObserver<>(
                        serialNo -> {
                            log.info("/// device has get the serial no: " + serialNo);

                            DeviceWithGeneralDevice deviceWithGeneralDevice = new DeviceWithGeneralDevice();
                            deviceWithGeneralDevice.setDeviceCategory(input.deviceCategory);
                            deviceWithGeneralDevice.setGeneralDevice(bleDevice);

                            log.info("BleDevice Model: " + bleDevice.deviceModel().name() + " Input DeviceCategory Model: " + input.deviceCategory.getModelName());


                            // The duplicate check compares the new wrapper's getSerialNo() with
                            // each existing entry. The break keeps existed true once a match is
                            // found, because later iterations would otherwise overwrite it.
                            boolean existed = false;
                            for (DeviceWithGeneralDevice exist : mDeviceWithGeneralDeviceArrayList) {
                                String deviceSerialNo = deviceWithGeneralDevice.getSerialNo();
                                String existDeviceSerialNo = exist.getSerialNo();
                                existed = StringUtils.equals(existDeviceSerialNo, deviceSerialNo);
                                if (existed) {
                                    break;
                                }
                            }

                            if (!existed) {
                                // Category model 11 only lists R7S serials; every other model skips them.
                                if (input.deviceCategory.getModel() == DeviceModel.r7s.getId()) {
                                    // startsWith is case-sensitive. Under the r7s category,
                                    // "R7S0012" is added and "R070012" is dropped; under the r07
                                    // category, "R7S0012" is dropped. Dropped devices return
                                    // without emitting, and a null serial throws here, which the
                                    // error handler below logs.
                                    if (serialNo.startsWith("R7S")) {
                                        mDeviceWithGeneralDeviceArrayList.add(deviceWithGeneralDevice);
                                    } else {
                                        return;
                                    }

                                } else {
                                    if (serialNo.startsWith("R7S")) {
                                        return;
                                    }

                                    mDeviceWithGeneralDeviceArrayList.add(deviceWithGeneralDevice);

                                }

                                log.info("deviceConnectWithoutSerialNo call searchDeviceWithBleDevicesSubject");
                                // The list is re-emitted only when a device was actually added.
                                output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                                log.info("deviceConnectedWithoutSerialNo output.searchDeviceWithBleDevicesSubject.getValue() : " + output.searchDeviceWithBleDevicesSubject.getValue());
                            }

                        },
                        throwable -> {
                            log.info("", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                observable.subscribe(observer1);
                addDisposable(observer1);
            } else {
                log.info("deviceConnectedWithoutSerialNo , bleDevice.deviceModel().getId() not match . ");
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Serial-mode handling; checkDeviceSerialNo compares against input.serialNo itself.
     */
    private void deviceConnectedSpecificSerialNo(GeneralDevice bleDevice, String serialNo) {
        try {
            Log.d("///", "searchDevice deviceConnectedSpecificSerialNo");
            checkDeviceSerialNo(bleDevice);
        } catch (Exception e) {
            log.error("", e);
            output.failedSubject.onNext(true);
        }
    }

    /**
     * Handles search by a given serial number. The checks run in this order. A serial already
     * saved in the local device table reports success at once and skips pairing. A serial failing
     * StringUtils.isEmpty reports failure. A serial that differs from input.serialNo reports failure, so every
     * other device that connects in this mode emits failedSubject. Only an exact, case-sensitive
     * match goes on to pairing.
     */
    private void checkDeviceSerialNo(GeneralDevice device) {
        try {
            Observable<String> observable = device.getSerialNO();
            // The handler below, including the synchronous deviceDao.getAllDevice() read and the
            // loop over stored devices, runs on the Android main thread.
            observable = observable.observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<String> observer1 = new LambdaObserver<>(
                    serialNo -> {
                        // A serial already stored reports success without adding to bleDevices,
                        // stopping the scan or pairing. For example, if "X9" is stored,
                        // successedSubject emits and the method returns. TextUtils.equals is
                        // null-safe.
                        List<Device> devices = deviceDao.getAllDevice();
                        for (Device localDevice : devices) {
                            if (TextUtils.equals(serialNo, localDevice.getSerialNo())) {
                                output.successedSubject.onNext(true);
                                return;
                            }
                        }

                        if (StringUtils.isEmpty(serialNo)) {
                            log.info("no serial be found");
                            output.failedSubject.onNext(true);
                        } else {
                            if (!serialNo.equals(input.serialNo)) {
                                output.failedSubject.onNext(true);
                            } else {
                                // Recorded before pairing so that a timeout, or the pair success
                                // calling processScanTimeUp, counts it. The scan is then stopped
                                // so no further devices arrive.
                                bleDevices.add(device);
                                log.info("device serialNo: " + serialNo);

                                dataSource.bluetoothDevice.stopScanSubject.onNext(true);

                                // Same user, token-check and refresh flow as the pick pipeline,
                                // but it calls the GeneralDevice overload of callPairApi and emits
                                // failedSubject on most error branches.
                                Observable<User> observable0 = dataSource.getCurrentUser();

                                LambdaObserver<User> observer = new LambdaObserver<>(
                                        user -> {
                                            String token = user.getToken();
                                            log.info("token = " + (TextUtils.isEmpty(token) ? "empty" : "***"));

                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("type", input.deviceCategory.getTypeName());
                                            jsonObject.put("model", ValritiaUtility.transeDeviceModelToString(input.deviceCategory.getModel()));
                                            jsonObject.put("serial", serialNo);
                                            jsonObject.put("uuid", device.getAddress());
                                            jsonObject.put("category", input.deviceCategory.getModel());

                                            Log.d("///", "checkDeviceSerialNo Request: " + new Gson().toJson(jsonObject));

                                            RequestBody requestBody = RequestBodyMaker.normalMake(jsonObject);

                                            Observable<Boolean> observable1 = verifyTokenBeforeApiService.checkTokenExpired();

                                            LambdaObserver<Boolean> observer2 = new LambdaObserver<>(
                                                    aBoolean -> {
                                                        log.info("token alive : " + aBoolean);
                                                        if (aBoolean) {
                                                            callPairApi(token, requestBody, device);
                                                        } else {
                                                            Observable<Boolean> observable10 = verifyTokenBeforeApiService.processTokenExpired();

                                                            LambdaObserver<Boolean> observer3 = new LambdaObserver<>(
                                                                    refreshToken -> {
                                                                        Observable<User> observable11 = dataSource.getCurrentUser().subscribeOn(Schedulers.io());

                                                                        LambdaObserver<User> observer4 = new LambdaObserver<>(
                                                                                user1 -> {
                                                                                    String token1 = user1.getToken();
                                                                                    callPairApi(token1, requestBody, device);

                                                                                },
                                                                                throwable -> {
                                                                                    log.info("", throwable);
                                                                                    output.failedSubject.onNext(true);
                                                                                }
                                                                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                                        observable11.subscribe(observer4);
                                                                        addDisposable(observer4);
                                                                    },
                                                                    throwable -> {
                                                                        log.info("", throwable);
                                                                        output.failedSubject.onNext(true);
                                                                    }
                                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                            observable10.subscribe(observer3);
                                                            addDisposable(observer3);
                                                        }
                                                    },
                                                    throwable -> {
                                                        log.info("", throwable);
                                                        Observable<Boolean> observable10 = verifyTokenBeforeApiService.processTokenExpired();

                                                        LambdaObserver<Boolean> observer3 = new LambdaObserver<>(
                                                                refreshToken -> {
                                                                    Observable<User> observable11 = dataSource.getCurrentUser().subscribeOn(Schedulers.io());

                                                                    LambdaObserver<User> observer4 = new LambdaObserver<>(
                                                                            user1 -> {
                                                                                String token1 = user1.getToken();
                                                                                callPairApi(token1, requestBody, device);

                                                                            },
                                                                            throwable1 -> {
                                                                                // In this branch, where the token check failed and
                                                                                // the refreshed user read also failed, the error is
                                                                                // only logged.
                                                                                log.info("", throwable1);
                                                                            }
                                                                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                                    observable11.subscribe(observer4);
                                                                    addDisposable(observer4);
                                                                },
                                                                throwable1 -> {
                                                                    log.info("", throwable1);
                                                                    output.failedSubject.onNext(true);
                                                                }
                                                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                                        observable10.subscribe(observer3);
                                                        addDisposable(observer3);
                                                    }
                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                            observable1.subscribe(observer2);
                                            addDisposable(observer2);
                                        },
                                        throwable -> {
                                            log.info("", throwable);
                                            output.failedSubject.onNext(true);
                                        }
                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());

                                observable0.subscribe(observer);
                                addDisposable(observer);
                            }
                        }

                    },
                    throwable -> {

                        log.info("", throwable);
                        output.failedSubject.onNext(true);
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(observer1);
            addDisposable(observer1);
        } catch (Exception e) {
            log.error("", e);
            output.failedSubject.onNext(true);
        }
    }

    /**
     * Casts to IValritiaDevice; a device of another type throws ClassCastException, which is
     * caught and logged, and no success is emitted. Both monitor callbacks only log.
     */
    private void startValritiaMonitor(GeneralDevice device, Device newDevice) {
        try {
            IValritiaDevice valritiaDevice = (IValritiaDevice) device;
            valritiaDevice.startMonitor(1, new IDeviceAccess<IValritiaDevice, TValritiaStatus>() {
                @Override
                public void onFailure(IValritiaDevice valritiaDevice, int error) {
                    log.info("startMonitor onFailure . ");
                }

                @Override
                public void onSuccess(IValritiaDevice valritiaDevice, TValritiaStatus valritiaStatus) {
                    log.info("startMonitor onSuccess . ");
                }
            });


            // Success is emitted right after the start request, without waiting for either monitor
            // callback.
            output.successedSubject.onNext(true);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Java selects this overload when the third argument's static type is DeviceWithGeneralDevice,
     * as in the pick pipeline. The network call runs on IO and its result is handled on the main
     * thread, where mContext resources and the subjects are used.
     */
    private void callPairApi(String token, RequestBody requestBody, DeviceWithGeneralDevice selectedDeviceWithGeneralDevice) {
        try {
            // toPair's result is cast through the raw Observable type so it can be treated as
            // Observable<CloudResponse<String>>.
            Observable<CloudResponse<String>> observable0 = (Observable) networkService.toPair(token, requestBody);
            observable0 = observable0.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<CloudResponse<String>> observer1 = new LambdaObserver<>(
                    pairResponse -> {
                        // On success, in order: append the wrapper to DataSource's list and
                        // re-emit it, set the tongue flag when the wrapper's model equals the
                        // tongue-training string resource, store the device, then clear and
                        // re-emit the candidate list.
                        if (pairResponse.isSuccess()) {
                            log.info("///This device serialNO is legal . ");
                            List<DeviceWithGeneralDevice> devices = dataSource.database.deviceWithBleDevicesSubject.getValue();
                            devices.add(selectedDeviceWithGeneralDevice);
                            log.info("database.deviceWithBleDevicesSubject.onNext() on SearchDeviceViewModel callPairApi 1");
                            dataSource.database.deviceWithBleDevicesSubject.onNext(devices);
                            if (TextUtils.equals(selectedDeviceWithGeneralDevice.getModel(), mContext.getResources().getString(R.string.tongue_training_device))) {
                                refreshTongueTrainingDevice(true);
                            }
                            // saveDeviceToDb1 copies the candidate list synchronously before this
                            // method goes on. The clear on the next line therefore does not hide
                            // the other candidates from its disconnect loop.
                            saveDeviceToDb1(selectedDeviceWithGeneralDevice);
                            mDeviceWithGeneralDeviceArrayList.clear();
                            log.info("callPairApi call searchDeviceWithBleDevicesSubject");
                            output.searchDeviceWithBleDevicesSubject.onNext(mDeviceWithGeneralDeviceArrayList);
                        } else {
                            // A rejected pair forwards the response message to DataSource's error
                            // subject and emits failedSubject.
                            log.info("///This device serialNO is illegal or else . " + pairResponse.getError().getMessage());
                            dataSource.errorSubject.onNext(pairResponse.getMessage());
                            output.failedSubject.onNext(true);
                        }
                    },
                    throwable -> {
                        // A network error only reaches DataSource's cloud-error subject; this
                        // overload emits no failedSubject for it.
                        log.info("", throwable);
                        dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable0.subscribe(observer1);
            addDisposable(observer1);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Serial-mode overload, chosen when the argument's static type is GeneralDevice. It builds the
     * wrapper itself from the device and the current input category.
     */
    private void callPairApi(String token, RequestBody requestBody, GeneralDevice device) {
        try {
            Observable<CloudResponse<String>> observable0 = (Observable) networkService.toPair(token, requestBody);
            observable0 = observable0.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<CloudResponse<String>> observer1 = new LambdaObserver<>(
                    pairResponse -> {
                        if (pairResponse.isSuccess()) {
                            log.info("///This device serialNO is legal . ");
                            // With a serial set and the device already in bleDevices, this emits
                            // successedSubject and sets scanHasResult. saveDeviceToDb1 emits
                            // successedSubject again after the insert, so one pairing can signal
                            // success twice.
                            processScanTimeUp();

                            dataSource.input.isPairing = false;

                            DeviceWithGeneralDevice deviceWithGeneralDevice = new DeviceWithGeneralDevice();
                            deviceWithGeneralDevice.setGeneralDevice(device);
                            deviceWithGeneralDevice.setDeviceCategory(input.deviceCategory);
                            if (TextUtils.equals(deviceWithGeneralDevice.getModel(), mContext.getResources().getString(R.string.tongue_training_device))) {
                                refreshTongueTrainingDevice(true);
                            }
                            List<DeviceWithGeneralDevice> devices = dataSource.database.deviceWithBleDevicesSubject.getValue();
                            devices.add(deviceWithGeneralDevice);
                            log.info("///database.deviceWithBleDevicesSubject.onNext() on SearchDeviceVIewModel callPairApi 2");
                            dataSource.database.deviceWithBleDevicesSubject.onNext(devices);
                            saveDeviceToDb1(deviceWithGeneralDevice);
                        } else {
                            log.info("///This device serialNO is illegal or else . " + pairResponse.getError().getMessage());
                            dataSource.errorSubject.onNext(pairResponse.getMessage());

                            // A rejection also tells the view that the serial is illegal, through
                            // output.errorSubject, before failedSubject fires.
                            output.errorSubject.onNext(CustomizeError.ErrorIllegalSerialNo);
                            output.failedSubject.onNext(true);
                        }
                    },
                    throwable -> {
                        // Unlike the other overload, a network error here also emits
                        // failedSubject.
                        log.info("", throwable);
                        output.failedSubject.onNext(true);
                        dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable0.subscribe(observer1);
            addDisposable(observer1);
        } catch (Exception e) {
            log.error("", e);
            output.failedSubject.onNext(true);
        }
    }

    /**
     * Builds an upload request with one record. It carries the phone model and OS release from
     * android.os.Build, a fixed app version string, coordinates of zero, an empty serial, null
     * times, treat, seal and time zone, and the wrapper's target pressure. It is sent with
     * TTimeUtility's time-zone number. The response is only logged, a network error goes to
     * DataSource's cloud-error subject, and an exception while building or subscribing is
     * discarded without a log.
     */
    private void callUploadComplianceApi(String token, DeviceWithGeneralDevice deviceWithGeneralDevice) {
        String modelNumber = Build.MODEL;
        String currentVersionRelease = Build.VERSION.RELEASE;
        String currentAppVersion = "1.0.5.3";
        double currentLongitude = 0;
        double currentLatitude = 0;

        UploadComplianceRequest uploadComplianceRequest = new UploadComplianceRequest();

        ArrayList<ComplianceApiRecord> records = new ArrayList<>();
        ComplianceApiRecord untransformed = new ComplianceApiRecord();

        try {
            untransformed.setDeviceType(modelNumber);
            untransformed.setOsVersion(currentVersionRelease);
            untransformed.setAppVersion(currentAppVersion);

            untransformed.setLatitude(currentLatitude);
            untransformed.setLongitude(currentLongitude);
            untransformed.setSerialNo("");

            untransformed.setStart(null);
            untransformed.setEnd(null);
            untransformed.setEnd(null);
            untransformed.setTreat(null);
            untransformed.setSeal(null);
            untransformed.setTimeZone(null);
            untransformed.setPressureSetting(deviceWithGeneralDevice.getTargetPressure());

            records.add(untransformed);
            // Default request factors come from DataSource's database before the record list is
            // attached.
            uploadComplianceRequest.setDefaultFactors(dataSource.database);
            uploadComplianceRequest.setComplianceApiRecordList(records);

            Observable observable = networkService.toUploadComplianceVersion2(token, TTimeUtility.getTimeZoneNumber(), uploadComplianceRequest);

            observable = observable.subscribeOn(Schedulers.io());

            // Subscribed on IO with no observeOn, so the response handlers run on an IO thread.
            LambdaObserver<CloudResponse> observer1 = new LambdaObserver<>(
                    response -> {
                        if (response.isSuccess()) {
                            log.info("UploadCompliance success . ");
                        } else {
                            log.info("UploadCompliance fail . ");
                        }
                    },
                    throwable -> {
                        log.error("UploadCompliance error ", throwable);
                        dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(observer1);
            addDisposable(observer1);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the paired device, then cleans up and signals success. Fields are copied from the
     * general device, and the category relation points at input.deviceCategory. A null general
     * device throws at the first field copy, which is caught and logged, and nothing is stored.
     */
    private void saveDeviceToDb1(DeviceWithGeneralDevice deviceWithGeneralDevice) {
        try {
            GeneralDevice generalDevice = deviceWithGeneralDevice.getGeneralDevice();
            Log.d("///", "saveDeviceToDb1 generalDevice is null: " + (generalDevice == null));
            Device device = new Device();
            device.setAddress(generalDevice.getAddress());
            device.setVersion(generalDevice.version());
            // pcbVersion is copied only when non-empty; otherwise the new Device keeps its
            // default.
            if (!TextUtils.isEmpty(generalDevice.pcbVersion())) {
                device.setPcbVersion(generalDevice.pcbVersion());
            }
            device.setSerialNo(generalDevice.serialNo());
            // The int cast drops any fraction toward zero; a target pressure of 8.7, if
            // fractional, is stored as 8.
            device.setPressure((int) deviceWithGeneralDevice.getTargetPressure());
            Log.d("/// saveToDeviceToDb", "device info:  SerialNo: " + device.getSerialNo() + " Address: " + device.getAddress());
            device.devicecategory.setTarget(input.deviceCategory);
            // The copy is taken now because callPairApi clears the shared candidate list right
            // after this call returns, and the subject holds that same instance. Without it, the
            // disconnect loop below would see an empty list. A subject with no value yields an
            // empty copy.
            List<DeviceWithGeneralDevice> listedDevices = output.searchDeviceWithBleDevicesSubject.getValue() == null
                    ? new ArrayList<>() : new ArrayList<>(output.searchDeviceWithBleDevicesSubject.getValue());
            // The insert runs on IO and its result is handled on the main thread.
            Observable<Device> observable = deviceService.insert(device).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<Device> observer1 = new LambdaObserver<Device>(
                    insertedDevice -> {

                        log.info("///SearchDevice insert device = " + insertedDevice.getSerialNo() + " Address: " + insertedDevice.getAddress());
                        // The inserted row is merged into DataSource's list first; scanning is
                        // stopped and scanHasResult set after that.
                        processNotifyToDataSource(insertedDevice);
                        dataSource.bluetoothDevice.stopScanSubject.onNext(true);

                        scanHasResult = true;

                        // The first iNAP-type device becomes the selected one only when no serial
                        // is selected yet. The value goes to INapProperties and is persisted in
                        // shared preferences under SELECT_SERIAL. A non-iNAP type, or an existing
                        // selection, leaves it unchanged.
                        if (TextUtils.isEmpty(INapProperties.SELECT_INAP_SERIAL_NUMBER.getValue()) && insertedDevice.devicecategory.getTarget().getType() == DeviceType.iNAP.getId()) {
                            INapProperties.SELECT_INAP_SERIAL_NUMBER.onNext(insertedDevice.getSerialNo());
                            INapProperties.INapShared.iNAPSharedPreference.edit().putString(INapProperties.INapShared.SELECT_SERIAL, insertedDevice.getSerialNo()).apply();
                        }

                        // Every other listed candidate with a different serial that is an
                        // IBleDevice is disconnected and closed; other device types are left
                        // alone. For example, with candidates A, B and C and B stored, A and C are
                        // shut down when they are IBleDevice.
                        for(DeviceWithGeneralDevice existedDevice :  listedDevices){
                            if(StringUtils.equals(insertedDevice.getSerialNo(),existedDevice.getSerialNo())){
                                continue;
                            }

                            if(existedDevice.getGeneralDevice() instanceof IBleDevice){
                                IBleDevice iBleDevice = (IBleDevice) existedDevice.getGeneralDevice();
                                iBleDevice.disconnect();
                                iBleDevice.close();
                            }else if(existedDevice.getGeneralDevice() instanceof FitbitDevice){
                                // Fitbit devices are left connected.
                            }

                            continue;
                        }

                        // Success is emitted only after the other candidates have been shut down.
                        output.successedSubject.onNext(true);

                        // One compliance record is created for each stored device, linked to the
                        // Device built above and carrying the same int pressure. Its insert result
                        // is only logged.
                        ComplianceRecord complianceRecord = new ComplianceRecord();

                        complianceRecord.deviceToOne.setTarget(device);
                        complianceRecord.setPressureSetting(device.getPressure());

                        Observable<ComplianceRecord> observable2 = complianceRecordService.insert(complianceRecord);
                        LambdaObserver<ComplianceRecord> callbackObserver = new LambdaObserver<>(
                                insertedRecord -> {
                                    Log.d("/// Compliance", "Compliance insert accept: SerialNo: " + insertedRecord.deviceToOne.getTarget().getSerialNo() + " PressureSetting: " + insertedRecord.getPressureSetting());
                                },
                                throwable1 -> {
                                    log.error("///Insert ComplianceRecord error ", throwable1);
                                }
                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        observable2.subscribe(callbackObserver);
                        addDisposable(callbackObserver);

                        // Pairing is cleared only after a successful insert; an insert error
                        // leaves isPairing as it was and emits no success.
                        dataSource.input.isPairing = false;

                        // The last step starts the monitor-data subscription on the paired
                        // wrapper.
                        deviceWithGeneralDevice.subscribeMonitorData();
                    },
                    throwable -> {
                        // An insert failure is only logged: no success or failure reaches the
                        // view.
                        log.error("///SearchDevice insert device on error : " + throwable.toString());
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(observer1);
            addDisposable(observer1);
        } catch (Exception e) {
            log.info("saveDeviceToDb1 Exception =====>: ", e);
        }
    }

    /**
     * Assigns the flag directly with no subject emission, so readers see the new value on their
     * next read. Both callers pass true.
     */
    private void refreshTongueTrainingDevice(boolean hasTongueTrainingDevice) {
        dataSource.bluetoothDevice.hasTongueDeviceSubject = hasTongueTrainingDevice;
    }

    /**
     * PublishSubjects deliver only to observers subscribed at the moment of emission, and their
     * raw types leave subscribers to cast values. The ones emitted in this class carry true,
     * except errorSubject, which carries a CustomizeError.
     */
    public class Output {
        public PublishSubject successedSubject = PublishSubject.create();
        public PublishSubject failedSubject = PublishSubject.create();
        public PublishSubject pairingSubject = PublishSubject.create();
        public PublishSubject busySubject = PublishSubject.create();
        /**
         * BehaviorSubject replays the latest list to new subscribers. Its value is the live
         * candidate list instance, and getValue() is null before the first emission.
         */
        public BehaviorSubject<List<DeviceWithGeneralDevice>> searchDeviceWithBleDevicesSubject = BehaviorSubject.create();
        public PublishSubject scanSubject = PublishSubject.create();

        public PublishSubject initSubject = PublishSubject.create();

        public PublishSubject errorSubject = PublishSubject.create();
        public PublishSubject hiddenSuccessSubject = PublishSubject.create();
        public PublishSubject hiddenfailSubject = PublishSubject.create();
        public PublishSubject hiddenGifView = PublishSubject.create();
    }

    /**
     * Values and streams the view supplies. The streams are read only once, in setUpScan, so
     * replacing them afterwards has no effect.
     */
    public class Input {
        /**
         * Must be set before any connect, pick or pair handling runs, because nearly every handler
         * reads it; it is also stamped onto each candidate.
         */
        public DeviceCategory deviceCategory;
        public Observable<AdapterViewItemClickEvent> deviceSelected;

        /**
         * Null or empty means browse mode, and any other text means waiting for exactly this
         * serial. All three buttons reset it to "".
         */
        public String serialNo;

        public Observable<Unit> continueClicked;
        public Observable<Unit> tryAgainClicked;
        public Observable<Unit> cancelClicked;
        public boolean isBarcodeMode;

        public PublishSubject nullScanListSubject = PublishSubject.create();

        public PublishSubject notifyRefreshListViewSubject = PublishSubject.create();

        /**
         * Emit true to clear the candidate list in place; it is wired by setUp.
         */
        public PublishSubject clearSearchingDeviceListSubject = PublishSubject.create();

        /**
         * Fed by onDeviceSelected and consumed by the pipeline that setUpScan wires. Picks sent
         * before that wiring are lost.
         */
        public PublishSubject onPairDeviceSubject = PublishSubject.create();
    }
}
