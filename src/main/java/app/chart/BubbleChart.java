/*
 * Chart contract that adds access to bubble data on top of ChartBase.
 */
package app.chart;

public interface BubbleChart extends ChartBase {
  chartdata.BubbleData getBubbleData();
}
