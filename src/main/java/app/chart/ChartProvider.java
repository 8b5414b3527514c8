/*
 * Minimal chart contract exposing its data, height, highlight distance, visible value limit and Y
 * bounds.
 */
package app.chart;

public interface ChartProvider {
  com.github.mikephil.charting.data.ChartData getData();
  
  int getHeight();
  
  float getMaxHighlightDistance();
  
  int getMaxVisibleCount();
  
  float getYChartMax();
  
  float getYChartMin();
}
