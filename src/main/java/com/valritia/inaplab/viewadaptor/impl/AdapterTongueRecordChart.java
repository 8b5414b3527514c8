/*
 * Sets up a line chart that takes no touch input and has three data sets: live readings, a white
 * guide line and a yellow max-pressure line. Each guide is a two-point horizontal line from x 0 to
 * 19. lineChartNotifyData replots a sliding window of the last 20 readings. setGuideLineDataSet
 * sets the guide heights for a training mode and empties the window. initChart must run first,
 * since it creates the data sets the other two methods change.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.TongueTrainingSettingDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import lombok.extern.slf4j.Slf4j;

@SuppressWarnings({"rawtypes","unchecked"})
@Slf4j
public class AdapterTongueRecordChart {

	// All four are created by initChart; the other methods dereference them without checks.
	private LineData mLineData;
	private LineDataSet mLineDataSet;
	private LineDataSet mGuideLineDataSet;
	private LineDataSet mMaxPressureLineDataSet;

	// Holds at most 20 readings, oldest at the head, matching x positions 0 to 19.
	private Queue<Double> mValueQueue = new LinkedList<>();

	// Set by the generated subclass; initChart uses its own context parameter instead of this
	// field.
	Context context;

	public void initChart(Context context, LineChart mChart, TongueTrainingSettingDetail mDetail){
		mChart.setDrawGridBackground(false);

		mChart.getDescription().setEnabled(false);
		mChart.setDragEnabled(false);
		// 是否可缩放
		mChart.setScaleEnabled(false);
		// 设置是否可以通过双指对X、Y轴进行放大\缩小
		mChart.setPinchZoom(false);
		mChart.setTouchEnabled(false);
		mChart.setExtraBottomOffset(0);

		mChart.setClickable(false);
		mChart.setHighlightPerTapEnabled(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setFocusable(false);

		XAxis x = mChart.getXAxis();
		YAxis axisRight = mChart.getAxisRight();
		YAxis y = mChart.getAxisLeft();
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		x.setTextColor(Color.GRAY);
		x.setDrawLabels(false);
		x.setDrawGridLines(false);
		// An x axis of 0 to 20 fits the 20 window positions and the guide endpoints at 19.
		x.setAxisMinimum(0f);
		x.setAxisMaximum(20f);

		y.setEnabled(true);
		axisRight.setEnabled(false);
		// The y axis is fixed at 0 to 100 and does not grow with the data.
		y.setAxisMinimum(0f);
		y.setAxisMaximum(100f);
		y.setTextColor(ContextCompat.getColor(context, R.color.device_record_combinechart_od_status));

		Legend l = mChart.getLegend();
		l.setEnabled(true);
		l.setTextColor(ContextCompat.getColor(context, R.color.light_gray_color));

		// Colours and names are paired by index into legend entries, so both lists must keep the
		// same length and the same order as the data sets added below.
		ArrayList<Integer> colorList = new ArrayList<>();
		colorList.add(ContextCompat.getColor(context, R.color.tongue_line_chart));
		colorList.add(ContextCompat.getColor(context, R.color.white));
		colorList.add(ContextCompat.getColor(context, R.color.yellow));

		ArrayList<String> nameList = new ArrayList<>();
		nameList.add(context.getResources().getString(R.string.n_legend_value));
		nameList.add(context.getResources().getString(R.string.n_legend_default_guide));
		nameList.add(context.getResources().getString(R.string.n_legend_max_pressure_guide));

		ArrayList<LegendEntry> lLegendEntries = new ArrayList<>();
		for(int i=0;i<colorList.size();i++) {
			LegendEntry lLegendEntry = new LegendEntry(nameList.get(i), Legend.LegendForm.LINE,
					10f, 2f, null, colorList.get(i));
			lLegendEntries.add(lLegendEntry);
		}



		// A custom legend replaces the computed one, so labels come from nameList, not from the
		// data sets, whose labels are null.
		l.setCustom(lLegendEntries.toArray(new LegendEntry[lLegendEntries.size()]));

		// 设置数据
		ArrayList<Entry> values = new ArrayList<>();

		mLineDataSet = new LineDataSet(values, null);
		mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
		mLineDataSet.setColor(ContextCompat.getColor(context, R.color.tongue_line_chart));
		mLineDataSet.setLineWidth(2.5f);


		mLineDataSet.setDrawValues(true);
		mLineDataSet.setDrawCircles(true);
		mLineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.device_record_combinechart_od_status));

		mLineDataSet.setValueTextSize(12f);
		mLineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Values are drawn cut to whole numbers; readings are already rounded before
				// plotting.
				return "" + (int)value;
			}
		});

		//current guide line
		ArrayList<Entry> lList = new ArrayList<>();
		// Guide points start at y = -1, below the axis minimum of 0, so the lines stay out of view
		// until setGuideLineDataSet gives them a height; -1 is also used to hide them again.
		Entry entry = new Entry(0, -1);
		lList.add(entry);
		entry = new Entry(19, -1);
		lList.add(entry);

		mGuideLineDataSet = new LineDataSet(lList, null);
		mGuideLineDataSet.setMode(LineDataSet.Mode.LINEAR);
		mGuideLineDataSet.setColor(ContextCompat.getColor(context, R.color.white));
		mGuideLineDataSet.setLineWidth(1.5f);

		mGuideLineDataSet.setDrawValues(false);
		mGuideLineDataSet.setDrawCircles(false);

		//max pressure guide line
		ArrayList<Entry> lList2 = new ArrayList<>();
		Entry entry2 = new Entry(0, -1);
		lList2.add(entry2);
		entry2 = new Entry(19, -1);
		lList2.add(entry2);

		mMaxPressureLineDataSet = new LineDataSet(lList2, null);
		mMaxPressureLineDataSet.setMode(LineDataSet.Mode.LINEAR);
		mMaxPressureLineDataSet.setColor(ContextCompat.getColor(context, R.color.yellow));
		mMaxPressureLineDataSet.setLineWidth(1.5f);

		mMaxPressureLineDataSet.setDrawValues(false);
		mMaxPressureLineDataSet.setDrawCircles(false);

		ArrayList<ILineDataSet> dataSets = new ArrayList<>();
		dataSets.add(mLineDataSet); // add the datasets
		dataSets.add(mGuideLineDataSet);
		dataSets.add(mMaxPressureLineDataSet);

		mLineData = new LineData(dataSets);

		mChart.setData(mLineData);
		mChart.invalidate();
	}

	public void lineChartNotifyData(LineChart mChart, Double value){
		// When full, the oldest reading is dropped, so a 21st reading evicts the first and every
		// point shifts one x position left.
		if(mValueQueue.size()>=20){
			mValueQueue.poll();
		}

		mValueQueue.offer(value);

		ArrayList<Entry> values = new ArrayList<>();

		int count = 0;
		Iterator<Double> iter = mValueQueue.iterator();
		while (iter.hasNext()) {
			Double val = iter.next();
			// x is the position in the window, not a time; y is rounded to the nearest whole
			// number, so 12.6 plots as 13.
			Entry entry = new Entry(count,Math.round(val.floatValue()));
			values.add(entry);

			count++;
		}

		// Data and chart are both notified before invalidate, so the bounds are recomputed before
		// the redraw.
		mLineDataSet.setValues(values);
		mLineData.notifyDataChanged();

		mChart.notifyDataSetChanged();
		mChart.invalidate();

	}

	// Only the queue is emptied; the plotted entries stay until the next reading or mode change
	// replaces them.
	public void refreshValueData(){
		mValueQueue.clear();
	}

	public void setGuideLineDataSet(Integer index, TongueTrainingSettingDetail mDetail, LineChart mChart) {

		// ePressure stays 0 when the endurance pressure is null or not positive, which keeps the
		// max-pressure line hidden in endurance mode.
		Long ePressure = 0l;
		if(mDetail.getEndurancePressure() !=null && mDetail.getEndurancePressure() > 0){
			ePressure = mDetail.getEndurancePressure().longValue();
		}
		// An index that matches no case leaves both guide lines as they were, but the readings are
		// still cleared below.
		switch (index) {
			case INapProperties.TongueTrainingMode.STRENGTH_MODE: {
				for (Entry entry : mGuideLineDataSet.getValues()) {
					// Strength mode draws the guide at the raw threshold and hides the
					// max-pressure line.
					entry.setY(mDetail.getStrengthPressureThreshold());
				}
				mMaxPressureLineDataSet.getValues().get(0).setY(-1);
				mMaxPressureLineDataSet.getValues().get(1).setY(-1);
				break;
			}
			case INapProperties.TongueTrainingMode.ENDURANCE_MODE: {
				Entry e = mGuideLineDataSet.getValues().get(0);
				// Endurance mode scales the threshold by the percent value, so a threshold of 40
				// and a factor of 0.5 put the guide at 20.
				e.setY((float) (mDetail.getStrengthPressureThreshold() * mDetail.getEndurancePressureThresholdPercent()));

				Entry e1 = mGuideLineDataSet.getValues().get(1);
				e1.setY((float) (mDetail.getStrengthPressureThreshold() * mDetail.getEndurancePressureThresholdPercent()));

				if(ePressure <= 0){
					mMaxPressureLineDataSet.getValues().get(0).setY(-1);
					mMaxPressureLineDataSet.getValues().get(1).setY(-1);
				}else {
					mMaxPressureLineDataSet.setLineWidth(1.5f);

					Entry e2 = mMaxPressureLineDataSet.getValues().get(0);
					// The max-pressure line uses the same factor on ePressure, so 60 with a factor
					// of 0.5 gives 30.
					e2.setY((float) (ePressure * mDetail.getEndurancePressureThresholdPercent()));

					Entry e3 = mMaxPressureLineDataSet.getValues().get(1);
					e3.setY((float) (ePressure * mDetail.getEndurancePressureThresholdPercent()));
				}
				break;
			}
			case INapProperties.TongueTrainingMode.STOP_RECORD: {
				// Stopping the record hides both guide lines.
				mGuideLineDataSet.getValues().get(0).setY(-1);
				mGuideLineDataSet.getValues().get(1).setY(-1);
				mMaxPressureLineDataSet.getValues().get(0).setY(-1);
				mMaxPressureLineDataSet.getValues().get(1).setY(-1);
				break;
			}
		}
		// Every mode change empties both the window and the plotted entries, so the new mode
		// starts on a blank line.
		refreshValueData();

		// The entry list is cleared in place; the data set then recomputes its bounds from the
		// empty list.
		mLineDataSet.getValues().clear();
		mLineDataSet.notifyDataSetChanged();
		mLineData.notifyDataChanged();

		mChart.notifyDataSetChanged();
		mChart.invalidate();
	}


}
