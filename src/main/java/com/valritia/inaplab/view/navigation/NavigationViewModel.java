/*
 * Coordinates the app's navigation shell: it turns click and menu streams from the navigation view
 * into FragmentInfo records on output.fragmentInfoSubject, and maps the current fragment ID to the
 * screen that back navigation should show. bottomNavigationViewSetUp must run once the Input click
 * observables are assigned; it wires every subscription, and each observer is registered with
 * addDisposable so BaseViewModel can release it. Other parts of the app reach the view through
 * Input subjects that are relayed to matching Output subjects, while dialogs and toasts are built
 * here directly. A two-second poll writes Bluetooth and network state into DataSource and closes
 * the progress dialog when either is lost. Selecting the More tab renews the token when needed and
 * stores the cloud history records in the local database.
 */
package com.valritia.inaplab.view.navigation;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.RecordDao;
import com.valritia.inaplab.model.AlertDialogDetail;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_response.HistoryRecordResponse;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.custom.RemoteEditDialogDetail;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.ProgressStatus;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.account.PersonalInfoController;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.AddDeviceViewController;
import com.valritia.inaplab.view.device.DeviceHistoryListViewController;
import com.valritia.inaplab.view.device.DeviceHistoryListViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.device.DeviceSettingViewController;
import com.valritia.inaplab.view.device.DeviceSettingViewModel;
import com.valritia.inaplab.view.device.DeviceTimeSyncViewModel;
import com.valritia.inaplab.view.device.PairingDeviceViewController;
import com.valritia.inaplab.view.device.TongueStrengthViewController;
import com.valritia.inaplab.view.device.TongueStrengthViewModel;
import com.valritia.inaplab.view.device.TrainingReportViewController;
import com.valritia.inaplab.view.device.omniring.AttentionController;
import com.valritia.inaplab.view.device.omniring.BloodMeasuringController;
import com.valritia.inaplab.view.device.omniring.BloodMeasuringViewModel;
import com.valritia.inaplab.view.device.omniring.ECGController;
import com.valritia.inaplab.view.device.omniring.ECGInstructionController;
import com.valritia.inaplab.view.device.omniring.ECGViewModel;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.main.MainPageViewModel;
import com.valritia.inaplab.view.more.FunctionListController;
import com.valritia.inaplab.view.record.ResultReportViewController;
import com.valritia.inaplab.view.record.ResultReportViewModel;
import com.valritia.inaplab.view.record.ResultsViewController;
import com.valritia.inaplab.view.record.ResultsViewModel;
import com.valritia.inaplab.view.record.TrendsViewController;
import com.valritia.inaplab.view.record.TrendsViewModel;
import com.valritia.inaplab.view.scan.BarCodeScanViewModel;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel;
import com.valritia.inaplab.view.tutorial.VideoTutorialMasterController;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import notification.ErrorNotifier;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import hu.akarnokd.rxjava3.bridge.RxJavaBridge;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Slf4j
public class NavigationViewModel extends BaseViewModel {

    Database database;
    /**
     * Application context captured at the start of bottomNavigationViewSetUp. The toast observer
     * reads it for both Toast.makeText and getString, so a toast can only be shown once setup has
     * run.
     */
    private Context mAppContext;

    /**
     * Collaborators for the history sync: recordDao stores each downloaded record, networkService
     * makes the history call and verifyTokenBeforeApiService checks and renews the token. All
     * three are used without a null check, so they must be set before the More tab is first
     * selected.
     */
    RecordDao recordDao;
    /**
     * Resolved lazily through DataSource_.getInstance_ with the controller's static application
     * context in every method that needs it. Because of this, the order in which those methods
     * first run does not matter for this field.
     */
    DataSource dataSource;
    /**
     * Created on demand by checkRecordDoneZero from RecordServiceImpl_ when it is still null.
     */
    RecordService recordService;
    NetworkService networkService;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    HashMap<String, ProgressDialogDetail> progressDialogDetailHashMap = new HashMap<>();
    /**
     * Input's click observables must be assigned before bottomNavigationViewSetUp runs, because
     * that method subscribes to whatever each field holds at that moment. Replacing a field
     * afterwards does not affect the subscription already made.
     */
    public Output output = new Output();
    public Input input = new Input();

    /*******************************************************************************
     * inner class
     *******************************************************************************/

    public static class Input {
        /**
         * Click and selection streams supplied by the view. Six of them are checked for null in
         * bottomNavigationViewSetUp; mQrCodeScanPassClick is subscribed without that check.
         */
        public Observable<Unit> resultsListClick;
        public Observable<Unit> backClick;
        public Observable<Unit> mQrCodeScanPassClick;
        public Observable<Unit> mTongueResultListClick;
        public Observable<Unit> mDeviceHistoryListClick;
        /**
         * Emits the MenuItem chosen on the bottom bar. Its item ID selects the case in
         * onBottomNavigationViewItemSelected, and IDs not listed there are ignored.
         */
        public Observable<MenuItem> bottomNavigationViewItemSelected;
        public Observable<Unit> mBloodMeasuringEditClick;

        public int currentFragmentID;

        /**
         * These subjects are raw types, so each value is cast to the type its observer declares:
         * Integer fragment IDs here, and string resource IDs on mShowToastSubject. A value of any
         * other type throws inside the observer; LambdaObserver turns that into a logged error and
         * ends the subscription for good. As PublishSubjects, they drop anything emitted before
         * setup subscribes.
         */
        public PublishSubject currentFragmentIdSubject = PublishSubject.create();
        public PublishSubject removeBarCodeFragmentSubject = PublishSubject.create();
        /**
         * mBackClickEnableSubject and mTongueResultClickEnable take Booleans. backClickEnable and
         * tongueResultClickEnable relay them unchanged to the Output subjects with the matching
         * purpose.
         */
        public PublishSubject mBackClickEnableSubject = PublishSubject.create();
        public PublishSubject mTongueResultClickEnable = PublishSubject.create();
        /**
         * Any value on this subject, whatever it is, sends the view to the device list through
         * tongueStrengthBack.
         */
        public PublishSubject mBackFromTongueStrengthSubject = PublishSubject.create();
        public PublishSubject mShowToastSubject = PublishSubject.create();
        /**
         * showDialogSubject carries AlertDialogDetail values and dismissDialogSubject carries
         * Booleans. Both are handled on the main thread, so callers may emit from any thread.
         */
        public PublishSubject showDialogSubject = PublishSubject.create();
        public PublishSubject dismissDialogSubject = PublishSubject.create();
        /**
         * mReceiveProgressSubject, mReceiveDismissProgressDialogSubject and
         * mReceiveEditDialogSubject are pass-through inputs. Setup forwards each value unchanged
         * to mPassProgressDialog, mPassDismissProgressDialog and mPassEditDialogSubject on Output.
         */
        public PublishSubject mReceiveProgressSubject = PublishSubject.create();
        public PublishSubject mReceiveDismissProgressDialogSubject = PublishSubject.create();
        public PublishSubject mReceiveEditDialogSubject = PublishSubject.create();
    }

    /**
     * Streams the navigation view subscribes to. All but the last are PublishSubjects, so the view
     * must subscribe before this class emits, or the value is lost.
     */
    public static class Output {
        /**
         * Receives every FragmentInfo built here, both from tab selections and list clicks and
         * from back navigation in processBackFragment.
         */
        public PublishSubject fragmentInfoSubject = PublishSubject.create();
        public PublishSubject displaySubject = PublishSubject.create();
        public PublishSubject replaceBarCodeFragmentSubject = PublishSubject.create();
        public PublishSubject backFragmentSubject = PublishSubject.create();
        public PublishSubject intentToLoginViewSubject = PublishSubject.create();
        public PublishSubject invalidTokenSubject = PublishSubject.create();
        public PublishSubject startJobScheduler = PublishSubject.create();
        public PublishSubject waitDialogSubject = PublishSubject.create();
        public PublishSubject dismissWaitDialogSubject = PublishSubject.create();
        public PublishSubject dialogTimeoutSubject = PublishSubject.create();
        /**
         * Separate from Input's subject of the same name. The view reads this one, and in this
         * class values reach it only through the backClickEnable relay.
         */
        public PublishSubject mBackClickEnableSubject = PublishSubject.create();
        public PublishSubject mTongueResultClickEnableSubject = PublishSubject.create();
        public PublishSubject mStartScanActivitySubject = PublishSubject.create();
        public PublishSubject showToastSubject = PublishSubject.create();
        public PublishSubject showDialogSubject = PublishSubject.create();
        public PublishSubject selectBottomNavigation = PublishSubject.create();
        /**
         * These three receive the values relayed from their Input counterparts during setup. They
         * let any emitter reach the view without holding a reference to it.
         */
        public PublishSubject mPassProgressDialog = PublishSubject.create();
        public PublishSubject mPassDismissProgressDialog = PublishSubject.create();
        public PublishSubject mWaitDialogWithStringSubject = PublishSubject.create();
        public PublishSubject mPassEditDialogSubject = PublishSubject.create();
        /**
         * A BehaviorSubject, so it keeps its latest value and replays it to a new subscriber.
         * Within this class, the polling loop feeds it and onCloseSyncingDataProgressBar consumes
         * it.
         */
        public BehaviorSubject closeSyncingDataProgressBarSubject = BehaviorSubject.create();
    }

    /**
     * The most recent dialog built by the showDialogSubject observer. Each new dialog replaces
     * this reference without closing the previous one, and only the dialog referenced here can be
     * closed through dismissDialogSubject.
     */
    private AlertDialog mAlertDialog;
    // ##############################################################
    // ViewModels

    SearchDeviceViewModel searchDeviceViewModel;
    /**
     * Peer view models that navigation drives through their input subjects or methods. Each is
     * used without a null check, so it must be set before the event that needs it; for example,
     * resultsViewModel must exist before the Results tab is selected.
     */
    DeviceHistoryListViewModel mDeviceHistoryListViewModel;
    DeviceSettingViewModel deviceSettingViewModel;
    TrendsViewModel trendsViewModel;
    ResultsViewModel resultsViewModel;
    BloodMeasuringViewModel bloodMeasuringViewModel;
    ECGViewModel ecgViewModel;
    ResultReportViewModel resultReportViewModel;
    DeviceTimeSyncViewModel deviceTimeSyncViewModel;
    BarCodeScanViewModel barCodeScanViewModel;
    MainPageViewModel mainPageViewModel;
    TongueStrengthViewModel mTongueStrengthViewModel;

    // ##############################################################

    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Returns true only when all six checked click streams are present and every subscription
     * below was made without an exception. On false, the view model may be partly wired, because
     * subscriptions made before a failure stay registered.
     */
    public boolean bottomNavigationViewSetUp(final NavigationViewController navigationViewController) {
        boolean success = false;
        // Stored before any subscription is made, so the toast observer never reads a null
        // context.
        mAppContext = navigationViewController.getApplicationContext();
        try {
            // mQrCodeScanPassClick is not part of this check. When it is null, subscribing to it
            // throws inside onQrcodeScanPassClicked, which catches and logs the exception, and
            // setup carries on.
            if (input.bottomNavigationViewItemSelected != null && input.backClick != null && input.mDeviceHistoryListClick != null && input.mBloodMeasuringEditClick != null
                    && input.resultsListClick != null && input.mTongueResultListClick != null) {

                // The click helpers only subscribe and emit nothing themselves, so each click
                // stream is handled from the moment its helper returns.
                onResultsListClicked(input.resultsListClick);
                onTongueResultsListClicked(input.mTongueResultListClick);
                onDeviceHistoryListClicked(input.mDeviceHistoryListClick);
                onBloodMeasureEditClicked(input.mBloodMeasuringEditClick);
                onQrcodeScanPassClicked(input.mQrCodeScanPassClick);

                onBackClicked(input.backClick);
                onBottomNavigationViewItemSelected(input.bottomNavigationViewItemSelected);
                onDatasourceErrorSubject();
                onCurrentFragmentIdSubject(input.currentFragmentIdSubject);

                // Reads every local record once through RecordService, at setup time.
                checkRecordDoneZero();

                backClickEnable();
                tongueResultClickEnable();
                tongueStrengthBack();

                // The poll starts here and its first tick arrives two seconds later. By then,
                // onCloseSyncingDataProgressBar has subscribed to the subject the poll feeds, and
                // the BehaviorSubject would replay the last tick even if it had not.
                onSmartPhoneSensorEvent();
                onCloseSyncingDataProgressBar();

                // Each value is a string resource ID resolved through the application context.
                // Toast.makeText needs a thread with a Looper, and this subject is not moved to
                // the main thread, so emitters must call onNext from the main thread.
                LambdaObserver showToastObserver = new LambdaObserver<>(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer messageID) {
                        // getString throws for an unknown resource ID. That exception ends this
                        // subscription, and the error consumer below logs it.
                        Toast.makeText(mAppContext, mAppContext.getString(messageID), Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("mShowToastSubject error ", e);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                input.mShowToastSubject.subscribe(showToastObserver);
                addDisposable(showToastObserver);

                // Builds a platform AlertDialog from the detail's title, message and the buttons
                // its type names. It uses the controller's context rather than the stored
                // application context, because a dialog cannot be shown from an application
                // context.
                LambdaObserver showDialogObserver = new LambdaObserver<>(new Consumer<AlertDialogDetail>() {

                    @Override
                    public void accept(AlertDialogDetail alertDialog) {
                        AlertDialog dialog = null;
                        // Example: type POSITIVE_AND_NEGATIVE gives a dialog with two buttons
                        // bound to the detail's positive and negative text and listeners, while
                        // NULL gives one with no buttons. Any type not listed falls to default,
                        // where nothing is shown and mAlertDialog keeps its earlier dialog.
                        switch (alertDialog.getType()) {
                            case INapProperties.DialogSelectionType.ONLY_POSITIVE:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setPositiveButton(alertDialog.getPositiveText(), alertDialog.getPositiveListener())
                                        .create();
                                // The icon is optional; when it is null, the dialog keeps the
                                // platform default.
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                // Kept so the dismissDialogSubject observer can close this dialog
                                // later. Each case below stores its dialog the same way before
                                // showing it.
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case INapProperties.DialogSelectionType.ONLY_NEGATIVE:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setNegativeButton(alertDialog.getNegativeText(), alertDialog.getNegativeListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case INapProperties.DialogSelectionType.ONLY_NEUTRAL:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setNeutralButton(alertDialog.getNeutralText(), alertDialog.getNeutralListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case INapProperties.DialogSelectionType.POSITIVE_AND_NEGATIVE:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setPositiveButton(alertDialog.getPositiveText(), alertDialog.getPositiveListener())
                                        .setNegativeButton(alertDialog.getNegativeText(), alertDialog.getNegativeListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case INapProperties.DialogSelectionType.POSITIVE_AND_NEUTRAL:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setPositiveButton(alertDialog.getPositiveText(), alertDialog.getPositiveListener())
                                        .setNeutralButton(alertDialog.getNeutralText(), alertDialog.getNeutralListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case INapProperties.DialogSelectionType.NEGATIVE_AND_NEUTRAL:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setNeutralButton(alertDialog.getNeutralText(), alertDialog.getNeutralListener())
                                        .setNegativeButton(alertDialog.getNegativeText(), alertDialog.getNegativeListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case INapProperties.DialogSelectionType.ALL:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setPositiveButton(alertDialog.getPositiveText(), alertDialog.getPositiveListener())
                                        .setNegativeButton(alertDialog.getNegativeText(), alertDialog.getNegativeListener())
                                        .setNeutralButton(alertDialog.getNeutralText(), alertDialog.getNeutralListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            // Title and message only. With no buttons, this dialog closes through
                            // dismissDialogSubject or through the platform's own cancel handling.
                            case INapProperties.DialogSelectionType.NULL:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("showDialogSubject error ", e);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // observeOn moves each request to the main thread, because Android dialogs may
                // only be created and shown there.
                input.showDialogSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(showDialogObserver);
                addDisposable(showDialogObserver);

                LambdaObserver dismissDialogObserver = new LambdaObserver<>(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean isDismiss) {
                        // Closes the stored dialog only when a reference exists, the dialog is
                        // still showing and the value is true. A false value, or a dialog the user
                        // has already closed, is ignored, and the reference is kept in every case.
                        if (NavigationViewModel.this.getAlertDialog() != null
                                && NavigationViewModel.this.getAlertDialog().isShowing()
                                && isDismiss) {
                            NavigationViewModel.this.getAlertDialog().dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("dismissDialogSubject error ", e);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                input.dismissDialogSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(dismissDialogObserver);
                addDisposable(dismissDialogObserver);

                // Relays progress details unchanged to the view's mPassProgressDialog. The error
                // consumer is empty, so a failure ends this relay without any log entry.
                LambdaObserver receiveProgressObserver = new LambdaObserver<>(new Consumer<ProgressDialogDetail>() {
                    @Override
                    public void accept(ProgressDialogDetail detail) {
                        output.mPassProgressDialog.onNext(detail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // errors are ignored
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                input.mReceiveProgressSubject.subscribe(receiveProgressObserver);
                addDisposable(receiveProgressObserver);

                // Fed both by outside emitters and by onCloseSyncingDataProgressBar when Bluetooth
                // or the network is lost. It uses RxJava's missing-error handler, so an error here
                // goes to RxJavaPlugins.onError instead of being logged in this class.
                LambdaObserver receiveDismissProgressObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        output.mPassDismissProgressDialog.onNext(b);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                input.mReceiveDismissProgressDialogSubject.subscribe(receiveDismissProgressObserver);
                addDisposable(receiveDismissProgressObserver);

                // Relays edit-dialog details unchanged to mPassEditDialogSubject for the view to
                // display.
                LambdaObserver receiveEditDialogObserver = new LambdaObserver<>(new Consumer<RemoteEditDialogDetail>() {
                    @Override
                    public void accept(RemoteEditDialogDetail remoteEditDialogDetail) {
                        output.mPassEditDialogSubject.onNext(remoteEditDialogDetail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("mReceiveEditDialogSubject error ", e);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                input.mReceiveEditDialogSubject.subscribe(receiveEditDialogObserver);
                addDisposable(receiveEditDialogObserver);

                // Reached only when every step above ran without throwing. An exception jumps to
                // the catch and leaves success false.
                success = true;
            }
        } catch (Exception e) {
            log.error("NavigationViewModel bottomNavigatioViewSetUp error:", e);
        }

        return success;
    }

    /**
     * Every back click becomes a true on backFragmentSubject. The screen to return to is not
     * chosen here; processBackFragment chooses it from the IDs arriving on
     * currentFragmentIdSubject.
     */
    private void onBackClicked(Observable<Unit> backClick) {
        try {
            LambdaObserver backClickObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    output.backFragmentSubject.onNext(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            backClick.subscribe(backClickObserver);
            addDisposable(backClickObserver);
        } catch (Exception e) {
            log.error("NavigationViewModel onBackClicked error:", e);
        }
    }

    /**
     * Maps each bottom-bar menu item to the screen it opens, using the seven-argument
     * TFragmentInfo form with showBackButton false because tab roots show no back button.
     */
    private void onBottomNavigationViewItemSelected(Observable<MenuItem> bottomNavigationViewItemSelected) {
        try {
            LambdaObserver itemSelectedObserver = new LambdaObserver<>(new Consumer<MenuItem>() {
                @Override
                public void accept(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        // Each tab first runs checkIsDeviceSetting and checkIsTimeSync. A
                        // device-setting session flagged in DataSource, or a time-sync screen
                        // still showing, is therefore handled before the screen changes.
                        case R.id.main_home: {
                            log.info("main_home");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            // After the main page's FragmentInfo is emitted, the main page view
                            // model is signalled with true through its getWebTreatimeSubject.
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(MainPageViewController.TAG, PersonalInfoController.TAG, R.string.null_title, false, 8, FragmentUtility.MAIN_PAGE, FragmentUtility.PERSONAL_INFO, R.string.personal_info);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            mainPageViewModel.input.getWebTreatimeSubject.onNext(true);
                            break;
                        }
                        // More starts the cloud history sync and opens the function list. The
                        // FragmentInfo is emitted at the end of this case without waiting for the
                        // asynchronous user and token lookups.
                        case R.id.main_more: {
                            log.info("main_more");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            if (dataSource == null) {
                                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                            }
                            // The current user is read first because the history call needs that
                            // user's token.
                            Observable<User> currentUserObservable = dataSource.getCurrentUser();
                            LambdaObserver currentUserObserver = new LambdaObserver<>(new Consumer<User>() {
                                @Override
                                public void accept(User user) {
                                    final String token = user.getToken();
                                    // The token value is masked in the log, so only whether it is
                                    // null can be seen.
                                    log.info("token = " + (token != null ? "***" : null));
                                    // With a live token, the history API is called with the token
                                    // read above. If the token has expired, or the check itself
                                    // fails, processTokenExpired runs and the user is read again,
                                    // so the call uses the renewed token.
                                    Observable<Boolean> tokenAliveObservable = verifyTokenBeforeApiService.checkTokenExpired();
                                    LambdaObserver tokenAliveObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean isTokenAlive) {
                                            log.info("token alive : " + isTokenAlive);
                                            if (isTokenAlive) {
                                                callGetHistoryRecordApi(token);
                                            } else {
                                                // The isProcessed value is not consulted. Any
                                                // emission from processTokenExpired leads to
                                                // re-reading the user and calling the history API.
                                                Observable<Boolean> tokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                                                LambdaObserver tokenExpiredObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean isProcessed) {
                                                        if (dataSource == null) {
                                                            dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                                                        }
                                                        // Re-reads the user on the io scheduler after
                                                        // renewal has emitted, so the token passed on comes
                                                        // from the user record as it stands at that point.
                                                        Observable refreshedUserObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                                        LambdaObserver refreshedUserObserver = new LambdaObserver<>(new Consumer<User>() {
                                                            @Override
                                                            public void accept(User refreshedUser) {
                                                                callGetHistoryRecordApi(refreshedUser.getToken());
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable e) {
                                                                log.info("", e);
                                                            }
                                                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                        refreshedUserObservable.subscribe(refreshedUserObserver);
                                                        addDisposable(refreshedUserObserver);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable e) {
                                                        log.info("", e);
                                                    }
                                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                tokenExpiredObservable.subscribe(tokenExpiredObserver);
                                                addDisposable(tokenExpiredObserver);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable checkError) {
                                            // When the expiry check errors, this takes the same
                                            // renewal path as an expired token, so a failed check
                                            // still leads to the sync once renewal emits.
                                            log.info("", checkError);
                                            Observable<Boolean> tokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                                            LambdaObserver tokenExpiredObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean isProcessed) {
                                                    if (dataSource == null) {
                                                        dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                                                    }
                                                    Observable refreshedUserObservable = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                                    LambdaObserver refreshedUserObserver = new LambdaObserver<>(new Consumer<User>() {
                                                        @Override
                                                        public void accept(User refreshedUser) {
                                                            callGetHistoryRecordApi(refreshedUser.getToken());
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable e) {
                                                            log.info("", e);
                                                        }
                                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                    refreshedUserObservable.subscribe(refreshedUserObserver);
                                                    addDisposable(refreshedUserObserver);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable e) {
                                                    log.info("", e);
                                                }
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            tokenExpiredObservable.subscribe(tokenExpiredObserver);
                                            addDisposable(tokenExpiredObserver);
                                        }
                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    tokenAliveObservable.subscribe(tokenAliveObserver);
                                    addDisposable(tokenAliveObserver);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    log.info("", e);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            // The first user lookup is subscribed without a scheduler, so it runs
                            // wherever getCurrentUser's source runs. Only the refresh lookups
                            // after renewal are moved to io.
                            currentUserObservable.subscribe(currentUserObserver);
                            addDisposable(currentUserObserver);
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, 0, FragmentUtility.MORE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            break;
                        }
                        case R.id.main_results: {
                            log.info("main_results");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, false, 0, FragmentUtility.RESULTS, FragmentUtility.MAIN_PAGE, R.string.null_title);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            // queryRecords with the "day" range runs only once the Results screen
                            // has been built. On the first visit, only the FragmentInfo is
                            // emitted.
                            if (resultsViewModel.input.alreadyBuild) {
                                resultsViewModel.queryRecords("day");
                            }
                            break;
                        }
                        case R.id.main_trends: {
                            log.info("main_trends");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(TrendsViewController.TAG, MainPageViewController.TAG, R.string.trends, false, 0, FragmentUtility.TRENDS, FragmentUtility.MAIN_PAGE, R.string.null_title);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            // Uses the same guard as Results. An already-built Trends screen is
                            // re-queried for the "day" range and then signalled through
                            // initViewSubject.
                            if (trendsViewModel.input.alreadyBuild) {
                                trendsViewModel.queryRecords("day");
                                trendsViewModel.output.initViewSubject.onNext(true);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            bottomNavigationViewItemSelected.subscribe(itemSelectedObserver);
            addDisposable(itemSelectedObserver);
        } catch (Exception e) {
            log.error("NavigationViewModel onBottomNavigationViewItemSelected error:", e);
        }
    }

    /**
     * Forwards each click to the barcode scan view model as a true on its qrCodeScanPassSubject.
     * barCodeScanViewModel must be set before the first click arrives.
     */
    private void onQrcodeScanPassClicked(Observable<Unit> qrcodeScanPassClick) {
        try {
            LambdaObserver qrcodeScanPassObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    barCodeScanViewModel.input.qrCodeScanPassSubject.onNext(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            qrcodeScanPassClick.subscribe(qrcodeScanPassObserver);
            addDisposable(qrcodeScanPassObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Passes each fragment ID the view reports to processBackFragment. processBackFragment takes
     * an int, so a null ID fails at unboxing and ends this subscription.
     */
    private void onCurrentFragmentIdSubject(PublishSubject currentFragmentIdSubject) {
        try {
            LambdaObserver currentFragmentIdObserver = new LambdaObserver<>(new Consumer<Integer>() {
                @Override
                public void accept(Integer fragmentID) {
                    processBackFragment(fragmentID);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            currentFragmentIdSubject.subscribe(currentFragmentIdObserver);
            addDisposable(currentFragmentIdObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Chooses the screen that back navigation shows for the given current fragment ID and emits it
     * as FragmentInfo. IDs not listed fall to default and produce no navigation.
     */
    private void processBackFragment(int currentFragmentID) {
        try {
            // Example: current ID CHANGE_PASSWORD emits PersonalInfoController with fragment ID
            // PERSONAL_INFO and back ID MAIN_PAGE. A further back press from there hits the
            // PERSONAL_INFO case and returns to the More list.
            switch (currentFragmentID) {
                // Top-level screens and the More list itself return to the main page.
                case FragmentUtility.MAIN_PAGE:
                case FragmentUtility.DEVICE_RECORD:
                case FragmentUtility.DEVICE_LIST:
                case FragmentUtility.SEALING_STATUS:
                case FragmentUtility.FACTORS:
                case FragmentUtility.RECORDING:
                case FragmentUtility.MORE:
                    makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, FragmentUtility.MAIN_PAGE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // Screens reached from the More list go back to it. The seven-argument overload
                // hides the back button there, as for a tab root.
                case FragmentUtility.TUTORIAL_MASTER:
                case FragmentUtility.PERSONAL_INFO:
                case FragmentUtility.UPLOAD:
                case FragmentUtility.ABOUT:
                case FragmentUtility.PRIVACY_POLICE:
                case FragmentUtility.LEGAL_PAGE:
                case FragmentUtility.EXTERNAL_SHARE:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, FragmentUtility.MORE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.TUTORIAL_DETAIL:
                    makeFragmentInfo(VideoTutorialMasterController.TAG, MainPageViewController.TAG, R.string.tutorial, FragmentUtility.TUTORIAL_MASTER, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.CHANGE_PASSWORD:
                    makeFragmentInfo(PersonalInfoController.TAG, MainPageViewController.TAG, R.string.personal_info, FragmentUtility.PERSONAL_INFO, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.ADD_DEVICE:
                case FragmentUtility.TONGUE_SETTING:
                case FragmentUtility.DEVICE_HISTORY_LIST:
                    makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.PAIRING_DEVICE:
                    makeFragmentInfo(AddDeviceViewController.TAG, MainPageViewController.TAG, R.string.add_device, FragmentUtility.ADD_DEVICE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // The pairing screen is recorded here with fragment ID DEVICE_SETTING, so the next
                // back from it follows the DEVICE_SETTING case to the device list.
                // PAIR_BARCODE_SCAN, further down, records PAIRING_DEVICE instead, and its next
                // back leads to Add Device.
                case FragmentUtility.BARCODE_SCAN: // barcode scan
                    log.info("current is BARCODE_SCAN . ");
                    makeFragmentInfo(PairingDeviceViewController.TAG, MainPageViewController.TAG, R.string.pairing_device, FragmentUtility.DEVICE_SETTING, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // Leaving the device search clears DataSource's pairing flag and asks it to
                // disconnect every BLE device, then shows the pairing screen again.
                case FragmentUtility.SEARCH_DEVICE: // pairing device
                    if (dataSource == null) {
                        dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                    }
                    dataSource.input.isPairing = false;
                    dataSource.bluetoothDevice.disconnectAllBleDeviceSubject.onNext(true);
                    makeFragmentInfo(PairingDeviceViewController.TAG, MainPageViewController.TAG, R.string.pairing_device, FragmentUtility.PAIRING_DEVICE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // checkIsDeviceSetting runs first, so a flagged setting session is closed out
                // before the device list is shown.
                case FragmentUtility.DEVICE_SETTING:
                    checkIsDeviceSetting();
                    makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.TREATMENT_MODE:
                case FragmentUtility.INTENSITY_MODE:
                    makeFragmentInfo(DeviceSettingViewController.TAG, MainPageViewController.TAG, R.string.device_setting, FragmentUtility.DEVICE_SETTING, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.RECORD_FACTORS:
                    makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, FragmentUtility.RESULTS, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // If the time-sync screen is still showing, it is reinitialised before going back
                // to device settings.
                case FragmentUtility.TIME_SYNC: // time sync
                    checkIsTimeSync();
                    makeFragmentInfo(DeviceSettingViewController.TAG, MainPageViewController.TAG, R.string.device_setting, FragmentUtility.DEVICE_SETTING, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.TRENDS:
                    makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, FragmentUtility.MAIN_PAGE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.RESULTS:
                    makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, FragmentUtility.MAIN_PAGE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // The tongue training report returns to the tongue strength screen, with the
                // device list named as its parent.
                case FragmentUtility.TONGUE_TRAINING_REPORT:
                    makeFragmentInfo(TongueStrengthViewController.TAG, DeviceListMasterController.TAG, R.string.n_tongue_strength, FragmentUtility.TONGUE_TRAINING, FragmentUtility.DEVICE_LIST, R.string.null_title);
                    break;
                // No FragmentInfo is emitted here; the tongue strength view model is only told to
                // reinitialise its max-value list. The move to the device list is made by
                // tongueStrengthBack when mBackFromTongueStrengthSubject fires.
                case FragmentUtility.TONGUE_TRAINING:
                    mTongueStrengthViewModel.mInput.mInitMaxValueListSubject.onNext(true);
                    break;
                // Reports opened from Results return to it with the back button hidden, the same
                // as when the Results tab is selected.
                case FragmentUtility.RESULT_REPORT:
                    makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, false, FragmentUtility.RESULTS, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.TONGUE_TREND_REPORT:
                    makeFragmentInfo(TrainingReportViewController.TAG, TongueStrengthViewController.TAG, R.string.device_list, FragmentUtility.TONGUE_TRAINING_REPORT, FragmentUtility.TONGUE_TRAINING, R.string.null_title);
                    break;
                case FragmentUtility.CHILINE_SHARE:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, FragmentUtility.MORE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.CHILINE:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, FragmentUtility.MORE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.CHILINE_S:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, FragmentUtility.MORE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                // The OmniRing flow steps back one screen at a time. Blood measuring goes back to
                // attention, ECG instruction to blood measuring, and ECG to its instruction; ECG
                // result and failure go to the ECG screen, doubt goes to the instruction, and
                // attention returns to the device list.
                case FragmentUtility.OMNIRING_ATTENTION:
                    makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.OMNIRING_BLOOD_MESSURING:
                    makeFragmentInfo(AttentionController.TAG, DeviceListMasterController.TAG, R.string.attention, FragmentUtility.OMNIRING_ATTENTION, FragmentUtility.DEVICE_LIST, R.string.null_title);
                    break;
                case FragmentUtility.OMNIRING_ECG_INSTRUCTION:
                    makeFragmentInfo(BloodMeasuringController.TAG, AttentionController.TAG, R.string.blood_measuring, FragmentUtility.OMNIRING_BLOOD_MESSURING, FragmentUtility.OMNIRING_ATTENTION, R.string.null_title);
                    break;
                case FragmentUtility.OMNIRING_ECG:
                    makeFragmentInfo(ECGInstructionController.TAG, BloodMeasuringController.TAG, R.string.ecg, FragmentUtility.OMNIRING_ECG_INSTRUCTION, FragmentUtility.OMNIRING_BLOOD_MESSURING, R.string.null_title);
                    break;
                case FragmentUtility.OMNIRING_ECG_RESULT:
                    makeFragmentInfo(ECGController.TAG, ECGInstructionController.TAG, R.string.ecg, FragmentUtility.OMNIRING_ECG, FragmentUtility.OMNIRING_ECG_INSTRUCTION, R.string.null_title);
                    break;
                case FragmentUtility.OMNIRING_ECG_FAILURE:
                    makeFragmentInfo(ECGController.TAG, ECGInstructionController.TAG, R.string.ecg, FragmentUtility.OMNIRING_ECG, FragmentUtility.OMNIRING_ECG_INSTRUCTION, R.string.null_title);
                    break;
                case FragmentUtility.OMNIRING_ECG_DOUBT:
                    makeFragmentInfo(ECGInstructionController.TAG, BloodMeasuringController.TAG, R.string.ecg, FragmentUtility.OMNIRING_ECG_INSTRUCTION, FragmentUtility.OMNIRING_BLOOD_MESSURING, R.string.null_title);
                    break;
                case FragmentUtility.REPORT_ECG_LIST:
                    makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, false, FragmentUtility.RESULTS, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                case FragmentUtility.PAIR_BARCODE_SCAN:
                    log.info("current is BARCODE_SCAN . ");
                    makeFragmentInfo(PairingDeviceViewController.TAG, MainPageViewController.TAG, R.string.pairing_device, FragmentUtility.PAIRING_DEVICE, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Opens the result report with the back button shown, naming Personal Info as parent and
     * subtitle.
     */
    private void onResultsListClicked(Observable<Unit> resultsListClick) {
        try {
            LambdaObserver resultsListObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    log.info("result : onResultsListClicked 1.");
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ResultReportViewController.TAG, PersonalInfoController.TAG, R.string.result_report, true, 8, FragmentUtility.RESULT_REPORT, FragmentUtility.PERSONAL_INFO, R.string.personal_info);
                    output.fragmentInfoSubject.onNext(fragmentInfo);
                    log.info("result : onResultsListClicked 2.");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            resultsListClick.subscribe(resultsListObserver);
            addDisposable(resultsListObserver);
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Opens the tongue training report with the back button shown and tongue strength as the
     * parent screen.
     */
    private void onTongueResultsListClicked(Observable<Unit> tongueResultListClick) {
        try {
            LambdaObserver tongueResultListObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(TrainingReportViewController.TAG, TongueStrengthViewController.TAG, R.string.n_training_report, true, 8, FragmentUtility.TONGUE_TRAINING_REPORT, FragmentUtility.TONGUE_TRAINING, R.string.n_tongue_strength);
                    NavigationViewModel.this.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            tongueResultListClick.subscribe(tongueResultListObserver);
            addDisposable(tongueResultListObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Every message on DataSource's errorSubject is passed to ErrorNotifier under the key
     * invalid_token. callGetHistoryRecordApi pushes server failure messages into this same
     * subject, so a failed history response ends up here.
     */
    private void onDatasourceErrorSubject() {
        try {
            if (dataSource == null) {
                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
            }
            Observable errorSubject = dataSource.errorSubject;
            LambdaObserver errorObserver = new LambdaObserver<>(new Consumer<String>() {
                @Override
                public void accept(String message) {
                    ErrorNotifier.post("invalid_token", message);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            errorSubject.subscribe(errorObserver);
            addDisposable(errorObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * The history list view model is told to call its API and initialise before the history
     * screen's FragmentInfo is emitted.
     */
    private void onDeviceHistoryListClicked(Observable<Unit> deviceHistoryListClick) {
        try {
            LambdaObserver deviceHistoryListObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {

                    mDeviceHistoryListViewModel.input.notifyToCallApiAndInit.onNext(true);

                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceHistoryListViewController.TAG, DeviceListMasterController.TAG, R.string.n_history, true, 8, FragmentUtility.DEVICE_HISTORY_LIST, FragmentUtility.DEVICE_LIST, R.string.device_list);
                    NavigationViewModel.this.output.fragmentInfoSubject.onNext(fragmentInfo);

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            deviceHistoryListClick.subscribe(deviceHistoryListObserver);
            addDisposable(deviceHistoryListObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Forwards each edit click to the blood measuring view model as a true on its editClicked
     * subject.
     */
    private void onBloodMeasureEditClicked(Observable<Unit> bloodMeasureEditClick) {
        try {
            LambdaObserver bloodMeasureEditObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    bloodMeasuringViewModel.input.editClicked.onNext(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            bloodMeasureEditClick.subscribe(bloodMeasureEditObserver);
            addDisposable(bloodMeasureEditObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Downloads the user's history records and inserts one local Record per entry. The network
     * work runs on the io scheduler, and the result is handled on the main thread.
     */
    public void callGetHistoryRecordApi(String token) {
        try {
            // DataSource is resolved up front because both failure branches below write to its
            // subjects.
            if (dataSource == null) {
                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
            }

            Observable historyRecordObservable = networkService.toGetHistoryRecordVersion2(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            LambdaObserver historyRecordObserver = new LambdaObserver<>(new Consumer<CloudResponse<List<HistoryRecordResponse>>>() {
                @Override
                public void accept(CloudResponse<List<HistoryRecordResponse>> response) {
                    // A non-success response sends its message to DataSource's errorSubject, which
                    // onDatasourceErrorSubject turns into an ErrorNotifier post. A transport error
                    // instead sends the throwable's message to the network's
                    // clouldAPI_ThrowableSubject.
                    if (response.isSuccess()) {
                        log.info("getHistoryRecord success . HistoryRecord response: " + new Gson().toJson(response));
                        List<HistoryRecordResponse> historyRecordResponseList
                                = response.getData();
                        // If the data list is null, this line throws. LambdaObserver catches the
                        // exception, disposes and passes it to the error consumer below, so it is
                        // reported like a transport error.
                        log.info("historyRecordResponseList.size() = " + historyRecordResponseList.size());
                        for (HistoryRecordResponse historyRecordResponse : historyRecordResponseList) {
                            log.info("HistoryRecordResponse :  , serial: " + historyRecordResponse.getSerial()
                                    + " , Period: " + historyRecordResponse.getPeriod()
                                    + " , start: " + historyRecordResponse.getStart()
                                    + " , done: " + historyRecordResponse.getDone()
                            );
                            // Each entry becomes a completed local record: status done and done
                            // set to 1, while the server's own done value and serial are kept in
                            // the web fields. Example: an entry with done 0 is stored with done 1
                            // and webDone 0.
                            Record record = new Record();
                            record.setSerialNO(historyRecordResponse.getSerial());
                            record.setPeriod(historyRecordResponse.getPeriod());
                            record.setStatus(ProgressStatus.done.getId());
                            record.setDone(1);
                            record.setStart(historyRecordResponse.getStart());

                            record.setWebDone(historyRecordResponse.getDone());
                            record.setWebSerial(historyRecordResponse.getSerial());
                            // The DAO returns an RxJava 2 type, which is bridged to RxJava 3 so it
                            // can be observed in the same way. Each insert is its own
                            // subscription, so one failing insert does not stop the others.
                            Observable<Record> recordObservable = RxJavaBridge.toV3Observable(recordDao.insert(record));

                            LambdaObserver recordObserver = new LambdaObserver<>(new Consumer<Record>() {
                                @Override
                                public void accept(Record record) {
                                    log.info("insert record accept . ");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    log.info("", e);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            recordObservable.subscribe(recordObserver);
                            addDisposable(recordObserver);
                        }
                    } else {
                        log.info("getHistoryRecord fail . ");
                        dataSource.errorSubject.onNext(response.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                    dataSource.network.clouldAPI_ThrowableSubject.onNext(e.getMessage());
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            historyRecordObservable.subscribe(historyRecordObserver);
            addDisposable(historyRecordObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    public boolean initFactorsAllData(Context context) {
        return true;
    }

    public boolean initDeviceCategory(Context context) {
        return true;
    }

    @Override
    public void onCleared() {
        super.onCleared();

    }

    /**
     * Checks device state on every value of closeSyncingDataProgressBarSubject, which the
     * two-second poll feeds. When Bluetooth is off or the wifi status is 0, it requests dismissal
     * through mReceiveDismissProgressDialogSubject, which setup relays to the view. Example:
     * turning Bluetooth off during a sync closes the progress dialog within about two seconds.
     */
    public void onCloseSyncingDataProgressBar() {
        LambdaObserver closeSyncingObserver = new LambdaObserver<>(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isClosed) {
                if (dataSource == null) {
                    dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                }
                // The values compared here are the ones the poll wrote just before it emitted, so
                // each check sees that tick's state.
                if (dataSource.getBluetoothStatus() == BluetoothAdapter.STATE_OFF
                        || dataSource.getWifiStatus() == 0) {
                    input.mReceiveDismissProgressDialogSubject.onNext(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                String tag = "yferr: ";
                String msg = "NavigationViewModel: onCloseSyncingDataProgressBar failed, detail: ";
                Log.e(tag, msg + throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        output.closeSyncingDataProgressBarSubject.subscribeOn(AndroidSchedulers.mainThread()).subscribe(closeSyncingObserver);
        addDisposable(closeSyncingObserver);
    }

    private void onSmartPhoneSensorEvent() {
        // polls the Bluetooth and network state every two seconds
        Observable observable = Observable.interval(2000L, 2000L, TimeUnit.MILLISECONDS, Schedulers.computation());
        // The try block keeps a failing tick from reaching LambdaObserver, which would otherwise
        // dispose the subscription and stop the poll for good. getDefaultAdapter returns null on a
        // device without Bluetooth; the resulting exception is then logged on every tick, and no
        // check is triggered.
        LambdaObserver sensorObserver = new LambdaObserver<>(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                try {
                    if (dataSource == null) {
                        dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                    }
                    // Both statuses are written before the subject fires, so
                    // onCloseSyncingDataProgressBar compares the values from this tick.
                    dataSource.setBluetoothStatus(BluetoothAdapter.getDefaultAdapter().getState());
                    dataSource.setWifiStatus(ValritiaApplication.isNetworkConnect());
                    // The value itself is ignored by the consumer and acts only as a trigger for
                    // the status check.
                    output.closeSyncingDataProgressBarSubject.onNext(true);
                } catch (Exception e) {
                    Log.e("yferr: ", "onAppStatusEvent failed, detail: " + e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                String tag = "yferr: ";
                String msg = "NavigationViewModel: onAppStatusEvent failed, detail:";
                Log.e(tag, msg + e);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(sensorObserver);
        addDisposable(sensorObserver);
    }

    /**
     * Relays each Boolean from the input subject to the Output subject the view reads to enable or
     * disable its back button.
     */
    private void backClickEnable() {
        LambdaObserver backClickEnableObserver = new LambdaObserver<>(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        output.mBackClickEnableSubject.onNext(aBoolean);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Input back click enable error ", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.mBackClickEnableSubject.subscribe(backClickEnableObserver);
        addDisposable(backClickEnableObserver);
    }

    /**
     * Relays each Boolean from the input subject to the Output subject that controls the tongue
     * result click.
     */
    private void tongueResultClickEnable() {
        LambdaObserver tongueResultClickEnableObserver = new LambdaObserver<>(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        output.mTongueResultClickEnableSubject.onNext(aBoolean);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Input tongue result click enable error ", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.mTongueResultClickEnable.subscribe(tongueResultClickEnableObserver);
        addDisposable(tongueResultClickEnableObserver);
    }

    /**
     * Acts once per device-setting session. When DataSource's isSetting flag is set,
     * DeviceSettingViewModel is told to start its back monitoring and the flag is cleared, so
     * later tab or back events do not repeat it.
     */
    private void checkIsDeviceSetting() {
        try {
            if (dataSource == null) {
                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
            }
            if (dataSource.input.isSetting) {
                deviceSettingViewModel.input.startMonitorBackSubject.onNext(true);
                dataSource.input.isSetting = false;
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Reinitialises the time-sync view model only while it reports itself as showing. A null
     * deviceTimeSyncViewModel throws here, and the exception is caught and logged.
     */
    private void checkIsTimeSync() {
        try {
            if (deviceTimeSyncViewModel.isShowing()) {
                deviceTimeSyncViewModel.init();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Creates RecordService lazily from its generated singleton and subscribes to its list of all
     * records. Errors from that stream are logged.
     */
    private void checkRecordDoneZero() {
        try {
            if (recordService == null) {
                recordService = RecordServiceImpl_.getInstance_(NavigationViewController.getAppContext());
            }

            Observable<List<Record>> recordListObservable = recordService.all();

            LambdaObserver recordListObserver = new LambdaObserver<>(new Consumer<List<Record>>() {
                @Override
                public void accept(List<Record> recordList) {
                    log.info("Check Record Done zero");
                    for (Record record : recordList) {
                        if (record.getDone() == 0) {
                            break;
                        }
                    }
                }
            },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            recordListObservable.subscribe(recordListObserver);
            addDisposable(recordListObserver);


        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Any value on mBackFromTongueStrengthSubject, whatever it is, navigates to the device list
     * with the back button shown.
     */
    private void tongueStrengthBack() {
        LambdaObserver tongueStrengthBackObserver = new LambdaObserver<>(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Back From Tongue Strength error ", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        input.mBackFromTongueStrengthSubject.subscribe(tongueStrengthBackObserver);
        addDisposable(tongueStrengthBackObserver);
    }


    /**
     * Back-navigation helper that always sets showBackButton to true. Exceptions while building or
     * emitting the FragmentInfo are caught and logged, so they do not propagate into
     * processBackFragment.
     */
    private void makeFragmentInfo(String tag, String Parent_tag, int title, int fragmentID, int backFragmentID, int subTitle) {
        try {
            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(tag, Parent_tag, title, true, 0, fragmentID, backFragmentID, subTitle);
            output.fragmentInfoSubject.onNext(fragmentInfo);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Same as the other overload, except that the caller decides whether the back button appears.
     * It is passed false when returning to a tab root such as More or Results.
     */
    private void makeFragmentInfo(String tag, String Parent_tag, int title, boolean showBackButton, int cuFragmentID, int backFragmentID, int subTitle) {
        try {
            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(tag, Parent_tag, title, showBackButton, 0, cuFragmentID, backFragmentID, subTitle);
            output.fragmentInfoSubject.onNext(fragmentInfo);
        } catch (Exception e) {
            log.error("", e);
        }
    }


}
