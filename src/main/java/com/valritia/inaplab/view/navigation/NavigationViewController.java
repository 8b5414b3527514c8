/*
 * Hosts the app's main screen: a title bar, a bottom navigation bar and a fragment container whose
 * pages are swapped in by numeric page id. bind hands the view's click and tab streams to
 * NavigationViewModel and subscribes to its output subjects and to several DataSource subjects, so
 * page changes, wait and progress dialogs, toasts, status popups, token expiry and logout all
 * reach the screen as emissions. It ends by emitting the main page through initView. Page switches
 * go through switchFragment, which keeps one instance per id in the fragments array, builds absent
 * ones with FragmentProcess, hides the previous page and shows or adds the target. Lifecycle
 * callbacks start and stop BleService_, disconnect cached BLE devices on start, clear the progress
 * dialog on pause and need a double back press to exit.
 */
package com.valritia.inaplab.view.navigation;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.custom.dialog.LinearProgressDialog;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.custom.ProgressDialogDetail;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.service.DeviceService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.ble.BleService_;
import com.valritia.inaplab.service.ble.bluetooth.IBleDevice;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.record.ReceiveDataService;
import com.valritia.inaplab.service.record.RecordService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TMathUtility;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.account.LoginViewController_;
import com.valritia.inaplab.view.account.PersonalInfoViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.device.PairingDeviceViewModel;
import com.valritia.inaplab.view.dialog.CustomDialogParam;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.main.MainPageViewModel;
import com.valritia.inaplab.view.scan.BarCodeScanViewModel;
import com.valritia.inaplab.view.scan.GoogleBarCodeScanViewController_;
import com.valritia.inaplab.view.scan.PairBarCodeScanViewModel;
import com.valritia.inaplab.view.splash.SplashViewController_;
import com.valritia.inaplab.viewadaptor.AdaptorTitleBar;
import com.valritia.inaplab.viewadaptor.impl.AdapterNavigation;

import com.galsaren.popupdialog.PopupDialog;
import com.galsaren.popupdialog.StatusDialogBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.core.Observable;

import org.apache.commons.lang3.StringUtils;
import com.jakewharton.rxbinding4.material.RxBottomNavigationView;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import loading.LoadingDialog;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public class NavigationViewController extends BaseViewController {

    /**
     * Shows the title string resource passed to switchFragment for the page currently displayed.
     */
    TextView tvTitle;

    /**
     * Holds the version text set at the start of bind. SELECT_INAP_SERIAL_NUMBER later replaces it
     * with "serial / version" when a non-empty serial arrives.
     */
    TextView tvVersion;

    /**
     * Its visibility is set on each page change by adapterNavigation.processTitle_BottomNavigation
     * and also by getFragmentName. Its item selections reach the view model as
     * bottomNavigationViewItemSelected.
     */
    BottomNavigationView bottomNavigationView;

    RelativeLayout rlTitleBar;

    /**
     * Only the arrow artwork lives here. mBackClickEnableSubject swaps it between the enabled and
     * disabled images, while the tap itself is taken from rlBackButton.
     */
    ImageView ivBack;

    /**
     * This and the four image views after it are toolbar action icons. bind turns their clicks
     * into streams on the view model input, and adapterNavigation.processRusultsListIcon decides
     * which of them are visible for each page id.
     */
    ImageView ivResultsList;

    ImageView mTongueReportImageView;

    ImageView mDeviceHistoryListImageView;

    ImageView mBloodMeasuringImageView;

    ImageView mQrCodeScanPass;

    /**
     * Tap target for back. It is shown only when the current FragmentInfo reports
     * isShowBackAndHome, and it can be disabled through mBackClickEnableSubject.
     */
    RelativeLayout rlBackButton;

    /**
     * Shared application state. bind and the lifecycle methods read its input flags, its network
     * and Bluetooth subjects, the cached device list and the current user.
     */
    DataSource dataSource;

    PreferenceDao preferenceDao;

    AccountService accountService;

    NetworkService networkService;

    RecordService recordService;

    DeviceService deviceService;

    /**
     * Two-way channel for this screen. bind fills its input with view event streams and subscribes
     * to its output subjects. Its progressDialogDetailHashMap holds the live transfer progress
     * entries that showProgressDialog sums.
     */
    NavigationViewModel navigationViewModel;

    MainPageViewModel mMainPageViewModel;

    ReceiveDataService mReceiveDataService;

    DeviceDao deviceDao;

    AdaptorTitleBar adaptorTitleBar;

    DeviceListMasterViewModel deviceListMasterViewModel;

    /**
     * Given a target page id after each page change, it sets title bar, bottom bar and toolbar
     * icon visibility.
     */
    AdapterNavigation adapterNavigation;

    PersonalInfoViewModel personalInfoViewModel;

    PairingDeviceViewModel pairingDeviceViewModel;

    BarCodeScanViewModel barCodeScanViewModel;

    PairBarCodeScanViewModel pairBarCodeScanViewModel;

    /**
     * One slot per page id, indexed directly by the FragmentUtility constants in switchFragment.
     * The order fixed in onCreate must therefore line up with those ids. A null slot is built on
     * the first visit to that page.
     */
    private Fragment[] fragments;
    /**
     * Id of the page last shown by switchFragment, which that page hides on the next switch. It
     * starts at 0, the first slot of the array.
     */
    private int lastFragmentId = 0;
    private FragmentTransaction fragmentTransaction;
    private Intent foregroundServiceIntent;

    private Fragment fragmentNullPage;
    private Fragment fragmentMainPage;
    private Fragment fragmentDeviceList;
    private Fragment fragmentFactors;
    private Fragment fragmentSealingStatus;
    private Fragment fragmentRecording;
    private Fragment fragmentResultReport;
    private Fragment fragmentTutorialMaster;
    private Fragment fragmentTutorialDetail;
    private Fragment fragmentDeviceRecord;
    private Fragment fragmentPersonalInfo;
    private Fragment fragmentChangePassword;
    private Fragment fragmentMore;
    private Fragment fragmentUpload;
    private Fragment fragmentAbout;
    private Fragment fragmentPrivacyPolice;
    private Fragment fragmentLegalPage;
    private Fragment fragmentAddDevice;
    private Fragment fragmentPairingDevice;
    private Fragment fragmentBarcodeScan;
    private Fragment fragmentSearchDevice;
    private Fragment fragmentDeviceSetting;
    private Fragment fragmentTreatmentMode;
    private Fragment fragmentRecordFactors;
    private Fragment fragmentDeviceTimeSync;
    private Fragment fragmentTrends;
    private Fragment fragmentResults;
    private Fragment mFragmentTongueTraining;
    private Fragment mFragmentTongueTrainingReport;
    private Fragment mFragmentTongueSetting;
    private Fragment mFragmentTongueTrendReport;
    private Fragment mDeviceHistoryListFragment;
    private Fragment mIntensityModeFragment;
    private Fragment fragmentExternalShare;
    private Fragment fragmentSharePrivacy;
    private Fragment fragmentChiline;
    private Fragment mFragmentBloodMessuring;
    private Fragment mFragmentAttention;
    private Fragment mFragmentECGInstruction;
    private Fragment mFragmentECG;
    private Fragment mFragmentECGResult;
    private Fragment mFragmentECGFailure;
    private Fragment mFragmentECGDoubt;
    private Fragment mFragmentECGList;
    private Fragment mfragmentPairBarcodeScan;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Its start value of 0
     * makes the very first back press always show the toast.
     */
    private long exitTime = 0;
    private Context mContext;
    /**
     * Single transfer progress dialog. showProgressDialog creates a new one only when none exists
     * or the previous one is no longer showing.
     */
    private LinearProgressDialog mProgressDialog = null;
    /**
     * Application context stored in onCreate so static callers can reach it. It is null until
     * onCreate has run.
     */
    private static Context appContext;
    private static final Logger log = LoggerFactory.getLogger(NavigationViewController.class);
    // RemoteEditDialogConsumer logs through controller.logger.
    static final Logger logger = log;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Scratch map from a device model's string resource id to the number of progress entries for
     * that model. It is filled and cleared again within each showProgressDialog call.
     */
    private HashMap<Integer,Integer> deviceModelCount = new HashMap<>();

    /**
     * Asks the user to turn Bluetooth on, with request code 1, when the default adapter is off;
     * location is not touched here. On hardware without Bluetooth getDefaultAdapter returns null,
     * and the resulting exception is caught and logged.
     */
    private void enableBluetoothAndLocation() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                Intent openBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(openBluetoothIntent, 1);
            }
        } catch (Exception e) {
            log.error("Enable BlueTooth & Location error ", e);
        }
    }

    /**
     * Reads the tag of the top back stack entry, sets bar visibility for known page names and
     * returns that tag, or an empty string when the back stack is empty. MainPageViewController
     * shows only the bottom bar, DeviceRecordController only the title bar, and
     * RecordingController neither. Every other listed name shows both, and an unlisted name leaves
     * visibility unchanged.
     */
    private String getFragmentName() {
        String fragmentName = "";
        try {
            int fragmentSize = getSupportFragmentManager().getBackStackEntryCount();
            if (fragmentSize != 0) {
                // Entries are indexed from 0, so the top entry sits at count minus one. With three
                // entries on the stack, index 2 is read.
                fragmentSize--;
                fragmentName = getSupportFragmentManager().getBackStackEntryAt(fragmentSize).getName();
                log.info("getFragmentName = " + fragmentName);
                switch (fragmentName) {
                    case "MainPageViewController":
                        log.info("MainPageViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.GONE);
                        break;
                    case "DeviceRecordController":
                        log.info("DeviceRecordController");
                        bottomNavigationView.setVisibility(View.GONE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "DeviceListMasterController":
                        log.info("DeviceListMasterController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "SealingStatusViewController":
                        log.info("SealingStatusViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "FactorsSelectViewController":
                        log.info("FactorsSelectViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "RecordingController":
                        log.info("RecordingController");
                        bottomNavigationView.setVisibility(View.GONE);
                        rlTitleBar.setVisibility(View.GONE);
                        break;
                    case "VideoTutorialMasterController":
                        log.info("VideoTutorialMasterController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "VideoTutorialDetailController":
                        log.info("VideoTutorialDetailController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "PersonalInfoController":
                        log.info("PersonalInfoController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "ChangePasswordViewController":
                        log.info("ChangePasswordViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "FunctionListController":
                        log.info("FunctionListController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "UploadHistoryController":
                        log.info("UploadHistoryController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "ExternalShareListController":
                        log.info("ExternalShareListController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "SharePrivacyViewController":
                        log.info("SharePrivacyViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "ChilineViewController":
                        log.info("ChinieViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "ChilineViewController_S":
                        log.info("ChilineViewController_S");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "AboutViewController":
                        log.info("AboutViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "PrivacyPoliceViewController":
                        log.info("PrivacyPoliceViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "LegalPageViewController":
                        log.info("LegalPageViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "AddDeviceViewController":
                        log.info("AddDeviceViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "PairingDeviceViewController":
                        log.info("PairingDeviceViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "BarCodeScanViewController":
                        log.info("BarCodeScanViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "SearchDeviceViewController":
                        log.info("SearchDeviceViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "DeviceSettingViewController":
                        log.info("DeviceSettingViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "TreatmentModeViewController":
                        log.info("TreatmentModeViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "FactorSelectViewController2":
                        log.info("FactorSelectViewController2");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                    case "PairBarCodeScanViewController":
                        log.info("PairBarCodeScanViewController");
                        bottomNavigationView.setVisibility(View.VISIBLE);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        break;
                }

            }
        } catch (Exception e) {
            log.error("", e);
        }

        // If an exception is thrown after the name was read, that name is still returned. If the
        // exception comes before the read, the empty string is returned.
        return fragmentName;
    }

    public static Logger getLogger() {
        return log;
    }

    /**
     * Walks the running services reported by ActivityManager, comparing each component's class
     * name with the name of cls. It returns true at the first match, and false once the iterator
     * runs out, which includes an empty list.
     */
    private boolean isBackgroundServiceRunning(Class<?> cls) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningServiceInfo> iterator = manager.getRunningServices(Integer.MAX_VALUE).iterator();

        ActivityManager.RunningServiceInfo service;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            service = iterator.next();
        } while (!cls.getName().equals(service.service.getClassName()));

        return true;
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its on-screen rectangle or
     * exactly on its border; any other view, including null, returns false. Example: an EditText
     * at window position (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to 250. A touch
     * at (50, 220) fails x > 100, so the keyboard is hidden.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = new int[]{0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > (float) left) || !(event.getX() < (float) right) || !(event.getY() > (float) top) || !(event.getY() < (float) bottom);
        }
        return false;
    }

    /**
     * Prompts for the camera only when it is not yet granted. The answer arrives in
     * onRequestPermissionsResult under REQUEST_CAMERA.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, INapProperties.PermissionRequest.REQUEST_CAMERA);
        } else {
            log.info("permission , Camera permission get.");
        }
    }

    /**
     * Prompts only when neither fine nor coarse location is granted, so holding either one skips
     * the prompt. ACCESS_NETWORK_STATE is requested in the same prompt.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE}, INapProperties.PermissionRequest.REQUEST_LOCATION);
        } else {
            log.info("permission , Location permission get.");
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, but the prompt asks for both read and write under
     * REQUEST_EXTERNAL_STORAGE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, INapProperties.PermissionRequest.REQUEST_EXTERNAL_STORAGE);
        } else {
            log.info("permission , Storage permission get.");
        }
    }

    /**
     * Static entry point that the progress subscriber in bind uses to reach the private
     * showProgressDialog.
     */
    public static void showProgressDialogOf(NavigationViewController controller) {
        controller.showProgressDialog();
    }

    /**
     * Rebuilds the progress view from every entry in progressDialogDetailHashMap. It sums sizes
     * and current indices into one percentage, lists models with counts, drops entries whose index
     * reached 100 and dismisses once the total index reaches the total size. Example: entries of
     * (size 100, index 50) and (size 100, index 100) give 150 of 200. The second entry is dropped
     * and the dialog stays open, so the next update sums only the first entry plus any new one.
     */
    private void showProgressDialog() {
        try {
            String dialogText = "";
            // Checking for a dialog and creating it happen while holding the class lock, so two
            // concurrent callers cannot both find no dialog and each create one.
            synchronized (NavigationViewController.class) {
                if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                    mProgressDialog = new LinearProgressDialog(this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    // swallow the back key so the dialog cannot be dismissed
                    mProgressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    mProgressDialog.show();
                }
            }

            // The main page gets its own progress text colour; every other page uses the default
            // progress colour.
            if(navigationViewModel.input.currentFragmentID == FragmentUtility.MAIN_PAGE){
                mProgressDialog.setProgressTextColor(ContextCompat.getColor(getContext(),R.color.progress_bar_text_for_mainpage));
            }else {
                mProgressDialog.setProgressTextColor(ContextCompat.getColor(getContext(),R.color.progress_bar_text));
            }
            if(deviceModelCount == null){
                deviceModelCount = new HashMap<>();
            }
            int size = 0;
            int index = 0;
            for(ProgressDialogDetail progressDialogDetail :  navigationViewModel.progressDialogDetailHashMap.values()){
                // Counts entries per model name resource id, starting at 1 when the model is not
                // yet in the map. Two entries for the same model therefore give a count of 2.
                deviceModelCount.put(progressDialogDetail.getDeviceModelNameID(),deviceModelCount.get(progressDialogDetail.getDeviceModelNameID()) == null ? 1 : deviceModelCount.get(progressDialogDetail.getDeviceModelNameID()) + 1);
                size += progressDialogDetail.getSize();
                index += progressDialogDetail.getCurrentIndex();
            }
            // Builds text of the form "model x2, other x1" from the counts, putting a comma before
            // every entry after the first. Order follows HashMap iteration and is not fixed.
            for(Integer key : deviceModelCount.keySet()){
                if(dialogText != ""){
                    dialogText += ", ";
                }
                dialogText += getContext().getResources().getString(key) +" x"+String.valueOf(deviceModelCount.get(key));
            }
            // Any fraction in the percentage from TMathUtility is dropped by intValue, which
            // truncates toward zero.
            int percent = Double.valueOf(TMathUtility.calculatePercentage(index,size,0)).intValue();
            mProgressDialog.setProgress(percent,dialogText);
            // Cleared so that the next call counts models from zero instead of adding to this
            // call's counts.
            deviceModelCount.clear();
            if(navigationViewModel.progressDialogDetailHashMap != null){
                // drop finished entries through the iterator so the map can be modified while looping
                Iterator<String> keyIterator = navigationViewModel.progressDialogDetailHashMap.keySet().iterator();
                while(keyIterator.hasNext()){
                    String key = keyIterator.next();
                    if(navigationViewModel.progressDialogDetailHashMap.get(key) != null){
                        // An entry counts as finished once its current index reaches 100, whatever
                        // its size is.
                        if(navigationViewModel.progressDialogDetailHashMap.get(key).getCurrentIndex() >= 100){
                            keyIterator.remove();
                        }
                    }
                }
            }
            // Uses the totals summed before the removal above. With an empty map both totals are
            // 0, so that case also dismisses the dialog and clears the map.
            if (index >= size) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    navigationViewModel.progressDialogDetailHashMap.clear();
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            log.error("showProgressDialog", e);
        }
    }

    /**
     * Emits the main page FragmentInfo onto fragmentInfoSubject. The subscriber set up in bind
     * turns this into the first page switch, so the call only takes effect once that subscriber is
     * listening.
     */
    private void initView() {
        try {
            FragmentInfo mainFragmentInfo = TFragmentInfo.makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, false, 8, FragmentUtility.MAIN_PAGE, FragmentUtility.MAIN_PAGE, R.string.null_title);
            navigationViewModel.output.fragmentInfoSubject.onNext(mainFragmentInfo);
        } catch (Exception e) {
            log.error("NavigationViewController initView error:", e);
        }
    }

    /**
     * Connects view events to NavigationViewModel inputs, then subscribes one LambdaObserver to
     * each output and hands every observer to addDisposable. An exception at any step jumps to the
     * catch, skipping all later subscriptions and initView.
     */
    @Override
    public void bind() {
        try{

            // Base version text, captured by the serial number subscriber further down, which may
            // prefix it with a serial.
            String appVersion = "1.0.5.3";
            tvVersion.setText(appVersion);

            // Each view's clicks become an Observable stored on the view model's input fields.
            navigationViewModel.input.resultsListClick = RxView.clicks(ivResultsList);
            navigationViewModel.input.mTongueResultListClick = RxView.clicks(mTongueReportImageView);
            navigationViewModel.input.mDeviceHistoryListClick = RxView.clicks(mDeviceHistoryListImageView);
            navigationViewModel.input.mBloodMeasuringEditClick = RxView.clicks(mBloodMeasuringImageView);
            navigationViewModel.input.mQrCodeScanPassClick = RxView.clicks(mQrCodeScanPass);

            navigationViewModel.input.backClick = RxView.clicks(rlBackButton);
            navigationViewModel.input.bottomNavigationViewItemSelected = RxBottomNavigationView.itemSelections(bottomNavigationView);

            // Inputs must be set before this call. When it returns false, bind stops here: no
            // output is subscribed and no first page is shown.
            if (!navigationViewModel.bottomNavigationViewSetUp(this)) {
                return;
            }
            log.info("NavigationViewController after bind().11");
            // Page changes are observed on the main thread because they touch the fragment manager
            // and views.
            Observable<FragmentInfo> fragmentDisposable = navigationViewModel.output.fragmentInfoSubject
                    .observeOn(AndroidSchedulers.mainThread());
            // The switch happens first and currentFragmentID is updated only afterwards, so inside
            // switchFragment that field still holds the previous page id. Title bar, bottom bar,
            // action icons and back button are then set for the new id.
            LambdaObserver<FragmentInfo> fragmentCallbackObserver = new LambdaObserver<FragmentInfo>(fragmentObserver -> {
                getLogger().info("NavigationViewController change fragment. " + fragmentObserver.getFragmentName());
                navigateToFragment(NavigationViewController.this, fragmentObserver.getFragmentName(), fragmentObserver.getTargetFragmenId(), fragmentObserver.getResId(), fragmentObserver.getBackFragment());
                navigationViewModel.input.currentFragmentID = fragmentObserver.getTargetFragmenId();
                adapterNavigation.processTitle_BottomNavigation(fragmentObserver.getTargetFragmenId(), bottomNavigationView, rlTitleBar);
                adapterNavigation.processRusultsListIcon(fragmentObserver.getTargetFragmenId(), ivResultsList, mTongueReportImageView, mDeviceHistoryListImageView, mBloodMeasuringImageView, mQrCodeScanPass);
                rlBackButton.setVisibility(fragmentObserver.isShowBackAndHome() ? View.VISIBLE : View.GONE);

            }, fragmentThrowable -> {
                // Also reached when the lambda above throws. LambdaObserver then disposes itself,
                // so later page changes would no longer be received; the same holds for every
                // observer below.
                getLogger().error("FragmentDisposable error ", fragmentThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            fragmentDisposable.subscribe(fragmentCallbackObserver);
            addDisposable(fragmentCallbackObserver);

            // Showing the wait dialog also sets dataSource.input.canClick to true and arms the 60
            // second timeout below with a true signal.
            Observable<Boolean> waitDialogDisposable = navigationViewModel.output.waitDialogSubject.observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<Boolean> waitDialogCallbackObserver = new LambdaObserver<Boolean>(waitDialogObserver -> {
                getLogger().info("waitDialogSubject accept . ");
                LoadingDialog.show(NavigationViewController.this, null);
                dataSource.input.canClick = true;
                getLogger().info("click : waitDialogSubject canClick = true . " + dataSource.input.canClick);
                navigationViewModel.output.dialogTimeoutSubject.onNext(true);
            }, waitDialogThrowable -> {
                getLogger().info("", waitDialogThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            waitDialogDisposable.subscribe(waitDialogCallbackObserver);
            addDisposable(waitDialogCallbackObserver);

            // Hides the shared LoadingDialog, both for explicit requests and when the timeout
            // below fires.
            Observable<Boolean> dismissWaitDialogDisposable = navigationViewModel.output.dismissWaitDialogSubject.observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<Boolean> dismissWaitDialogVCallbackObserver = new LambdaObserver<Boolean>(dismissWaitDialogObserver -> {
                getLogger().info("dismissWaitDialogSubject accept . ");
                LoadingDialog.dismiss();
            }, dismissWaitDialogThrowable -> {
                getLogger().info("", dismissWaitDialogThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            dismissWaitDialogDisposable.subscribe(dismissWaitDialogVCallbackObserver);
            addDisposable(dismissWaitDialogVCallbackObserver);

            // Works like the plain wait dialog, except that the emitted Integer is a string
            // resource id shown as the dialog's message.
            Observable<Integer> waitDialogWithStringDisposable = navigationViewModel.output.mWaitDialogWithStringSubject.observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<Integer> waitDialogWithStringCallbackObserver = new LambdaObserver<Integer>(waitDialogObserver -> {
                getLogger().info("waitDialogSubject accept . ");
                LoadingDialog.show(this, getResources().getString(waitDialogObserver));
                dataSource.input.canClick = true;
                getLogger().info("click : waitDialogSubject canClick = true . " + dataSource.input.canClick);
                navigationViewModel.output.dialogTimeoutSubject.onNext(true);
            }, waitDialogThrowable -> {
                getLogger().info("", waitDialogThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            waitDialogWithStringDisposable.subscribe(waitDialogWithStringCallbackObserver);
            addDisposable(waitDialogWithStringCallbackObserver);

            // Turns the latest timeout signal into a dismissWaitDialogSubject emission; a newer signal restarts the wait.
            Observable<Boolean> dialogTimeoutDisposable = navigationViewModel.output.dialogTimeoutSubject.switchMap(show -> Observable.timer(60000L, TimeUnit.MILLISECONDS).map(t -> show)).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread());
            // Example: wait dialogs shown at 0 s and at 30 s cancel the first timer, so the
            // dismiss fires at 90 s, not at 60 s. Any emitted value, true or false, ends in a
            // dismiss.
            LambdaObserver<Boolean> dialogTimeoutCallbackObserver = new LambdaObserver<Boolean>(waitDialogObserver -> {
                navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
            }, waitDialogThrowable -> {
                getLogger().info("", waitDialogThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            dialogTimeoutDisposable.subscribe(dialogTimeoutCallbackObserver);
            addDisposable(dialogTimeoutCallbackObserver);

            // Opens the barcode scanner activity. This and several subscriptions below have no
            // observeOn, so their lambdas run on the emitting thread, and emitters must be on the
            // main thread because the lambdas touch UI.
            Observable<Boolean> startScanActivityDisposable = navigationViewModel.output.mStartScanActivitySubject;
            LambdaObserver<Boolean> startScanActivityCallbackObserver = new LambdaObserver<Boolean>(startObserver -> {
                getLogger().info("Navigation Start Activity");
                GoogleBarCodeScanViewController_.intent(NavigationViewController.this).start();
            }, startThrowable -> {
                getLogger().error("Navigation Start Activity error ", startThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            startScanActivityDisposable.subscribe(startScanActivityCallbackObserver);
            addDisposable(startScanActivityCallbackObserver);

            // A back request re-sends the current page id to currentFragmentIdSubject, leaving the
            // choice of destination to the view model.
            Observable<Boolean> backDisposable = navigationViewModel.output.backFragmentSubject;
            LambdaObserver<Boolean> backCallbackObserver = new LambdaObserver<Boolean>(backObserver -> {
                navigationViewModel.input.currentFragmentIdSubject.onNext(navigationViewModel.input.currentFragmentID);
            }, backThrowable -> {
                getLogger().info("", backThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            backDisposable.subscribe(backCallbackObserver);
            addDisposable(backCallbackObserver);

            // Logout path: it restarts the whole process into the splash screen through
            // ProcessPhoenix and finishes this activity. Any exception here is dropped without
            // logging.
            Observable<Boolean> intentLoginViewDisposable = navigationViewModel.output.intentToLoginViewSubject;
            LambdaObserver<Boolean> intentLoginViewCallbackObserver = new LambdaObserver<Boolean>(logoutObserver -> {
                try {
                    final Intent intent = new Intent(this.getApplicationContext(), SplashViewController_.class);
                    ProcessPhoenix.triggerRebirth(getApplicationContext(), intent);
                    this.finish();
                } catch (Exception e) {

                }
            }, logoutThrowable -> {
                getLogger().info("", logoutThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            intentLoginViewDisposable.subscribe(intentLoginViewCallbackObserver);
            addDisposable(intentLoginViewCallbackObserver);

            // Cloud API error strings from DataSource. Only an exact "HTTP 401 UNAUTHORIZED"
            // message is acted on, and only with a debug log.
            Observable<String> googleApiThrowable = dataSource.network.clouldAPI_ThrowableSubject;
            LambdaObserver<String> googleApiThrowableCallbackObserver = new LambdaObserver<String>(googleApiObserver -> {
                if (StringUtils.equals("HTTP 401 UNAUTHORIZED", googleApiObserver)) {
                    getLogger().debug("HTTP 401 UNAUTHORIZED");
                }
            }, googleApiThrowable1 -> {
                getLogger().info("", googleApiThrowable1);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            googleApiThrowable.subscribe(googleApiThrowableCallbackObserver);
            addDisposable(googleApiThrowableCallbackObserver);

            // Each emission of the stored device list, queried on the io scheduler, requests
            // continuous Bluetooth scanning. The list itself is not inspected, so an empty list
            // also starts scanning.
            Observable<List<Device>> allDeviceDisposable = deviceDao.all().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<List<Device>> allDeviceCallbackObserver = new LambdaObserver<List<Device>>(allDevicesObserver -> {
                dataSource.bluetoothDevice.scanInfinitySubject.onNext(true);
            }, allDevicesThrowable -> {
                getLogger().info("", allDevicesThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            allDeviceDisposable.subscribe(allDeviceCallbackObserver);
            addDisposable(allDeviceCallbackObserver);

            Observable<Boolean> mInvalidTokenSubject = navigationViewModel.output.invalidTokenSubject;

            // When the network is down, a bad token only shows a toast and the user stays logged
            // in. When online, the has_login preference is deleted and the process restarts into
            // the login screen.
            LambdaObserver<Boolean> mInvalidTokenObserver = new LambdaObserver<Boolean>((Boolean obj) -> {
                getLogger().info("Token invalid . ");
                if(!ValritiaApplication.isNetworkConnect()){
                    ValritiaApplication.showToast(R.string.the_network_is_not_connected);
                    return;
                }
                preferenceDao.deleteByKey(getResources().getString(R.string.has_login));
                final Intent intent = new Intent(getApplicationContext(), LoginViewController_.class);
                ProcessPhoenix.triggerRebirth(getApplicationContext(), intent);
                finish();
            }, (Throwable throwable) -> {
                getLogger().info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mInvalidTokenSubject.subscribe(mInvalidTokenObserver);
            addDisposable(mInvalidTokenObserver);

            // Long toasts requested from network code, shown through the application context so
            // they do not depend on this activity.
            Observable<String> navigationToast = dataSource.network.navigationToast_LongSubject;

            LambdaObserver<String> navigationToastCallbackObserver = new LambdaObserver<String>((String message) -> {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }, (Throwable toastThrowable) -> {
                getLogger().info("", toastThrowable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            navigationToast.subscribe(navigationToastCallbackObserver);
            addDisposable(navigationToastCallbackObserver);

            Observable<Boolean> mBackClickEnableSubject = navigationViewModel.output.mBackClickEnableSubject;

            // One flag drives both the back arrow artwork and whether the back area accepts taps.
            LambdaObserver<Boolean> mBackClickEnableObserver = new LambdaObserver<Boolean>((Boolean enable) -> {
                ivBack.setImageResource(enable ? R.mipmap.ic_backward : R.mipmap.ic_backward_disable);
                rlBackButton.setEnabled(enable);

            }, (Throwable throwable) -> {
                getLogger().error("Output back click enable error ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            mBackClickEnableSubject.subscribe(mBackClickEnableObserver);
            addDisposable(mBackClickEnableObserver);


            Observable<Boolean> mTongueResultClickEnableSubject = navigationViewModel.output.mTongueResultClickEnableSubject;

            // Tongue report icon, following the same pattern as the back arrow with its own
            // enabled and disabled artwork.
            LambdaObserver<Boolean> mTongueResultClickEnableObserver = new LambdaObserver<Boolean>((Boolean enable) -> {
                mTongueReportImageView.setImageResource(enable ? R.mipmap.ic_tongue_record : R.mipmap.ic_tongue_record_disable);
                mTongueReportImageView.setEnabled(enable);

            }, (Throwable throwable) -> {
                getLogger().error("Output tongue result click enable error ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            mTongueResultClickEnableSubject.subscribe(mTongueResultClickEnableObserver);
            addDisposable(mTongueResultClickEnableObserver);

            Observable<Integer> showToastSubject = navigationViewModel.output.showToastSubject;

            // The Integer is a string resource id. An id that getString cannot resolve throws,
            // which sends the stream to the error lambda and ends it.
            LambdaObserver<Integer> showToastObserver = new LambdaObserver<Integer>((Integer stringID) -> {
                Toast.makeText(this, getResources().getString(stringID), Toast.LENGTH_SHORT).show();

            }, (Throwable throwable) -> {
                getLogger().error("showToast error ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            showToastSubject.subscribe(showToastObserver);
            addDisposable(showToastObserver);

            Observable<CustomDialogParam> showDialogSubject = navigationViewModel.output.showDialogSubject.observeOn(AndroidSchedulers.mainThread());

            // Success and failure popups differ only in the status image. Both use the
            // device_reset heading, the given description and a close button built with
            // Dialog::dismiss. Any other dialog type is ignored.
            LambdaObserver<CustomDialogParam> showDialogObserver = new LambdaObserver<CustomDialogParam>((CustomDialogParam dialogParam) -> {
                switch (dialogParam.getType()){
                    case SUCCESS_DIALOG: {
                        PopupDialog popupDialog = new PopupDialog(getContext());
                        StatusDialogBuilder statusDialog = new StatusDialogBuilder(popupDialog, com.galsaren.popupdialog.R.layout.dialog_status);
                        statusDialog.imageRes = com.galsaren.popupdialog.R.raw.success;
                        statusDialog.heading = getString(R.string.device_reset);
                        statusDialog.description = dialogParam.getDescription();
                        statusDialog.actionButtonText = getString(R.string.dailog_close);
                        statusDialog.actionButtonTextColor = R.color.white;
                        statusDialog.actionButtonBackgroundColor = R.color.colorBlue;
                        statusDialog.build(Dialog::dismiss).show();
                        break;
                    }
                    case FAIL_DIALOG: {
                        PopupDialog popupDialog = new PopupDialog(getContext());
                        StatusDialogBuilder statusDialog = new StatusDialogBuilder(popupDialog, com.galsaren.popupdialog.R.layout.dialog_status);
                        statusDialog.imageRes = com.galsaren.popupdialog.R.raw.failed;
                        statusDialog.heading = getString(R.string.device_reset);
                        statusDialog.actionButtonText = getString(R.string.dailog_close);
                        statusDialog.actionButtonTextColor = R.color.white;
                        statusDialog.actionButtonBackgroundColor = R.color.colorBlue;
                        statusDialog.description = dialogParam.getDescription();
                        statusDialog.build(Dialog::dismiss).show();
                        break;
                    }
                    default:
                        break;
                }

            }, (Throwable throwable) -> {
                getLogger().error("showToast error ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            showDialogSubject.subscribe(showDialogObserver);
            addDisposable(showDialogObserver);


            Observable<Integer> selectBottomNavigation = navigationViewModel.output.selectBottomNavigation;

            // Selects the bottom bar item whose menu item id equals the emitted value.
            LambdaObserver<Integer> selectBottomNavigationObserver = new LambdaObserver<Integer>((Integer position) -> {
                getLogger().info("selectBottomNavigation position: "+position);
                bottomNavigationView.setSelectedItemId(position);

            }, (Throwable throwable) -> {
                getLogger().error("selectBottomNavigation error ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            selectBottomNavigation.subscribe(selectBottomNavigationObserver);
            addDisposable(selectBottomNavigationObserver);


            Observable<String> inapSerialNumber = INapProperties.SELECT_INAP_SERIAL_NUMBER;

            // Shows "serial / version" when the serial is non-empty, and the bare version when it
            // is null or empty.
            LambdaObserver<String> disposableInapSerialNumber = new LambdaObserver<String>((String serialNumber) -> {
                String Verion = "";
                if(!TextUtils.isEmpty(serialNumber)){
                    Verion = serialNumber + " / " + appVersion;
                }else{
                    Verion = appVersion;
                }
                tvVersion.setText(Verion);

            }, (Throwable throwable) -> {
                getLogger().error("SELECT_INAP_SERIAL_NUMBER error: ", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            inapSerialNumber.subscribe(disposableInapSerialNumber);
            addDisposable(disposableInapSerialNumber);

            Observable<ProgressDialogDetail> progressDialog = navigationViewModel.output.mPassProgressDialog.observeOn(AndroidSchedulers.mainThread());

            // Each detail is stored under the string form of its hashCode. An object re-emitted
            // with the same hashCode replaces its earlier entry, while a different object adds a
            // new one.
            LambdaObserver<ProgressDialogDetail> inapDownloadProgress = new LambdaObserver<ProgressDialogDetail>((ProgressDialogDetail detail) -> {
                if(detail == null){
                    return;
                }
                navigationViewModel.progressDialogDetailHashMap.put(String.valueOf(detail.hashCode()),detail);
                showProgressDialogOf(NavigationViewController.this);
            }, (Throwable throwable) -> {
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            progressDialog.subscribe(inapDownloadProgress);
            addDisposable(inapDownloadProgress);

            //---dismiss dialog
            Observable<Boolean> mPassDismissProgressDialog = navigationViewModel.output.mPassDismissProgressDialog.observeOn(AndroidSchedulers.mainThread());
            // Only true clears all progress state and hides the dialog; false does nothing.
            LambdaObserver<Boolean> mDismissDialog = new LambdaObserver<Boolean>((Boolean isDismiss) -> {
                if(isDismiss){
                    clearProgressBarAllData();
                }
            }, (Throwable throwable) -> {
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mPassDismissProgressDialog.subscribe(mDismissDialog);
            addDisposable(mDismissDialog);

            Observable<Object> mPassEditDialogSubject = navigationViewModel.output.mPassEditDialogSubject.observeOn(AndroidSchedulers.mainThread());
            // Edit dialog requests are handled by PassEditDialogConsumer, which is given this
            // controller.
            PassEditDialogConsumer mPassEditDialogConsumer = new PassEditDialogConsumer(this);
            LambdaObserver<Object> mPassEditDialog = new LambdaObserver<Object>(mPassEditDialogConsumer, (Throwable t1) -> {
                getLogger().error("mPassEditDialogSubject error ", t1);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            mPassEditDialogSubject.subscribe(mPassEditDialog);
            addDisposable(mPassEditDialog);

            // Runs last, so the page-change subscriber above is already listening when the main
            // page is emitted.
            initView();
            log.info("NavigationViewController after bind().22");
        } catch (Exception e) {

            log.error("NavigationViewController bind error:", e);
        }

    }

    /**
     * Writes to Android's log, appending the exception's toString to the message, so no stack
     * trace is recorded.
     */
    private static void yferr(String message, Exception e) {
        Log.e("yferr: ", message + e);
    }

    /**
     * Drops every progress entry and model count, and dismisses the dialog if one exists. It runs
     * on pause and on a true from mPassDismissProgressDialog, and the null checks let it run
     * before any progress has arrived.
     */
    public void clearProgressBarAllData(){
        try{
            if(navigationViewModel.progressDialogDetailHashMap != null) {
                navigationViewModel.progressDialogDetailHashMap.clear();
            }
            if(deviceModelCount != null) {
                deviceModelCount.clear();
            }
            if(mProgressDialog != null) { mProgressDialog.dismiss(); }
        }catch (Exception ex){
            yferr("NavigationViewController: clearProgressBarAllData failed, detail: ", ex);
        }
    }

    // hide the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Checked only on ACTION_DOWN and before the event is dispatched, so a tap outside the
            // focused field hides the keyboard and still reaches the view it landed on.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }

            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            Log.e("///", "dispatchTouchEvent error ", ex);
        }
        // Reached only when dispatch threw; returning false reports the event as not handled.
        return false;
    }

    /**
     * Returns the activity itself as stored in onCreate. It is null before onCreate runs, and
     * showProgressDialog and the dialog subscriber depend on it.
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getLogger().info("QR scan requestCode = " + requestCode);
        // Only a successful result carrying data under REQUEST_CODE_SCAN is read. The scanned text
        // is logged and not used further here.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case INapProperties.PermissionRequest.REQUEST_CODE_SCAN:
                    try {
                        getLogger().info("QR scan result = " + data.getStringExtra("SCAN_RESULT"));
                    } catch (Exception e) {
                        log.error("NavigationViewController onActivityResult error:", e);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // From Android 8.0 on, a service started while the app may move to the background has
            // to be started as a foreground service, so startForegroundService is used there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                log.info("Start ForegroundService");
                startForegroundService(BleService_.intent(getApplication()).get());
            } else {
                log.info("Start BackgroundService");
                BleService_.intent(getApplication()).start();
            }
        } catch (Exception e) {
            log.error("BleService startService error ", e);
        }

        appContext = getApplicationContext();
        mContext = this;

        dataSource.prepareFactorsSubject();
        dataSource.prepareRestRatingsSubject();
        dataSource.prepareRemediesSubject();

        // Position in this array is the page id that switchFragment indexes by. Inserting or
        // removing an entry shifts every later id, so the list must stay in step with the
        // FragmentUtility constants.
        fragments = new Fragment[]{fragmentNullPage, fragmentMainPage, fragmentDeviceRecord, fragmentDeviceList,
                fragmentSealingStatus, fragmentFactors, fragmentRecording, fragmentTutorialMaster, fragmentTutorialDetail,
                fragmentPersonalInfo, fragmentChangePassword, fragmentMore, fragmentUpload, fragmentAbout, fragmentPrivacyPolice,
                fragmentLegalPage, fragmentAddDevice, fragmentPairingDevice, fragmentBarcodeScan, fragmentSearchDevice,
                fragmentDeviceSetting, fragmentTreatmentMode, fragmentRecordFactors, fragmentDeviceTimeSync,
                fragmentTrends, fragmentResults, fragmentResultReport, mFragmentTongueTraining,
                mFragmentTongueTrainingReport, mFragmentTongueSetting, mFragmentTongueTrendReport,
                mDeviceHistoryListFragment, mIntensityModeFragment, fragmentExternalShare, fragmentSharePrivacy,
                fragmentChiline, fragmentChiline, mFragmentAttention, mFragmentBloodMessuring,
                mFragmentECGInstruction, mFragmentECG, mFragmentECGResult, mFragmentECGFailure, mFragmentECGDoubt, mFragmentECGList,mfragmentPairBarcodeScan};

        configureGoogleSignIn();

        // The cloud record request runs on the io scheduler, and its emitted list is discarded by
        // the empty consumer, so only the service's own work matters. Without a stored account a
        // long toast is shown instead.
        if (dataSource.getUser() != null && !TextUtils.isEmpty(dataSource.getUser().getAccount())) {
            mReceiveDataService.getAndDownloadCloudRecord(dataSource.getUser().getAccount(), "day", 0, 30).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<ReportData>>() {
                @Override
                public void accept(List<ReportData> reportData) {
                }
            });
        } else {
            Toast.makeText(this, R.string.msg_can_not_find_account, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the Bluetooth service started in onCreate, then lets the view model release what
        // it holds.
        super.onDestroy();
        BleService_.intent(getApplication()).stop();
        navigationViewModel.onCleared();

    }

    // a second back press within 2 seconds exits the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log.info("onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second press
            // stops the foreground service, finishes the activity and ends the process. A press
            // more than 2,000 ms after the toast shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.click_again_to_exit),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                dataSource.controlService.stopForegroundService.onNext(true);
                finish();
                System.exit(0);
            }
            // Back presses return true here without reaching super.onKeyDown; other keys go to the
            // default handling below.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Progress state is dropped whenever the screen leaves the foreground. New progress after
        // resuming starts from an empty map and a new dialog.
        clearProgressBarAllData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INapProperties.PermissionRequest.REQUEST_LOCATION: {
                // A request counts as denied when the result array is empty, as happens when the
                // request is interrupted, or when its first result is not granted. Only the first
                // entry is checked, which for the location request is fine location.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            }
            case INapProperties.PermissionRequest.REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            }
            case INapProperties.PermissionRequest.REQUEST_CAMERA: {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                }
                break;
            }
        }

    }

    @Override
    public void onStart() {
        // Each start disconnects every device in the cached device list, then closes any
        // unfinished recordings and asks for Bluetooth to be turned on.
        super.onStart();
        try {
            Log.d("NDD", "onStart: ");
            if(dataSource.database.deviceWithBleDevicesSubject.getValue() != null) {
                Log.d("NDD","deviceWithBleDevicesSubject getValue != null");
                // Each device has its own try block, so one failing disconnect does not stop the
                // rest of the list.
                for (DeviceWithGeneralDevice deviceWithGeneralDevice : dataSource.database.deviceWithBleDevicesSubject.getValue()) {
                    try {
                        Log.d("NDD","deviceWithBleDevicesSubject getValue forLoop "+deviceWithGeneralDevice.getSerialNo());
                        if (deviceWithGeneralDevice.getGeneralDevice() != null) {
                            Log.d("NDD","deviceWithBleDevicesSubject getGeneralDevice != null & deviceType: "+deviceWithGeneralDevice.getGeneralDevice().deviceType().name());
                            // Branches on the enum ordinal, so reordering that enum's constants
                            // changes which branch a device takes. Ordinal 0 is cast to
                            // IValritiaDevice and ordinal 1 is handled as an oximeter.
                            switch (deviceWithGeneralDevice.getGeneralDevice().deviceType().ordinal()) {
                                case 0: {
                                    log.info("NDD disconnect iNAP device: " + deviceWithGeneralDevice.getSerialNo());
                                    IBleDevice iBleDevice = (IValritiaDevice) deviceWithGeneralDevice.getGeneralDevice();
                                    if (iBleDevice != null) {
                                        iBleDevice.disconnect();
                                    }
                                }
                                break;
                                case 1: {
                                    log.info("NDD disconnect Oximeter device: " + deviceWithGeneralDevice.getSerialNo());
                                    // A CircleRing is disconnected through its MegaBleClient. Any
                                    // other ordinal 1 device is cast to IOximeterDevice, and if
                                    // that cast fails the exception is logged by the catch below.
                                    if (deviceWithGeneralDevice.getGeneralDevice() instanceof CircleRing) {
                                        CircleRing circleRing = (CircleRing) deviceWithGeneralDevice.getGeneralDevice();
                                        if (circleRing != null) {
                                            circleRing.getMegaBleClient().disConnect();
                                        }
                                    } else {
                                        IOximeterDevice iOximeterDevice = (IOximeterDevice) deviceWithGeneralDevice.getGeneralDevice();
                                        if (iOximeterDevice != null) {
                                            iOximeterDevice.disconnect();

                                        }
                                    }
                                }
                                break;
                                default: {
                                    Log.d("NDD", "deviceWithBleDevicesSubject deviceType not belong iNAP & Oximeter");
                                }
                                break;
                            }
                            Log.d("NDD",
                                    "Navigation onStart disconnect after disconnect: deviceWithGeneralDevice.getGeneralDevice == null: "
                                            + (deviceWithGeneralDevice.getGeneralDevice() == null)
                            );
                            // Announces the device on disconnectSubject for every type, including
                            // types the switch above only logged.
                            if (deviceWithGeneralDevice.getGeneralDevice() != null) {
                                dataSource.output.disconnectSubject.onNext(deviceWithGeneralDevice.getGeneralDevice());
                            }
                        }
                    } catch (Exception e) {
                        log.error("Navigation onStart disconnect for loop error ", e);
                    }
                }
            }

            // The returned flag only decides whether success is logged.
            boolean finishAll = recordService.finishAllUnCompleteRecord();
            if (finishAll) {
                log.info("///finishAllUnCompleteRecord success");
            }

            enableBluetoothAndLocation();
        } catch (Exception e) {
            log.error("Navigation onStart disconnect error ", e);
        }
    }


    private void configureGoogleSignIn() {
    }

    public static void navigateToFragment(NavigationViewController controller, String fragmentName, int targetFragment_Id, int resId, String backFragment) {
        // Static wrapper that the page-change subscriber in bind uses to reach the private
        // switchFragment.
        controller.switchFragment(fragmentName, targetFragment_Id, resId, backFragment);
    }

    private void switchFragment(String fragmentName, int targetFragment_Id, int resId, String backFragment) {
        //第一步，开启事务
        try {
            // Shows the page for targetFragment_Id and records that id as lastFragmentId. The
            // title comes from resId, and preAction runs on pages that extend
            // BaseViewControllerFragment.
            log.info("targetFragment_Id = " + targetFragment_Id);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();


            // Training uploads are allowed on every page except tongue training, so the flag is
            // reset to true on each switch.
            dataSource.input.canUploadTrainingRecord = true;
            if (targetFragment_Id == FragmentUtility.TONGUE_TRAINING) {
                dataSource.input.canUploadTrainingRecord = false;
            }

            //第二步，添加或隐藏Fragment
            if (fragments[targetFragment_Id] == null) {
                // First visit: the slot is empty, so FragmentProcess builds the page here.
                log.info("target fragment is null . " + targetFragment_Id);
                fragments[targetFragment_Id] = FragmentProcess.buildFragment(targetFragment_Id);

            } else if (targetFragment_Id == FragmentUtility.BARCODE_SCAN) {
                // Both scan pages throw away an existing instance and get a new one on every
                // visit. The old one is removed in its own committed transaction, so each scan
                // starts from a new fragment.
                FragmentManager mgr = getSupportFragmentManager();
                FragmentTransaction tr = mgr.beginTransaction();
                tr.remove(fragments[FragmentUtility.BARCODE_SCAN]);
                tr.commitAllowingStateLoss();
                fragments[targetFragment_Id] = null;
                fragments[targetFragment_Id] = FragmentProcess.buildFragment(targetFragment_Id);

            } else if (targetFragment_Id == FragmentUtility.PAIR_BARCODE_SCAN) {
                FragmentManager mgr = getSupportFragmentManager();
                FragmentTransaction tr = mgr.beginTransaction();
                tr.remove(fragments[FragmentUtility.PAIR_BARCODE_SCAN]);
                tr.commitAllowingStateLoss();
                fragments[targetFragment_Id] = null;
                fragments[targetFragment_Id] = FragmentProcess.buildFragment(targetFragment_Id);
            }

            // Hide rather than remove, so the previous page keeps its state for a later visit.
            // When the target is the same page as the last one, hiding and then showing in one
            // transaction leaves it visible.
            if (fragments[lastFragmentId] != null) {
                log.info("current fragment is not null . " + lastFragmentId);
                backStackRecord.hide(fragments[lastFragmentId]); //隐藏当前Fragment
            }

            if (fragments[targetFragment_Id].isAdded()) {
                log.info("target fragment is added . " + targetFragment_Id);
                backStackRecord.show(fragments[targetFragment_Id]); //把隐藏的Fragment显示
            } else {
                // A fragment that is not yet added, including one just built above, is removed
                // from the manager in a separate transaction and built once more. It is then added
                // to R.id.fragment_container with fragmentName as its tag.
                log.info("target fragment is not added . " + targetFragment_Id);
                FragmentManager mgr = getSupportFragmentManager();
                FragmentTransaction tr = mgr.beginTransaction();
                tr.remove(fragments[targetFragment_Id]);
                tr.commitAllowingStateLoss();
                fragments[targetFragment_Id] = null;
                fragments[targetFragment_Id] = FragmentProcess.buildFragment(targetFragment_Id);

                backStackRecord.add(R.id.fragment_container, fragments[targetFragment_Id], fragmentName);
            }
            // Updated before the commit, so the next switch hides this page even if the code below
            // throws.
            lastFragmentId = targetFragment_Id;
            //第四步，提交事务
            backStackRecord.commitAllowingStateLoss();
            // commitAllowingStateLoss only schedules the transaction and does not throw after
            // state has been saved. preAction below may therefore run before the new fragment's
            // views exist.
            Fragment targetFragment = fragments[lastFragmentId];
            // A preAction failure is logged and does not stop the title update.
            if(targetFragment != null && targetFragment instanceof BaseViewControllerFragment){
                try{
                    log.info("call preAction()  "+lastFragmentId);
                    ((BaseViewControllerFragment)fragments[lastFragmentId]).preAction();
                    log.info("call preAction() end  "+targetFragment_Id);
                }catch (Exception ex){
                    log.error("targetFragment_Id:" + targetFragment_Id +" error"+"=>",ex);
                }
            }else {
                log.info("not call preAction()  "+lastFragmentId);
            }
            tvTitle.setText(resId);

        } catch (Exception e) {
            log.error("", e);
        }

    }

    private void hideKeyboard(IBinder token) {
        // A null token, as when no view has focus, is ignored. HIDE_NOT_ALWAYS leaves in place a
        // keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
