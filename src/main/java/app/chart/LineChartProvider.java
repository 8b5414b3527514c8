package app.chart;

import chartdata.LineData;

/**
 * A chart whose data is also available as LineData.
 */
public interface LineChartProvider extends ChartBase {
  LineData getLineData();
}
