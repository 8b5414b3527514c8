/*
 * Narrows ChartProvider so getData returns bar, line, scatter, candle and bubble style data. It
 * also exposes the visible X range, a transformer for each axis and whether that axis is inverted.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis.AxisDependency;

public interface ChartBase extends ChartProvider {
  com.github.mikephil.charting.data.BarLineScatterCandleBubbleData getData();
  
  float getHighestVisibleX();
  
  float getLowestVisibleX();
  
  com.github.mikephil.charting.utils.Transformer getTransformer(AxisDependency axis);
  
  boolean isInverted(AxisDependency axis);
}
