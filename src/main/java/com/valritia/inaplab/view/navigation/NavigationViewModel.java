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

import pg.d;

import rf.h_2;

import kotlin.Unit;

import wf.f_2;

@Slf4j
public class NavigationViewModel extends BaseViewModel {

    Database database;
    private Context mAppContext;

    RecordDao recordDao;
    DataSource dataSource;
    RecordService recordService;
    NetworkService networkService;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    HashMap<String, ProgressDialogDetail> progressDialogDetailHashMap = new HashMap<>();
    public Output output = new Output();
    public Input input = new Input();

    /*******************************************************************************
     * inner class
     *******************************************************************************/

    public static class Input {
        public h_2<Unit> resultsListClick;
        public h_2<Unit> backClick;
        public h_2<Unit> mQrCodeScanPassClick;
        public h_2<Unit> mTongueResultListClick;
        public h_2<Unit> mDeviceHistoryListClick;
        public h_2<MenuItem> bottomNavigationViewItemSelected;
        public h_2<Unit> mBloodMeasuringEditClick;

        public int currentFragmentID;

        public d currentFragmentIdSubject = new d();
        public d removeBarCodeFragmentSubject = new d();
        public d mBackClickEnableSubject = new d();
        public d mTongueResultClickEnable = new d();
        public d mBackFromTongueStrengthSubject = new d();
        public d mShowToastSubject = new d();
        public d showDialogSubject = new d();
        public d dismissDialogSubject = new d();
        public d mReceiveProgressSubject = new d();
        public d mReceiveDismissProgressDialogSubject = new d();
        public d mReceiveEditDialogSubject = new d();
    }

    public static class Output {
        public d fragmentInfoSubject = new d();
        public d displaySubject = new d();
        public d replaceBarCodeFragmentSubject = new d();
        public d backFragmentSubject = new d();
        public d intentToLoginViewSubject = new d();
        public d invalidTokenSubject = new d();
        public d startJobScheduler = new d();
        public d waitDialogSubject = new d();
        public d dismissWaitDialogSubject = new d();
        public d dialogTimeoutSubject = new d();
        public d mBackClickEnableSubject = new d();
        public d mTongueResultClickEnableSubject = new d();
        public d mStartScanActivitySubject = new d();
        public d showToastSubject = new d();
        public d showDialogSubject = new d();
        public d selectBottomNavigation = new d();
        public d mPassProgressDialog = new d();
        public d mPassDismissProgressDialog = new d();
        public d mWaitDialogWithStringSubject = new d();
        public d mPassEditDialogSubject = new d();
        public pg.b_2 closeSyncingDataProgressBarSubject = new pg.b_2();
    }

    private AlertDialog mAlertDialog;
    // ##############################################################
    // ViewModels

    SearchDeviceViewModel searchDeviceViewModel;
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

    public boolean bottomNavigationViewSetUp(final NavigationViewController navigationViewController) {
        boolean success = false;
        mAppContext = navigationViewController.getApplicationContext();
        try {
            if (input.bottomNavigationViewItemSelected != null && input.backClick != null && input.mDeviceHistoryListClick != null && input.mBloodMeasuringEditClick != null
                    && input.resultsListClick != null && input.mTongueResultListClick != null) {

                onResultsListClicked(input.resultsListClick);
                onTongueResultsListClicked(input.mTongueResultListClick);
                onDeviceHistoryListClicked(input.mDeviceHistoryListClick);
                onBloodMeasureEditClicked(input.mBloodMeasuringEditClick);
                onQrcodeScanPassClicked(input.mQrCodeScanPassClick);

                onBackClicked(input.backClick);
                onBottomNavigationViewItemSelected(input.bottomNavigationViewItemSelected);
                onDatasourceErrorSubject();
                onCurrentFragmentIdSubject(input.currentFragmentIdSubject);

                checkRecordDoneZero();

                backClickEnable();
                tongueResultClickEnable();
                tongueStrengthBack();

                onSmartPhoneSensorEvent();
                onCloseSyncingDataProgressBar();

                ag.h_2 showToastObserver = new ag.h_2(new f_2<Integer>() {
                    @Override
                    public void accept(Integer messageID) {
                        Toast.makeText(mAppContext, mAppContext.getString(messageID), Toast.LENGTH_SHORT).show();
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("mShowToastSubject error ", e);
                    }
                });
                input.mShowToastSubject.g(showToastObserver);
                addDisposable(showToastObserver);

                ag.h_2 showDialogObserver = new ag.h_2(new f_2<AlertDialogDetail>() {

                    @Override
                    public void accept(AlertDialogDetail alertDialog) {
                        AlertDialog dialog = null;
                        switch (alertDialog.getType()) {
                            case 0:
                                dialog = new AlertDialog.Builder(navigationViewController.getContext())
                                        .setTitle(alertDialog.getTitle())
                                        .setMessage(alertDialog.getMessage())
                                        .setPositiveButton(alertDialog.getPositiveText(), alertDialog.getPositiveListener())
                                        .create();
                                if (alertDialog.getIcon() != null) {
                                    dialog.setIcon(alertDialog.getIcon());
                                }
                                NavigationViewModel.this.mAlertDialog = dialog;
                                dialog.show();
                                break;
                            case 1:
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
                            case 2:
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
                            case 3:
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
                            case 4:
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
                            case 5:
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
                            case 6:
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
                            case 7:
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
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("showDialogSubject error ", e);
                    }
                });
                input.showDialogSubject.e(tf.b_2.a()).g(showDialogObserver);
                addDisposable(showDialogObserver);

                ag.h_2 dismissDialogObserver = new ag.h_2(new f_2<Boolean>() {

                    @Override
                    public void accept(Boolean isDismiss) {
                        if (NavigationViewModel.this.getAlertDialog() != null
                                && NavigationViewModel.this.getAlertDialog().isShowing()
                                && isDismiss) {
                            NavigationViewModel.this.getAlertDialog().dismiss();
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("dismissDialogSubject error ", e);
                    }
                });
                input.dismissDialogSubject.e(tf.b_2.a()).g(dismissDialogObserver);
                addDisposable(dismissDialogObserver);

                ag.h_2 receiveProgressObserver = new ag.h_2(new f_2<ProgressDialogDetail>() {
                    @Override
                    public void accept(ProgressDialogDetail s) {
                        output.mPassProgressDialog.onNext(s);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // errors are ignored
                    }
                });
                input.mReceiveProgressSubject.g(receiveProgressObserver);
                addDisposable(receiveProgressObserver);

                ag.h_2 receiveDismissProgressObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        output.mPassDismissProgressDialog.onNext(b);
                    }
                }, yf.b_2.e);
                input.mReceiveDismissProgressDialogSubject.g(receiveDismissProgressObserver);
                addDisposable(receiveDismissProgressObserver);

                ag.h_2 receiveEditDialogObserver = new ag.h_2(new f_2<RemoteEditDialogDetail>() {
                    @Override
                    public void accept(RemoteEditDialogDetail remoteEditDialogDetail) {
                        output.mPassEditDialogSubject.onNext(remoteEditDialogDetail);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.error("mReceiveEditDialogSubject error ", e);
                    }
                });
                input.mReceiveEditDialogSubject.g(receiveEditDialogObserver);
                addDisposable(receiveEditDialogObserver);

                success = true;
            }
        } catch (Exception e) {
            log.error("NavigationViewModel bottomNavigatioViewSetUp error:", e);
        }

        return success;
    }

    private void onBackClicked(h_2<Unit> backClick) {
        try {
            ag.h_2 backClickObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    output.backFragmentSubject.onNext(true);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            backClick.g(backClickObserver);
            addDisposable(backClickObserver);
        } catch (Exception e) {
            log.error("NavigationViewModel onBackClicked error:", e);
        }
    }

    private void onBottomNavigationViewItemSelected(h_2<MenuItem> bottomNavigationViewItemSelected) {
        try {
            ag.h_2 itemSelectedObserver = new ag.h_2(new f_2<MenuItem>() {
                @Override
                public void accept(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.main_home: {
                            log.info("main_home");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(MainPageViewController.TAG, PersonalInfoController.TAG, R.string.null_title, false, 8, 1, 9, R.string.personal_info);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            mainPageViewModel.input.getWebTreatimeSubject.onNext(true);
                            break;
                        }
                        case R.id.main_more: {
                            log.info("main_more");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            if (dataSource == null) {
                                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                            }
                            h_2<User> currentUserObservable = dataSource.getCurrentUser();
                            ag.h_2 currentUserObserver = new ag.h_2(new f_2<User>() {
                                @Override
                                public void accept(User user) {
                                    final String token = user.getToken();
                                    log.info("token = " + (token != null ? "***" : null));
                                    h_2<Boolean> tokenAliveObservable = verifyTokenBeforeApiService.checkTokenExpired();
                                    ag.h_2 tokenAliveObserver = new ag.h_2(new f_2<Boolean>() {
                                        @Override
                                        public void accept(Boolean isTokenAlive) {
                                            log.info("token alive : " + isTokenAlive);
                                            if (isTokenAlive) {
                                                callGetHistoryRecordApi(token);
                                            } else {
                                                h_2<Boolean> tokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                                                ag.h_2 tokenExpiredObserver = new ag.h_2(new f_2<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean isProcessed) {
                                                        if (dataSource == null) {
                                                            dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                                                        }
                                                        h_2 refreshedUserObservable = dataSource.getCurrentUser().i(og.f_2.c);
                                                        ag.h_2 refreshedUserObserver = new ag.h_2(new f_2<User>() {
                                                            @Override
                                                            public void accept(User refreshedUser) {
                                                                callGetHistoryRecordApi(refreshedUser.getToken());
                                                            }
                                                        }, new f_2<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable e) {
                                                                log.info("", e);
                                                            }
                                                        });
                                                        refreshedUserObservable.g(refreshedUserObserver);
                                                        addDisposable(refreshedUserObserver);
                                                    }
                                                }, new f_2<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable e) {
                                                        log.info("", e);
                                                    }
                                                });
                                                tokenExpiredObservable.g(tokenExpiredObserver);
                                                addDisposable(tokenExpiredObserver);
                                            }
                                        }
                                    }, new f_2<Throwable>() {
                                        @Override
                                        public void accept(Throwable checkError) {
                                            log.info("", checkError);
                                            h_2<Boolean> tokenExpiredObservable = verifyTokenBeforeApiService.processTokenExpired();
                                            ag.h_2 tokenExpiredObserver = new ag.h_2(new f_2<Boolean>() {
                                                @Override
                                                public void accept(Boolean isProcessed) {
                                                    if (dataSource == null) {
                                                        dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                                                    }
                                                    h_2 refreshedUserObservable = dataSource.getCurrentUser().i(og.f_2.c);
                                                    ag.h_2 refreshedUserObserver = new ag.h_2(new f_2<User>() {
                                                        @Override
                                                        public void accept(User refreshedUser) {
                                                            callGetHistoryRecordApi(refreshedUser.getToken());
                                                        }
                                                    }, new f_2<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable e) {
                                                            log.info("", e);
                                                        }
                                                    });
                                                    refreshedUserObservable.g(refreshedUserObserver);
                                                    addDisposable(refreshedUserObserver);
                                                }
                                            }, new f_2<Throwable>() {
                                                @Override
                                                public void accept(Throwable e) {
                                                    log.info("", e);
                                                }
                                            });
                                            tokenExpiredObservable.g(tokenExpiredObserver);
                                            addDisposable(tokenExpiredObserver);
                                        }
                                    });
                                    tokenAliveObservable.g(tokenAliveObserver);
                                    addDisposable(tokenAliveObserver);
                                }
                            }, new f_2<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    log.info("", e);
                                }
                            });
                            currentUserObservable.g(currentUserObserver);
                            addDisposable(currentUserObserver);
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, 0, 11, 1, R.string.null_title);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            break;
                        }
                        case R.id.main_results: {
                            log.info("main_results");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, false, 0, 25, 1, R.string.null_title);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
                            if (resultsViewModel.input.alreadyBuild) {
                                resultsViewModel.queryRecords("day");
                            }
                            break;
                        }
                        case R.id.main_trends: {
                            log.info("main_trends");
                            checkIsDeviceSetting();
                            checkIsTimeSync();
                            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(TrendsViewController.TAG, MainPageViewController.TAG, R.string.trends, false, 0, 24, 1, R.string.null_title);
                            output.fragmentInfoSubject.onNext(fragmentInfo);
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
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            bottomNavigationViewItemSelected.g(itemSelectedObserver);
            addDisposable(itemSelectedObserver);
        } catch (Exception e) {
            log.error("NavigationViewModel onBottomNavigationViewItemSelected error:", e);
        }
    }

    private void onQrcodeScanPassClicked(h_2<Unit> qrcodeScanPassClick) {
        try {
            ag.h_2 qrcodeScanPassObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    barCodeScanViewModel.input.qrCodeScanPassSubject.onNext(true);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            qrcodeScanPassClick.g(qrcodeScanPassObserver);
            addDisposable(qrcodeScanPassObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onCurrentFragmentIdSubject(d currentFragmentIdSubject) {
        try {
            ag.h_2 currentFragmentIdObserver = new ag.h_2(new f_2<Integer>() {
                @Override
                public void accept(Integer fragmentID) {
                    processBackFragment(fragmentID);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            currentFragmentIdSubject.g(currentFragmentIdObserver);
            addDisposable(currentFragmentIdObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void processBackFragment(int currentFragmentID) {
        try {
            switch (currentFragmentID) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 11:
                    makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, 1, 1, R.string.null_title);
                    break;
                case 7:
                case 9:
                case 12:
                case 13:
                case 14:
                case 15:
                case 33:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, 11, 1, R.string.null_title);
                    break;
                case 8:
                    makeFragmentInfo(VideoTutorialMasterController.TAG, MainPageViewController.TAG, R.string.tutorial, 7, 1, R.string.null_title);
                    break;
                case 10:
                    makeFragmentInfo(PersonalInfoController.TAG, MainPageViewController.TAG, R.string.personal_info, 9, 1, R.string.null_title);
                    break;
                case 16:
                case 29:
                case 31:
                    makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, 3, 1, R.string.null_title);
                    break;
                case 17:
                    makeFragmentInfo(AddDeviceViewController.TAG, MainPageViewController.TAG, R.string.add_device, 16, 1, R.string.null_title);
                    break;
                case 18: // barcode scan
                    log.info("current is BARCODE_SCAN . ");
                    makeFragmentInfo(PairingDeviceViewController.TAG, MainPageViewController.TAG, R.string.pairing_device, 20, 1, R.string.null_title);
                    break;
                case 19: // pairing device
                    if (dataSource == null) {
                        dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                    }
                    dataSource.input.isPairing = false;
                    dataSource.bluetoothDevice.disconnectAllBleDeviceSubject.onNext(true);
                    makeFragmentInfo(PairingDeviceViewController.TAG, MainPageViewController.TAG, R.string.pairing_device, 17, 1, R.string.null_title);
                    break;
                case 20:
                    checkIsDeviceSetting();
                    makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, 3, 1, R.string.null_title);
                    break;
                case 21:
                case 32:
                    makeFragmentInfo(DeviceSettingViewController.TAG, MainPageViewController.TAG, R.string.device_setting, 20, 1, R.string.null_title);
                    break;
                case 22:
                    makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, 25, 1, R.string.null_title);
                    break;
                case 23: // time sync
                    checkIsTimeSync();
                    makeFragmentInfo(DeviceSettingViewController.TAG, MainPageViewController.TAG, R.string.device_setting, 20, 1, R.string.null_title);
                    break;
                case 24:
                    makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, 1, 1, R.string.null_title);
                    // falls through to case 25
                case 25:
                    makeFragmentInfo(MainPageViewController.TAG, MainPageViewController.TAG, R.string.null_title, 1, 1, R.string.null_title);
                    break;
                case 28:
                    makeFragmentInfo(TongueStrengthViewController.TAG, DeviceListMasterController.TAG, R.string.n_tongue_strength, 27, 3, R.string.null_title);
                    break;
                case 27:
                    mTongueStrengthViewModel.mInput.mInitMaxValueListSubject.onNext(true);
                    break;
                case 26:
                    makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, false, 25, 1, R.string.null_title);
                    break;
                case 30:
                    makeFragmentInfo(TrainingReportViewController.TAG, TongueStrengthViewController.TAG, R.string.device_list, 28, 27, R.string.null_title);
                    break;
                case 34:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, 11, 1, R.string.null_title);
                    break;
                case 35:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, 11, 1, R.string.null_title);
                    break;
                case 36:
                    makeFragmentInfo(FunctionListController.TAG, MainPageViewController.TAG, R.string.more, false, 11, 1, R.string.null_title);
                    break;
                case 37:
                    makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, 3, 1, R.string.null_title);
                    break;
                case 38:
                    makeFragmentInfo(AttentionController.TAG, DeviceListMasterController.TAG, R.string.attention, 37, 3, R.string.null_title);
                    break;
                case 39:
                    makeFragmentInfo(BloodMeasuringController.TAG, AttentionController.TAG, R.string.blood_measuring, 38, 37, R.string.null_title);
                    break;
                case 40:
                    makeFragmentInfo(ECGInstructionController.TAG, BloodMeasuringController.TAG, R.string.ecg, 39, 38, R.string.null_title);
                    break;
                case 41:
                    makeFragmentInfo(ECGController.TAG, ECGInstructionController.TAG, R.string.ecg, 40, 39, R.string.null_title);
                    break;
                case 42:
                    makeFragmentInfo(ECGController.TAG, ECGInstructionController.TAG, R.string.ecg, 40, 39, R.string.null_title);
                    break;
                case 43:
                    makeFragmentInfo(ECGInstructionController.TAG, BloodMeasuringController.TAG, R.string.ecg, 39, 38, R.string.null_title);
                    break;
                case 44:
                    makeFragmentInfo(ResultsViewController.TAG, MainPageViewController.TAG, R.string.results, false, 25, 1, R.string.null_title);
                    break;
                case 45:
                    log.info("current is BARCODE_SCAN . ");
                    makeFragmentInfo(PairingDeviceViewController.TAG, MainPageViewController.TAG, R.string.pairing_device, 17, 1, R.string.null_title);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onResultsListClicked(h_2<Unit> resultsListClick) {
        try {
            ag.h_2 resultsListObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    log.info("result : onResultsListClicked 1.");
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ResultReportViewController.TAG, PersonalInfoController.TAG, R.string.result_report, true, 8, 26, 9, R.string.personal_info);
                    output.fragmentInfoSubject.onNext(fragmentInfo);
                    log.info("result : onResultsListClicked 2.");
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            resultsListClick.g(resultsListObserver);
            addDisposable(resultsListObserver);
        } catch (Exception e) {
            log.error("", e);
        }

    }

    private void onTongueResultsListClicked(h_2<Unit> tongueResultListClick) {
        try {
            ag.h_2 tongueResultListObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(TrainingReportViewController.TAG, TongueStrengthViewController.TAG, R.string.n_training_report, true, 8, 28, 27, R.string.n_tongue_strength);
                    NavigationViewModel.this.output.fragmentInfoSubject.onNext(fragmentInfo);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            tongueResultListClick.g(tongueResultListObserver);
            addDisposable(tongueResultListObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onDatasourceErrorSubject() {
        try {
            if (dataSource == null) {
                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
            }
            h_2 errorSubject = dataSource.errorSubject;
            ag.h_2 errorObserver = new ag.h_2(new f_2<String>() {
                @Override
                public void accept(String message) {
                    ErrorNotifier.post("invalid_token", message);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            errorSubject.g(errorObserver);
            addDisposable(errorObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onDeviceHistoryListClicked(h_2<Unit> deviceHistoryListClick) {
        try {
            ag.h_2 deviceHistoryListObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {

                    mDeviceHistoryListViewModel.input.notifyToCallApiAndInit.onNext(true);

                    FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceHistoryListViewController.TAG, DeviceListMasterController.TAG, R.string.n_history, true, 8, 31, 3, R.string.device_list);
                    NavigationViewModel.this.output.fragmentInfoSubject.onNext(fragmentInfo);

                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            deviceHistoryListClick.g(deviceHistoryListObserver);
            addDisposable(deviceHistoryListObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onBloodMeasureEditClicked(h_2<Unit> bloodMeasureEditClick) {
        try {
            ag.h_2 bloodMeasureEditObserver = new ag.h_2(new f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    bloodMeasuringViewModel.input.editClicked.onNext(true);
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            });
            bloodMeasureEditClick.g(bloodMeasureEditObserver);
            addDisposable(bloodMeasureEditObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void callGetHistoryRecordApi(String token) {
        try {
            if (dataSource == null) {
                dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
            }

            h_2 historyRecordObservable = networkService.toGetHistoryRecordVersion2(token)
                    .i(og.f_2.c)
                    .e(tf.b_2.a());
            ag.h_2 historyRecordObserver = new ag.h_2(new f_2<CloudResponse<List<HistoryRecordResponse>>>() {
                @Override
                public void accept(CloudResponse<List<HistoryRecordResponse>> response) {
                    if (response.isSuccess()) {
                        log.info("getHistoryRecord success . HistoryRecord response: " + new Gson().toJson(response));
                        List<HistoryRecordResponse> historyRecordResponseList
                                = response.getData();
                        log.info("historyRecordResponseList.size() = " + historyRecordResponseList.size());
                        for (HistoryRecordResponse historyRecordResponse : historyRecordResponseList) {
                            log.info("HistoryRecordResponse :  , serial: " + historyRecordResponse.getSerial()
                                    + " , Period: " + historyRecordResponse.getPeriod()
                                    + " , start: " + historyRecordResponse.getStart()
                                    + " , done: " + historyRecordResponse.getDone()
                            );
                            Record record = new Record();
                            record.setSerialNO(historyRecordResponse.getSerial());
                            record.setPeriod(historyRecordResponse.getPeriod());
                            record.setStatus(ProgressStatus.done.getId());
                            record.setDone(1);
                            record.setStart(historyRecordResponse.getStart());

                            record.setWebDone(historyRecordResponse.getDone());
                            record.setWebSerial(historyRecordResponse.getSerial());
                            h_2<Record> recordObservable = recordDao.insert(record);

                            ag.h_2 recordObserver = new ag.h_2(new f_2<Record>() {
                                @Override
                                public void accept(Record record) {
                                    log.info("insert record accept . ");
                                }
                            }, new f_2<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    log.info("", e);
                                }
                            });
                            recordObservable.g(recordObserver);
                            addDisposable(recordObserver);
                        }
                    } else {
                        log.info("getHistoryRecord fail . ");
                        dataSource.errorSubject.onNext(response.getMessage());
                    }
                }
            }, new f_2<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                    dataSource.network.clouldAPI_ThrowableSubject.onNext(e.getMessage());
                }
            });
            historyRecordObservable.g(historyRecordObserver);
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

    public void onCloseSyncingDataProgressBar() {
        output.closeSyncingDataProgressBarSubject.i(tf.b_2.a()).g(new ag.h_2(new f_2<Boolean>() {
            @Override
            public void accept(Boolean isClosed) {
                if (dataSource == null) {
                    dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                }
                if (dataSource.getBluetoothStatus() == BluetoothAdapter.STATE_OFF
                        || dataSource.getWifiStatus() == 0) {
                    input.mReceiveDismissProgressDialogSubject.onNext(true);
                }
            }
        }, new f_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                String tag = "yferr: ";
                String msg = "NavigationViewModel: onCloseSyncingDataProgressBar failed, detail: ";
                Log.e(tag, msg + throwable);
            }
        }));
    }

    private void onSmartPhoneSensorEvent() {
        // polls the Bluetooth and network state every two seconds
        h_2 observable = h_2.c(2000L, 2000L, TimeUnit.MILLISECONDS, og.f_2.b);
        observable.g(new ag.h_2(new f_2<Long>() {
            @Override
            public void accept(Long aLong) {
                try {
                    if (dataSource == null) {
                        dataSource = DataSource_.getInstance_(NavigationViewController.getAppContext());
                    }
                    dataSource.setBluetoothStatus(BluetoothAdapter.getDefaultAdapter().getState());
                    dataSource.setWifiStatus(ValritiaApplication.isNetworkConnect());
                    output.closeSyncingDataProgressBarSubject.onNext(true);
                } catch (Exception e) {
                    Log.e("yferr: ", "onAppStatusEvent failed, detail: " + e);
                }
            }
        }, new f_2<Throwable>() {
            @Override
            public void accept(Throwable e) {
                String tag = "yferr: ";
                String msg = "NavigationViewModel: onAppStatusEvent failed, detail:";
                Log.e(tag, msg + e);
            }
        }));
    }

    private void backClickEnable() {
        ag.h_2 backClickEnableObserver = new ag.h_2(
                new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        output.mBackClickEnableSubject.onNext(aBoolean);
                    }
                },
                new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Input back click enable error ", throwable);
                    }
                });
        input.mBackClickEnableSubject.g(backClickEnableObserver);
        addDisposable(backClickEnableObserver);
    }

    private void tongueResultClickEnable() {
        ag.h_2 tongueResultClickEnableObserver = new ag.h_2(
                new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        output.mTongueResultClickEnableSubject.onNext(aBoolean);
                    }
                },
                new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Input tongue result click enable error ", throwable);
                    }
                });
        input.mTongueResultClickEnable.g(tongueResultClickEnableObserver);
        addDisposable(tongueResultClickEnableObserver);
    }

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

    private void checkIsTimeSync() {
        try {
            if (deviceTimeSyncViewModel.isShowing()) {
                deviceTimeSyncViewModel.init();
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void checkRecordDoneZero() {
        try {
            if (recordService == null) {
                recordService = RecordServiceImpl_.getInstance_(NavigationViewController.getAppContext());
            }

            h_2<List<Record>> recordListObservable = recordService.all();

            ag.h_2 recordListObserver = new ag.h_2(new f_2<List<Record>>() {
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
                    new f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    });
            recordListObservable.g(recordListObserver);
            addDisposable(recordListObserver);


        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void tongueStrengthBack() {
        ag.h_2 tongueStrengthBackObserver = new ag.h_2(
                new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, 3, 1, R.string.null_title);
                    }
                },
                new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Back From Tongue Strength error ", throwable);
                    }
                });
        input.mBackFromTongueStrengthSubject.g(tongueStrengthBackObserver);
        addDisposable(tongueStrengthBackObserver);
    }


    private void makeFragmentInfo(String tag, String Parent_tag, int title, int fragmentID, int backFragmentID, int subTitle) {
        try {
            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(tag, Parent_tag, title, true, 0, fragmentID, backFragmentID, subTitle);
            output.fragmentInfoSubject.onNext(fragmentInfo);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void makeFragmentInfo(String tag, String Parent_tag, int title, boolean showBackButton, int cuFragmentID, int backFragmentID, int subTitle) {
        try {
            FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(tag, Parent_tag, title, showBackButton, 0, cuFragmentID, backFragmentID, subTitle);
            output.fragmentInfoSubject.onNext(fragmentInfo);
        } catch (Exception e) {
            log.error("", e);
        }
    }


}
