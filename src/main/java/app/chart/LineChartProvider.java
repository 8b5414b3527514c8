/*
 * Chart contract that adds access to LineData on top of ChartBase.
 */
package app.chart;

import com.github.mikephil.charting.data.LineData;

public interface LineChartProvider extends ChartBase {
  LineData getLineData();
}
