/*
 * Shows the ECG failure screen: it draws one recorded ECG trace as a static line chart and lets
 * the user either continue to the device list or open the doubt screen. bind() runs once the views
 * are found and hands both click streams to the view model. When setUp() returns true, it
 * subscribes to the accept, cancel and drawBp outputs. Each record on drawBpSubject is plotted by
 * drawBpChart(float[]), which rebuilds the chart data from scratch, so entries, mDataSet,
 * mLineData and yAxis describe only the latest record.
 */
package com.valritia.inaplab.view.device.omniring;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jakewharton.rxbinding4.view.RxView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.device.DeviceListMasterController;
import com.valritia.inaplab.view.main.MainPageViewController;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ECGFailureController extends BaseViewControllerFragment {

    public static final String TAG = ECGFailureController.class.getSimpleName();

    NavigationViewModel navigationViewModel;

    ECGFailureViewModel ecgFailureViewModel;

    /**
     * Replaced by a new list on each drawBpChart call; yValues is the one list reused, and it is
     * cleared first each time.
     */
    List<Entry> entries;
    LineDataSet mDataSet;
    LineData mLineData;
    YAxis yAxis;
    List<Float> yValues = new ArrayList<>();

    Button btnFailureContinue;

    TextView tv_heartRate;

    TextView tv_sbp;

    TextView tv_dbp;


    LineChart img_ecg_bp_result;

    TextView txtFailureDoubtAboutData;


    @Override
    public void onDestroy() {
        super.onDestroy();
        ecgFailureViewModel.onCleared();
    }


    @Override
    public void bind() {

        try {
            // The continue button feeds acceptClicked and the doubt text feeds cancelClicked, and
            // both are set before setUp() is called.
            ecgFailureViewModel.input.acceptClicked = RxView.clicks(btnFailureContinue);

            ecgFailureViewModel.input.cancelClicked = RxView.clicks(txtFailureDoubtAboutData);

            if (ecgFailureViewModel.setUp()) {

                Disposable acceptDisposable = ecgFailureViewModel.output.acceptSubject
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Throwable {
                                // On accept, publishes a FragmentInfo for the device list on the
                                // navigation view model's fragmentInfoSubject, paired with the
                                // main page's TAG and id.
                                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, true, 8, FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                                navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        });
                addDisposable(acceptDisposable);

                Disposable cancelDisposable = ecgFailureViewModel.output.cancelSubject
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Throwable {
                                // On cancel, opens the doubt screen paired with the ECG
                                // instruction screen's TAG and id, not with this screen.
                                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(DoubtController.TAG, ECGInstructionController.TAG, R.string.ecg, false, 0, FragmentUtility.OMNIRING_ECG_DOUBT, FragmentUtility.OMNIRING_ECG_INSTRUCTION, R.string.ecg);
                                navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        });


                // Records are observed on the main thread because drawBpChart changes the chart
                // view; of each record, only the chEcg array reaches the chart.
                Disposable drawBpDisposable = ecgFailureViewModel.output.drawBpSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<OmniRingEcgRecord>() {
                            @Override
                            public void accept(OmniRingEcgRecord omniRingEcgRecord) throws Throwable {

                                omniRingEcgRecord.getPr();
                                omniRingEcgRecord.getSBP();
                                omniRingEcgRecord.getDBP();

                                float[] chEcg = omniRingEcgRecord.getChEcg();
                                drawBpChart(chEcg);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        });

                addDisposable(acceptDisposable);
                addDisposable(cancelDisposable);
                addDisposable(drawBpDisposable);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }


    /**
     * Rebuilds the whole chart for one record. Example: 2500 samples give yValues of
     * chEcg[1000..2499], which is 1500 points at x 0 to 1499, and the y axis spans their minimum −
     * 0.5 to maximum + 0.5. The style setup runs on every call before the data check, so even a
     * too-short record leaves the chart styled, then cleared.
     */
    public void drawBpChart(float[] chEcg) {

        YAxis rightAxis = img_ecg_bp_result.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = img_ecg_bp_result.getXAxis();
        xAxis.setEnabled(false);

        Legend legend = img_ecg_bp_result.getLegend();
        legend.setEnabled(false);

        img_ecg_bp_result.setDrawGridBackground(true);
        img_ecg_bp_result.setDrawBorders(true);

        Description description = img_ecg_bp_result.getDescription();
        description.setEnabled(false);

        img_ecg_bp_result.setDragEnabled(false);
        img_ecg_bp_result.setScaleEnabled(false);
        img_ecg_bp_result.setTouchEnabled(false);

        img_ecg_bp_result.setViewPortOffsets(0, 1, 0, 1);
        img_ecg_bp_result.setPinchZoom(false);
        img_ecg_bp_result.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.inap_backgroung));
        img_ecg_bp_result.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.inap_backgroung));

        yAxis = img_ecg_bp_result.getAxisLeft();
        yAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.black));
        yAxis.setDrawLabels(false);
        yAxis.setLabelCount(3);


        int readSize = chEcg.length;
        // Cleared so values from an earlier record are not mixed into this one.
        yValues.clear();

        // The first 1000 samples are not plotted
        for (int i = 1000; i < readSize; i++) {
            yValues.add(chEcg[i]);
        }

        // Needs more than 1000 samples. Otherwise yValues is empty, so the chart is cleared and
        // nothing is plotted.
        if (yValues.isEmpty()) {
            img_ecg_bp_result.clear();
            return;
        }
        float max = Collections.max(yValues);
        float min = Collections.min(yValues);

        yAxis.setAxisMaximum(max + 0.5f);
        yAxis.setAxisMinimum(min - 0.5f);

        // x values restart at 0 after the skipped samples, because entries are indexed by position
        // in yValues, not in chEcg.
        entries = new ArrayList<>(readSize);
        log.info("chEcg totalSize=====================>" + readSize);
        for (int i = 0; i < yValues.size(); i++) {
            entries.add(new Entry(i, yValues.get(i)));
        }

        // A new data set is built on the new entries list each time, so its line style has to be
        // applied again here on every call.
        mDataSet = new LineDataSet(entries, null);
        mDataSet.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        mDataSet.setDrawValues(false);
        mDataSet.setDrawCircleHole(false);
        mDataSet.setDrawCircles(false);
        mDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mDataSet.notifyDataSetChanged();
        mLineData = new LineData(mDataSet);
        img_ecg_bp_result.setData(mLineData);

        img_ecg_bp_result.invalidate();
    }
}
