/*
 * Joins the line, bar, bubble, candle and scatter contracts and adds access to combined data.
 */
package app.chart;

public interface CombinedChart2 extends LineChartProvider, BarChart2, BubbleChart, CandleChart, ScatterChart {
  chartdata.CombinedData getCombinedData();
}
