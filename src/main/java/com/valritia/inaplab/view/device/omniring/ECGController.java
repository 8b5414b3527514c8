/*
 * Runs the live ECG measurement screen: it shows a scrolling 400-point line chart of samples
 * pushed by the view model, plus a seconds counter, and moves to the result or failure screen when
 * the view model signals. bind() runs after the views are found. It subscribes to the view model's
 * outputs and prepares the chart with drawBpChart(). Each sample array then shifts its last 100
 * values into the window through drawBpChart(float[]). preAction() resets the counter and chart
 * and restarts the measurement. yValues, entries, yAxis and mLineData are shared by all three
 * chart methods, and drawBpChart() must run before the other two.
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
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.RxTimer;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

@lombok.extern.slf4j.Slf4j
public class ECGController extends BaseViewControllerFragment {

    public static final String TAG = ECGController.class.getSimpleName();

    /**
     * Both view models are assigned by the generated subclass in onCreate, before bind() can run.
     */
    NavigationViewModel navigationViewModel;

    ECGViewModel ecgViewModel;

    LineDataSet mDataSet;
    LineData mLineData;
    YAxis yAxis;
    /**
     * entries and yValues hold one fixed window of 400 points: the y values and the chart entries
     * built from them. drawBpChart() fills both with 400 zeros, and later updates overwrite
     * entries by index, so entries must already hold at least as many items as yValues.
     */
    List<Entry> entries = new ArrayList<>(400);
    ArrayList<Float> yValues = new ArrayList<>(400);
    /**
     * rxTimer drives the elapsed-seconds label started in preAction(); timer counts ticks since
     * the last preAction().
     */
    RxTimer rxTimer = new RxTimer();
    int timer = 0;

    Button btnAccept, btnCancel;


    LineChart img_ecg_bp;

    TextView tv_time;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ecgViewModel.onCleared();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView() because the tick callback writes tv_time, which
        // the generated subclass sets to null after that call returns.
        rxTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void bind() {

        try {
            // The accept click stream is set on the view model's input before setUp() is called.
            ecgViewModel.input.acceptClicked = RxView.clicks(btnAccept);
            if (ecgViewModel.setUp()) {
                Disposable acceptDisposable = ecgViewModel.output.acceptSubject
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Throwable {
                                // On accept, publishes a FragmentInfo for the ECG result screen on
                                // the navigation view model's fragmentInfoSubject, with this
                                // screen's TAG and id passed as the second pair.
                                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ECGResultController.TAG, ECGController.TAG, R.string.ecg, false, 0, FragmentUtility.OMNIRING_ECG_RESULT, FragmentUtility.OMNIRING_ECG, R.string.ecg);
                                navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        });
                addDisposable(acceptDisposable);

                Disposable failureDisposable = ecgViewModel.output.failureSubject
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Throwable {
                                // Same as accept, but targets the ECG failure screen.
                                FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(ECGFailureController.TAG, ECGController.TAG, R.string.ecg, false, 0, FragmentUtility.OMNIRING_ECG_FAILURE, FragmentUtility.OMNIRING_ECG, R.string.ecg);
                                navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        });

                // Samples arrive as float arrays; observeOn(mainThread) is needed because
                // drawBpChart(float[]) changes the chart and the tv_time label.
                Disposable bpDataDisposable = ecgViewModel.output.bpDataSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<float[]>() {
                            @Override
                            public void accept(float[] value) throws Throwable {

                                drawBpChart(value);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        });

                addDisposable(acceptDisposable);
                addDisposable(failureDisposable);
                addDisposable(bpDataDisposable);
            }

            // Sets up the chart style and the 400-zero window; clearBpChart() and
            // drawBpChart(float[]) rely on the entries, yAxis and mLineData made here.
            drawBpChart();

        } catch (Exception e) {
            log.error("", e);
        }


    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Resets the window to 400 zeros and redraws without building a new data set: entries is
     * updated in place and the existing mLineData is set again. With every value 0, the y axis
     * spans -0.5 to 0.5. An exception, such as set() going out of range when entries was never
     * filled, is printed and the chart keeps its previous data.
     */
    public void clearBpChart() {

        try {
            yValues.clear();
            for (int i = 0; i < 400; i++) {
                yValues.add(0f);
            }

            float maxYValue = Collections.max(yValues);
            float minYValue = Collections.min(yValues);
            yAxis.setAxisMaximum(maxYValue + 0.5f);
            yAxis.setAxisMinimum(minYValue - 0.5f);

            for (int i = 0; i < yValues.size(); i++) {
                entries.set(i, new Entry(i, yValues.get(i)));
            }

            log.info("entries===>" + entries);
            img_ecg_bp.setData(mLineData);

            img_ecg_bp.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Configures a static chart with no right axis, x axis, legend or description, and with drag,
     * scale and touch off. It then binds a new LineDataSet to the entries list. Each call replaces
     * mDataSet and mLineData, which the other chart methods reuse.
     */
    public void drawBpChart() {

        YAxis rightAxis = img_ecg_bp.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = img_ecg_bp.getXAxis();
        xAxis.setEnabled(false);

        Legend legend = img_ecg_bp.getLegend();
        legend.setEnabled(false);

        img_ecg_bp.setDrawGridBackground(true);
        img_ecg_bp.setDrawBorders(true);

        Description description = img_ecg_bp.getDescription();
        description.setEnabled(false);

        img_ecg_bp.setDragEnabled(false);
        img_ecg_bp.setScaleEnabled(false);
        img_ecg_bp.setTouchEnabled(false);

        img_ecg_bp.setViewPortOffsets(0, 1, 0, 1);
        img_ecg_bp.setPinchZoom(false);
        img_ecg_bp.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.inap_backgroung));
        img_ecg_bp.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.inap_backgroung));

        mDataSet = new LineDataSet(entries, null);
        mDataSet.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        mDataSet.setDrawValues(false);
        mDataSet.setDrawCircleHole(false);
        mDataSet.setDrawCircles(false);
        mDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Kept in a field so clearBpChart() and drawBpChart(float[]) can rescale it to the current
        // window.
        yAxis = img_ecg_bp.getAxisLeft();

        yAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.black));
        yAxis.setDrawLabels(false);
        yAxis.setLabelCount(3);

        yValues.clear();
        for (int i = 0; i < 400; i++) {
            yValues.add(0f);
        }

        entries.clear();
        for (int i = 0; i < yValues.size(); i++) {
            // The list is emptied first, so a second call still leaves exactly 400 entries.
            entries.add(new Entry(i, yValues.get(i)));
        }

        mDataSet.notifyDataSetChanged();
        mLineData = new LineData(mDataSet);

        img_ecg_bp.setData(mLineData);
    }

    @Override
    public void preAction() {
        // Runs each time the screen is shown. The counter restarts at 0, and the chart is cleared
        // only if the view already exists.
        timer = 0;
        if (img_ecg_bp != null) {
            clearBpChart();
        }
        // Each showing is a new measurement (before the first one, setUp() starts it).
        if (ecgViewModel != null) {
            ecgViewModel.start();
        }
        log.info("ECGController preAction ===>" + timer);

        // Ticks every 1000 ms, so the label reads 00:01, 00:02 and onward. On the tick where timer
        // reaches 11 it shows 00:11 and then cancels itself.
        rxTimer.interval(1 * 1000, aLong -> {
            timer++;
            tv_time.setText("00:" + String.format("%02d", timer));

            log.info("rxTimer ===>" + timer);

            if (timer > 10) {
                rxTimer.cancel();
            }

        });
    }


    /**
     * Shifts the newest 100 samples of chEcg into the window. Example: with a full window of 400
     * and a 2500-sample array, the oldest 100 values are dropped, leaving 300. Then
     * chEcg[2400..2499] are appended to make 400 again, and entries 0 to 399 are overwritten, so
     * the line moves left by 100 points.
     */
    public void drawBpChart(float[] chEcg) {
        int readSize = chEcg.length;

        log.info("chEcg size===>" + readSize);

        try {
            // Once the window is full, drop the oldest 100 samples to make room for the newest ones
            if (yValues.size() >= 400) {
                yValues.subList(0, 100).clear();
            }
            ArrayList<Float> splitECGData = new ArrayList<>(100);


            // An array shorter than 100 samples adds nothing. Since the trim above has already
            // run, the window then holds 300 values until a full chunk arrives.
            if (readSize - 100 >= 0) {
                // The label shows readSize / 100 as seconds. For example, 2500 samples give 00:25
                // and 500 give 00:5, with no zero padding; from 6000 samples on, the label is left
                // unchanged.
                int time = readSize / 100;
                if (time < 60) tv_time.setText("00:" + time);
                for (int i = readSize - 100; i < readSize; i++) {
                    splitECGData.add(chEcg[i]);
                }

                yValues.addAll(splitECGData);

                // The y range follows the whole window, padded by 0.5 on each side, so values from
                // -1.2 to 2.0 give an axis from -1.7 to 2.5.
                float maxYValue = Collections.max(yValues);
                float minYValue = Collections.min(yValues);
                yAxis.setAxisMaximum(maxYValue + 0.5f);
                yAxis.setAxisMinimum(minYValue - 0.5f);


                for (int i = 0; i < yValues.size(); i++) {
                    entries.set(i, new Entry(i, yValues.get(i)));
                }

                log.info("entries===>" + entries);
                img_ecg_bp.setData(mLineData);

                img_ecg_bp.invalidate();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
