package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.Legend;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import com.github.mikephil.charting.utils.ColorTemplate;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.RecordChartData;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public class AdapterViewTrendsChart
{
    // variables
    private Context context;

    @Generated
    private final static Logger log = LoggerFactory.getLogger(AdapterViewTrendsChart.class);

    private int[] getChartColors() {
        if (context != null) {
            return new int[]{ContextCompat.getColor(this.context, R.color.device_record_barchart_sealing_time), ContextCompat.getColor(this.context, R.color.device_record_barchart_treatment_time)};
        } else {
            return null;
        }
    }

    // 双色曲线
    private void setTwoBarChartData(BarChart mChart, List<Float> keys,
                                        List<Float> dataALl,List<Float> dataReal2,
                                        int firstColor,int seondColor,boolean isShowRightLable) {
        ArrayList<BarEntry> yValsData = new ArrayList<>();        //主Y轴数据
        ArrayList<BarEntry> yReal2Data = new ArrayList<>();

        for (int i = 0; i < dataALl.size(); i++) {
            yValsData.add(new BarEntry(keys.get(i),dataALl.get(i)));
            yReal2Data.add(new BarEntry(keys.get(i),dataReal2.get(i)));
        }
        // create a dataset and give it a type
        BarDataSet view0Set = new BarDataSet(yValsData);
        view0Set.setColor(ContextCompat.getColor(context, firstColor));
        view0Set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet view1Set = new BarDataSet(yReal2Data);
        view1Set.setColor(ContextCompat.getColor(context, seondColor));

        if(isShowRightLable){
            view1Set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        }else {
            view1Set.setAxisDependency(YAxis.AxisDependency.LEFT);
        }


        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(view0Set);
        dataSets.add(view1Set);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);

        mChart.setData(data);
        mChart.getBarData().setBarWidth(0.30F);       //设置每个点的粗细
        mChart.groupBars(keys.get(0), 0.3f, 0.05f);
    }

    /**
     * 描述：设置柱状图
     */
    public void display(Context context, View view, int dataType, List<RecordChartData> dataList) {

        try {
            this.context = context;
            BarChart barChart = (BarChart) view;
            barChart.setDrawGridBackground(false);

            // no description text
            barChart.getDescription().setEnabled(false);
            // enable touch gestures
            barChart.setDragEnabled(true);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            //XAxis
            XAxis xAxis = barChart.getXAxis();
            xAxis.setTextSize(10f);
            barChart.setExtraBottomOffset(20);
            barChart.setHighlightFullBarEnabled(false);
            //固定显示7个数据（横向显示）
            barChart.setVisibleXRangeMaximum(7);
            //右侧纵坐标
            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);

            //左侧纵坐标
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setLabelCount(4);
            leftAxis.setTextColor(Color.GRAY);

            // 下侧横坐标
            xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(Color.GRAY);
            xAxis.setGranularity(1);
            xAxis.setLabelCount(7);
            xAxis.setGranularityEnabled(true);

            Legend legend = barChart.getLegend();
            legend.setEnabled(false);
            legend.setTextColor(Color.GRAY);
            //设置颜色指标方向
            legend.setForm(Legend.LegendForm.NONE);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            //设置每两个之间间隔
            legend.setYOffset(0f);

            String[] xData = new String[dataList.size()];

            ArrayList<BarEntry> yValues = new ArrayList<>();

            int coordinateIndex = dataList.size();

            for (int i = 0; i <dataList.size(); i++)
            {
                RecordChartData record = dataList.get(i);

                float[] vals = new float[2];
                vals[0] = (float) record.getValue1();
                vals[1] = (float) record.getValue2();

                xData[i] = record.getAt();
                //保存原记录列表
                yValues.add(new BarEntry(i, vals, record));
            }

            xAxis.setTextColor(Color.GRAY);

            xAxis.setValueFormatter(new IndexAxisValueFormatter(xData));


            BarDataSet set1;
            set1 = new BarDataSet(yValues);

            int[] chartColors = getChartColors();
            int templateColor = ColorTemplate.getHoloBlue();
            ArrayList<Integer> colors = new ArrayList<>();
            for (int color : chartColors) {
                colors.add(Integer.valueOf(color));
            }
            set1.setColors(colors);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            barChart.setData(data);

            data.notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
            xAxis.setLabelCount(7);
            barChart.setVisibleXRange(1,7);
            barChart.moveViewToX(coordinateIndex);
            data.setBarWidth(0.7F);

            log.info("barChart.getVisibleXRange() = " + barChart.getVisibleXRange());

        } catch (Exception e) {
            log.error("", e);
        }
    }


    public void displayWithGroup(Context context,View view, int dataType, List<RecordChartData> dataList, int firstColor,int seondColor,boolean isShowRightLable) {
        try {
            this.context = context;
            BarChart barChart = (BarChart) view;
            barChart.setDrawGridBackground(false);

            // no description text
            barChart.getDescription().setEnabled(false);
            // enable touch gestures
            barChart.setDragEnabled(true);
            barChart.setPinchZoom(false);
            barChart.setScaleEnabled(false);

            //XAxis
            XAxis xAxis = barChart.getXAxis();
            xAxis.setTextSize(10f);
            barChart.setExtraBottomOffset(20);

            barChart.setHighlightFullBarEnabled(false);
            //固定显示7个数据（横向显示）
            barChart.setVisibleXRangeMaximum(7);

            //XAxis
            xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
            xAxis.setGranularity(1.0F);
            xAxis.setLabelCount(7);
            xAxis.setAxisMinimum(0.0F);
            float yRange = (float) dataList.size();
            xAxis.setAxisMaximum(yRange);
            xAxis.setGranularityEnabled(true);
            xAxis.setCenterAxisLabels(true);

            //右侧纵坐标
            YAxis rightAxis = barChart.getAxisRight();
            if (isShowRightLable) {
                rightAxis.setEnabled(true);
                rightAxis.setAxisMaximum(60.0F);
                rightAxis.setAxisMinimum(0.0F);
                rightAxis.setLabelCount(3);
                rightAxis.setDrawGridLines(false);
                rightAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
            } else {
                rightAxis.setEnabled(false);
            }

            //左侧纵坐标
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setAxisMinimum(0.0F);
            leftAxis.setLabelCount(3);
            leftAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
            Legend legend = barChart.getLegend();
            legend.setEnabled(false);

            CustomXAxisRender customXAxisRender =  new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart
                    .getTransformer(rightAxis.getAxisDependency()));
            barChart.setXAxisRenderer(customXAxisRender);

            ArrayList<BarEntry> yValues = new ArrayList<>();
            ArrayList<BarEntry> yReal2Values = new ArrayList<>();

            List<String> strings = new ArrayList();

            int index = 0;

            for (Iterator<RecordChartData> iterator = dataList.iterator(); iterator.hasNext(); ++index) {
                RecordChartData record = iterator.next();
                switch (dataType) {
                    case 1:
                        yValues.add(new BarEntry((float) index, record.getTreat(), record));
                        yReal2Values.add(new BarEntry((float) index, record.getSeal(), record));
                        break;
                    case 2:
                        yValues.add(new BarEntry((float) index, record.getSeal_percent(), record));
                        yReal2Values.add(new BarEntry((float) index, record.getAvg_odi(), record));
                    default:
                        break;

                }
                strings.add(record.getAt());
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList();


            BarDataSet view0Set = new BarDataSet(yValues);
            BarDataSet view1Set = new BarDataSet(yReal2Values);
            if(context != null){
                view0Set.setHighLightColor(ContextCompat.getColor(context, R.color.trends_firstDataSet_theme_chart_bar2));
                view0Set.setHighLightAlpha(255);
                view1Set.setHighLightColor(ContextCompat.getColor(context, R.color.trends_secondDataSet_theme_chart_bar2));
                view1Set.setHighLightAlpha(255);
            }
            view0Set.setColor(ContextCompat.getColor(context, firstColor));
            view0Set.setAxisDependency(YAxis.AxisDependency.LEFT);

            view1Set.setColor(ContextCompat.getColor(context, seondColor));

            if (isShowRightLable) {
                view1Set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            } else {
                view1Set.setAxisDependency(YAxis.AxisDependency.LEFT);
            }

            dataSets.add(view0Set);
            dataSets.add(view1Set);
            BarData data = new BarData(dataSets);
            data.setDrawValues(false);
            data.setHighlightEnabled(false);
            barChart.setData(data);
            barChart.getBarData().setBarWidth(0.30F);       //设置每个点的粗细
            barChart.groupBars(0.0F, 0.3f, 0.05f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(strings));
            barChart.setVisibleXRange(1,7);
            data.notifyDataChanged();
            barChart.notifyDataSetChanged();

            barChart.invalidate();
            barChart.moveViewToX(index);


            Highlight[] highlight = new Highlight[2];
            highlight[0] = new Highlight(index, 0);
            highlight[1] = new Highlight(index, 1);

            barChart.highlightValues(highlight);
        } catch (Exception e) {
            log.error("OxiTreatBarChart Error ", e);
        }
    }
    
    public void resetChart(View view){
        BarChart mChart = (BarChart) view;
        try {
            mChart.fitScreen();
            XAxis xAxis = mChart.getXAxis();
            xAxis.setValueFormatter(new DefaultAxisValueFormatter(xAxis.mDecimals));
            mChart.notifyDataSetChanged();
            mChart.clear();
            mChart.invalidate();
        } catch (Exception e) {
            log.error("", e);
        }
    }



}
