package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.TrainingReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.Generated;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class AdapterViewTongueTrendReport {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(AdapterViewTongueTrendReport.class);

    Context context;

    private LineData mLineData;
    private List<ILineDataSet>  mLineDataSetList = new ArrayList<>();


    public void initChart(Context context, LineChart lineChart) {
        try {

            lineChart.setDrawGridBackground(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(false);
            lineChart.setPinchZoom(false);

            lineChart.setTouchEnabled(false);
            lineChart.setExtraBottomOffset(0f);
            lineChart.setClickable(false);
            lineChart.setHighlightPerTapEnabled(false);
            lineChart.setHighlightPerDragEnabled(false);
            lineChart.setFocusable(false);


            XAxis xAxis = lineChart.getXAxis();
            YAxis rightAxis = lineChart.getAxisRight();
            YAxis leftAxis = lineChart.getAxisLeft();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.GRAY);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMinimum(0f);

            leftAxis.setEnabled(true);
            rightAxis.setEnabled(false);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextColor(ContextCompat.getColor(context, R.color.device_record_combinechart_od_status));

            lineChart.getLegend().setEnabled(false);

            mLineData = new LineData(mLineDataSetList);
            lineChart.setData(mLineData);   // 初始化 DataSet
        } catch (Exception e) {
            log.error("init Line Chart error ",e);
        }
    }


    public void setLineDataValue(Context context, LineChart mChartView, List<TrainingReport> trainList, Integer showDataType) {
        try {
            // sort Training Report
            Collections.sort(trainList, new Comparator<TrainingReport>() {
                @Override
                public int compare(TrainingReport lhs, TrainingReport rhs) {
                    return lhs.getStartTime().intValue() - rhs.getStartTime().intValue();
                }
            });

            // get MIN MAX DateTime
            Long tmpFirstTime = trainList.get(0).getStartTime();
            Long tmpLastTime = trainList.get(trainList.size() - 1).getStartTime();

            Long firstDate = tmpFirstTime - (tmpFirstTime % (24 * 60 * 60));
            Long lastDate = tmpLastTime + (24 * 60 * 60) - (tmpLastTime % (24 * 60 * 60));

            log.info("First Date: " + firstDate + " Last Date: " + lastDate + " First Time: " + tmpFirstTime + " Last Time: " + tmpLastTime);

            XAxis xAxis = mChartView.getXAxis();
            xAxis.setAxisMaximum(lastDate - firstDate);


            List<Entry> oxiEntryList = new ArrayList<>();
            LineDataSet inapOxiDataList = new LineDataSet(oxiEntryList);
            inapOxiDataList.setMode(LineDataSet.Mode.LINEAR);
            inapOxiDataList.setColor(ContextCompat.getColor(context, R.color.tongue_line_chart));
            inapOxiDataList.setLineWidth(2.5f);
            inapOxiDataList.setDrawCircles(true);
            inapOxiDataList.setDrawValues(false);

            int circleColor = ContextCompat.getColor(context, R.color.device_record_combinechart_od_status);
            List<Integer> oxiColorLists = inapOxiDataList.getCircleColors();
            oxiColorLists.clear();
            oxiColorLists.add(Integer.valueOf(circleColor));

            Number maxOdValue;
            for (TrainingReport inap : trainList) {

                maxOdValue = inap.getMaxPressure();

                if (showDataType.equals(1)){
                    maxOdValue = inap.getDuration();
                }

                oxiEntryList.add(new Entry(inap.getStartTime() - firstDate, maxOdValue.floatValue()));
            }





            mLineDataSetList.add(inapOxiDataList);
            if (mLineDataSetList.size() > 1) {
                mLineDataSetList.remove(0);
            }
            mLineData.notifyDataChanged();

            mChartView.notifyDataSetChanged();
            mChartView.invalidate();
        } catch (Exception e) {
            log.error("Set Line Data error ", e);
        }

    }

}
