/*
 * Handles the screen shown after a Fitbit authorization. A continue click exchanges the stored
 * authorization code for Fitbit tokens, checks or refreshes the signed-in user's app token, and
 * then registers a Fitbit entry with the cloud pairing API. A successful pairing updates the
 * shared in-memory device list, stores a local Device record and refreshes the device list's
 * Fitbit status from the cloud pair list. Callers set the code with setCode and fill every Input
 * stream, plus the context for retry, before calling isSetUp, which subscribes the click handlers
 * and the device-category feed. Results leave through the Output subjects and the navigation view
 * model.
 */
package com.valritia.inaplab.view.fitbit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FitbitDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.cloud_api_request.PairDeviceRequest;
import com.valritia.inaplab.model.cloud_api_response.FitbitTokenResponse;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.fitbit.FitbitDeviceService;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.DownloadPairResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.AddDeviceListViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.functions.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.SneakyThrows;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

public class FitbitLoginResultViewModel extends BaseViewModel {

    private static final Logger log = LoggerFactory.getLogger(FitbitLoginResultViewModel.class);

    /**
     * Authorization code from the Fitbit result. The token request reads this field when the
     * continue click fires, not when isSetUp runs, so setCode must be called before the user taps
     * continue.
     */
    private String mCode = "";
    public void setCode(String code){
        mCode = code;
    }

    /**
     * Streams and context supplied by the screen. All four click streams must be set before
     * isSetUp, or nothing is subscribed.
     */
    public com.valritia.inaplab.view.fitbit.FitbitLoginResultViewModel.Input mInput = new FitbitLoginResultViewModel.Input();
    public class Input {
        public Context mContext;
        public Observable<Unit> loginContinueClicked;
        public Observable<Unit> pairContinueClicked;
        public Observable<Unit> tryAgainClicked;
        public Observable<Unit> cancelClicked;

    }
    /**
     * Signals back to the screen. Loading is shown when continue is tapped and hidden on a failure
     * or pairing response; isFinish asks the screen to close.
     */
    public com.valritia.inaplab.view.fitbit.FitbitLoginResultViewModel.Output mOutput = new FitbitLoginResultViewModel.Output();
    public class Output{
        /**
         * Being a BehaviorSubject, it replays the latest loading state to a screen that subscribes
         * late; the two PublishSubjects deliver only to current subscribers.
         */
        public BehaviorSubject showLoadingSubject = BehaviorSubject.create();
        public PublishSubject uploadPairDeviceSubject = PublishSubject.create();
        public PublishSubject isFinish = PublishSubject.create();
    }
    @Inject
    FitbitDeviceService mFitbitDeviceService;
    @Inject
    DataSource mDataSource;
    @Inject
    NetworkService mNetworkService;
    @Inject
    NavigationViewModel mNavigationViewModel;
    @Inject
    AddDeviceListViewModel mAddDeviceListViewModel;
    @Inject
    DeviceListMasterViewModel mDeviceListMasterViewModel;
    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    @Inject
    SearchDeviceViewModel mSearchDeviceViewModel;
    @Inject
    DeviceService mDeviceService;
    /**
     * Last category received from the add-device list. Pairing and the local insert both read
     * whatever value is here when they run.
     */
    private DeviceCategory mDeviceCategory;



    /**
     * Wires every handler only when all four click streams are non-null; if any is null, nothing
     * is subscribed and false is returned. An exception while subscribing is logged and also
     * yields false.
     */
    public boolean isSetUp(){
        boolean isSetUpSuccess = false;
        try {
            if ((mInput.loginContinueClicked != null) &&
                    (mInput.pairContinueClicked != null)&&
                    (mInput.tryAgainClicked != null)&&
                    (mInput.cancelClicked != null)) {
                onLoginContinueClick(mCode, mInput.loginContinueClicked);
                onPairContinueClicked(mInput.pairContinueClicked);
                onTryAgainClicked(mInput.tryAgainClicked);
                onCancelClicked(mInput.cancelClicked);


                // Keeps the most recent device category so the later pairing steps can attach it
                // to the Fitbit entry and the stored Device.
                LambdaObserver categoryObserver = new LambdaObserver(new Consumer<DeviceCategory>() {
                    @Override
                    public void accept(DeviceCategory deviceCategory) {
                        mDeviceCategory = deviceCategory;

                        log.info("Fitbit Category : " + mDeviceCategory.getModel());
                        log.info("Fitbit Category = " + mDeviceCategory.getId() + " deviceCategoryReplaySubject accept . ");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Fitbit Category Fail ", throwable);

                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Each observer is passed to addDisposable, so the view model holds it for later
                // disposal.
                mAddDeviceListViewModel.output.deviceCategoryReplaySubject.subscribe(categoryObserver);
                addDisposable(categoryObserver);

                isSetUpSuccess = true;
            }
        }catch (Exception ex){
            log.error("",ex);
        }
        log.info("Fitbit isSetUp: " + isSetUpSuccess);
        return isSetUpSuccess;
    }

    /**
     * Pair-continue navigates to the device list and closes this screen; errors on the click
     * stream are swallowed.
     */
    private void onPairContinueClicked(Observable<Unit> pairContinueClicked){
        try{
            LambdaObserver pairObserver = new LambdaObserver(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    {
                        {
                            log.info("continueClicked.");
                            // Builds the navigation target for the device-list fragment, using its
                            // controller tag and title string.
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceListMasterController.TAG, DeviceListMasterController.TAG, R.string.device_list, true, 0, FragmentUtility.DEVICE_LIST, FragmentUtility.DEVICE_LIST, R.string.device_list);
                            mNavigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                            // Emitted after the navigation request, so the device list is already
                            // requested when the screen closes.
                            mOutput.isFinish.onNext(true);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // errors of this click stream are ignored
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            pairContinueClicked.subscribe(pairObserver);
            addDisposable(pairObserver);
        }catch (Exception ex){
            // ignored
        }
    }

    /**
     * Try-again reopens the Fitbit authorization page so the user can produce a new code.
     */
    private  void onTryAgainClicked(Observable<Unit> tryAgainClicked){
        try{
            LambdaObserver tryAgainObserver = new LambdaObserver(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    {
                        {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // Authorization request asking for the code response type with the
                            // listed scopes; its redirect target differs from the one sent later
                            // with the token request.
                            Uri uri = Uri.parse("https://www.fitbit.com/oauth2/authorize?response_type=code&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=https%3A%2F%2Fwww.app-cloud.example%2Fapi%2Ffitbit&scope=activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=604800");
                            intent.setData(uri);
                            // Needs mInput.mContext; it is not checked by isSetUp, so it must be
                            // set before the user taps try again.
                            mInput.mContext.startActivity(intent);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("TryAgain Disposable error ",throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            tryAgainClicked.subscribe(tryAgainObserver);
            addDisposable(tryAgainObserver);
        }catch (Exception ex){
            log.error("TryAgain try/catch error ",ex);
        }
    }

    /**
     * Cancel only closes the screen, with no network or database work.
     */
    private void onCancelClicked(Observable<Unit> cancelClicked){
        try{
            LambdaObserver cancelObserver = new LambdaObserver(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    mOutput.isFinish.onNext(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("Cancel Disposable error ",throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            cancelClicked.subscribe(cancelObserver);
            addDisposable(cancelObserver);
        }catch (Exception ex){
            log.error("Cancel try/catch error ",ex);
        }
    }

    /**
     * Subscribes the login continue flow. The code parameter is used only for the log line; the
     * token exchange reads mCode.
     */
    private void onLoginContinueClick(String code, Observable<Unit> continueClicked){
        try {
            LambdaObserver continueObserver = new LambdaObserver(new Consumer<Unit>() {
                @Override
                @SneakyThrows
                public void accept(Unit unit) {
                    // Logs only whether a code is present, not its value.
                    log.info("onContinueClick  Code present: " + !TextUtils.isEmpty(code));
                    mOutput.showLoadingSubject.onNext(true);
                    // HTTP Basic credentials for the token endpoint: "id:secret" encoded as UTF-8,
                    // then Base64 with NO_WRAP so the header value has no line breaks. getBytes
                    // with a charset name throws a checked exception, which @SneakyThrows lets
                    // through without a throws clause.
                    String authHeader = "Basic " + Base64.encodeToString("YOUR_FITBIT_CLIENT_ID:YOUR_FITBIT_CLIENT_SECRET".getBytes("UTF-8"), Base64.NO_WRAP);
                    // Receives the Fitbit token response on the main thread; an empty access token
                    // ends the flow here.
                    LambdaObserver accessTokenObserver = new LambdaObserver(new Consumer<FitbitTokenResponse>() {
                        @Override
                        public void accept(final FitbitTokenResponse response) {
                            // Serializes the whole response just to test it for emptiness; only a
                            // fixed message is logged.
                            if (!TextUtils.isEmpty(new Gson().toJson(response))) {
                                log.info("FitbitResponse received");
                            }
                            // Only a non-empty access token continues to the user lookup and
                            // pairing.
                            if (!TextUtils.isEmpty(response.getAccessToken())) {
                                {
                                    log.debug("DeviceType Name: " + DeviceType.FITBIT.name());
                                    response.getAccessToken();
                                    LambdaObserver userObserver = new LambdaObserver(new Consumer<User>() {
                                        @Override
                                        public void accept(User user) {
                                            // The app user's own token, captured before the expiry
                                            // check so the valid-token branch can pair with it
                                            // directly.
                                            final String currentUserToken = user.getToken();

                                            LambdaObserver tokenCheckObserver = new LambdaObserver(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) {
                                                    log.info("Is Token valid: " + aBoolean);
                                                    // true means the current user token is still usable;
                                                    // false triggers a refresh first.
                                                    if (aBoolean) {
                                                        callPairDeviceApi(response, currentUserToken);


                                                    } else {
                                                        // refresh the expired token, then pair with the new user token
                                                        LambdaObserver refreshObserver = new LambdaObserver(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) {
                                                                // After a refresh the user is read again so the pair
                                                                // call carries the new token rather than the one
                                                                // captured earlier.
                                                                LambdaObserver refreshedUserObserver = new LambdaObserver(new Consumer<User>() {
                                                                    @Override
                                                                    public void accept(User user) {
                                                                        callPairDeviceApi(response, user.getToken());
                                                                    }
                                                                }, new Consumer<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) {
                                                                        log.info("Get current User Disposable ",throwable);
                                                                    }
                                                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                                // The refreshed user is read on the io scheduler,
                                                                // and the pair call is made from that thread.
                                                                mDataSource.getCurrentUser().subscribeOn(Schedulers.io()).subscribe(refreshedUserObserver);
                                                                addDisposable(refreshedUserObserver);
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) {
                                                                log.info("Refresh Token Expired error",throwable);
                                                            }
                                                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                        // processTokenExpired runs first; only its success
                                                        // path reloads the user and pairs, while its error
                                                        // is just logged.
                                                        verifyTokenBeforeApiService.processTokenExpired().subscribe(refreshObserver);
                                                        addDisposable(refreshObserver);

                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    log.info("VerifyTokenValild error ",throwable);
                                                }
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            // Step three of the chain: token response, then
                                            // current user, then this expiry check, then pairing.
                                            verifyTokenBeforeApiService.checkTokenExpired().subscribe(tokenCheckObserver);
                                            addDisposable(tokenCheckObserver);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            log.error("Get Current User Fail ",throwable);
                                            // Hides loading when the user cannot be loaded,
                                            // because no pairing response will arrive to do it.
                                            mOutput.showLoadingSubject.onNext(false);
                                        }
                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    // Unlike the refreshed-user read, no scheduler is set here, so
                                    // the user is read on whatever thread getCurrentUser uses.
                                    mDataSource.getCurrentUser().subscribe(userObserver);
                                    addDisposable(userObserver);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Fitbit Get AccessToken Error ",throwable);
                            mOutput.showLoadingSubject.onNext(false);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    // Exchanges the code with grant type authorization_code; the request runs on
                    // io and the result is delivered on the main thread.
                    mFitbitDeviceService.getAccessToken(mCode, "authorization_code", "https://www.app-server.example/api/fitbit", authHeader)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(accessTokenObserver);
                    addDisposable(accessTokenObserver);

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("Fitbit ContinueClick subscribe Error ",throwable);
                    mOutput.showLoadingSubject.onNext(false);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Each continue click runs the whole exchange again with the current mCode.
            continueClicked.subscribe(continueObserver);
            addDisposable(continueObserver);


        }catch (Exception e){
            log.error("Fitbit Continue Error", e);
            mOutput.showLoadingSubject.onNext(false);
        }
    }

    /**
     * Builds and inserts a local Device for the paired Fitbit entry, then merges the inserted
     * record into the in-memory list.
     */
    private void saveDeviceToDb1(DeviceWithGeneralDevice deviceWithGeneralDevice){
        try {
            deviceWithGeneralDevice.getGeneralDevice();

            Device device = new Device();
            device.setAddress("");
            device.setVersion("");
            device.setSerialNo("FitbitDevice");
            // Target pressure is cast to int, which drops any fractional part, for example 120.7
            // becomes 120.
            device.setPressure((int)deviceWithGeneralDevice.getTargetPressure());
            // Links the stored device to the category last received in isSetUp.
            device.devicecategory.setTarget(mDeviceCategory);

            log.info("Fitbit Device insert: Address: "+device.getAddress() + " Version: "+ device.getVersion()+" SerialNo: "+ device.getSerialNo()+ " Pressure: "+ device.getPressure());
            // Runs on the main thread with the inserted Device returned by the service.
            LambdaObserver insertObserver = new LambdaObserver(new Consumer<Device>() {
                @Override
                public void accept(Device device) {
                    log.info("Fitbit insert device = Address: " + device.getAddress() + " Version: " + device.getVersion() + " SerialNo: " + device.getSerialNo());
                    processNotifyToDataSource(device);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("Fitbit insert device on error : " + throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Insert runs on io; any failure is only logged, so the in-memory entry added during
            // pairing stays in place.
            mDeviceService.insert(device)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(insertObserver);
            addDisposable(insertObserver);
        }catch (Exception e){
            log.error("saveDeviceToDb1 Exception =====>: ",e);
        }
    }


    /**
     * Merges a stored Device into the shared in-memory device list and re-emits the list so its
     * subscribers see the change.
     */
    private void processNotifyToDataSource(Device device) {
        try {
            // Works on the list instance held by the subject, so changes apply to it directly
            // before the re-emit.
            List<DeviceWithGeneralDevice> deviceWithBleDevices = mDataSource.database.deviceWithBleDevicesSubject.getValue();
            boolean isExist = false;
            for (DeviceWithGeneralDevice deviceWithBleDevice : deviceWithBleDevices) {
                // The first entry whose serial matches takes the new Device, and the loop stops
                // there.
                if (deviceWithBleDevice.getSerialNo() == device.getSerialNo()) {
                    deviceWithBleDevice.setDevice(device);
                    log.info("got exist bleDevice");
                    isExist = true;
                    break;
                }
            }
            // With no match, a new wrapper holding only the Device is appended.
            if (!isExist) {
                DeviceWithGeneralDevice deviceWithBleDevice = new DeviceWithGeneralDevice();
                deviceWithBleDevice.setDevice(device);
                deviceWithBleDevices.add(deviceWithBleDevice);
            }
            log.info("database.deviceWithBleDevicesSubject.onNext() on processNotifyToDataSource with fitbit");
            // Re-emits the same, now changed, list instance.
            mDataSource.database.deviceWithBleDevicesSubject.onNext(deviceWithBleDevices);

        }catch (Exception e){
            log.error("",e);
        }
    }

    /**
     * Pushes the Fitbit sync status to the device-list screen: a can-get value of 1 shows as true
     * and other numbers as false; the last-sync text is passed through as received.
     */
    private void refreshFitbitInfo(Integer fitbitCanGet, String fitbitLastTime) {
        // Marks in the shared data source that a Fitbit is present.
        mDataSource.bluetoothDevice.hasFitbitSubject = true;
        mDeviceListMasterViewModel.output.mFitbitCanGetStatus.onNext(fitbitCanGet == 1);
        mDeviceListMasterViewModel.output.mFitbitLastTime.onNext(fitbitLastTime);
    }

    /**
     * Sends the Fitbit tokens to the cloud pairing API using the app user token, then updates
     * local state on success.
     */
    private void callPairDeviceApi(final FitbitTokenResponse fitbitTokenResponse, final String token){
        final PairDeviceRequest pairDeviceRequest = new PairDeviceRequest();
        // Category id, type and model come from the Fitbit enum entries; the UUID is left empty
        // because no Bluetooth identifier applies.
        pairDeviceRequest.setCategory(DeviceModel.fitbit.getId());
        pairDeviceRequest.setUUID("");
        pairDeviceRequest.setType(DeviceType.FITBIT.getString());
        // Fixed serial also used for the local Device, the in-memory entry and the match in the
        // pair list, so these must stay identical.
        pairDeviceRequest.setSerialNo("FitbitDevice");
        pairDeviceRequest.setModel(DeviceModel.fitbit.name());
        pairDeviceRequest.setFitbitAccessToken(fitbitTokenResponse.getAccessToken());
        pairDeviceRequest.setExpiresIn(fitbitTokenResponse.getExpiresIn());
        pairDeviceRequest.setFitbitRefreshToken(fitbitTokenResponse.getRefreshToken());
        pairDeviceRequest.setFitbitScope(fitbitTokenResponse.getScope());
        pairDeviceRequest.setFitbitTokenType(fitbitTokenResponse.getTokenType());
        pairDeviceRequest.setFitbitUserID(fitbitTokenResponse.getUserID());

        log.info("Fitbit Device Post Pair Request for model: " + DeviceModel.fitbit.name());

        // Handles the pairing reply on the main thread.
        LambdaObserver pairObserver = new LambdaObserver(new Consumer<CloudResponse>() {
                    @Override
                    public void accept(CloudResponse cloudResponse) {
                        // A success response does four things: hides loading, signals the upload,
                        // fetches the pair list to refresh the Fitbit status, and adds and
                        // persists the local entry. A response without success only hides loading.
                        if (cloudResponse.isSuccess()) {
                            log.info("Pair FitbitDevice Success");
                            mOutput.showLoadingSubject.onNext(false);
                            mOutput.uploadPairDeviceSubject.onNext(true);
                            LambdaObserver pairInfoObserver = new LambdaObserver(new Consumer<CloudResponse<List<DownloadPairResponse>>>() {
                                        @Override
                                        public void accept(CloudResponse<List<DownloadPairResponse>> response) {
                                            // A failed pair-list reply is ignored without a log,
                                            // leaving the Fitbit status unchanged.
                                            if (response.isSuccess()) {
                                                log.info("Get Pair Device List: " + new Gson().toJson(response));
                                                List<DownloadPairResponse> downloadPairResponses = response.getData();

                                                for (DownloadPairResponse downloadPairResponse : downloadPairResponses) {
                                                    {
                                                        // Only the entry with the fixed Fitbit serial
                                                        // updates the status; with several matches the last
                                                        // one wins.
                                                        if (TextUtils.equals((downloadPairResponse.getSerial()), "FitbitDevice")) {
                                                            refreshFitbitInfo(downloadPairResponse.getFitbit_can_get(), downloadPairResponse.getFitbit_last_time());
                                                        }
                                                    }
                                                }
                                                // Asks the device-list controller to redraw after
                                                // the Fitbit status has been pushed.
                                                mDeviceListMasterViewModel.output.notifyControllerUpdateSubject.onNext(true);
                                            }
                                        }

                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.error("Get Pair Device List Fail " + throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            // The pair-list fetch is asynchronous, so the in-memory entry and the
                            // database insert below start before it returns.
                            mNetworkService.getPairDeviceInfo(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(pairInfoObserver);
                            addDisposable(pairInfoObserver);

                            // Local copy of the token data, tagged with the same serial as the
                            // pair request.
                            FitbitDevice fitbitDevice = new FitbitDevice();
                            fitbitDevice.setAccessToken(fitbitTokenResponse.getAccessToken());
                            fitbitDevice.setRefreshToken(fitbitTokenResponse.getRefreshToken());
                            fitbitDevice.setExpiresIn(fitbitTokenResponse.getExpiresIn());
                            fitbitDevice.setFitbitUserID(fitbitTokenResponse.getUserID());
                            fitbitDevice.setScope(fitbitTokenResponse.getScope());
                            fitbitDevice.setTokenType(fitbitTokenResponse.getTokenType());
                            fitbitDevice.setSerialNo("FitbitDevice");
                            DeviceWithGeneralDevice deviceWithFitbitDevice = new DeviceWithGeneralDevice();
                            deviceWithFitbitDevice.setGeneralDevice(fitbitDevice);
                            deviceWithFitbitDevice.setDeviceCategory(mDeviceCategory);
                            // The shared list may be unset, so a new empty list is used in that
                            // case.
                            List<DeviceWithGeneralDevice> deviceWithBleDevices = mDataSource.database.deviceWithBleDevicesSubject.getValue();
                            if(deviceWithBleDevices == null){
                                deviceWithBleDevices = new ArrayList<DeviceWithGeneralDevice>();
                            }
                            // Appended unconditionally, so pairing again adds another Fitbit entry
                            // to the list.
                            deviceWithBleDevices.add(deviceWithFitbitDevice);
                            log.info("database.deviceWithBleDevicesSubject.onNext() on callPairDeviceApi with Fitbit");
                            mDataSource.database.deviceWithBleDevicesSubject.onNext(deviceWithBleDevices);
                            // The insert then merges its stored Device into the list through
                            // processNotifyToDataSource.
                            saveDeviceToDb1(deviceWithFitbitDevice);
                        } else {
                            // The cloud answered without success; only loading is hidden, with no
                            // local changes.
                            log.error("Pair FitbitDevice not successful");
                            mOutput.showLoadingSubject.onNext(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Pair FitbitDevice Fail ", throwable);
                        // A transport or parsing error also hides loading, so the screen does not
                        // stay busy.
                        mOutput.showLoadingSubject.onNext(false);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Pair request runs on io and the reply is observed on the main thread, where the subjects
        // above are fed.
        mNetworkService.toPair(token, pairDeviceRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairObserver);
        addDisposable(pairObserver);
    }




    /**
     * Adds nothing to the base cleanup; every observer in this class was handed to addDisposable,
     * so releasing them is left to the base class.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }
}
