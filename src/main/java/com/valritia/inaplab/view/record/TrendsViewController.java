/*
 * Drives a trends screen that shows therapy and oximetry records as grouped bar charts plus
 * summary text fields, all backed by a TrendsViewModel with input subjects and output streams.
 * bind() first sets the layout defaults and pressure unit labels, then, only when the view model's
 * setUp() returns true, wires two spinners and three chart selection listeners that push choices
 * into the view model's inputs. It then subscribes to each output stream and writes every emitted
 * list or string straight into one chart or text view. Every subscription is handed to the base
 * class through addDisposable, and onDestroy clears the view model.
 */
package com.valritia.inaplab.view.record;

import logging.LogUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.RecordChartData;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewDeviceRecordCheckFactors;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewGroupedBarChart;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewOximeterChart;
import com.valritia.inaplab.viewadaptor.impl.AdapterViewTrendsChart;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrendsViewController extends BaseViewControllerFragment {

    /**
     * Public constant that other code can use to refer to this controller by name; the logger
     * below uses the class itself instead.
     */
    public static final String TAG = "TrendsViewController";
    private static final Logger log = LoggerFactory.getLogger(TrendsViewController.class);

    /**
     * View model that all listeners feed through its input subjects and whose output streams fill
     * the views; bind() calls setUp() on it and dereferences it without a null check, so it has to
     * be assigned before bind() runs.
     */
    TrendsViewModel trendsViewModel;

    /**
     * Spinner that switches which value group is visible; position 0 and position 1 each show a
     * different set of containers.
     */
    NiceSpinner mValueTypeNiceSpinner;
    /**
     * Spinner that chooses the query period; its position is turned into "day", "week" or "month"
     * and sent to the view model.
     */
    NiceSpinner mDateTypeNiceSpinner;
    /**
     * Grouped bar chart filled from the compliance list; selecting a bar reports the record and
     * highlights both bars of that group.
     */
    BarChart mTrendsComplianceBarChart;
    /**
     * Grouped bar chart filled from the ODI list with group type 2 and a final true flag, unlike
     * the two compliance charts.
     */
    BarChart mTrendsOdiChart;
    /**
     * Container shown for value type 1 and hidden for value type 0, together with the ODI combo
     * below.
     */
    LinearLayout mTrendsCombineChartView;
    LinearLayout mTrendsBarChartView;
    LinearLayout mTrendsODIComboView;
    LinearLayout mTrendsTreatmentComboView;
    LinearLayout mTrendsSealingComboView;
    /**
     * Text views from here on each receive one string stream from the view model and show it
     * unchanged, except the two pressure fields, which may be reformatted.
     */
    TextView mTrendsODIValueTextView;
    TextView mSealingPercentValueTextView;
    TextView mSPO2ValueTextView;
    TextView mAvgSPO2ValueTextView;
    TextView mAvgSpo2TitleTextView;
    TextView mSpo2TitleTextView;
    /**
     * Unit label whose resource is chosen once in bind() from the US flag, matching the converted
     * numbers shown beside it.
     */
    TextView mTrendsPressureUnitTextView;
    /**
     * Receives the pressure text after the empty-to-"0.0" default and the optional US conversion
     * in its subscriber.
     */
    TextView mTrendsPressureValueTextView;
    TextView mTrendsSealingTimeValueTextView;
    TextView mTrendsTreatmentValueTextView;
    /**
     * Date and time text for the record picked on the compliance chart, supplied by
     * complianceDatetimeFullSubject.
     */
    TextView mTrendsBarChartDateTimeFullTextView;
    /**
     * Date and time text for the record picked on the ODI chart, supplied by
     * oxiDatetimeFullSubject.
     */
    TextView mTrendsCombineChartDatetimeFullTextView;
    TextView mComplianceDataTextView;
    /**
     * Container set to GONE by both value-type spinner cases; its chart and text fields are still
     * filled by their own subscriptions.
     */
    View mINapComplianceDataView;
    /**
     * Second compliance chart, drawn with the same group type 1 as the first but with the device
     * record colours; selecting a bar reports to inapComplianceRecordChanged.
     */
    BarChart mINapComplianceDataBarChart;

    /**
     * Shows the second pressure stream, which gets the same empty default and US conversion as the
     * first.
     */
    TextView mINapPressureTextView;

    /**
     * Unit label for the field above; it is set from the same resource id as the other unit label.
     */
    TextView mINapPressureUnitTextView;

    TextView mINapSealingPercentTextView;

    TextView mINapTreatTimeTextView;

    TextView mINapSealingTimeTextView;

    TextView mINapComplianceDateTimeTextView;

    DataSource dataSource;
    /**
     * Adapter that draws every chart list in this class through displayWithGroup, with the chart,
     * group type, data, two colour resources and a flag.
     */
    AdapterViewTrendsChart mAdapterViewTrendsChart;
    AdapterViewDeviceRecordCheckFactors adapterViewDeviceRecordCheckFactors;
    AdapterViewOximeterChart adapterViewOximeterChart;
    AdapterViewGroupedBarChart adapterViewGroupedBarChart;

    /**
     * Does all wiring in one pass: view defaults, then listeners, then output subscriptions. Any
     * exception thrown while wiring is caught by the outer handler and logged, which leaves the
     * remaining listeners and subscriptions unregistered.
     */
    @Override
    public void bind() {
        try {
            initView();
            // Both unit labels share one resource id, so the screen never mixes units; the same
            // flag later decides whether pressure values are converted.
            int pressureUnitLabelResId = INapProperties.Country.US_FLAG ? R.string.mmhg_us : R.string.mmhg;
            mTrendsPressureUnitTextView.setText(pressureUnitLabelResId);
            mINapPressureUnitTextView.setText(pressureUnitLabelResId);

            // When setUp() returns false nothing below runs: the spinners and charts stay without
            // listeners and no output is ever shown.
            if (trendsViewModel.setUp()) {

                mValueTypeNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                        LogUtils.logWithValue("spinner : nice spinner position : ", position, log);
                        // Colours the view passed in by the spinner for every position, including
                        // any position that the switch below does not handle.
                        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.trends_view_controller_page_select_bar_click_action));
                        // Only positions 0 and 1 change visibility; any other position leaves the
                        // current layout as it was.
                        switch (position) {
                            case 0:
                                log.info("spinner : spinner value type 0.");
                                // Position 0 shows the bar chart with the treatment combo and the
                                // compliance text, and hides the combined chart and the ODI combo.
                                mTrendsBarChartView.setVisibility(View.VISIBLE);
                                mTrendsCombineChartView.setVisibility(View.GONE);
                                mTrendsTreatmentComboView.setVisibility(View.VISIBLE);
                                mTrendsODIComboView.setVisibility(View.GONE);
                                mComplianceDataTextView.setVisibility(View.VISIBLE);
                                mINapComplianceDataView.setVisibility(View.GONE);
                                break;
                            case 1:
                                log.info("spinner : spinner value type 1.");
                                // Position 1 is the mirror image of position 0, showing the
                                // combined chart and ODI combo instead; both cases hide the
                                // compliance data container.
                                mTrendsBarChartView.setVisibility(View.GONE);
                                mTrendsCombineChartView.setVisibility(View.VISIBLE);
                                mTrendsTreatmentComboView.setVisibility(View.GONE);
                                mTrendsODIComboView.setVisibility(View.VISIBLE);
                                mComplianceDataTextView.setVisibility(View.GONE);
                                mINapComplianceDataView.setVisibility(View.GONE);
                                break;
                        }
                    }
                });

                mDateTypeNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                        // The "day" default also covers any position outside 0 to 2, so the query
                        // is always sent with one of the three period names.
                        String selectedDateType = "day";
                        switch (position) {
                            case 0:
                                selectedDateType = "day";
                                break;
                            case 1:
                                selectedDateType = "week";
                                break;
                            case 2:
                                selectedDateType = "month";
                                break;
                        }
                        // Every selection, including choosing the same period again, emits a new
                        // query request; the results arrive through the list streams subscribed
                        // below.
                        trendsViewModel.input.callQueryRecords.onNext(selectedDateType);
                    }
                });

                // The compliance chart listener both reports the record and redraws the highlight,
                // while the other two chart listeners only report the record.
                mTrendsComplianceBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        // The cast assumes every entry the adapter builds carries a
                        // RecordChartData as its data object; any other object would throw here.
                        RecordChartData selectedRecord = (RecordChartData) e.getData();
                        log.info("TrendsBarChart selected Gson: " + new Gson().toJson(selectedRecord));
                        // The record is also logged as JSON before being pushed, so the log shows
                        // exactly what the view model received.
                        trendsViewModel.input.complianceRecordChanged.onNext(selectedRecord);
                        // highlight both bars of the selected group
                        Highlight[] highlights = new Highlight[]{
                                new Highlight(e.getX(), 0),
                                new Highlight(e.getX(), 1)
                        };
                        // Two highlights at the same x with indices 0 and 1 are set together so
                        // that the whole group stays marked, not just the tapped bar.
                        mTrendsComplianceBarChart.highlightValues(highlights);
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });

                // The ODI chart reports its selection to oximeterRecordChanged; the view model's
                // answers come back through the ODI value and date streams.
                mTrendsOdiChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        RecordChartData selectedRecord = (RecordChartData) e.getData();
                        trendsViewModel.input.oximeterRecordChanged.onNext(selectedRecord);
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });

                // The second compliance chart reports to its own input subject, so its selection
                // is kept apart from the first compliance chart.
                mINapComplianceDataBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        RecordChartData selectedRecord = (RecordChartData) e.getData();
                        trendsViewModel.input.inapComplianceRecordChanged.onNext(selectedRecord);
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });

                // One variable is reused for every subscription; each result is passed to
                // addDisposable before the variable is reassigned, so none is lost.
                Disposable disposable = null;


                //Compliance Record List Subject
                disposable = trendsViewModel.output.complianceDataList.subscribe(
                        new Consumer<List<RecordChartData>>() {
                            @Override
                            public void accept(List<RecordChartData> recordChartDataList) throws Exception {
                                // The try keeps a drawing failure inside this subscriber; with
                                // RxJava an exception escaping onNext would instead go to the
                                // error consumer and end this subscription.
                                try {
                                    // Group type 1 and a final false flag draw the compliance list
                                    // using the treatment time and sealing time colours of the
                                    // trends page.
                                    mAdapterViewTrendsChart.displayWithGroup(getContext(), mTrendsComplianceBarChart,
                                            1,
                                            recordChartDataList,
                                            R.color.trends_view_controller_page_chart_treatment_time_line2,
                                            R.color.trends_view_controller_page_chart_sealing_time_line2,
                                            false);
                                } catch (Exception e) {
                                    // Failures are logged through LogUtils rather than rethrown,
                                    // so later emissions of the list are still drawn.
                                    LogUtils.logException(e,
                                            "TrendsViewController: complianceDataList accept failed, detail: ", "yferr: ");
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("complianceDataList error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                //INap Compliance Record List Subject
                disposable = trendsViewModel.output.inapComplianceDataList.subscribe(
                        new Consumer<List<RecordChartData>>() {
                            @Override
                            public void accept(List<RecordChartData> recordChartDataList) throws Exception {
                                // Logging the size calls size() on the list, so a null list would
                                // fail here before any drawing.
                                log.info("INap Compliance Record List size: " + recordChartDataList.size());
                                // Same call as for the first compliance chart, but without a
                                // surrounding try, so an exception here goes to the error consumer
                                // below.
                                mAdapterViewTrendsChart.displayWithGroup(
                                        getContext(), mINapComplianceDataBarChart, 1,
                                        recordChartDataList,
                                        R.color.device_record_barchart_treatment_time,
                                        R.color.device_record_barchart_sealing_time,
                                        false);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("inapComplianceDataList error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                //INap ODI Record List Subject
                disposable = trendsViewModel.output.inapODIDataList.subscribe(
                        new Consumer<List<RecordChartData>>() {
                            @Override
                            public void accept(List<RecordChartData> recordChartDataList) throws Exception {
                                log.info("INap ODI Record List size: " + recordChartDataList.size());
                                // Uses group type 2 and a true flag, with the sealing time colour
                                // and the ODI event colour as the two series colours.
                                mAdapterViewTrendsChart.displayWithGroup(getContext(), mTrendsOdiChart, 2,
                                        recordChartDataList, R.color.device_record_barchart_sealing_time, R.color.odi_event_theme, true);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("inapODIDataList error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // String streams from here on write each value directly into one text view; their
                // errors are logged and nothing else is changed.
                disposable = trendsViewModel.output.odiSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String odi) throws Exception {
                                mTrendsODIValueTextView.setText(odi);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors on these simple text streams are logged at info level
                                // with an empty message, unlike the list streams, which log at
                                // error level.
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Sealing percent arrives as text already formatted by the view model; it is shown
                // without any parsing.
                disposable = trendsViewModel.output.sealingPercentSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String sealingPercent) throws Exception {
                                mSealingPercentValueTextView.setText(sealingPercent);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);

                // an empty pressure is shown as 0.0; in the US the value is converted and rounded
                disposable = trendsViewModel.output.pressureSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String rawPressure) throws Exception {

                                // TextUtils.isEmpty treats both null and "" as empty, so both
                                // become "0.0" before parsing.
                                String pressure = !TextUtils.isEmpty(rawPressure) ? rawPressure : "0.0";
                                log.info("pressureSubject pressure: " + pressure);
                                // Outside the US the pressure string is shown exactly as received,
                                // range or not.
                                if (INapProperties.Country.US_FLAG) {
                                    // A "~" marks a range; each end is converted separately and
                                    // then rejoined with "~".
                                    if (pressure.contains("~")) {
                                        float pressureLow = 0.0f;
                                        float pressureHigh = 0.0f;
                                        try {
                                            // Both ends start at 0, so if a part fails to parse,
                                            // it and any part after it print as 0: "5~" splits
                                            // into just "5", index 1 throws, and the result is
                                            // "7~0".
                                            String[] pressureList = pressure.split("~");
                                            pressureLow = Float.parseFloat(pressureList[0]);
                                            pressureHigh = Float.parseFloat(pressureList[1]);
                                        } catch (Exception e) {
                                        }
                                        // Worked example: "6.5~12" gives 6.5 × 1.3595 = 8.84,
                                        // rounded to 9, and 12 × 1.3595 = 16.31, rounded to 16, so
                                        // the text is "9~16".
                                        pressure = Math.round(pressureLow * 1.3595) + "~" + Math.round(pressureHigh * 1.3595);
                                    } else {
                                        // A single value such as "10" gives 13.595, which
                                        // Math.round turns into the whole number 14; the "0.0"
                                        // default gives "0". There is no catch here, so an
                                        // unparsable value throws out of this subscriber.
                                        pressure = "" + Math.round(Float.parseFloat(pressure) * 1.3595);
                                    }
                                }

                                // Only the final string reaches the view; the converted numbers
                                // are not stored anywhere else.
                                mTrendsPressureValueTextView.setText(pressure);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors on this stream, including a parse exception thrown above,
                                // are logged here.
                                log.error("pressureSubject error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);

                // Shows the SpO2 value for the selected record as sent by the view model.
                disposable = trendsViewModel.output.spo2Subject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String spo2) throws Exception {
                                mSPO2ValueTextView.setText(spo2);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Keeps the compliance chart's date line in step with the record selected on that
                // chart.
                disposable = trendsViewModel.output.complianceDatetimeFullSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String datetime) throws Exception {
                                mTrendsBarChartDateTimeFullTextView.setText(datetime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Keeps the combined chart's date line in step with the record selected on the ODI
                // chart.
                disposable = trendsViewModel.output.oxiDatetimeFullSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String datetime) throws Exception {
                                mTrendsCombineChartDatetimeFullTextView.setText(datetime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Average SpO2 text; its title view is the one shrunk for German in initView.
                disposable = trendsViewModel.output.avgSpo2Subject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String spo2) throws Exception {
                                mAvgSPO2ValueTextView.setText(spo2);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Treatment time text for the first compliance view, shown as received.
                disposable = trendsViewModel.output.treatmentTimeSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String treatmentTime) throws Exception {
                                mTrendsTreatmentValueTextView.setText(treatmentTime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Sealing time text for the first compliance view, shown as received.
                disposable = trendsViewModel.output.sealingTimeSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String sealingTime) throws Exception {
                                mTrendsSealingTimeValueTextView.setText(sealingTime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.info("", throwable);
                            }
                        }
                );
                addDisposable(disposable);

                // Copy of the first pressure subscriber for the second pressure field: an empty
                // value becomes "0.0", and with the US flag each value or range end is multiplied
                // by 1.3595 and rounded.
                disposable = trendsViewModel.output.iNapPressureSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String pressure) throws Exception {
                                // The parameter itself is reassigned, so the default and the
                                // conversion both work on the same local string.
                                pressure = !TextUtils.isEmpty(pressure) ? pressure : "0.0";
                                if (INapProperties.Country.US_FLAG) {
                                    if (pressure.contains("~")) {
                                        float pressureLow = 0.0f;
                                        float pressureHigh = 0.0f;
                                        try {
                                            String[] pressureList = pressure.split("~");
                                            pressureLow = Float.parseFloat(pressureList[0]);
                                            pressureHigh = Float.parseFloat(pressureList[1]);
                                        } catch (Exception e) {
                                        }
                                        // Same rule as above: "8~15" becomes 8 × 1.3595 = 10.88,
                                        // rounded to 11, and 15 × 1.3595 = 20.39, rounded to 20,
                                        // giving "11~20".
                                        pressure = Math.round(pressureLow * 1.3595) + "~" + Math.round(pressureHigh * 1.3595);
                                    } else {
                                        // As in the first pressure subscriber, a non-numeric
                                        // single value throws here and is passed to the error
                                        // consumer.
                                        pressure = "" + Math.round(Float.parseFloat(pressure) * 1.3595);
                                    }
                                }
                                // The result goes only to the second pressure field; its unit
                                // label was set in bind() from the same flag.
                                mINapPressureTextView.setText(pressure);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("iNapPressureSubject error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);

                // The second compliance group's text fields from here on are each fed by their own
                // stream and log errors at error level.
                disposable = trendsViewModel.output.iNapSealingPercentSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String sealingPercent) throws Exception {
                                mINapSealingPercentTextView.setText(sealingPercent);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("iNapSealingPercentSubject error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Treatment time for the second compliance view, written unchanged.
                disposable = trendsViewModel.output.iNapTreatmentTimeSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String treatmentTime) throws Exception {
                                mINapTreatTimeTextView.setText(treatmentTime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("iNapTreatmentTimeSubject error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Sealing time for the second compliance view, written unchanged.
                disposable = trendsViewModel.output.iNapSealingTimeSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String sealingTime) throws Exception {
                                mINapSealingTimeTextView.setText(sealingTime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("iNapSealingTimeSubject error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Date and time for the record selected on the second compliance chart.
                disposable = trendsViewModel.output.iNapComplianceDatetimeFullSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String datetime) throws Exception {
                                mINapComplianceDateTimeTextView.setText(datetime);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("iNapComplianceDatetimeFullSubject error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);


                // Lets the view model reset the period spinner back to its first entry, "day".
                disposable = trendsViewModel.output.initViewSubject.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Only true causes a reset; false is ignored, and a null value
                                // would throw when it is unboxed.
                                if (aBoolean) {
                                    mDateTypeNiceSpinner.setSelectedIndex(0);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.error("initViewSubject disposable error ", throwable);
                            }
                        }
                );
                addDisposable(disposable);
            }
        } catch (Exception e) {
            // A failure anywhere during wiring ends bind() here with only a log entry, so the
            // screen may be partly wired.
            log.error("", e);
        }
    }

    /**
     * Sets the defaults the screen starts with; it runs before any listener is attached in bind().
     */
    private void initView() {
        // This matches the German language in any region, so "de_DE" and "de_AT" match but
        // "en_DE" does not.
        boolean isLanguageDe = Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage());
        // Compares only the language part of the locale, as the comment above explains, so the
        // region makes no difference.
        if (isLanguageDe) {
            /* 當語言條件確認為德文時 將兩個文字大小行為顯著縮小*/
            mAvgSpo2TitleTextView.setTextSize(7);
            mSpo2TitleTextView.setTextSize(7);
        }
        // Both spinners start at index 0, matching the value type 0 layout and the "day" period.
        mValueTypeNiceSpinner.setSelectedIndex(0);
        mDateTypeNiceSpinner.setSelectedIndex(0);
        // Both spinners use the same text colour resource, looked up through the fragment's
        // current context.
        mValueTypeNiceSpinner.setTextColor(ContextCompat.getColor(getContext(), R.color.trends_view_controller_page_select_bar_text));
        mDateTypeNiceSpinner.setTextColor(ContextCompat.getColor(getContext(), R.color.trends_view_controller_page_select_bar_text));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instance, so no extra creation data is supplied to view model
        // factories for this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is cleared right after the fragment's own teardown, which ends its work
        // together with this screen.
        trendsViewModel.onCleared();
    }
}
