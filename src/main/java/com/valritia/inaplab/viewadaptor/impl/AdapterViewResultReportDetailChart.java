package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.service.record.AxisDataValueService;
import com.valritia.inaplab.service.record.GroupDataValueService;
import com.valritia.inaplab.service.record.InapDataService;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.model.GradientColor;

import androidx.core.content.ContextCompat;

public class AdapterViewResultReportDetailChart {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(AdapterViewResultReportDetailChart.class);

    Context context;

    /*
     *  function: Bar Chart Set
     *  Parameter:
     *  chart                   :- The Bar Chart View
     *  context                 :- The Fragment Context
     *  oxiTreatDataList        :- The Y-Axis Float List
     *  xaxisList               :- The X-Axis Float List
     *  treatProgressDataList   :- The Y-Right-Axis Float List
     * */
    private void setTwoBarChartData(BarChart chart, Context context, List<Float> xaxisList, List<Float> oxiTreatDataList, List<Float> treatProgressDataList, int leftDataColor, int rightDataColor, boolean isMoreValue) {

        List<BarEntry> oxiTreatEntry = new ArrayList<>();
        List<BarEntry> treatProgressEntry= new ArrayList<>();


        for (int i = 0, size = oxiTreatDataList.size() ; i < size; i++) {
            oxiTreatEntry.add(new BarEntry(xaxisList.get(i), oxiTreatDataList.get(i)));
            treatProgressEntry.add(new BarEntry(xaxisList.get(i), treatProgressDataList.get(i)));
        }

        BarDataSet oxiTreatDataSet = new BarDataSet(oxiTreatEntry);
        BarDataSet treatProgressDataSet = new BarDataSet(treatProgressEntry);

        // Y上
        oxiTreatDataSet.setColor(ContextCompat.getColor(context, leftDataColor));
        oxiTreatDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); // 依附在左側Y軸
        // Y下
        treatProgressDataSet.setColor(ContextCompat.getColor(context, rightDataColor));
        if (isMoreValue) {
            treatProgressDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);// 依附在右側Y軸
        }else {
            treatProgressDataSet.setAxisDependency(oxiTreatDataSet.getAxisDependency());
        }

        List dataSets = new ArrayList<>();
        dataSets.add(oxiTreatDataSet);
        dataSets.add(treatProgressDataSet);

        BarData barData = new BarData(dataSets);
        barData.setDrawValues(false);
        barData.setHighlightEnabled(false);
        barData.notifyDataChanged();
        chart.setData(barData);
        chart.getBarData().setBarWidth(0.3F);
        chart.groupBars(xaxisList.get(0), 0.3f, 0.05f);

    }


    public void displayWithSingleOdOrPumping(Context context, View chartView, int dataType, List dataList, int dataColor, float maxAxisValue) {
        try {
            final BarChart barChart = (BarChart) chartView;

            barChart.setDrawGridBackground(false);
            barChart.getDescription().setEnabled(false);
            barChart.setDragEnabled(false);
            barChart.setDragDecelerationEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setHighlightFullBarEnabled(false);
            barChart.setTouchEnabled(false);
            barChart.setFocusable(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.result_tag_theme));
            xAxis.setDrawAxisLine(false);
            // 右軸Scale
            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);
            // 左軸Scale
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setEnabled(false);
            leftAxis.setAxisMaximum(maxAxisValue);

            barChart.getLegend().setEnabled(false);

            // defines the corresponding CustomXAxisRender to render the XAxis values
            barChart.setXAxisRenderer(new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(rightAxis.getAxisDependency())));

            List<BarEntry> barEntry = new ArrayList<>();
            int i = 0;
            for (Object obj : dataList) {
                float yv = 0.0f;
                if (obj instanceof InapDataService) {
                    InapDataService service = (InapDataService) obj;
                    switch (dataType) {
                        case INapProperties.BarChartMode.ODI:
                            yv = service.getOdiValue();
                            break;
                        case INapProperties.BarChartMode.PUMPING:
                            yv = service.getPumpingTime();
                            break;
                    }
                    barEntry.add(new BarEntry(i++, yv));
                }
            }

            BarDataSet barDataSet = new BarDataSet(barEntry);
            barDataSet.setColor(ContextCompat.getColor(context, dataColor));

            BarData barData = new BarData(barDataSet);
            barData.setDrawValues(false);
            barData.setHighlightEnabled(false);
            barData.notifyDataChanged();
            barData.setBarWidth(0.6F);

            barChart.setData(barData);

            barChart.setVisibleXRange(1f, 24f);
            barChart.getBarData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
            barChart.moveViewToX(0);

        } catch (Exception e) {
            log.error("displayWithSingleOdOrPumping Error ", e);
        }
    }

    public void displayWithGroup(Context context, View chartView, int dataType, List dataList, int dataColor, int treatDataColor) {
        try {
            final BarChart barChart = (BarChart) chartView;

            barChart.setDrawGridBackground(false);
            barChart.getDescription().setEnabled(false);
            barChart.setDragEnabled(false);
            barChart.setDragDecelerationEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setHighlightFullBarEnabled(false);
            barChart.setTouchEnabled(false);
            barChart.setFocusable(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.result_tag_theme));
            xAxis.setDrawAxisLine(false);
            // 右軸Scale
            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);
            // 左軸Scale
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setEnabled(false);
            leftAxis.setAxisMaximum(dataType == INapProperties.BarChartMode.ODI_PUMPING ? 120f : 60f);
            rightAxis.setAxisMaximum(60f);

            barChart.getLegend().setEnabled(false);

            // defines the corresponding CustomXAxisRender to render the XAxis values
            barChart.setXAxisRenderer(new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(rightAxis.getAxisDependency())));

            ArrayList<Float> xAxisList = new ArrayList<>();
            ArrayList<Float> y1Treat = new ArrayList<>();
            ArrayList<Float> y2Treat = new ArrayList<>();
            int i = 0;
            for (Object obj : dataList) {
                if (obj instanceof InapDataService) {
                    InapDataService service = (InapDataService) obj;
                    xAxisList.add((float) i++);
                    switch (dataType) {
                        case INapProperties.BarChartMode.SEAL_TREAT:
                            y1Treat.add(service.getTreatTime());
                            y2Treat.add(service.getSealTime());
                            break;
                        case INapProperties.BarChartMode.ODI_PUMPING:
                            y1Treat.add(service.getOdiValue());
                            y2Treat.add(service.getPumpingTime());
                            break;
                    }
                }
            }
            xAxisList.add(24f);
            setTwoBarChartData(barChart, context, xAxisList, y1Treat, y2Treat, dataColor, treatDataColor, dataType == INapProperties.BarChartMode.ODI_PUMPING);
            barChart.setVisibleXRange(1f, 24f);
            barChart.getBarData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
            barChart.moveViewToX(0);

        } catch (Exception e) {
            log.error("OxiTreatBarChart Error ", e);
        }
    }


    public void displayOdi(Context context, View chartView, List dataList, float maxAxisValue, int dataColor) {
        try {
            final BarChart barChart = (BarChart) chartView;

            barChart.setDrawGridBackground(false);
            barChart.getDescription().setEnabled(false);
            barChart.setDragEnabled(false);
            barChart.setDragDecelerationEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setHighlightFullBarEnabled(false);
            barChart.setTouchEnabled(false);
            barChart.setFocusable(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.result_tag_theme));
            xAxis.setDrawAxisLine(false);
            // 右軸Scale
            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);
            // 左軸Scale
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setEnabled(false);
            leftAxis.setAxisMaximum(maxAxisValue);

            barChart.getLegend().setEnabled(false);

            // defines the corresponding CustomXAxisRender to render the XAxis values
            barChart.setXAxisRenderer(new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(rightAxis.getAxisDependency())));

            List<Float> xAxisList = new ArrayList<>();
            List<BarEntry> barEntry = new ArrayList<>();
            for (Object obj : dataList) {
                if (obj instanceof AxisDataValueService) {
                    AxisDataValueService service = (AxisDataValueService) obj;
                    barEntry.add(new BarEntry(service.getXAxisValue().intValue(), service.getYAxisValue().floatValue()));
                }
            }
            xAxisList.add(24f);

            BarDataSet barDataSet = new BarDataSet(barEntry);
            barDataSet.setColor(ContextCompat.getColor(context, dataColor));
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarData barData = new BarData(barDataSet);
            barData.setDrawValues(false);
            barData.setHighlightEnabled(false);
            barData.notifyDataChanged();
            barData.setBarWidth(0.6F);

            barChart.setData(barData);

            barChart.setVisibleXRange(1f, 24f);
            barChart.getBarData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
            barChart.moveViewToX(0);

        } catch (Exception e) {
            log.error("OxiTreatBarChart Error ", e);
        }
    }


    public void displayLineChart(Context context, View chartView, List dataList, int dataColor) {
        try {
            final LineChart mChart = (LineChart) chartView;


            mChart.setDrawGridBackground(false);

            // no description text
            mChart.getDescription().setEnabled(false);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);
            // disable touch
            mChart.setTouchEnabled(false);

            mChart.setExtraBottomOffset(0f);

            mChart.setClickable(false);
            mChart.setHighlightPerTapEnabled(false);
            mChart.setHighlightPerDragEnabled(false);
            mChart.setFocusable(false);


            XAxis xAxis = mChart.getXAxis();//底部座標
            YAxis rightAxis = mChart.getAxisRight();
            YAxis leftAxis = mChart.getAxisLeft();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// x軸要放置在哪
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.result_tag_theme));
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMinimum(0.0f);
            xAxis.setAxisMaximum(24f * 60f * 60f);
            xAxis.setDrawAxisLine(false);


            leftAxis.setEnabled(false);
            rightAxis.setEnabled(false);

            mChart.getLegend().setEnabled(false); //可視化


            //get initial values
            List<List<Entry>> values = new ArrayList<>();
            for (Object item : dataList) {
                if (item instanceof GroupDataValueService) {
                    GroupDataValueService dataValue = (GroupDataValueService) item;
                    List<Entry> valueList = new ArrayList<>();
                    for (Object obj : dataValue.getGroupList()) {
                        if (obj instanceof AxisDataValueService) {
                            AxisDataValueService service = (AxisDataValueService) obj;
                            float yVal = service.getYAxisValue().floatValue();
                            // values outside 0..100 are drawn as 0
                            if (service.getYAxisValue().intValue() > 100 || service.getYAxisValue().intValue() < 0) {
                                yVal = 0f;
                            }
                            valueList.add(new Entry(service.getXAxisValue().longValue(), yVal));
                        }
                    }
                    values.add(valueList);
                }
            }

            List<ILineDataSet> dataSetList = new ArrayList<>();
            for (List list : values) {
                LineDataSet setData = new LineDataSet(list);// add entries to dataset
                setData.setMode(LineDataSet.Mode.LINEAR);
                setData.setColor(ContextCompat.getColor(context, dataColor));
                setData.setLineWidth(1.5f);
                setData.setDrawCircles(false);
                setData.setDrawValues(false);
                dataSetList.add(setData);

            }

            LineData lineData = new LineData(dataSetList);

            // set data
            mChart.setData(lineData);
            mChart.invalidate();
        } catch (Exception ex) {
            log.error("/// Adapter Sleep Log Chart error ", ex);

        }
    }


    public void displayPressureLineChart(Context context, View chartView, List dataList, int dataColor, boolean isMorePressure) {
        try {
            final LineChart mChart = (LineChart) chartView;


            mChart.setDrawGridBackground(false);

            // no description text
            mChart.getDescription().setEnabled(false);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);
            // disable touch
            mChart.setTouchEnabled(false);

            mChart.setExtraBottomOffset(0f);

            mChart.setClickable(false);
            mChart.setHighlightPerTapEnabled(false);
            mChart.setHighlightPerDragEnabled(false);
            mChart.setFocusable(false);


            XAxis xAxis = mChart.getXAxis();//底部座標
            YAxis rightAxis = mChart.getAxisRight();
            YAxis leftAxis = mChart.getAxisLeft();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// x軸要放置在哪
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.result_tag_theme));
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMinimum(0.0f);
            xAxis.setAxisMaximum(24f * 60f * 60f);
            xAxis.setDrawAxisLine(false);


            leftAxis.setAxisMinimum(-200f);
            leftAxis.setAxisMaximum(0f);
            leftAxis.setInverted(true);
            leftAxis.setEnabled(false);
            rightAxis.setEnabled(false);

            mChart.getLegend().setEnabled(false); //可視化


            //get initial values
            List<List<Entry>> values = new ArrayList<>();
            for (Object item : dataList) {
                if (item instanceof GroupDataValueService) {
                    GroupDataValueService dataValue = (GroupDataValueService) item;
                    List<Entry> valueList = new ArrayList<>();
                    for (Object obj : dataValue.getGroupList()) {
                        if (obj instanceof AxisDataValueService) {
                            AxisDataValueService service = (AxisDataValueService) obj;
                            float yVal = service.getYAxisValue().floatValue();
                            if (isMorePressure){
                                yVal = (float) (Math.round(1.3595 * yVal));
                            }
                            valueList.add(new Entry(service.getXAxisValue().longValue(), yVal));
                        }
                    }
                    values.add(valueList);
                }
            }

            List<ILineDataSet> dataSetList = new ArrayList<>();
            for (List list : values) {
                LineDataSet setData = new LineDataSet(list);// add entries to dataset
                setData.setMode(LineDataSet.Mode.LINEAR);
                setData.setColor(ContextCompat.getColor(context, dataColor));
                setData.setLineWidth(1.5f);
                setData.setDrawCircles(false);
                setData.setDrawValues(false);
                dataSetList.add(setData);

            }

            LineData lineData = new LineData(dataSetList);

            // set data
            mChart.setData(lineData);
            mChart.invalidate();
        } catch (Exception ex) {
            log.error("/// Adapter Sleep Log Chart error ", ex);

        }
    }


    public void displaySleepLog(Context context, View chartView, List dataList) {
        try {
            final LineChart mChart = (LineChart) chartView;


            mChart.setDrawGridBackground(false);

            // no description text
            mChart.getDescription().setEnabled(false);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);
            // disable touch
            mChart.setTouchEnabled(false);

            mChart.setExtraBottomOffset(0f);

            mChart.setHighlightPerTapEnabled(false);
            mChart.setHighlightPerDragEnabled(false);
            mChart.setFocusable(false);

            XAxis xAxis = mChart.getXAxis();//底部座標
            YAxis rightAxis = mChart.getAxisRight();
            YAxis leftAxis = mChart.getAxisLeft();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// x軸要放置在哪
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.result_tag_theme));
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setAxisMinimum(0.0f);
            xAxis.setAxisMaximum(24f * 60f * 60f);


            leftAxis.setEnabled(false);
            rightAxis.setEnabled(false);

            mChart.getLegend().setEnabled(false); //可視化


            //get initial values
            List<List<Entry>> values = new ArrayList<>();
            for (Object item : dataList) {
                if (item instanceof GroupDataValueService) {
                    GroupDataValueService dataValue = (GroupDataValueService) item;
                    List<Entry> valueList = new ArrayList<>();
                    for (Object obj : dataValue.getGroupList()) {
                        if (obj instanceof AxisDataValueService) {
                            AxisDataValueService service = (AxisDataValueService) obj;
                            valueList.add(new Entry(service.getXAxisValue().longValue(), service.getYAxisValue().floatValue()));
                        }
                    }
                    values.add(valueList);
                }
            }

            List<ILineDataSet> dataSetList = new ArrayList<>();
            for (List list : values) {
                LineDataSet setData = new LineDataSet(list);// add entries to dataset
                setData.setMode(LineDataSet.Mode.STEPPED);
                setData.setLineWidth(1.5f);
                setData.setDrawCircles(false);
                setData.setDrawValues(false);

                List<GradientColor> entryList = new ArrayList<>();
                entryList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_start)));
                entryList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_start_middle)));
                entryList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_middle_middle)));
                entryList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_middle_middle_end)));
                entryList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_middle_end)));
                entryList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_end)));

                setData.setGradientColors(entryList);
                dataSetList.add(setData);
            }

            Log.d("///", "All LineDataSet size: " + dataSetList.size());
            LineData lineData = new LineData(dataSetList);

            // set data
            mChart.setData(lineData);
            mChart.invalidate();

        } catch (Exception ex) {
            log.error("/// Adapter Sleep Log Chart error ", ex);
        }
    }
}
