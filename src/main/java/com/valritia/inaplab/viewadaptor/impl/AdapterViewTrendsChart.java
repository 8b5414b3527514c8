package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import chartcomponents.AxisComponent;
import chartcomponents.AxisSide;
import chartcomponents.ChartLegend;
import chartcomponents.HorizontalAxis;
import chartcomponents.VerticalAxis;

import chartdata.BarValueSet;
import chartdata.BarValues;
import chartdata.ValueSet;

import chartformat.DecimalLabelFormatter;
import chartformat.IndexLabelFormatter;

import chartutils.ChartColorTemplate;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.RecordChartData;

import compat.ColorResources;

import highlight.Highlight;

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
            return new int[]{ColorResources.getColor(this.context, R.color.device_record_barchart_sealing_time), ColorResources.getColor(this.context, R.color.device_record_barchart_treatment_time)};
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
        BarValueSet view0Set = new BarValueSet(yValsData);
        view0Set.setColor(ColorResources.getColor(context, firstColor));
        view0Set.axisSide = AxisSide.LEFT;

        BarValueSet view1Set = new BarValueSet(yReal2Data);
        view1Set.setColor(ColorResources.getColor(context, seondColor));

        if(isShowRightLable){
            view1Set.axisSide = AxisSide.RIGHT;
        }else {
            view1Set.axisSide = AxisSide.LEFT;
        }


        ArrayList<ValueSet> dataSets = new ArrayList<ValueSet>();
        dataSets.add(view0Set);
        dataSets.add(view1Set);
        BarValues data = new BarValues(dataSets);
        data.computeRanges();
        data.computeBounds();

        mChart.setData(data);
        mChart.getBarData().barWidth = 0.30F;       //设置每个点的粗细
        mChart.e(keys.get(0));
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
            barChart.getDescription().enabled = false;
            // enable touch gestures
            barChart.setDragEnabled(true);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            //XAxis
            HorizontalAxis xAxis = barChart.getXAxis();
            xAxis.setLabelTextSize(10f);
            barChart.setExtraBottomOffset(20);
            barChart.setHighlightFullBarEnabled(false);
            //固定显示7个数据（横向显示）
            barChart.setVisibleXRangeMaximum(7);
            //右侧纵坐标
            VerticalAxis rightAxis = barChart.getAxisRight();
            rightAxis.enabled = false;

            //左侧纵坐标
            VerticalAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setMinimum(0f);
            leftAxis.setLabelCount(4);
            leftAxis.textColor = Color.GRAY;

            // 下侧横坐标
            xAxis = barChart.getXAxis();
            xAxis.labelPosition = 2;
            xAxis.drawGridLines = false;
            xAxis.textColor = Color.GRAY;
            xAxis.setStep(1);
            xAxis.setLabelCount(7);
            xAxis.stepEnabled = true;

            ChartLegend legend = barChart.getLegend();
            legend.enabled = false;
            legend.textColor = Color.GRAY;
            //设置颜色指标方向
            legend.orientation = 1;
            legend.alignment = 3;
            //设置每两个之间间隔
            legend.entrySpacing = 0f;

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

            xAxis.textColor = Color.GRAY;

            xAxis.labelFormatter = new IndexLabelFormatter(xData);


            BarValueSet set1;
            set1 = new BarValueSet(yValues);

            int[] chartColors = getChartColors();
            int templateColor = ChartColorTemplate.defaultColor;
            ArrayList<Integer> colors = new ArrayList<>();
            for (int color : chartColors) {
                colors.add(Integer.valueOf(color));
            }
            set1.colors = colors;
            set1.drawValues = false;
            ArrayList<ValueSet> dataSets = new ArrayList<ValueSet>();
            dataSets.add(set1);
            BarValues data = new BarValues(dataSets);
            barChart.setData(data);

            data.notifyValuesChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
            xAxis.setLabelCount(7);
            barChart.setVisibleXRange(1,7);
            barChart.moveViewToX(coordinateIndex);
            data.barWidth = 0.7F;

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
            barChart.getDescription().enabled = false;
            // enable touch gestures
            barChart.setDragEnabled(true);
            barChart.setPinchZoom(false);
            barChart.setScaleEnabled(false);

            //XAxis
            HorizontalAxis xAxis = barChart.getXAxis();
            xAxis.setLabelTextSize(10f);
            barChart.setExtraBottomOffset(20);

            barChart.setHighlightFullBarEnabled(false);
            //固定显示7个数据（横向显示）
            barChart.setVisibleXRangeMaximum(7);

            //XAxis
            xAxis = barChart.getXAxis();
            xAxis.labelPosition = 2;
            xAxis.drawGridLines = false;
            xAxis.textColor = ColorResources.getColor(context, R.color.light_gray_color);
            xAxis.setStep(1.0F);
            xAxis.setLabelCount(7);
            xAxis.setMinimum(0.0F);
            float yRange = (float) dataList.size();
            xAxis.setMaximum(yRange);
            xAxis.stepEnabled = true;
            xAxis.centerLabels = true;

            //右侧纵坐标
            VerticalAxis rightAxis = barChart.getAxisRight();
            if (isShowRightLable) {
                rightAxis.enabled = true;
                rightAxis.setMaximum(60.0F);
                rightAxis.setMinimum(0.0F);
                rightAxis.setLabelCount(3);
                rightAxis.drawGridLines = false;
                rightAxis.textColor = ColorResources.getColor(context, R.color.light_gray_color);
            } else {
                rightAxis.enabled = false;
            }

            //左侧纵坐标
            VerticalAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setMinimum(0.0F);
            leftAxis.setLabelCount(3);
            leftAxis.textColor = ColorResources.getColor(context, R.color.light_gray_color);
            ChartLegend legend = barChart.getLegend();
            legend.enabled = false;

            CustomXAxisRender customXAxisRender =  new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart
                    .getTransformer(rightAxis.axisSide));
            barChart.setXAxisRenderer(customXAxisRender);

            ArrayList<BarEntry> yValues = new ArrayList<>();
            ArrayList<BarEntry> yReal2Values = new ArrayList<>();

            List<String> strings = new ArrayList();

            int index = 0;

            for (Iterator<RecordChartData> iterator = dataList.iterator(); iterator.hasNext(); ++index) {
                RecordChartData record = (RecordChartData) iterator.next();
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

            ArrayList<ValueSet> dataSets = new ArrayList();


            BarValueSet view0Set = new BarValueSet(yValues);
            BarValueSet view1Set = new BarValueSet(yReal2Values);
            if(context != null){
                view0Set.highlightColor = ColorResources.getColor(context, R.color.trends_firstDataSet_theme_chart_bar2);
                view0Set.highlightAlpha = 255;
                view1Set.highlightColor = ColorResources.getColor(context, R.color.trends_secondDataSet_theme_chart_bar2);
                view1Set.highlightAlpha = 255;
            }
            view0Set.setColor(ColorResources.getColor(context, firstColor));
            view0Set.axisSide = AxisSide.LEFT;

            view1Set.setColor(ColorResources.getColor(context, seondColor));

            if (isShowRightLable) {
                view1Set.axisSide = AxisSide.RIGHT;
            } else {
                view1Set.axisSide = AxisSide.LEFT;
            }

            dataSets.add(view0Set);
            dataSets.add(view1Set);
            BarValues data = new BarValues(dataSets);
            data.computeRanges();
            data.computeBounds();
            barChart.setData(data);
            barChart.getBarData().barWidth = 0.30F;       //设置每个点的粗细
            barChart.e(0.0F);
            xAxis.labelFormatter = new IndexLabelFormatter(strings);
            barChart.setVisibleXRange(1,7);
            data.notifyValuesChanged();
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
            AxisComponent xAxis = mChart.getXAxis();
            xAxis.labelFormatter = new DecimalLabelFormatter(xAxis.labelDecimals);
            mChart.notifyDataSetChanged();
            mChart.clear();
            mChart.invalidate();
        } catch (Exception e) {
            log.error("", e);
        }
    }



}
