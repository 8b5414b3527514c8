/*
 * Draws two series from a list of RecordChartData on an MPAndroidChart BarChart. display styles
 * the chart and its axes. It turns each record into a filled bar for value1 on the left axis and
 * an outlined bar for value2 on the right axis, both at the same x index. Each index is labelled
 * with the string from getAt. At most seven indexes are shown at once, and dragging scrolls to the
 * rest. Any exception inside is logged instead of thrown.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.RecordChartData;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarData;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

@Slf4j
public class AdapterViewGroupedBarChart {

    /**
     * Overwritten on every display call with the context passed in.
     */
    private        Context context;

    /**
     * barChart must be a BarChart, or the cast throws and the error is only logged.
     */
    public void display(
            Context context, View barChart, int color, List<RecordChartData> listData
    ) {

        try {

            this.context = context;
            BarChart barChart_ = (BarChart) barChart;

            barChart_.setDrawGridBackground(false);
            barChart_.getDescription().setEnabled(false);
            barChart_.setDragEnabled(true);
            barChart_.setScaleEnabled(false);
            // if disabled, scaling can be done on x- and y-axis separately
            barChart_.setPinchZoom(false);
            barChart_.getXAxis().setTextSize(10f);
            barChart_.setExtraBottomOffset(20f);
            barChart_.setHighlightFullBarEnabled(false);
            // Caps the visible range at seven x units before any data exists; the range is set
            // again after the data is attached.
            barChart_.setVisibleXRangeMaximum(7.0f);

            XAxis xAxis;
            {
                //获取x轴
                xAxis = barChart_.getXAxis();
            }

            //获取左右y轴并设置
            YAxis leftAxis, rightAxis;
            {

                // 获取右边的轴线
                rightAxis = barChart_.getAxisRight();
                // 设置Y轴的最小值
                rightAxis.setAxisMinimum(0);

                // The right axis is fixed to 0 to 60, so value2 values above 60 fall outside its
                // scale.
                rightAxis.setLabelCount(4);
                rightAxis.setAxisMaximum(60f);
                rightAxis.setTextColor(ContextCompat.getColor(
                        context,
                        R.color.device_record_combinechart_od_status
                ));
                rightAxis.setAxisLineColor(ContextCompat.getColor(
                        context, R.color.transparent));
                rightAxis.setDrawGridLines(false);
                // 获取左边的轴线
                leftAxis = barChart_.getAxisLeft();
                // 设置Y轴的最小值
                leftAxis.setAxisMinimum(0);
                leftAxis.setLabelCount(4);
                leftAxis.setTextColor(Color.GRAY);
            }

            //设置X轴
            {
                // 控制X轴的值 是显示最下面还是最上面，这里显示在最下面
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                xAxis.setDrawGridLines(false);

                // 设置字体颜色
                xAxis.setTextColor(Color.GRAY);
                // 设置X轴值间的步长
                xAxis.setGranularity(1f);
                //控制X轴可以显示的数量
                xAxis.setLabelCount(7);

                // A granularity of 1 keeps labels on whole indexes, which IndexAxisValueFormatter
                // maps to xValues entries.
                xAxis.setGranularityEnabled(true);
            }

            //设置图例
            {
                //设置图例的相关属性
                Legend legend = barChart_.getLegend();

                // 不显示图例
                legend.setEnabled(false);
                legend.setTextColor(Color.GRAY);
                legend.setForm(Legend.LegendForm.NONE);
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                legend.setYOffset(0f);
            }

            //准备x轴数据
            String[] xValues = new String[listData.size()];
            //准备y轴数据
            List<BarEntry> yEntryValues1 = new ArrayList<>();
            List<BarEntry> yEntryValues2 = new ArrayList<>();
            // Index i is the x position for both entries and for the label, so the third record
            // goes at x = 2 with label xValues[2].
            for (int i = 0; i < listData.size(); i++) {
                RecordChartData recordChartData = listData.get(i);
                yEntryValues1.add(new BarEntry(i, (float) recordChartData.getValue1(), recordChartData));
                yEntryValues2.add(new BarEntry(i, (float) recordChartData.getValue2(), recordChartData));
                xValues[i] = recordChartData.getAt();
            }

            xAxis.setTextColor(Color.GRAY);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));

            // create 2 datasets
            BarDataSet set1 = new BarDataSet(yEntryValues1);
            set1.setColor(ContextCompat.getColor(
                    context,
                    R.color.device_record_barchart_sealing_time
            ));

            set1.setDrawValues(false);
            BarDataSet set2 = new BarDataSet(yEntryValues2);

            // Plots value2 against the 0 to 60 right axis rather than the left one.
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            // A transparent fill plus a border of width 1 draws value2 as an outline at the same x
            // slot as the value1 bar.
            set2.setColor(ContextCompat.getColor(
                    context,
                    R.color.transparent
            ));
            set2.setDrawValues(false);
            set2.setBarBorderColor(
                    ContextCompat.getColor(
                            context,
                            R.color.device_record_combinechart_od_status
                    ));
            set2.setBarBorderWidth(1f);
            // No groupBars call is made, so both sets share each x position and overlap instead of
            // sitting side by side.
            BarData data = new BarData(set1, set2);
            data.setBarWidth(0.7f); // set custom bar width
            barChart_.setData(data);

            // Starting the axis at -0.5 keeps the first bar fully inside the chart, since it is
            // centred at 0 with a half-width of 0.35.
            barChart_.getXAxis().setAxisMinimum(-0.5f);

            barChart_.invalidate();
            xAxis.setLabelCount(7);

            // Shows between one and seven indexes at a time now that data is set; the rest is
            // reached by dragging.
            barChart_.setVisibleXRange(1, 7);
            log.info("barChart.getVisibleXRange() = " + barChart_.getVisibleXRange());
        } catch (Exception e) {
            // Any failure, including a bad cast or a null list, is logged, and the chart is left
            // as far as the setup got.
            log.error("", e);
        }
    }
}
