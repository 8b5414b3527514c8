/*
 * Shows one device's recorded sessions as a pressure bar chart, an oximeter combined chart and a
 * detail bar chart, with summary values, a note field and factor icons. bind hands the spinner,
 * add-factor icon, note field and save button to deviceRecordViewModel.input as Rx streams, then
 * calls setUp with the spinner and the three charts. Only if setUp returns true does it attach
 * chart listeners and subscribe observers to the view model's subjects. Every observer is passed
 * to addDisposable, and onDestroy calls onCleared on the view model.
 */
package com.valritia.inaplab.view.record;

import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.RecordChartData;
import com.valritia.inaplab.model.cloud_api_response.SealPercentDetailResponse;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckFactors;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewOximeterChart;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewResultDetailChart;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTrendsChart;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.subjects.PublishSubject;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import io.reactivex.rxjava3.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

import com.jakewharton.rxbinding4.widget.RxAdapterView;
import io.reactivex.rxjava3.internal.functions.Functions;

public class DeviceRecordController extends BaseViewControllerFragment {

    private static final Logger log = LoggerFactory.getLogger(DeviceRecordController.class);

    final public static String TAG = DeviceRecordController.class.getSimpleName();


    /**
     * The view fields and the adapter and data-source fields are not assigned in this class, so
     * bind expects them to be set before it runs; a null here throws inside bind's try block and
     * is only logged.
     */
    TextView tvTitleCurrentTime;
    private PublishSubject inapRecordChangedSubject = PublishSubject.create();
    private PublishSubject oximeterRecordChangedSubject = PublishSubject.create();

    ImageView ivAddRecordFactors;
    ImageView ivDeviceRecordFactor1, ivDeviceRecordFactor2, ivDeviceRecordFactor3, ivDeviceRecordFactor4;

    Button btnSaveNote;
    EditText etNote;

    TextView tvOdiValue, tvSPO2Value, tvPressureValue, tvSealingTimeValue;
    LinearLayout llRecordFactors;


    Spinner spinner;
    TextView tvDetailDate, tvDetailYaxix;

    BarChart bcBarChart, bcDetailBarChart;
    CombinedChart ccCombineChart;
    TextView tvCombinedChartDate, tvBarChartDatetimeFull, tvCombineChartDatetimeFull;

    /**
     * Holds the latest value emitted by detailYaxixMaxSubject; bind's observer is the only code
     * here that writes it, and it keeps 0 until the first emission.
     */
    private float sealPercentHourMax;

    DataSource dataSource;
    DeviceRecordViewModel deviceRecordViewModel;

    AdapterViewTrendsChart mAdapterViewTrendsChart;
    AdapterViewResultDetailChart mAdapterViewResultDetailChart;
    AdapterViewOximeterChart adapterViewOximeterChart;
    AdapterViewDeviceRecordCheckFactors adapterViewDeviceRecordCheckFactors;

    /**
     * Returns the empty extras object, so any view-model factory that reads creation extras for
     * this fragment finds no entries.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The whole wiring sits in one try block, so an exception partway through is logged and stops
     * the remaining steps, while the subscriptions made before it stay active and registered.
     */
    @Override
    public void bind() {
        log.info("DeviceRecord onBind");
        try {

            // The adapter has to be on the spinner before RxAdapterView wraps it below, or
            // there are no items to select from.
            settingSpinner();


            // Each chart shows the loading string in the label colour until an adapter's display
            // call gives it data; if setUp returns false, that text stays.
            bcDetailBarChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.device_record_barchart_label));
            bcDetailBarChart.setNoDataText(getResources().getString(R.string.loading));

            bcBarChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.device_record_barchart_label));
            bcBarChart.setNoDataText(getResources().getString(R.string.loading));

            ccCombineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.device_record_barchart_label));
            ccCombineChart.setNoDataText(getResources().getString(R.string.loading));


            // All four input streams are assigned before setUp is called, so they are already in
            // place on deviceRecordViewModel.input when setUp runs.
            deviceRecordViewModel.input.periodicChanged = RxAdapterView.itemSelections(spinner);
            deviceRecordViewModel.input.addFactorClicked = RxView.clicks(ivAddRecordFactors);


            deviceRecordViewModel.input.memoTextChanged = RxTextView.textChanges(etNote);
            deviceRecordViewModel.input.saveClicked = RxView.clicks(btnSaveNote);

            // setUp's boolean result gates everything below; on false no chart listener and no
            // observer is attached, and the fragment shows only the static views.
            if (deviceRecordViewModel.setUp(getContext(), spinner, bcDetailBarChart, bcBarChart, ccCombineChart)) {


                // Tapping a bar forwards that entry's data object to inapRecordChanged; the cast
                // assumes every entry was built with a RecordChartData payload, otherwise it
                // throws ClassCastException inside the chart's callback, outside bind's try block.
                bcBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        RecordChartData recordChartData = (RecordChartData) e.getData();
                        deviceRecordViewModel.input.inapRecordChanged.onNext(recordChartData);

                    }

                    // Clearing the selection sends nothing, so the view model keeps the last
                    // selected record.
                    @Override
                    public void onNothingSelected() {

                    }
                });

                // Same as the bar chart, but taps on the combined chart go to
                // oximeterRecordChanged instead.
                ccCombineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        RecordChartData recordChartData = (RecordChartData) e.getData();
                        deviceRecordViewModel.input.oximeterRecordChanged.onNext(recordChartData);

                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // Each LambdaObserver takes a next consumer, an error consumer that only logs, an
                // empty completion action and an empty on-subscribe consumer. An exception thrown
                // in the next consumer is passed to the error consumer and the observer is
                // disposed, so that view stops updating for the rest of the fragment's life.
                LambdaObserver detailPressureObserver = new LambdaObserver<>(new Consumer<List<RecordChartData>>() {
                    @Override
                    public void accept(List<RecordChartData> recordChartDataList) {
                        log.info("recordChartDataList size = "+recordChartDataList.size());
                        // The width is read when each list arrives; if the chart has not been laid
                        // out yet, getChartViewWidth returns 0 and that width is passed to
                        // display.
                        mAdapterViewTrendsChart.display(getContext(), bcBarChart,getChartViewWidth(bcBarChart), recordChartDataList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.detailPressure.subscribe(detailPressureObserver);
                // Registering the observer with addDisposable ties its lifetime to the base
                // fragment's disposable handling instead of leaving it subscribed to the subject.
                addDisposable(detailPressureObserver);

                LambdaObserver detailOdObserver = new LambdaObserver<>(new Consumer<List<RecordChartData>>() {
                    @Override
                    public void accept(List<RecordChartData> recordChartDataList) {
                        // Oximeter data goes to the combined chart through its own adapter, with
                        // that chart's width read the same way.
                        adapterViewOximeterChart.display(getContext(), ccCombineChart,getChartViewWidth(ccCombineChart), recordChartDataList);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.detailOd.subscribe(detailOdObserver);
                addDisposable(detailOdObserver);


                // This subscribes to an input subject, not an output, so any factor list pushed
                // into checkFactorsSubject redraws the four factor icons and the add icon
                // directly.
                LambdaObserver checkFactorsObserver = new LambdaObserver<>(new Consumer<List<Factor>>() {
                    @Override
                    public void accept(List<Factor> factors) {
                        log.info("device record checkFactorsSubject accept . ");
                        adapterViewDeviceRecordCheckFactors.display(factors, ivDeviceRecordFactor1, ivDeviceRecordFactor2, ivDeviceRecordFactor3, ivDeviceRecordFactor4, ivAddRecordFactors);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.input.checkFactorsSubject.subscribe(checkFactorsObserver);
                addDisposable(checkFactorsObserver);

                LambdaObserver odiObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        tvOdiValue.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.odiSubject.subscribe(odiObserver);
                addDisposable(odiObserver);

                LambdaObserver sealingObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        tvSealingTimeValue.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.sealingSubject.subscribe(sealingObserver);
                addDisposable(sealingObserver);

                LambdaObserver pressureObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // longer texts (pressure ranges) use a smaller font
                        if (s.length() > 6) {
                            tvPressureValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pressure_range_font));
                        } else {
                            tvPressureValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_pressure_font));
                        }
                        tvPressureValue.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.pressureSubject.subscribe(pressureObserver);
                addDisposable(pressureObserver);

                LambdaObserver spo2Observer = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        tvSPO2Value.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.spo2Subject.subscribe(spo2Observer);
                addDisposable(spo2Observer);

                LambdaObserver downloadRecordFactorsObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {

                        // A null or empty string means the downloaded record has no factors, so
                        // every factor is shown unchecked.
                        if (StringUtils.isEmpty(s)) {
                            // The list comes from the database subject's current value and is
                            // changed in place, so anything else holding that list sees the new
                            // checked flags. A null value makes the loop throw, which ends this
                            // observer as described above.
                            List<Factor> factors = dataSource.database.recordFactorsSubject.getValue();

                            for (Factor factor : factors) {
                                factor.setChecked(false);
                            }
                            adapterViewDeviceRecordCheckFactors.display(factors, ivDeviceRecordFactor1, ivDeviceRecordFactor2, ivDeviceRecordFactor3, ivDeviceRecordFactor4, ivAddRecordFactors);

                        } else {
                            // comma separated ids of the checked factors
                            String[] factorArray = s.split(",");
                            List<Factor> factors = dataSource.database.recordFactorsSubject.getValue();

                            for (Factor factor : factors) {
                                // Resetting to false before the inner loop ensures that factors
                                // checked in an earlier record are cleared when their id is
                                // missing now; a repeated id just sets true twice.
                                factor.setChecked(false);
                                for (int i = 0; i < factorArray.length; i++) {
                                    // parseInt does not trim, so "2, 5" throws
                                    // NumberFormatException on " 5", and this observer stops as
                                    // described above.
                                    if (factor.getId() == Integer.parseInt(factorArray[i])) {
                                        factor.setChecked(true);
                                    }
                                }
                            }
                            adapterViewDeviceRecordCheckFactors.display(factors, ivDeviceRecordFactor1, ivDeviceRecordFactor2, ivDeviceRecordFactor3, ivDeviceRecordFactor4, ivAddRecordFactors);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.downloadRecordFactorsSubject.subscribe(downloadRecordFactorsObserver);
                addDisposable(downloadRecordFactorsObserver);

                LambdaObserver downloadRecordMemoObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Because etNote is also wired to memoTextChanged through RxTextView,
                        // setting the downloaded memo here also emits a text change into the view
                        // model input.
                        etNote.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.downloadRecordMemoSubject.subscribe(downloadRecordMemoObserver);
                addDisposable(downloadRecordMemoObserver);


                LambdaObserver inapDatetimeFullObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {

                        // The full timestamp of the selected pressure record fills both the bar
                        // chart label and the title, so the title shows whichever of the three
                        // time subjects emitted last.
                        tvBarChartDatetimeFull.setText(s);
                        tvTitleCurrentTime.setText(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.inapDatetimeFullSubject.subscribe(inapDatetimeFullObserver);
                addDisposable(inapDatetimeFullObserver);

                LambdaObserver oxiDatetimeFullObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The oximeter timestamp likewise overwrites the title, replacing any time
                        // set by the pressure chart or titleFullTimeSubject.
                        tvCombineChartDatetimeFull.setText(s);
                        tvTitleCurrentTime.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.oxiDatetimeFullSubject.subscribe(oxiDatetimeFullObserver);
                addDisposable(oxiDatetimeFullObserver);

                LambdaObserver titleFullTimeObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Sets only the title, leaving both chart timestamp labels as they are.
                        tvTitleCurrentTime.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.titleFullTimeSubject.subscribe(titleFullTimeObserver);
                addDisposable(titleFullTimeObserver);

                LambdaObserver sealPercentObserver = new LambdaObserver<>(new Consumer<List<SealPercentDetailResponse>>() {
                    @Override
                    public void accept(List<SealPercentDetailResponse> sealPercentDetailResponses) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.sealPercentSubject.subscribe(sealPercentObserver);
                addDisposable(sealPercentObserver);


                // The detail date and y-axis text come from separate subjects, so each label
                // updates on its own emissions and they can briefly disagree.
                LambdaObserver detailDateObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        tvDetailDate.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.detailDateSubject.subscribe(detailDateObserver);
                addDisposable(detailDateObserver);

                LambdaObserver detailYaxixObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        tvDetailYaxix.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.detailYaxixSubject.subscribe(detailYaxixObserver);
                addDisposable(detailYaxixObserver);

                LambdaObserver detailYaxixMaxObserver = new LambdaObserver<>(new Consumer<Float>() {
                    @Override
                    public void accept(Float aFloat) {
                        // Unboxes the Float; a null emission would throw here and end this
                        // observer.
                        sealPercentHourMax = aFloat;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                deviceRecordViewModel.output.detailYaxixMaxSubject.subscribe(detailYaxixMaxObserver);
                addDisposable(detailYaxixMaxObserver);
            }

        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * Loads the period choices from R.array.spn_list. It must run before bind wraps the spinner in
     * RxAdapterView.
     */
    private void settingSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.spn_list, R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

    }


    /**
     * Returns the view's current width in pixels, which is 0 before layout; any exception is
     * logged and the method also returns 0, so callers always get a number.
     */
    private int getChartViewWidth(View view) {
        int layoutWidth = 0;
        try {
            layoutWidth = view.getWidth();
            log.info("Chart width = " + layoutWidth);
        } catch (Exception e) {
            log.error("", e);
        }

        return layoutWidth;

    }

    /**
     * onCleared is called here directly after the fragment's own teardown, in addition to the
     * addDisposable registrations made in bind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deviceRecordViewModel.onCleared();
    }

    @Override
    public void onResume() {
        super.onResume();
        log.info("DeviceRecord Resume");
    }
}
