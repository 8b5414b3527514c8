package app.chart;

import components.AxisSide;

/**
 * Narrows getData to AxisChartData and adds per-axis transformers and inversion flags.
 */
public interface ChartBase extends ChartProvider {
  chartdata.AxisChartData getData();
  
  float getHighestVisibleX();
  
  float getLowestVisibleX();
  
  chartutils.Transformer getTransformer(AxisSide axis);
  
  boolean isInverted(AxisSide axis);
}
