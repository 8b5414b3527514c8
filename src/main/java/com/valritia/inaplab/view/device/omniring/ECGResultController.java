package com.valritia.inaplab.view.device.omniring;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.valritia.inaplab.R;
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

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.components.YAxis;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

@EFragment(R.layout.omniring_ecg_result_controller)
public class ECGResultController extends BaseViewControllerFragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGResultController.class);
    public static final String TAG = ECGResultController.class.getSimpleName();
    @ViewById
    Button btnContinue;

    @ViewById
    TextView tv_heartRate;

    @ViewById
    TextView tv_sbp;

    @ViewById
    TextView tv_dbp;

    @ViewById
    LineChart img_ecg_bp_result;

    @ViewById
    TextView txtDoubtAboutData;

    List<Entry> entries;
    YAxis yAxis;
    LineDataSet mDataSet;
    LineData mLineData;
    List<Float> yValues = new ArrayList<>();

    @Bean
    ECGResultViewModel ecgResultViewModel;

    @Bean
    NavigationViewModel navigationViewModel;

    @Override
    public void bind() {
        try {

            ecgResultViewModel.input.acceptClicked = RxView.clicks(btnContinue);
            ecgResultViewModel.input.cancelClicked = RxView.clicks(txtDoubtAboutData);
            if (ecgResultViewModel.setUp()) {
                var acceptDisposable = new LambdaObserver<Boolean>(isClicked -> {
                    var info = TFragmentInfo.makeFragmentInfo(DeviceListMasterController.TAG, MainPageViewController.TAG, R.string.device_list, true, View.GONE
                            , FragmentUtility.DEVICE_LIST, FragmentUtility.MAIN_PAGE, R.string.null_title);
                    navigationViewModel.output.fragmentInfoSubject.onNext(info);
                },error -> {
                    log.info("", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ecgResultViewModel.output.acceptSubject.subscribe(acceptDisposable);

                var cancelDisposable = new LambdaObserver<Boolean>(isClicked -> {
                    var info = TFragmentInfo.makeFragmentInfo(DoubtController.TAG, ECGInstructionController.TAG, R.string.ecg, false, View.VISIBLE
                            , FragmentUtility.OMNIRING_ECG_DOUBT, FragmentUtility.OMNIRING_ECG_INSTRUCTION, R.string.ecg);
                    navigationViewModel.output.fragmentInfoSubject.onNext(info);
                },error -> {
                    log.info("", error);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ecgResultViewModel.output.cancelSubject.subscribe(cancelDisposable);


                var drawBpDisposable = new LambdaObserver<OmniRingEcgRecord>(omniRingEcgRecord -> {

                                    int heartRate = omniRingEcgRecord.getPr();
                                    double sbp = omniRingEcgRecord.getSBP();
                                    double dbp = omniRingEcgRecord.getDBP();
                                    float[] chEcg = omniRingEcgRecord.getChEcg();
                                    String sbpStr = String.format("%.0f", sbp);
                                    String dbpStr = String.format("%.0f", dbp);
                                    log.info("drawBpSubject SBP ====>" + sbpStr);
                                    log.info("drawBpSubject DBP ====>" + dbpStr);

                                    tv_heartRate.setText(heartRate + "");
                                    tv_sbp.setText(sbpStr);
                                    tv_dbp.setText(dbpStr);

                                    //Draw ECG
                                    drawBpChart(chEcg);
                                }
                                , error -> {
                                    log.info("", error);
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                ecgResultViewModel.output.drawBpSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(drawBpDisposable);

                addDisposable(acceptDisposable);
                addDisposable(cancelDisposable);
                addDisposable(drawBpDisposable);
            }

        } catch (Exception e) {
            log.error("", e);
        }
    }


    public void drawBpChart(float[] chEcg){
        //除右側外框
        img_ecg_bp_result.getAxisRight().setEnabled(false);
        //除X軸
        img_ecg_bp_result.getXAxis().setEnabled(false);
        //除legend
        img_ecg_bp_result.getLegend().setEnabled(false);

        img_ecg_bp_result.setDrawGridBackground(true);
        img_ecg_bp_result.setDrawBorders(true);
        //除文字描述
        img_ecg_bp_result.getDescription().setEnabled(false);
        //設定觸控
        img_ecg_bp_result.setDragEnabled(false);
        img_ecg_bp_result.setScaleEnabled(false);
        img_ecg_bp_result.setTouchEnabled(false);

        img_ecg_bp_result.setViewPortOffsets(0f, 1f, 0f, 1f);
        img_ecg_bp_result.setPinchZoom(false);
        img_ecg_bp_result.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.inap_backgroung));
        img_ecg_bp_result.setGridBackgroundColor(ContextCompat.getColor(getContext(),R.color.inap_backgroung));
        yAxis = img_ecg_bp_result.getAxisLeft();
        yAxis.setAxisLineColor(ContextCompat.getColor(getContext(),R.color.black));
        //除Y軸刻度
        yAxis.setDrawLabels(false);
        yAxis.setLabelCount(3, true);
        int totalSize = chEcg.length;
        yValues.clear();
        //略過前1000個點位
        for (int i = 1000; i < totalSize; i++) {
            yValues.add(chEcg[i]);
        }

        if (yValues.isEmpty()) {
            img_ecg_bp_result.clear();
            return;
        }
        float maxY = Collections.max(yValues);
        float minY = Collections.min(yValues);

        maxY = (float) (maxY + 0.5);
        minY = (float) (minY - 0.5);

        yAxis.setAxisMaximum(maxY);
        yAxis.setAxisMinimum(minY);
        entries = new ArrayList<Entry>(totalSize);
        log.info("chEcg totalSize=====================>" + totalSize);
        for (int i = 0; i < yValues.size(); i++) {
            entries.add(new Entry(i, yValues.get(i)));
        }

        mDataSet = new LineDataSet(entries);
        //改變曲線顏色
        mDataSet.setColor(ContextCompat.getColor(getContext(),R.color.blue));
        //除點
        mDataSet.setDrawValues(false);
        //除圓點數值
        mDataSet.setDrawCircleHole(false);

        mDataSet.setDrawCircles(false);

        mDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mDataSet.setDrawHighlightIndicators(false);
        mLineData = new LineData(mDataSet);
        img_ecg_bp_result.setData(mLineData);
        img_ecg_bp_result.invalidate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ecgResultViewModel.onCleared();
    }

}
