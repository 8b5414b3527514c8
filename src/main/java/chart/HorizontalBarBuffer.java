/*
 * Builds the same rectangles as BarBuffer for horizontal bars. Value extents go on x, and the
 * entry's x position, plus or minus half the bar width, goes on y. Each rectangle is written as
 * value start, position plus half width, value end, position minus half width.
 */
package chart;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.data.BarDataSet;

/**
 * Buffer data class for horizontal bars.
 */
public final class HorizontalBarBuffer extends BarBuffer {

  public HorizontalBarBuffer( int size, boolean stacked ) {
    super( size, stacked );
  }

  @Override
  public void buildBuffer( BarDataSet dataSet ) {
    int size = ( int )( dataSet.getEntryCount() * 1f );

    float halfBarWidth = barWidth / 2f;

    for( int i = 0; i < size; i++ ) {
      BarEntry barEntry = dataSet.getEntryForIndex( i );
      if( barEntry != null ) {
        float x = barEntry.getX();
        float y = barEntry.getY();
        if( stacked ) {
          float[] vals = barEntry.getYVals();
          if( vals != null ) {
            float posY = 0;
            float negY = -barEntry.getNegativeSum();
            float yStart = 0.0f;
            for( float stack : vals ) {
              float value = stack;
              // Unlike the parent, a zero value has no special case here. It adds a zero-height
              // segment at the current positive sum.
              if( value >= 0.0f ) {
                y = posY;
                yStart = posY + value;
                posY = yStart;
              } else {
                y = negY;
                yStart = negY + Math.abs( value );
                negY += Math.abs( value );
              }
              float left = x - halfBarWidth;
              float right = x + halfBarWidth;
              float bottom, top;
              if( inverted ) {
                bottom = y >= yStart ? y : yStart;
                top = y <= yStart ? y : yStart;
              } else {
                top = y >= yStart ? y : yStart;
                bottom = y <= yStart ? y : yStart;
              }
              // For segment values 0 to 3 at x = 5 with width 1, this writes 0, 5.5, 3, 4.5.
              add( bottom * 1f, right, top * 1f, left );
            }
            continue;
          }
        }
        float left = x - halfBarWidth;
        float right = x + halfBarWidth;
        float bottom, top;
        if( inverted ) {
          bottom = y >= 0 ? y : 0;
          top = y <= 0 ? y : 0;
        } else {
          top = y >= 0 ? y : 0;
          bottom = y <= 0 ? y : 0;
        }
        if( top > 0 ) {
          top *= 1f;
        } else {
          bottom *= 1f;
        }
        add( bottom, right, top, left );
      }
    }
    // Resetting index lets the next build overwrite the array from the front.
    index = 0;
  }
}
