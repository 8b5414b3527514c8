/*
 * Shows the post-login greeting, records a logged-in flag as a preference, and on Continue checks
 * the stored user's token before pulling paired devices and tongue-training records from the cloud
 * into local storage. Every asynchronous step is an RxJava Observable subscribed with a
 * LambdaObserver whose error consumer only logs, and each observer is passed to addDisposable.
 * onContinueClick reads the current user and asks the token service whether the token is alive. If
 * it is, it calls both download methods and opens the navigation screen; otherwise it renews the
 * token, re-reads the user and calls the two download methods. The device download keeps a running
 * count in the setCount field across its nested insert callbacks.
 */
package com.valritia.inaplab.view.account;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.model.cloud_api_response.TongueTrainingRecordResponse;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.Preference;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.DeviceCategoryService;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.DownloadPairResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.DetailToDbUtility.INapToDbUtility;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.navigation.NavigationViewController_;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.HashSet;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Every dependency field has no initializer here and stays null until the subclass's init_ assigns
 * it, so bind and onContinueClick only work once that has run; a null preferenceDao in bind would
 * throw inside its try and only be logged.
 */
@Slf4j
public class LoginSuccessViewController extends BaseViewController {

    // Fields below are injected by LoginSuccessViewController_
    PreferenceDao preferenceDao;

    TextView tvHiAccount;

    Button btnContinue;

    DataSource dataSource;

    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    DeviceService deviceService;

    NetworkService networkService;

    DeviceCategoryService deviceCategoryService;

    NavigationViewModel navigationViewModel;

    RecordService recordService;

    TrainingReportService mTrainingReportService;

    /**
     * Name shown after "Hi, "; it stays null when the starting intent carried no name extra, and
     * string concatenation then makes the label read "Hi, null".
     */
    String userName;

    /**
     * Counts finished device inserts for the current pair-device download and returns to 0 when it
     * equals the size of the filtered set, e.g. with 3 devices it goes 1, 2, 3 and then resets to
     * 0.
     */
    private int setCount = 0;

    /**
     * Stores the has_login resource string as the key and the already_login string as the value.
     * No subscribeOn is applied, so the insert runs wherever preferenceDao.insert places it, and
     * both success and failure are only logged.
     */
    @Override
    public void bind() {


        // Catches only exceptions thrown while building or subscribing; failures the Observable
        // emits later go to the error consumer instead.
        try {


            Preference preference = new Preference();
            preference.setKey(getResources().getString(R.string.has_login));
            preference.setValue(getResources().getString(R.string.already_login));

            Observable<Preference> preferenceObservable = preferenceDao.insert(preference);
            LambdaObserver preferenceObserver = new LambdaObserver<>(new Consumer<Preference>() {
                @Override
                public void accept(Preference preference) throws Exception {
                    log.info("preference.getKey() = " + preference.getKey());
                    log.info("preference.getValue() = " + preference.getValue());

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    log.info("", throwable);

                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Nothing is inserted before this subscribe call starts the Observable.
            preferenceObservable.subscribe(preferenceObserver);

            addDisposable(preferenceObserver);


        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Runs when Continue is clicked. Only the branch where the token is reported alive starts the
     * navigation screen and finishes this one; the renewal branches download data but leave this
     * screen open.
     */
    public void onContinueClick() {
        log.debug("onContinueClick =========> ");

        // The user lookup runs on the IO scheduler and its result arrives on the main thread, so
        // the nested subscriptions below start from the main thread.
        Observable<User> userObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


        LambdaObserver userObserver = new LambdaObserver<>(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {

                // This token is used only in the alive branch; the renewal branches read the user
                // again instead.
                String token = user.getToken();
                log.info("token present = " + !TextUtils.isEmpty(token));

                // No subscribeOn is applied here, so the subscription starts on the main thread
                // that delivered the user unless checkTokenExpired sets its own scheduler.
                Observable<Boolean> isCheckTokenExpired = verifyTokenBeforeApiService.checkTokenExpired();

                LambdaObserver checkTokenObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isTokenAlive) throws Exception {

                        log.info("token alive : {}", isTokenAlive);

                        // The Boolean is auto-unboxed; true means the token captured above is used
                        // as it is.
                        if (isTokenAlive) {

                            log.info("token alive ===================>: " + isTokenAlive);
                            // Both downloads are started and not awaited: initMainView runs
                            // immediately after, while their observers remain registered through
                            // addDisposable.
                            callPairDeviceInfoApi(token);
                            callGetTongueRecordsAPI(token);
                            initMainView();

                        } else {

                            // Expired token: ask the service to renew it, then download with
                            // whatever token the stored user holds afterwards.
                            Observable<Boolean> booleanObservable = verifyTokenBeforeApiService.processTokenExpired();
                            LambdaObserver booleanObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean token_renew) throws Exception {

                                    // The emitted Boolean is ignored, so this re-read and both
                                    // downloads run whether renewal reported true or false. No
                                    // observeOn is applied, so the download methods are entered on
                                    // an IO thread; each sets its own schedulers.
                                    Observable<User> currentUserObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());

                                    LambdaObserver currentUserObserver = new LambdaObserver<>(new Consumer<User>() {
                                        @Override
                                        public void accept(User user) throws Exception {

                                            callPairDeviceInfoApi(user.getToken());
                                            callGetTongueRecordsAPI(user.getToken());

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            log.info("", throwable);
                                        }
                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    currentUserObservable.subscribe(currentUserObserver);

                                    addDisposable(currentUserObserver);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            booleanObservable.subscribe(booleanObserver);

                            addDisposable(booleanObserver);

                        }
                    }

                }, new Consumer<Throwable>() {
                    // A failed expiry check is handled like an expired token and goes through the
                    // same renew, re-read and download steps as the else branch above.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        log.info("fail........");
                        log.info("", throwable);

                        Observable<Boolean> booleanObservable = verifyTokenBeforeApiService.processTokenExpired();
                        LambdaObserver booleanObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean token_renew) throws Exception {

                                Observable<User> currentUserObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());

                                LambdaObserver currentUserObserver = new LambdaObserver<>(new Consumer<User>() {
                                    @Override
                                    public void accept(User user) throws Exception {

                                        callPairDeviceInfoApi(user.getToken());
                                        callGetTongueRecordsAPI(user.getToken());

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        log.info("", throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                currentUserObservable.subscribe(currentUserObserver);

                                addDisposable(currentUserObserver);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                log.info("", throwable);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        booleanObservable.subscribe(booleanObserver);

                        addDisposable(booleanObserver);

                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                isCheckTokenExpired.subscribe(checkTokenObserver);

                addDisposable(checkTokenObserver);


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                log.info("", throwable);

            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        userObservable.subscribe(userObserver);

        addDisposable(userObserver);

    }


    /**
     * Downloads the account's paired devices and stores each kept entry as a local Device linked
     * to its DeviceCategory. The steps are nested: the network response, then one category lookup
     * per kept entry, then one insert per emitted category, each running on IO with results on the
     * main thread.
     */
    private void callPairDeviceInfoApi(String token) {
        try {
            Observable<CloudResponse<List<DownloadPairResponse>>> downloadPairObservable = networkService.getPairDeviceInfo(token);

            LambdaObserver downloadPairObserver = new LambdaObserver<>(new Consumer<CloudResponse<List<DownloadPairResponse>>>() {


                @Override
                public void accept(CloudResponse<List<DownloadPairResponse>> response) throws Exception {


                    // A failed response posts its message to dataSource.errorSubject and stores
                    // nothing.
                    if (response.isSuccess()) {

                        log.info("///Get Pair Device Response: " + new Gson().toJson(response));

                        List<DownloadPairResponse> downloadResponseList = response.getData();

                        // The HashSet drops entries that DownloadPairResponse's equals and
                        // hashCode treat as equal, so those are looked up and inserted once.
                        HashSet<DownloadPairResponse> set = new HashSet<DownloadPairResponse>();


                        // A null data list would throw here; RxJava routes that exception to the
                        // error consumer below rather than to the catch block.
                        for (DownloadPairResponse br : downloadResponseList) {

                            // Keeps an entry whose category is zero or more and whose uuid is
                            // non-empty, e.g. category 0 with uuid "A1" passes, while category -1
                            // is dropped.
                            if (br.getCategory() >= 0 && !TextUtils.isEmpty(br.getUuid())) {

                                log.info("///DownloadPair response add: " + br.getUuid() + " " + br.getModel());
                                set.add(br);
                            }

                            // Also keeps entries with no uuid whose serial is exactly
                            // "FitbitDevice"; these get an empty or null address. The two tests
                            // exclude each other, since one needs a uuid and the other needs none.
                            if (TextUtils.isEmpty(br.getUuid()) && TextUtils.equals(br.getSerial(), "FitbitDevice")) {
                                set.add(br);
                            }
                        }

                        log.info("///set.size() = " + set.size());

                        // With nothing kept, no lookup or insert runs and setCount is left
                        // unchanged.
                        if (set.size() != 0) {

                            for (final DownloadPairResponse br : set) {     //下載回來的裝置資料


                                log.info("///LoginSuccess getPairDevice response: " + new Gson().toJson(br));

                                // The category is matched by the entry's category and type; if the
                                // lookup completes without emitting, no Device is created for that
                                // entry.
                                Observable<DeviceCategory> devicecategoryObservable = deviceCategoryService.findByCategoryModelAndType(br.getCategory(), br.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


                                LambdaObserver devicecategoryObserver = new LambdaObserver<>(new Consumer<DeviceCategory>() {
                                    @Override
                                    public void accept(DeviceCategory deviceCategory) throws Exception {

                                        Device device = new Device();   //產生Device類別
                                        device.setAddress(br.getUuid());
                                        device.setSerialNo(br.getSerial());
                                        // The category is attached through the devicecategory
                                        // relation's target, not a plain field.
                                        device.devicecategory.setTarget(deviceCategory);

                                        Observable<Device> deviceObservable = deviceService.insert(device).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


                                        LambdaObserver deviceObserver = new LambdaObserver<>(new Consumer<Device>() {
                                            @Override
                                            public void accept(Device dv) throws Exception {

                                                log.info("deviceService.insert accept .  Device Serial: " + dv.getSerialNo());

                                                // Shared by all inserts of this download and
                                                // compared with the size of set, which no longer
                                                // changes once the loop above has filled it.
                                                setCount = setCount + 1;

                                                if (setCount == set.size()) {
                                                    setCount = 0;
                                                }

                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                                log.error("deviceService insert error: ", throwable);

                                            }
                                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                        deviceObservable.subscribe(deviceObserver);


                                        addDisposable(deviceObserver);


                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {


                                        log.error("findByCategoryModelAndType error: ", throwable);

                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                devicecategoryObservable.subscribe(devicecategoryObserver);

                                addDisposable(devicecategoryObserver);

                            }

                        }


                    } else {

                        // response not success
                        dataSource.errorSubject.onNext(response.getMessage());


                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    log.error("getPairDeviceInfo error: ", throwable);

                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Schedulers are applied here rather than where the Observable is obtained, so the
            // request runs on IO and the callback, with its nested subscriptions, starts on the
            // main thread.
            downloadPairObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadPairObserver);


            addDisposable(downloadPairObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Fetches tongue-training records for the token, passing 2 as the service's second argument,
     * converts them with INapToDbUtility.TongueRecord.toListFromServer and saves the result
     * through insertServerList.
     */
    private void callGetTongueRecordsAPI(String token) {
        try {

            Observable<CloudResponse<List<TongueTrainingRecordResponse>>> tongueTrainingRecordResponse = mTrainingReportService.getTongueTrainingRecordsResponse(token, 2);

            LambdaObserver tongueTrainingRecordObserver = new LambdaObserver<>(new Consumer<CloudResponse<List<TongueTrainingRecordResponse>>>() {
                @Override
                public void accept(CloudResponse<List<TongueTrainingRecordResponse>> tongueTrainingRecordResponse) throws Exception {

                    log.info("Call Get TongueTrainingRecords json: " + new Gson().toJson(tongueTrainingRecordResponse));

                    // Stores nothing unless the response succeeded with a non-null, non-empty
                    // list; a failed response is only logged by the JSON dump above and, unlike
                    // the device download, is not posted to errorSubject.
                    if (tongueTrainingRecordResponse.isSuccess() && tongueTrainingRecordResponse.getData() != null && tongueTrainingRecordResponse.getData().size() > 0) {

                        List<TrainingReport> trainingReportList = INapToDbUtility.TongueRecord.toListFromServer(tongueTrainingRecordResponse.getData());

                        // No scheduler is applied to the insert, so it subscribes on the main
                        // thread that delivered the response unless insertServerList sets its own.
                        Observable<List<TrainingReport>> insertObservable = mTrainingReportService.insertServerList(trainingReportList);

                        LambdaObserver insertObserver = new LambdaObserver<>(new Consumer<List<TrainingReport>>() {
                            @Override
                            public void accept(List<TrainingReport> trainingReportList) throws Exception {

                                log.info("Insert TongueTraining Records from server success");

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                log.error("Insert Tongue Training Records error ", throwable);
                            }
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        insertObservable.subscribe(insertObserver);

                        addDisposable(insertObserver);

                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    log.error("Call Get Tongue Training Records error ", throwable);

                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            tongueTrainingRecordResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tongueTrainingRecordObserver);

            addDisposable(tongueTrainingRecordObserver);

        } catch (Exception e) {
            log.error("Try Catch Get Tongue Training Records error ", e);
        }
    }

    /**
     * Finishing after starting the navigation screen removes this one from the back stack, so Back
     * does not return to the greeting.
     */
    private void initMainView() {


        NavigationViewController_.intent(this).start();
        finish();
    }

    /**
     * Reads userName as set at that moment, so a later change to it is not shown until this runs
     * again.
     */
    public void showUserName() {

        tvHiAccount.setText("Hi, " + userName);

    }
}
