/*
 * Chart contract that adds access to candle data on top of ChartBase.
 */
package app.chart;

public interface CandleChart extends ChartBase {
  chartdata.CandleData getCandleData();
}
