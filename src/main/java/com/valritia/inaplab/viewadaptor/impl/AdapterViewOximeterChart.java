/*
 * Fills an MPAndroidChart CombinedChart from a list of records. Each record becomes a bar of its
 * first value and a line point of its second value at the same x index, labelled on the x axis
 * with the record's getAt text. display configures the axes, legend and interaction, builds the
 * bar and line data through the two private helpers, then scrolls so that up to seven of the
 * latest entries are visible. A custom x-axis renderer draws newline-separated labels as stacked
 * lines. Exceptions in each step are logged rather than thrown.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.RecordChartData;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j

public class AdapterViewOximeterChart {

    private Context context;

    /**
     * Bar i is placed at x = i with height getValue1(), and the record is attached as the entry's
     * data. If any exception occurs, it is logged and null is returned instead of partial data.
     */
    private BarData getBarData(Context context, List<RecordChartData> barDataList, int type,
                               List<RecordChartData> resultListOfHBPSamples) {

        BarData result = null;

        try {

            ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

            for (int i = 0; i < barDataList.size(); i++) {
                RecordChartData barData = barDataList.get(i);
                float val = (float) barData.getValue1();
                yVals.add(new BarEntry(i, val, barData));
            }

            BarDataSet set1 = new BarDataSet(yVals, "");
            set1.setColor(ContextCompat.getColor(context, R.color.device_record_barchart_sealing_time));
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            result = new BarData(dataSets);
            // Entries are one x unit apart, so a width of 0.7 leaves a 0.3-unit gap between
            // neighbouring bars.
            result.setBarWidth(0.7f);

        } catch (Exception e) {
            log.error("", e);
        }

        return result;
    }

    /**
     * Uses the same index-to-x mapping as getBarData, so each line point sits over its record's
     * bar, with height getValue2(). The LineData is created before the try, so a failure returns
     * an object without this set rather than null.
     */
    private LineData getLineData(Context context, List<RecordChartData> lineDataList, List<RecordChartData> resultListOfHBPSamples) {

        LineData result = new LineData();

        try {

            ArrayList<Entry> lineEntries = new ArrayList<Entry>();

            for (int i = 0; i < lineDataList.size(); i++) {
                RecordChartData lineData = lineDataList.get(i);
                float val = (float) lineData.getValue2();
                lineEntries.add(new Entry(i, val, lineData));
            }

            LineDataSet set1 = new LineDataSet(lineEntries, "");
            set1.setColor(ContextCompat.getColor(context, R.color.device_record_combinechart_od_status));

            // Point values are drawn as text on the line, but no point markers are drawn.
            set1.setDrawValues(true);
            set1.setDrawCircles(false);

            int colorCircle = ContextCompat.getColor(context, R.color.device_record_combinechart_od_status);
            set1.setCircleColor(colorCircle);

            int color = ContextCompat.getColor(context, R.color.device_record_combinechart_od_status);
            List<Integer> colors = set1.getColors();
            colors.clear();
            colors.add(color);

            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);

            // This leaves set1 as the only data set in the result.
            result.clearValues();
            result.addDataSet(set1);

        } catch (Exception e) {
            log.error("", e);
        }

        return result;
    }

    /**
     * The view must be a CombinedChart, and the list is read for its size, labels and values. Any
     * exception, such as a failed cast or a null list, is logged and leaves the chart partly
     * configured.
     */
    public void display(Context context,
                        View view,
                        int type,
                        List<RecordChartData> recordChartDataList) {

        try {

            this.context = context;

            CombinedChart chart = (CombinedChart) view;
            Description desc = chart.getDescription();
            desc.setEnabled(false);

            // draw bars behind lines
            chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR,
                    CombinedChart.DrawOrder.LINE
            });

            // 圖表背景格線
            chart.setDrawGridBackground(false);
            // Dragging stays on while scaling and pinch zoom are off. The user therefore scrolls
            // sideways through a fixed window instead of zooming.
            chart.setDragEnabled(true);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDrawBarShadow(false);

            XAxis xxAxis = chart.getXAxis();
            xxAxis.setTextSize(10f);
            // 下方空間 xaxis文字才不會跑掉
            chart.setExtraBottomOffset(20);

            chart.setHighlightFullBarEnabled(false);

            // This limit is applied again with setVisibleXRange after setData, at the end of the
            // method.
            chart.setVisibleXRangeMaximum(7f);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setLabelCount(4);
            leftAxis.setTextColor(Color.GRAY);

            // BottomX軸
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            xAxis.setTextColor(Color.GRAY);
            xAxis.setGranularity(1f); // minimum axis-step (interval) is 1

            xAxis.setLabelCount(7);
            xAxis.setGranularityEnabled(true);// 設定間距圖像不要擠在一起 可以留空隙
            // Padding the axis by half a unit on each side keeps the outer bars inside the chart.
            // With 10 records, the axis runs from -0.5 to 9.5, and bars sit at 0 through 9.
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum((float) (recordChartDataList.size()-0.5));// 最後面繪圖 可以有點空間

            Legend legend = chart.getLegend();
            legend.setEnabled(false); // false不顯示legend
            legend.setTextColor(Color.GRAY);
            legend.setForm(Legend.LegendForm.NONE); // 圖例顯示
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setYOffset(0f);

            int totalCount = recordChartDataList.size();

            List<RecordChartData> emptyBuffer = new ArrayList<>();

            // Label i matches x index i through IndexAxisValueFormatter. A label containing "\n"
            // is split into lines by CustomXAxisRenderer.
            String[] labelArray = new String[recordChartDataList.size()];
            for (int i=0;i<recordChartDataList.size();i++) {
                RecordChartData oneRecordChartData = recordChartDataList.get(i);
                labelArray[i] = oneRecordChartData.getAt();
            }

            IndexAxisValueFormatter formatter =
                    new IndexAxisValueFormatter(labelArray);
            xAxis.setValueFormatter(formatter);

            // The renderer gets the chart's viewport handler, this x axis and the transformer for
            // the right axis's dependency, and it replaces the chart's default x-axis renderer.
            CustomXAxisRenderer centerXAxisRenderer = new CustomXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(rightAxis.getAxisDependency()));
            chart.setXAxisRenderer(centerXAxisRenderer);

            CombinedData data = new CombinedData();

            BarData barData = getBarData(context, recordChartDataList, type, emptyBuffer);
            data.setData(barData);

            LineData lineData = getLineData(context, recordChartDataList, emptyBuffer);
            data.setData(lineData);

            // The scroll is repeated after the data and visible range are set.
            chart.moveViewToX(recordChartDataList.size());

            chart.setData(data);
            chart.invalidate();

            xAxis.setLabelCount(7);
            // After setData, the window shows between 1 and 7 x units. Moving to totalCount then
            // pushes the view towards the last records, so with 20 records the latest seven are in
            // view.
            chart.setVisibleXRange( 1f,7f);
            chart.moveViewToX(totalCount);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Splits each x label on "\n" and draws the parts one text-size apart. For example, label
     * "A\nB" draws "A" at y and "B" at y plus the label paint's text size.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        // Draws each line of a multi-line label below the previous one
        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // A null label draws nothing.
            if (formattedLabel == null)
                return;
            try{
                String[] sl = formattedLabel.split("\n");
                for (int i = 0; i < sl.length; i++){
                    // Line i is shifted down by i times the current label text size, so the line
                    // spacing follows the axis text size.
                    float downSet = i*mAxisLabelPaint.getTextSize();
                    Utils.drawXAxisValue(c, sl[i], x, y + downSet, mAxisLabelPaint, anchor, angleDegrees);
                }
            }catch (Exception e){
                log.error("", e);
            }


        }
    };
}
