/*
 * Runs the app's main screen. It stores a latitude/longitude pair in the shared data source from
 * network location fixes. In bind() it feeds view clicks into the main page view model's input
 * observables and attaches UI-updating observers to the view model's output streams, the data
 * source's sealing value stream and a serial-number stream. Almost every stream follows one
 * pattern: move it to the Android main thread, build an accept consumer and an error consumer that
 * only logs, wrap both in a LambdaObserver, subscribe, and pass the observer to addDisposable.
 * Checked factors and remedies are filtered into the view model's two showing lists, and each
 * update redraws both lists together through the adapter. onDestroy clears the view model and
 * unregisters the same location listener that onCreate registered.
 */
package com.valritia.inaplab.view.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.layout.DNLLinearlayout;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.OximeterStatus;
import com.valritia.inaplab.model.TreatmentStatistic;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.view.record.RecordingViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewMainPageCheckFactors;

import androidx.core.content.ContextCompat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import java.util.ArrayList;
import java.util.List;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.internal.functions.Functions;

public class MainPageViewController extends BaseViewControllerFragment {
    private static final Logger log = LoggerFactory.getLogger(MainPageViewController.class);
    public static final String TAG = MainPageViewController.class.getSimpleName();
    TextView tvMainFactors;
    TextView tvMainFactorsValue;
    LinearLayout llTwoFactors;
    LinearLayout llMoreThanTwoFactors;
    ImageView ivOneFactor;
    ImageView ivTwoFactors1;
    ImageView ivTwoFactors2;
    ImageView ivMoreFactors1;
    ImageView ivMoreFactors2;
    ImageView ivMoreFactors3;
    ImageView ivMainFactors;
    ImageView ivMainDevice;
    ImageView ivMainRecord;

    LinearLayout rlMainFactors;
    LinearLayout rlMainDevice;
    LinearLayout rlMainCompliance;

    LinearLayout rlMainRecord;
    TextView tvMainSealingValue;
    TextView tvMainVersion;

    TextView mComplianceTextView;

    ImageView mComplianceImageView;

    LinearLayout llMainPageDeviceValue;

    LinearLayout llMainPageDeviceValueBpm;

    LinearLayout llMainPageDeviceValueSpo;

    LinearLayout llMainPageDeviceBatteryStatus;

    DNLLinearlayout mSwitchLinearLayout;
    TextView mSwitchNormalTextView;
    TextView mSwitchSleepTextView;
    DNLLinearlayout mSwitchDisableLinearLayout;

    TextView tvDeviceValueBpmTitle;
    TextView tvDeviceValueSpoTitle;

    TextView tvMainDeviceBatteryStatusText;
    TextView tvDeviceValueSpo;
    TextView tvDeviceValueBpm;

    TextView tvMainTitle;

    DataSource dataSource ;
    NavigationViewModel navigationViewModel;
    DeviceListMasterViewModel deviceListMasterViewModel;
    AdapterViewMainPageCheckFactors adapterViewMainPageCheckFactors;
    FactorsSelectViewModel factorsSelectViewModel;
    RestRatingSelectViewModel restRatingSelectViewModel;

    RecordingViewModel recordingViewModel;

    MainPageViewModel mainPageViewModel ;

    TextView tvMainPageTreatmentTime;

    TextView tvMainPageSealingTime;

    TextView gpTextView;

    /**
     * Both coordinates start at 0. They are set back to 0 when no location permission is granted,
     * and are overwritten on every location fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Passed as the minimum time between updates, in milliseconds, to
     * LocationManager.requestLocationUpdates.
     */
    private long LOCATION_REFRESH_TIME = 10;
    /**
     * Passed as the minimum distance in metres. With 0, distance never holds back an update, and
     * only the time interval applies.
     */
    private float LOCATION_REFRESH_DISTANCE = 0;

    /**
     * Asks the network provider for updates only when fine or coarse permission is granted.
     * Without either, it writes the list [0.0, 0.0] into dataSource.input.latLng straight away.
     * With permission, latLng is left untouched until the first fix arrives in mLocationListener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Either permission is enough because only NETWORK_PROVIDER is requested below, and that
        // provider works with coarse permission.
        if (getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_REFRESH_TIME,
                    LOCATION_REFRESH_DISTANCE, mLocationListener);
        }else {
            latitude = 0;
            longitude = 0;
            // A new list is built here, the same way the listener does it, so latLng always holds
            // a fresh two-element list in latitude, longitude order.
            ArrayList<Double> arrayList = new ArrayList<>();
            arrayList.add(latitude);
            arrayList.add(longitude);
            dataSource.input.latLng = arrayList;
        }
    }

    /**
     * The order is: clear the view model, then remove the listener instance that onCreate
     * registered, then call super. removeUpdates must get that same mLocationListener object to
     * stop its callbacks.
     */
    @Override
    public void onDestroy() {
        log.info("MainPageViewController onDestroy");
        mainPageViewModel.onCleared();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(mLocationListener);
        super.onDestroy();
    }

    /**
     * Each fix replaces dataSource.input.latLng with a new two-element list rather than changing
     * the old one, so the previous list is never touched here.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Any exception while storing the fix is logged and dropped, so one failed update does
            // not escape the location callback.
            try {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                ArrayList<Double> arrayList = new ArrayList<>();
                arrayList.add(latitude);
                arrayList.add(longitude);
                dataSource.input.latLng = arrayList;
            } catch (Exception e) {
                log.error("", e);
            }
        }

        // The status and provider callbacks are left empty; only new fixes change state here.
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    /**
     * Only writes a log line; it changes no view or model state.
     */
    public void onTitleClick() {
        log.info("onTitleClick()");

    }

    /**
     * Redraws the factor and remedy area from the view model's two showing lists. It passes the
     * same views, in the same order, as the remedy and factor subscribers in bind().
     */
    private void setFactorsParaments() {
        adapterViewMainPageCheckFactors.display(getContext(),mainPageViewModel.input.factorsShowingObject ,
                mainPageViewModel.input.remediesShowingObject, ivMainFactors, ivOneFactor, llTwoFactors, ivTwoFactors1, ivTwoFactors2, llMoreThanTwoFactors, ivMoreFactors1, ivMoreFactors2,
                ivMoreFactors3, tvMainFactorsValue);
    }

    /**
     * Click observables are stored on the view model input before setUp is called, so they are
     * already in place when setUp runs. If setUp returns false, none of the stream subscriptions
     * below are made. If any statement throws, the catch at the end logs it, and only the
     * subscriptions made before that point stay active.
     */
    @Override
    public void bind() {
        try {
            mainPageViewModel.input.factorsClicked = RxView.clicks(rlMainFactors);
            mainPageViewModel.input.deviceClicked = RxView.clicks(rlMainDevice);
            mainPageViewModel.input.complianceClicked = RxView.clicks(rlMainCompliance);

            mainPageViewModel.input.circleRingNormalClick = RxView.clicks(mSwitchNormalTextView);
            mainPageViewModel.input.circleRingSleepClick = RxView.clicks(mSwitchSleepTextView);
            mainPageViewModel.input.recordClicked = RxView.clicks(rlMainRecord);

            // This placeholder version text is replaced later by the serial-number subscriber when
            // a serial arrives.
            tvMainVersion.setText("1.0.5.3");
            boolean preparedWorks = mainPageViewModel.setUp(getContext());

            if (preparedWorks) {
                // observeOn moves delivery to the main thread, because the consumer changes views.
                Observable<List<Remedy>> checkRemediesSubFlow = mainPageViewModel.input.checkRemediesSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer<List<Remedy>> checkRemediesOnCallBack = new Consumer<List<Remedy>>() {
                    @Override
                    public void accept(List<Remedy> remedies) {
                        // The showing list is cleared and rebuilt from scratch on each emission,
                        // so remedies that were unchecked drop out. For example, [A checked, B
                        // unchecked, C checked] leaves [A, C]. An empty emission leaves the list
                        // empty and the adapter draws no remedies.
                        mainPageViewModel.input.remediesShowingObject.clear();
                        for (int i = 0; i < remedies.size(); i++) {
                            if (remedies.get(i).isChecked()) {
                                mainPageViewModel.input.remediesShowingObject.add(remedies.get(i));
                            }
                        }
                        // Both showing lists are passed, so a remedy update redraws alongside the
                        // factors as last filtered, not only the remedies.
                        adapterViewMainPageCheckFactors.display(getContext(), mainPageViewModel.input.factorsShowingObject,
                                mainPageViewModel.input.remediesShowingObject, ivMainFactors, ivOneFactor,
                                llTwoFactors, ivTwoFactors1, ivTwoFactors2, llMoreThanTwoFactors, ivMoreFactors1, ivMoreFactors2, ivMoreFactors3,
                                tvMainFactorsValue);

                    }
                };

                Consumer<Throwable> checkRemediesOnError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);

                    }
                };

                // The LambdaObserver arguments are: the onNext consumer, the onError consumer, a
                // no-op completion action, and a no-op onSubscribe consumer. The same shape is
                // used for every subscription in this method.
                LambdaObserver<List<Remedy>> remediesCallbackObserver = new LambdaObserver<>(checkRemediesOnCallBack, checkRemediesOnError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                checkRemediesSubFlow.subscribe(remediesCallbackObserver);

                // Each observer is handed to the base fragment's addDisposable right after
                // subscribing, and the same is done for every stream below.
                addDisposable(remediesCallbackObserver);


                Observable<List<Factor>> checkFactorsSubFlow = mainPageViewModel.input.checkFactorsSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer<List<Factor>> checkFactorsOnCallBack = new Consumer<List<Factor>>() {
                    @Override
                    public void accept(List<Factor> factors) {
                        // Factors follow the same clear-and-refill rule as remedies: only entries
                        // whose isChecked() is true are kept, in emission order.
                        mainPageViewModel.input.factorsShowingObject.clear();
                        for (int i = 0; i < factors.size(); i++) {
                            if (factors.get(i).isChecked()) {
                                mainPageViewModel.input.factorsShowingObject.add(factors.get(i));
                            }
                        }
                        // The redraw uses the freshly filtered factors together with the remedy
                        // list kept from the last remedy emission.
                        adapterViewMainPageCheckFactors.display(getContext(), mainPageViewModel.input.factorsShowingObject, mainPageViewModel.input.remediesShowingObject,
                                ivMainFactors, ivOneFactor, llTwoFactors, ivTwoFactors1, ivTwoFactors2,
                                llMoreThanTwoFactors, ivMoreFactors1, ivMoreFactors2, ivMoreFactors3, tvMainFactorsValue);

                    }
                };

                Consumer<Throwable> checkFactorsOnError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver<List<Factor>> factorsCallbackObserver = new LambdaObserver<>(checkFactorsOnCallBack, checkFactorsOnError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                checkFactorsSubFlow.subscribe(factorsCallbackObserver);

                addDisposable(factorsCallbackObserver);


                // The sealing value comes from the data source's user-interface stream, not from
                // the view model.
                Observable<Integer> sealSubFlow = null;
                    sealSubFlow = dataSource.userInterface.sealingValueSubject;

                sealSubFlow = sealSubFlow.observeOn(AndroidSchedulers.mainThread());

                Consumer<Integer> sealAIOnCallBack = new Consumer<Integer>() {

                    @Override
                    public void accept(Integer integer) {
                        // With the US flag set, the integer is multiplied by 1.3595 and rounded,
                        // then shown with the mmhg_us string. For example, 20 becomes 27.19, which
                        // rounds to "27 ". Otherwise the raw value is shown with the mmhg string,
                        // for example "20 ".
                        if (INapProperties.Country.US_FLAG) {
                            tvMainSealingValue.setText(Math.round(integer * 1.3595) + " " + getString(R.string.mmhg_us));
                        } else {
                            tvMainSealingValue.setText(integer + " " + getString(R.string.mmhg));
                        }

                    }
                };

                Consumer<Throwable> sealAIOnError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("mainPage sealingSubject error ", throwable);
                    }
                };

                LambdaObserver<Integer> sealAICallbackObserver = new LambdaObserver<>(sealAIOnCallBack, sealAIOnError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                sealSubFlow.subscribe(sealAICallbackObserver);

                addDisposable(sealAICallbackObserver);

                // This observer sets the title to the statistic's datetime text and fills the
                // treatment and sealing time labels using String.valueOf. The other getters are
                // only logged.
                Observable<TreatmentStatistic> treatmentSubject = mainPageViewModel.output.treatmentSubject;

                Consumer<TreatmentStatistic> onAccept = new Consumer<TreatmentStatistic>() {
                    @Override
                    public void accept(TreatmentStatistic treatmentStatistic) {
                        log.info("treatmentSubject onAccept . ");
                        log.info("today = " + treatmentStatistic.getToday());
                        log.info("total = " + treatmentStatistic.getTotal());
                        log.info("treat = " + treatmentStatistic.getTreat());
                        log.info("seal = " + treatmentStatistic.getSeal());
                        log.info("datetime = " + treatmentStatistic.getDatetime_time());
                        tvMainTitle.setText(treatmentStatistic.getDatetime_time());
                        tvMainPageTreatmentTime.setText(String.valueOf(treatmentStatistic.getTreat()));
                        tvMainPageSealingTime.setText(String.valueOf(treatmentStatistic.getSeal()));

                    }
                };

                Consumer<Throwable> onError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver<TreatmentStatistic> treatmentCallbackObserver = new LambdaObserver<>(onAccept, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                treatmentSubject.subscribe(treatmentCallbackObserver);
                addDisposable(treatmentCallbackObserver);
                // The treatment observer is handed to setDisposable as well as to addDisposable.
                setDisposable(treatmentCallbackObserver);


                // Each message from the view model is shown as a long toast, using the fragment's
                // current context.
                Observable<String> messageSubject = mainPageViewModel.output.messageSubject;
                messageSubject = messageSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer<String> onAccept_1 = new Consumer<String>() {

                    @Override
                    public void accept(String s) {
                        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
                    }
                };

                Consumer<Throwable> onError_1 = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        log.info("", throwable);
                    }
                };

                LambdaObserver<String> messageCallbackObserver = new LambdaObserver<>(onAccept_1, onError_1, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                messageSubject.subscribe(messageCallbackObserver);

                addDisposable(messageCallbackObserver);


                // The sealing value label is hidden with INVISIBLE rather than GONE, so it keeps
                // its space in the layout when compliance is turned off.
                Observable<Boolean> complianceEnableSubject = mainPageViewModel.output.enableComplianceSubject;
                complianceEnableSubject = complianceEnableSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer<Boolean> onAcceptEnable = new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean pass) {
                        tvMainSealingValue.setVisibility(pass ? View.VISIBLE : View.INVISIBLE);
                    }
                };

                Consumer<Throwable> onErrorEnable = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                };

                LambdaObserver<Boolean> enableCallbackObserver = new LambdaObserver<>(onAcceptEnable, onErrorEnable, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                complianceEnableSubject.subscribe(enableCallbackObserver);

                addDisposable(enableCallbackObserver);


                Observable<Boolean> enableOmniRingObservable = mainPageViewModel.output.enableOmniRingSubject;
                enableOmniRingObservable = enableOmniRingObservable.observeOn(AndroidSchedulers.mainThread());

                // When enabled, the compliance text uses color_0053B5; when disabled, it uses
                // color_8EA7D6. The compliance text, icon and device value row become INVISIBLE
                // and keep their space, while the mode switch becomes GONE and collapses. The icon
                // resource depends only on isNewOmniRingVersion() and is chosen again on every
                // emission, whether the value is true or false.
                Consumer<Boolean> onOmnicRingAccept = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enable) {
                        mComplianceTextView.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.color_0053B5 : R.color.color_8EA7D6));
                        mComplianceTextView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
                        mComplianceImageView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
                        llMainPageDeviceValue.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
                        mSwitchLinearLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
                        boolean isNewOmniRingVersion = deviceListMasterViewModel.isNewOmniRingVersion();
                        if (isNewOmniRingVersion) {
                            mComplianceImageView.setImageResource(R.mipmap.ic_circul_l);
                        } else {
                            mComplianceImageView.setImageResource(R.mipmap.ic_circle_ring_ss);
                        }
                    }
                };

                Consumer<Throwable> onOmniRingError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("enableOmniRingSubject error", throwable);
                    }
                };

                LambdaObserver<Boolean> omniRingCallbackObserver = new LambdaObserver<>(onOmnicRingAccept, onOmniRingError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                enableOmniRingObservable.subscribe(omniRingCallbackObserver);

                addDisposable(omniRingCallbackObserver);

                Observable<Integer> omniRingModeObservable = mainPageViewModel.output.omniRingModeSubject;
                omniRingModeObservable = omniRingModeObservable.observeOn(AndroidSchedulers.mainThread());

                Consumer<Integer> onOmnicRingModeAccept = new Consumer<Integer>() {
                    @Override
                    public void accept(Integer mode) {
                        // Logs each received mode under the tag used by the other device-stream
                        // logs in this method.
                        Log.d("///", "omniRingModeSubject receive mode: " + mode);
                        // Nothing is updated while the fragment has no context, because every
                        // branch below needs getContext() to load drawables and colours.
                        if (getContext() != null) {

                            // Mode 1 highlights the sleep option: it gets the drawable background,
                            // bold type and click handling. The normal option gets no background,
                            // plain type and no click handling. Only this branch also posts to the
                            // dismiss-progress-dialog subject. Any other value, such as 0 or 2,
                            // applies the opposite styling and leaves the dialog alone.
                            if (mode == 1) {
                                navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                                mSwitchNormalTextView.setBackground(null);
                                mSwitchNormalTextView.setTypeface(Typeface.DEFAULT);
                                mSwitchNormalTextView.setClickable(false);

                                mSwitchSleepTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_switch_on_enable));
                                mSwitchSleepTextView.setTypeface(Typeface.DEFAULT_BOLD);
                                mSwitchSleepTextView.setClickable(true);

                                mSwitchNormalTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                mSwitchSleepTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0053B5));
                            } else {
                                mSwitchNormalTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_switch_on_enable));
                                mSwitchNormalTextView.setTypeface(Typeface.DEFAULT_BOLD);
                                mSwitchNormalTextView.setClickable(true);
                                mSwitchSleepTextView.setBackground(null);
                                mSwitchSleepTextView.setTypeface(Typeface.DEFAULT);
                                mSwitchSleepTextView.setClickable(false);
                                mSwitchNormalTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0053B5));
                                mSwitchSleepTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            }
                            // setAutoSizeTextTypeWithDefaults exists only from API 26 (Android O)
                            // on, so older devices keep the fixed text size.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvDeviceValueSpo.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                                tvDeviceValueBpm.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                            }


                        }
                    }
                };

                Consumer<Throwable> onOmniRingModeError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("///", "omniRingModeSubject error ", throwable);
                    }
                };

                LambdaObserver<Integer> omniRingModeCallbackObserver = new LambdaObserver<>(onOmnicRingModeAccept, onOmniRingModeError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                omniRingModeObservable.subscribe(omniRingModeCallbackObserver);
                addDisposable(omniRingModeCallbackObserver);


                Observable<Integer> omniRingBatteryProgressBarObservable = mainPageViewModel.output.omniRingBatteryStatusSubject;
                omniRingBatteryProgressBarObservable = omniRingBatteryProgressBarObservable.observeOn(AndroidSchedulers.mainThread());

                Consumer<Integer> onOmnicRingBatteryProgressBarAccept = new Consumer<Integer>() {
                    @Override
                    public void accept(Integer batteryStatus) {
                        try {
                            // The branches below run only when all three of these views are set;
                            // otherwise the emission is ignored.
                            if (tvMainDeviceBatteryStatusText != null && llMainPageDeviceBatteryStatus != null && llMainPageDeviceValue != null) {
                                // Status 0 shows the not_charged text, hides the status row and
                                // shows the value row. Statuses 1 and 2 show the status row with
                                // charging or fully_charged text and hide the readings. Status 4
                                // shows the literal "battery error", shows the readings and
                                // dismisses the progress dialog. Any other value, for example 3,
                                // blanks the text and shows the readings.
                                if (batteryStatus == 0) {
                                    tvMainDeviceBatteryStatusText.setText(getActivity().getResources().getString(R.string.not_charged));
                                    llMainPageDeviceBatteryStatus.setVisibility(View.GONE);
                                    llMainPageDeviceValue.setVisibility(View.VISIBLE);
                                } else if (batteryStatus == 1) {
                                    tvMainDeviceBatteryStatusText.setText(getActivity().getResources().getString(R.string.charging));
                                    llMainPageDeviceBatteryStatus.setVisibility(View.VISIBLE);
                                    llMainPageDeviceValue.setVisibility(View.GONE);
                                } else if (batteryStatus == 2) {
                                    tvMainDeviceBatteryStatusText.setText(getActivity().getResources().getString(R.string.fully_charged));
                                    llMainPageDeviceBatteryStatus.setVisibility(View.VISIBLE);
                                    llMainPageDeviceValue.setVisibility(View.GONE);
                                } else if (batteryStatus == 4) {
                                    tvMainDeviceBatteryStatusText.setText("battery error");
                                    llMainPageDeviceBatteryStatus.setVisibility(View.GONE);
                                    llMainPageDeviceValue.setVisibility(View.VISIBLE);
                                    llMainPageDeviceValueBpm.setVisibility(View.VISIBLE);
                                    navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);

                                } else {
                                    tvMainDeviceBatteryStatusText.setText(" ");
                                    llMainPageDeviceBatteryStatus.setVisibility(View.GONE);
                                    llMainPageDeviceValue.setVisibility(View.VISIBLE);
                                    llMainPageDeviceValueBpm.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            // An exception here, for example when getActivity() returns null, goes
                            // to LogUtils.logException and is not passed on. This keeps the
                            // subscription alive for later statuses.
                            logging.LogUtils.logException(e, "MainPageViewController.output.omniRingBatteryStatusSubject: ", "error: ");
                        }

                    }
                };

                Consumer<Throwable> batteryStatusError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("error: ", "mainPageViewController binding battery UI error: " + throwable);
                    }
                };

                LambdaObserver<Integer> omniRingBatteryProgressObserver = new LambdaObserver<>(onOmnicRingBatteryProgressBarAccept, batteryStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                omniRingBatteryProgressBarObservable.subscribe(omniRingBatteryProgressObserver);
                addDisposable(omniRingBatteryProgressObserver);


                Observable<Integer> omniRingBatteryValueSubject = mainPageViewModel.output.omniRingBatteryValueSubject;
                omniRingBatteryValueSubject = omniRingBatteryValueSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer<Integer> onOmnicRingBatteryValueAccept = new Consumer<Integer>() {
                    @Override
                    public void accept(Integer value) {
                    }
                };

                Consumer<Throwable> onOmnicRingBatteryValueError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("///", "omniRingBatteryValueSubject bind error ", throwable);
                    }
                };

                LambdaObserver<Integer> omniRingBatteryValueCallbackObserver = new LambdaObserver<>(onOmnicRingBatteryValueAccept, onOmnicRingBatteryValueError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                omniRingBatteryValueSubject.subscribe(omniRingBatteryValueCallbackObserver);
                addDisposable(omniRingBatteryValueCallbackObserver);

                // Only a false value does anything: it dismisses the progress dialog, resets both
                // readings to "- -" and blanks the battery text. A true value leaves the screen as
                // it is.
                Observable<Boolean> omniRingConnectingState = mainPageViewModel.output.omniRingConnectingState;
                omniRingConnectingState = omniRingConnectingState.observeOn(AndroidSchedulers.mainThread());
                Consumer<Boolean> onOmnicRingConnectingStateAccept = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean connecting) {
                        if (!connecting) {
                            navigationViewModel.input.mReceiveDismissProgressDialogSubject.onNext(true);
                            tvDeviceValueBpm.setText("- -");
                            tvDeviceValueSpo.setText("- -");
                            tvMainDeviceBatteryStatusText.setText(" ");
                        }
                    }
                };

                Consumer<Throwable> onOmnicRingConnectingStateError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("OmniRing: ", "connecting state error");
                    }
                };
                LambdaObserver<Boolean> connectingCallbackObserver = new LambdaObserver<>(onOmnicRingConnectingStateAccept, onOmnicRingConnectingStateError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                omniRingConnectingState.subscribe(connectingCallbackObserver);
                addDisposable(connectingCallbackObserver);

                // Live readings from the device fill the pulse and SpO2 labels directly from the
                // reading object's getters.
                Observable<MegaV2LiveSpoLive> omniRingBpmValueSubject = mainPageViewModel.output.omniRingBpmValueSubject;
                omniRingBpmValueSubject = omniRingBpmValueSubject.observeOn(AndroidSchedulers.mainThread());

                Consumer<MegaV2LiveSpoLive> onOmnicRingBpmValueAccept = new Consumer<MegaV2LiveSpoLive>() {
                    @Override
                    public void accept(MegaV2LiveSpoLive megaV2LiveSpoLive) {
                        tvDeviceValueBpm.setText(String.valueOf(megaV2LiveSpoLive.getPr()));
                        // An SpO2 value of exactly 37 is displayed as 0; every other value is
                        // shown as received. For example, 37 becomes "0" and 97 stays "97".
                        tvDeviceValueSpo.setText(String.valueOf(megaV2LiveSpoLive.getSpo() == 37 ? 0 : megaV2LiveSpoLive.getSpo()));
                    }
                };

                Consumer<Throwable> onOmnicRingBpmValueError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("///", "omniRingBpmValueSubject bind error ", throwable);
                    }
                };

                LambdaObserver<MegaV2LiveSpoLive> omniRingBpmValueCallbackObserver = new LambdaObserver<>(onOmnicRingBpmValueAccept, onOmnicRingBpmValueError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                omniRingBpmValueSubject.subscribe(omniRingBpmValueCallbackObserver);
                addDisposable(omniRingBpmValueCallbackObserver);

                // This second source for the same two labels uses float values from
                // OximeterStatus, formatted by TStringUtility.floatToString. Whichever stream
                // emits last decides what is shown.
                Observable<OximeterStatus> oximeterStatusObservable = null;
                oximeterStatusObservable = mainPageViewModel.output.oximeterStatusSubject;
                oximeterStatusObservable = oximeterStatusObservable.observeOn(AndroidSchedulers.mainThread());

                Consumer<OximeterStatus> onOximeterStatusAccept = new Consumer<OximeterStatus>() {
                    @Override
                    public void accept(OximeterStatus oximeterStatus) {
                        float SpO2 = oximeterStatus.getSpO2();
                        float mBpm = oximeterStatus.getBpm();
                        // When the formatted SpO2 is 7 characters or longer, the SpO2 label keeps
                        // its previous text. The BPM label is updated on every emission
                        // regardless. The SpO2 percentage is shown unscaled in every country
                        // setting.
                        if (TStringUtility.floatToString(SpO2).length() < 7) {
                            tvDeviceValueSpo.setText(TStringUtility.floatToString(SpO2));
                        }
                        tvDeviceValueBpm.setText(TStringUtility.floatToString(mBpm));
                    }
                };

                Consumer<Throwable> onOximeterStatusError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("mainPageViewControll:", String.valueOf(throwable));
                    }
                };

                LambdaObserver<OximeterStatus> oximeterStatusCallbackObserver = new LambdaObserver<>(onOximeterStatusAccept, onOximeterStatusError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

                oximeterStatusObservable.subscribe(oximeterStatusCallbackObserver);
                addDisposable(oximeterStatusCallbackObserver);

                // The serial-number stream is a static observable on INapProperties and is not
                // moved to the main thread here, so the version label is set on whichever thread
                // emits.
                Observable<String> serialSubject = INapProperties.SELECT_INAP_SERIAL_NUMBER;

                Consumer<String> onAccept_2 = new Consumer<String>() {
                    @Override
                    public void accept(String sn) {
                        Log.d(TAG, "accept: ");
                        String version = "1.0.5.3";
                        if (!TextUtils.isEmpty(sn)) {
                            version = strings.StringOps.concat(sn, " / 1.0.5.3");
                        }
                        tvMainVersion.setText(version);
                    }
                };

                Consumer<Throwable> onError_2 = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("SELECT_INAP_SERIAL_NUMBER error ", throwable);
                    }
                };


                LambdaObserver<String> serialCallbackObserver = new LambdaObserver<>(onAccept_2, onError_2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                serialSubject.subscribe(serialCallbackObserver);
                addDisposable(serialCallbackObserver);
            }
        } catch (Exception e) {
            // Logging here ends bind() without rethrowing, so a failure during setup never reaches
            // the caller.
            log.error("", e);
        }
    }

    /**
     * Returns the shared empty CreationExtras instance, so view model factories that read creation
     * extras get none from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
