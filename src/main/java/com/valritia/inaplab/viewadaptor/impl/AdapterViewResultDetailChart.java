/*
 * Configures charting-library views for result detail screens: three line charts on a shared time
 * axis in seconds, and hourly bar charts with one or two series. The first line chart holds values
 * in the 0 to 100 range, the second holds stepped sleep stages, and the third uses an inverted
 * -200 to 0 axis. Each public display method casts the given View to the chart type it expects and
 * styles the axes, legend and touch behaviour. It then turns the caller's untyped list of records
 * into chart entries, sets the data, and only then fixes the visible window and scroll position.
 * The line charts label time with the inner XAxisBySecondsFormatter, while the bar charts label
 * integer slots with the records' own labels plus a trailing "12". Every display method catches
 * and logs any exception, so a wrong view type or a bad record leaves the chart partly configured
 * instead of failing the caller.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.chart.DNLLineChart;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.service.record.AxisDataValueService;
import com.valritia.inaplab.service.record.GroupDataValueService;
import com.valritia.inaplab.service.record.InapDataService;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import com.github.mikephil.charting.model.GradientColor;

@Slf4j
public class AdapterViewResultDetailChart {
	/**
	 * Minimum left-axis width, passed to setMinWidth by every display method. Charts built here
	 * therefore reserve at least this much space for left labels even when their labels are
	 * narrower.
	 */
	private static final float yAxisLeftMinWidth = 55;
    Context context;
        
    /**
     * Sets two bar data sets; the second one uses the right axis when useDiffAxis is set.
     */
    private void setTwoBarChartData(BarChart chart, Context context, List<Float> xValueList, List<Float> firstValueList, List<Float> secondValueList, int firstKeyColor, int secondKeyColor, boolean useDiffAxis)
    {			
    	// One entry per index of firstValueList, so xValueList and secondValueList must be at
    	// least as long as it. A shorter list throws IndexOutOfBoundsException, which reaches the
    	// caller's catch block.
    	List<BarEntry> firstBarEntries 	= new ArrayList<>();
        List<BarEntry> secondBarEntries	= new ArrayList<>();
        
        for (int i = 0; i < firstValueList.size(); i++)
        {
        	firstBarEntries.add(new BarEntry(xValueList.get(i), firstValueList.get(i)));
        	secondBarEntries.add(new BarEntry(xValueList.get(i), secondValueList.get(i)));
        }
        
        BarDataSet set1	= new BarDataSet(firstBarEntries);
        BarDataSet set2 = new BarDataSet(secondBarEntries);
        
        set1.setColor(ContextCompat.getColor(context, firstKeyColor));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        
        set2.setColor(ContextCompat.getColor(context, secondKeyColor));
        
        if (useDiffAxis) {
        	set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
		} else
			set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Raw list, so both BarDataSet objects can be passed to the BarData constructor as one
        // list.
        List dataSet = new ArrayList<>();
        dataSet.add(set1);
        dataSet.add(set2);
        
        
        BarData data = new BarData(dataSet);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        data.notifyDataChanged();
        chart.setData(data);
        
        // The bar width must be set before groupBars, which lays groups out using the current
        // width. With 0.3 per bar, a 0.05 bar gap and a 0.3 group gap, each group spans 0.3 + 2 ×
        // (0.3 + 0.05) = 1.0 x unit, exactly one slot per label.
        chart.getBarData().setBarWidth(0.3f);
        
        
        // Groups start at the first x value. In displayWithGroup that is 0 for a non-empty input,
        // so the first pair of bars fills 0..1 and the next fills 1..2. For an empty input, the
        // trailing 24 becomes the start. The library's grouping needs at least two data sets, and
        // this method always supplies exactly two.
        chart.groupBars(xValueList.get(0), 0.3f, 0.05f);
    }

    /**
     * Each GroupDataValueService in the list becomes a separate line, so no segment is drawn
     * between one group's last point and the next group's first point. Elements of any other type
     * are skipped.
     */
    public void displayLineChart(Context context, View chartView, List oxiDataGroupList, int themeColor){
    	try {

			LineChart lineChart = (LineChart) chartView;
			lineChart.setDrawGridBackground(false);

			lineChart.getDescription().setEnabled(false);

			// Drag stays on while scaling is off, so the user can only pan a window whose width is
			// fixed at the end of this method.
			lineChart.setDragEnabled(true);
			lineChart.setDragDecelerationEnabled(false);

			lineChart.setScaleEnabled(false);
			lineChart.setPinchZoom(false);

			lineChart.getXAxis().setTextSize(20f);
			lineChart.setExtraBottomOffset(20f);

			lineChart.setHighlightPerTapEnabled(false);
			lineChart.setHighlightPerDragEnabled(false);

			lineChart.setFocusable(false);

			XAxis xAxis = lineChart.getXAxis();
			YAxis yAxisRight = lineChart.getAxisRight();
			YAxis yAxisLeft = lineChart.getAxisLeft();

			yAxisLeft.setMinWidth(yAxisLeftMinWidth);

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			xAxis.setDrawLabels(true);
			xAxis.setDrawGridLines(false);
			xAxis.setGranularityEnabled(true);
			// X values are seconds. A granularity of 3600 keeps labels at least one hour apart.
			// The axis runs from half an hour before 0 to 86400, which is 24 hours.
			xAxis.setGranularity(60f * 60f);
			xAxis.setAxisMinimum(-60f * 60f / 2f);
			xAxis.setAxisMaximum(60f * 60f * 24f);

			xAxis.setValueFormatter(new XAxisBySecondsFormatter());

			yAxisLeft.setTextSize(20f);
			yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			yAxisLeft.setDrawGridLines(true);
			// Only the spo2_theme colour gets a fixed 60..100 axis with labels every 5. Any other
			// theme colour leaves the left-axis range to the library's automatic scaling.
			if (themeColor == R.color.spo2_theme) {
				yAxisLeft.setAxisMaximum(100f);
				yAxisLeft.setAxisMinimum(60f);
				yAxisLeft.setLabelCount(9, true);
				yAxisLeft.setGranularity(5);
			}

			yAxisRight.setEnabled(false);

			lineChart.getLegend().setEnabled(false);

		List<Entry> entry;
		List<List<Entry>> listOfList = new ArrayList<>();
		for (Object data: oxiDataGroupList) {
			if(data instanceof GroupDataValueService ){
				GroupDataValueService oxiDataGroup = (GroupDataValueService) data;
				entry = new ArrayList<>();
                float value;
				for (Object axisData : oxiDataGroup.getGroupList()) {
					if(axisData instanceof AxisDataValueService ){
						AxisDataValueService axisDataIndex = (AxisDataValueService) axisData;
						value = axisDataIndex.getYAxisValue().floatValue();

						// The range test uses the truncated integer, not the float. For example,
						// 100.7 truncates to 100 and is kept as 100.7, while 101.2 truncates to
						// 101 and becomes 0. Likewise, -0.5 truncates to 0 and is kept.
						if (axisDataIndex.getYAxisValue().intValue() > 100 || axisDataIndex.getYAxisValue().intValue() < 0) {
							value = 0f;
						}
						// The x value is truncated to whole seconds and then stored as a float in
						// the Entry.
						entry.add(new Entry(axisDataIndex.getXAxisValue().longValue(), value));
					}

				}
				listOfList.add(entry);
			}

		}

		List dataSets = new ArrayList<>();
		for (List<Entry> aListOfList : listOfList) {
			LineDataSet singleGroup = new LineDataSet(aListOfList);

                // All groups share the one theme colour.
                singleGroup.setColor(ContextCompat.getColor(context, themeColor));
            singleGroup.setMode(LineDataSet.Mode.LINEAR);
            singleGroup.setLineWidth(1.5f);

			singleGroup.setDrawCircles(false);
			singleGroup.setDrawValues(false);

			dataSets.add(singleGroup);


		}

			Log.d("///", "All LineDataSet size: " + listOfList.size());

			// The dashed red reference line at 88 reads the axis bounds set above, -1800 to 86400,
			// so it spans the whole axis. It must stay after the setAxisMinimum and setAxisMaximum
			// calls, or it would pick up other bounds.
			if (themeColor == R.color.spo2_theme) {
				List<Entry> singleReference = new ArrayList<>();
//		saturation 88%
				singleReference.add(new Entry(xAxis.mAxisMinimum, 88));
				singleReference.add(new Entry(xAxis.mAxisMaximum, 88));
				LineDataSet singleReferenceValue = new LineDataSet(singleReference);
				DashPathEffect dashEffect = new DashPathEffect(new float[]{10, 10}, 0);
				singleReferenceValue.setDashPathEffect(dashEffect);
				singleReferenceValue.setMode(LineDataSet.Mode.LINEAR);
				singleReferenceValue.setColor(ContextCompat.getColor(context, R.color.red));
				singleReferenceValue.setLineWidth(1.5f);

				singleReferenceValue.setDrawCircles(false);
				singleReferenceValue.setDrawValues(false);

				dataSets.add(singleReferenceValue);
			}

            // Data is attached and the chart recalculated before the viewport calls below, because
            // those scale against the axis range computed from the data.
            LineData linedata = new LineData(dataSets);
            lineChart.setData(linedata);
            linedata.notifyDataChanged();
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
            xAxis.setLabelCount(8);
			// The second call replaces the widest-window limit from the first, so at most 23600 s
			// (about 6.6 hours) are visible at once. Moving to 41600 puts the left edge at 41600 /
			// 3600 = 11 whole hours, which XAxisBySecondsFormatter labels "23".
			lineChart.setVisibleXRange(1f, 25200f);
			lineChart.setVisibleXRangeMaximum(23600f);
			lineChart.moveViewToX(41600f);

		} catch (Exception e) {
			// The exception is only logged, so the caller gets no signal that the chart was not
			// filled.
			log.error("/// Adapter Line Chart error ", e);
		}
	}

	/**
	 * Expects a DNLLineChart view and builds stepped lines from the same group and axis record
	 * types as displayLineChart. Unlike displayLineChart, it does not clamp y values.
	 */
	public void displaySleepLogChart(Context context, View chartView, List oxiDataGroupList){
    	try {

			DNLLineChart lineChart = (DNLLineChart) chartView;
			lineChart.setDrawGridBackground(false);

			lineChart.getDescription().setEnabled(false);

			lineChart.setDragEnabled(true);
			lineChart.setDragDecelerationEnabled(false);

			lineChart.setScaleEnabled(false);
			lineChart.setPinchZoom(false);

			lineChart.getXAxis().setTextSize(20f);
			lineChart.setExtraBottomOffset(20f);

			lineChart.setHighlightPerTapEnabled(false);
			lineChart.setHighlightPerDragEnabled(false);

			lineChart.setFocusable(false);

			XAxis xAxis = lineChart.getXAxis();
			YAxis yAxisRight = lineChart.getAxisRight();
			YAxis yAxisLeft = lineChart.getAxisLeft();

			yAxisLeft.setMinWidth(yAxisLeftMinWidth);

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			xAxis.setSpaceMin(1.0f);
			xAxis.setSpaceMax(0.5f);
			xAxis.setGranularity(60f * 60f);
			xAxis.setAxisMinimum(-60f * 60f / 2f);
			xAxis.setAxisMaximum(60f * 60f * 24f);
			xAxis.setDrawLabels(true);
			xAxis.setDrawGridLines(false);
			xAxis.setGranularityEnabled(true);

			xAxis.setValueFormatter(new XAxisBySecondsFormatter());

			yAxisLeft.setTextSize(20f);
			yAxisLeft.setLabelCount(4);
			yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			// The y axis spans -0.2..3.2 with granularity 1, so labels fall on the integers 0 to
			// 3, with a little margin above and below the outer levels.
			yAxisLeft.setAxisMaximum(3.2f);
			yAxisLeft.setAxisMinimum(-0.2f);
			yAxisLeft.setGranularity(1);
			yAxisLeft.setDrawGridLines(true);
			// IndexAxisValueFormatter maps a rounded y value to an index in this list: 0 gives
			// "Deep", 1 gives "Light", 2 gives "Rem" and 3 gives "Wake". A stage value outside
			// 0..3 has no label.
			List<String>yLabelList = new ArrayList<>();
			yLabelList.add("Deep");
			yLabelList.add("Light");
			yLabelList.add("Rem");
			yLabelList.add("Wake");

			yAxisLeft.setValueFormatter(new IndexAxisValueFormatter(yLabelList));

			yAxisRight.setEnabled(false);

			lineChart.getLegend().setEnabled(false);

			List<Entry> entry;
			List<List<Entry>> listOfList = new ArrayList<>();
			for (Object data: oxiDataGroupList) {
				if(data instanceof GroupDataValueService ){
					GroupDataValueService oxiDataGroup = (GroupDataValueService) data;
					entry = new ArrayList<>();

					for (Object axisData : oxiDataGroup.getGroupList()) {
						if(axisData instanceof AxisDataValueService ){
							AxisDataValueService axisDataIndex = (AxisDataValueService) axisData;
							// Y values are used as they are and are expected to be the stage
							// indices 0 to 3 named by the labels above.
							entry.add(new Entry(axisDataIndex.getXAxisValue().longValue(), axisDataIndex.getYAxisValue().floatValue()));
						}

					}
					listOfList.add(entry);
				}

			}

			List dataSets = new ArrayList<>();
			for (List<Entry> aListOfList : listOfList) {
				LineDataSet singleGroup = new LineDataSet(aListOfList);
				// STEPPED mode holds each level until the next point, so a stage change shows as a
				// vertical jump rather than a slope.
				singleGroup.setMode(LineDataSet.Mode.STEPPED);
				singleGroup.setLineWidth(1.5f);

				singleGroup.setDrawCircles(false);
				singleGroup.setDrawValues(false);


				// Six gradient entries are built from colour resources and handed to each data set
				// in this fixed order, from start to end.
				List<GradientColor> fillList = new ArrayList<>();
				fillList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_start)));
				fillList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_start_middle)));
				fillList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_middle_middle)));
				fillList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_middle_middle_end)));
				fillList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_middle_end)));
				fillList.add(new GradientColor(ContextCompat.getColor(context, R.color.sleep_log_end)));

				singleGroup.setGradientColors(fillList);
				dataSets.add(singleGroup);
			}

			Log.d("///", "All LineDataSet size: " + listOfList.size());

			LineData linedata = new LineData(dataSets);
			lineChart.setData(linedata);
			linedata.notifyDataChanged();
			lineChart.notifyDataSetChanged();
			lineChart.invalidate();
			xAxis.setLabelCount(8);
			lineChart.setVisibleXRange(1f, 25200f);
			lineChart.setVisibleXRangeMaximum(23600f);
			lineChart.moveViewToX(41600f);

		} catch (Exception e) {
			log.error("/// Adapter Sleep Log Chart error ", e);
		}
	}

	/**
	 * Turns an x value in seconds into a two-digit hour label; it is shared by all three line
	 * charts.
	 */
	public class XAxisBySecondsFormatter extends ValueFormatter {
		private DecimalFormat mDecimalFormat;

		public XAxisBySecondsFormatter() {
			// The pattern "#" with HALF_UP rounds the float to a whole number string, for example
			// 3599.6 becomes "3600", before it is parsed as a long.
			mDecimalFormat = new DecimalFormat("#");
			mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		}

		@Override
		public String getAxisLabel(float value, AxisBase axis) {
			String axisValue = "";

			try {
				// seconds counted from noon, shown as the hour of a 24-hour clock
				long seconds = Long.valueOf(mDecimalFormat.format(value));
				// Integer division truncates toward zero. For example, 0 gives 0 + 12 = "12", 3600
				// gives "13", and -1800 gives 0, so it also reads "12". At the other end, 43200
				// gives 24, which wraps to "00", and 86400 gives 36, which wraps to "12".
				long hour = seconds / 60 / 60;
				hour += 12;

				if (hour >= 24)
					hour -= 24;

				axisValue = String.format("%02d", hour);
			} catch (Exception e) {
				log.error("Format error ", e);
			}


			return axisValue;
		}
	}

	/**
	 * Builds one linear line per GroupDataValueService. The values are optionally scaled by 1.3595
	 * and plotted on an inverted axis from -200 to 0.
	 */
	public void displayPressureLineChart(Context context, View chartView, List dataGroupList, int themeColor, boolean needConvert){
    	try {

			LineChart lineChart = (LineChart) chartView;
			lineChart.setDrawGridBackground(false);

			lineChart.getDescription().setEnabled(false);

			lineChart.setDragEnabled(true);
			lineChart.setDragDecelerationEnabled(false);

			lineChart.setScaleEnabled(false);
			lineChart.setPinchZoom(false);

			lineChart.getXAxis().setTextSize(20f);
			lineChart.setExtraBottomOffset(20f);

			lineChart.setHighlightPerTapEnabled(false);
			lineChart.setHighlightPerDragEnabled(false);

			lineChart.setFocusable(false);

			XAxis xAxis = lineChart.getXAxis();
			YAxis yAxisRight = lineChart.getAxisRight();
			YAxis yAxisLeft = lineChart.getAxisLeft();

			yAxisLeft.setMinWidth(yAxisLeftMinWidth);

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			xAxis.setDrawLabels(true);
			xAxis.setDrawGridLines(false);
			xAxis.setGranularityEnabled(true);
			xAxis.setGranularity(60f * 60f);
			xAxis.setAxisMinimum(-60f * 60f / 2f);
			xAxis.setAxisMaximum(60f * 60f * 24f);

			xAxis.setValueFormatter(new XAxisBySecondsFormatter());

			yAxisLeft.setTextSize(20f);
			yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			yAxisLeft.setDrawGridLines(true);
			// With the axis inverted, -200 sits at the top and 0 at the bottom, so more negative
			// values plot higher. Values outside the range are not clamped here.
			yAxisLeft.setInverted(true);
			yAxisLeft.setLabelCount(4);

			yAxisLeft.setAxisMinimum(-200f);
			yAxisLeft.setAxisMaximum(0f);

			yAxisRight.setEnabled(false);

			lineChart.getLegend().setEnabled(false);

			List<Entry> entry;
			List<List<Entry>> listOfList = new ArrayList<>();
			for (Object data: dataGroupList) {
				if(data instanceof GroupDataValueService ){
					GroupDataValueService oxiDataGroup = (GroupDataValueService) data;
					entry = new ArrayList<>();

					for (Object axisData : oxiDataGroup.getGroupList()) {
						if(axisData instanceof AxisDataValueService ){
							AxisDataValueService axisDataIndex = (AxisDataValueService) axisData;
							float value = axisDataIndex.getYAxisValue().floatValue();
						    // The scaled value is rounded to a whole number. For example, -50 ×
						    // 1.3595 = -67.975, which rounds to -68.
						    if (needConvert)
                                value = Math.round(value * 1.3595);

							entry.add(new Entry(axisDataIndex.getXAxisValue().longValue(), value));
						}
					}
					listOfList.add(entry);
				}

			}

			List dataSets = new ArrayList<>();
			for (List<Entry> aListOfList : listOfList) {
				LineDataSet singleGroup = new LineDataSet(aListOfList);

				singleGroup.setColor(ContextCompat.getColor(context, themeColor));
				singleGroup.setMode(LineDataSet.Mode.LINEAR);
				singleGroup.setLineWidth(1.5f);

				singleGroup.setDrawCircles(false);
				singleGroup.setDrawValues(false);

				dataSets.add(singleGroup);
			}

			LineData linedata = new LineData(dataSets);
			lineChart.setData(linedata);
			linedata.notifyDataChanged();
			lineChart.notifyDataSetChanged();
			lineChart.invalidate();
			xAxis.setLabelCount(8);
			lineChart.setVisibleXRange(1f, 25200f);
			lineChart.setVisibleXRangeMaximum(23600f);
			lineChart.moveViewToX(41600f);

		} catch (Exception e) {
			log.error("/// Adapter Line Chart error ", e);
		}
	}

    /**
     * Labels values with Java's default float text, for example 50.0f becomes "50.0". It logs
     * every label it produces at info level.
     */
    public class YLeftAxisFormatter extends ValueFormatter {
        private DecimalFormat mDecimalFormat;

        public YLeftAxisFormatter() {
            mDecimalFormat = new DecimalFormat("#");
            mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            String axisValue = "";

            try {
					axisValue = String.valueOf(value);
                log.info("YAxis Label Value: " + value + " Label: " + axisValue);

            } catch (Exception e) {
                log.error("YLeftAxisBySecondsFormatter error ", e);
            }


            return axisValue;
        }
    }

	/**
	 * Draws one bar per AxisDataValueService record, at the record's integer x value, with a fixed
	 * 0..yTopValue left axis.
	 */
	public void displayOdi(Context context, View odiBarChart, List oxiDataPointList, float yTopValue, int themeColor)
	{
		try
		{
			BarChart barChart;
			barChart = (BarChart) odiBarChart;
			barChart.setDrawGridBackground(false);

			barChart.getDescription().setEnabled(false);

			barChart.setDragEnabled(true);
			barChart.setDragDecelerationEnabled(false);

			barChart.setScaleEnabled(false);
			barChart.setPinchZoom(false);

			barChart.getXAxis().setTextSize(20f);
			barChart.setExtraBottomOffset(20f);

			// Highlighting is also turned off on the data below, so taps select nothing.
			barChart.setHighlightFullBarEnabled(false);

			barChart.setVisibleXRangeMaximum(7f);

			barChart.getXAxis().setLabelRotationAngle(45f);

			XAxis xAxis;
			xAxis = barChart.getXAxis();

			barChart.setFocusable(false);

			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawGridLines(false);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			xAxis.setGranularity(1f);
			xAxis.setLabelCount(8);

			// The axis runs from -0.5 to 24, so the 0.6-wide bar at x = 0 (from -0.3 to 0.3) is
			// fully visible.
			xAxis.setAxisMinimum(-0.5f);
			xAxis.setAxisMaximum(24f);

			xAxis.setGranularityEnabled(true);
			xAxis.setCenterAxisLabels(false);

			YAxis yAxisRight = barChart.getAxisRight();
			yAxisRight.setEnabled(false);

			YAxis yAxisLeft;
			yAxisLeft = barChart.getAxisLeft();
			yAxisLeft.setTextSize(20f);
			yAxisLeft.setAxisMinimum(0f);
			yAxisLeft.setAxisMaximum(yTopValue);
			yAxisLeft.setLabelCount(3);
			yAxisLeft.setMinWidth(yAxisLeftMinWidth);
			yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));

			Legend legend = barChart.getLegend();

			legend.setEnabled(false);

			// The custom x-axis renderer is given the transformer for the right axis dependency,
			// which stays in use even though that axis is disabled.
			barChart.setXAxisRenderer(new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(yAxisRight.getAxisDependency())));


			//Generate OxiDataPoint
			ArrayList<String> hourLabelList = new ArrayList<>();

			List<BarEntry> barEntries = new ArrayList<>();
			// A bar's position comes from its x value, but its label comes from its position in
			// this list. Labels therefore match bars only when the accepted records have x values
			// 0, 1, 2 and so on, in order.
			for (Object data: oxiDataPointList) {
				if(data instanceof AxisDataValueService ){
					AxisDataValueService oxiData = (AxisDataValueService) data;
					barEntries.add(new BarEntry(oxiData.getXAxisValue().intValue(), oxiData.getYAxisValue().floatValue()));
					hourLabelList.add(oxiData.getLabel());
				}

			}

			// The extra "12" labels slot n, one past the last record, for example slot 24 after 24
			// hourly records.
			hourLabelList.add("12");

			xAxis.setValueFormatter(new IndexAxisValueFormatter(hourLabelList));

			BarDataSet dataSet = new BarDataSet(barEntries);
			dataSet.setColor(ContextCompat.getColor(context, themeColor));
			dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

			BarData barData = new BarData(dataSet);
			barData.setDrawValues(false);
			barData.setHighlightEnabled(false);
			barData.notifyDataChanged();
			barData.setBarWidth(0.6f);

			barChart.setData(barData);

			// The window is applied after setData, so the chart shows between 1 and 7 slots.
			// Scrolling to 11.5 then shows roughly slots 11.5 to 18.5.
			barChart.setVisibleXRange(1f, 7f);

			barChart.getBarData().notifyDataChanged();
			barChart.notifyDataSetChanged();
			barChart.invalidate();


			barChart.moveViewToX(11.5f);
		}
		catch (Exception e)
		{
			log.error("OxiTreatBarChart Error ", e);
		}
    }

	/**
	 * Builds paired bars for each InapDataService record. fetchType chooses which two of the
	 * record's values are shown, and setTwoBarChartData does the grouping.
	 */
	public void displayWithGroup(Context context, View bothBarChart, int fetchType, List inappDataList,
								 float yTopValue, int firstKeyColor, int secondKeyColor, boolean useDiffAxis) {
		try
		{
			BarChart barChart;
			barChart = (BarChart) bothBarChart;
			barChart.setDrawGridBackground(false);

			barChart.getDescription().setEnabled(false);

			barChart.setDragEnabled(true);
			barChart.setDragDecelerationEnabled(false);

			barChart.setScaleEnabled(false);
			barChart.setPinchZoom(false);

			barChart.getXAxis().setTextSize(20f);
			barChart.setExtraBottomOffset(20f);

			barChart.setHighlightFullBarEnabled(false);

			barChart.setVisibleXRangeMaximum(7f);

			barChart.setFocusable(false);

			XAxis xAxis;
			xAxis = barChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawGridLines(false);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			xAxis.setGranularity(1f);
			// With setCenterAxisLabels and an axis of 0..24.5, each label sits at the middle of
			// its one-unit group, not at the group's left edge.
			xAxis.setLabelCount(7);
			xAxis.setAxisMinimum(0f);
     		xAxis.setAxisMaximum(24.5f);
			xAxis.setGranularityEnabled(true);
			xAxis.setCenterAxisLabels(true);

			YAxis yAxisRight;
			yAxisRight = barChart.getAxisRight();

			// The right axis has a fixed range of 0..60 and is shown only when the second series
			// is bound to it.
			if (useDiffAxis) {
				yAxisRight.setEnabled(true);
				yAxisRight.setAxisMaximum(60f);
				yAxisRight.setAxisMinimum(0f);
				yAxisRight.setLabelCount(3);
				yAxisRight.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			}
			else
			{
				yAxisRight.setEnabled(false);
			}

			YAxis yAxisLeft;
			yAxisLeft = barChart.getAxisLeft();
			yAxisLeft.setTextSize(20f);
			yAxisLeft.setAxisMinimum(0f);
			yAxisLeft.setAxisMaximum(yTopValue);
			yAxisLeft.setLabelCount(3);
			yAxisLeft.setMinWidth(yAxisLeftMinWidth);
			yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));

			Legend legend = barChart.getLegend();
			legend.setEnabled(false);

			barChart.setXAxisRenderer(new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(yAxisRight.getAxisDependency())));


			//Generate OxiDataPoint
			List<Float> xValueList 	 			= new ArrayList<>();
			List<Float> firstBarValueList 		= new ArrayList<>();
			List<Float> secondBarValueList 		= new ArrayList<>();

			ArrayList<String> hourLabelList = new ArrayList<>();

			// Records get consecutive x slots 0, 1, 2 and so on, whatever time they carry, so the
			// list order sets the bar order. Only SEAL_TREAT and ODI_PUMPING fill the value lists,
			// so any other fetchType produces labels but no bars.
			int xValueCount = 0;

			for (Object data: inappDataList) {
				if(data instanceof InapDataService ){
					InapDataService dataPoint = (InapDataService) data;
					xValueList.add((float) xValueCount);
					switch (fetchType)
					{
						case INapProperties.BarChartMode.SEAL_TREAT:
							firstBarValueList.add(dataPoint.getTreatTime());
							secondBarValueList.add(dataPoint.getSealTime());
							break;

						case INapProperties.BarChartMode.ODI_PUMPING:
							firstBarValueList.add(dataPoint.getOdiValue());
							secondBarValueList.add(dataPoint.getPumpingTime());
							break;
					}


					hourLabelList.add(dataPoint.getTimeLabel());

					xValueCount++;
				}

			}

			// The appended 24 means xValueList is never empty, so the get(0) call inside
			// setTwoBarChartData always has a value. That helper builds entries only for indices
			// of the value lists, so this extra x value never becomes a bar.
			xValueList.add((float) 24);
			hourLabelList.add("12");
			xAxis.setValueFormatter(new IndexAxisValueFormatter(hourLabelList));
			// The second set is bound to the right axis exactly when useDiffAxis enables and
			// sets up that axis above.
			setTwoBarChartData(barChart, context, xValueList, firstBarValueList, secondBarValueList, firstKeyColor, secondKeyColor, useDiffAxis);



			barChart.setVisibleXRange(1f, 7f);
			barChart.getBarData().notifyDataChanged();
			barChart.notifyDataSetChanged();
			barChart.invalidate();

			// Scrolls so that slot 12 is at the left edge of the 7-slot window.
			barChart.moveViewToX(12f);
		}
		catch (Exception e)
		{
			log.error("OxiTreatBarChart Error ", e);
		}
	}

	/**
	 * Draws one bar per InapDataService record in consecutive slots. fetchType chooses between the
	 * ODI value and the pumping time.
	 */
	public void displayWithSingleOdiOrPumping(Context context, View bothBarChart, int fetchType, List inappDataList,
										float yTopValue, int keyColor) {
		try {
			BarChart barChart;
			barChart = (BarChart) bothBarChart;
			barChart.setDrawGridBackground(false);

			barChart.getDescription().setEnabled(false);

			barChart.setDragEnabled(true);
			barChart.setDragDecelerationEnabled(false);

			barChart.setScaleEnabled(false);
			barChart.setPinchZoom(false);

			barChart.getXAxis().setTextSize(20f);
			barChart.setExtraBottomOffset(20f);

			barChart.setHighlightFullBarEnabled(false);

			barChart.setVisibleXRangeMaximum(7f);

			barChart.setFocusable(false);

			XAxis xAxis;
			xAxis = barChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawGridLines(false);
			xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));
			xAxis.setGranularity(1f);
			xAxis.setLabelCount(8);
			// Like displayOdi, the axis runs from -0.5 to 24 with uncentred labels, so each
			// 0.6-wide bar sits over its own label.
			xAxis.setAxisMinimum(-0.5f);
			xAxis.setAxisMaximum(24f);
			xAxis.setGranularityEnabled(true);
			xAxis.setCenterAxisLabels(false);

			YAxis yAxisRight;
			yAxisRight = barChart.getAxisRight();
			yAxisRight.setEnabled(false);

			YAxis yAxisLeft;
			yAxisLeft = barChart.getAxisLeft();
			yAxisLeft.setTextSize(20f);
			yAxisLeft.setAxisMinimum(0f);
			yAxisLeft.setAxisMaximum(yTopValue);
			yAxisLeft.setLabelCount(3);
			yAxisLeft.setMinWidth(yAxisLeftMinWidth);
			yAxisLeft.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));

			Legend legend = barChart.getLegend();
			legend.setEnabled(false);

			barChart.setXAxisRenderer(new CustomXAxisRender(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(yAxisRight.getAxisDependency())));


			//Generate OxiDataPoint
			List<Float> xValueList 	 			= new ArrayList<>();
			List<Float> yValueList = new ArrayList<>();

			ArrayList<String> hourLabelList = new ArrayList<>();
			List<BarEntry> barEntries = new ArrayList<>();

			int xValueCount = 0;

			for (Object data: inappDataList) {
				if(data instanceof InapDataService ){
					InapDataService dataPoint = (InapDataService) data;
					xValueList.add((float) xValueCount);

					// Any fetchType other than ODI or PUMPING keeps the value at 0, so every
					// record still gets a zero-height bar and a label.
					float value = 0f;
					switch (fetchType)
					{
						case INapProperties.BarChartMode.ODI:
							value = dataPoint.getOdiValue();
							break;

						case INapProperties.BarChartMode.PUMPING:
							value = dataPoint.getPumpingTime();
							break;
					}

					yValueList.add(value);
					// xValueCount was just appended as the last x value, so this reads back that
					// same slot number.
					barEntries.add(new BarEntry(xValueList.get(xValueCount), value));

					hourLabelList.add(dataPoint.getTimeLabel());

					xValueCount++;
				}

			}

			// The "12" label marks slot n, after the last record's slot n - 1.
			xValueList.add((float) 24);
			hourLabelList.add("12");
			xAxis.setValueFormatter(new IndexAxisValueFormatter(hourLabelList));



			BarDataSet dataSet = new BarDataSet(barEntries);
			dataSet.setColor(ContextCompat.getColor(context, keyColor));
			dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

			BarData barData = new BarData(dataSet);
			barData.setDrawValues(false);
			barData.setHighlightEnabled(false);
			barData.notifyDataChanged();
			barData.setBarWidth(0.6f);

			barChart.setData(barData);

			barChart.setVisibleXRange(1f, 7f);

			barChart.getBarData().notifyDataChanged();
			barChart.notifyDataSetChanged();
			barChart.invalidate();


			// Applied after setData and the recalculation above, so the 7-slot window opens with
			// slot 12 at its left edge.
			barChart.moveViewToX(12f);
		}
		catch (Exception e)
		{
			log.error("OxiTreatBarChart Error ", e);
		}
	}
}
