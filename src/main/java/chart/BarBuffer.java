/*
 * Turns a BarDataSet into a flat float array of rectangles, four floats each: left, top, right,
 * bottom. Stacked entries that have y values give one rectangle per segment: positive segments
 * stack upward from 0 and negative ones start at minus the negative sum. Every other entry gives
 * one rectangle between 0 and y. inverted swaps top and bottom, and buildBuffer writes from index
 * and then resets it to 0.
 */
package chart;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.data.BarDataSet;

/**
 * Buffer class for bar data.
 */
public class BarBuffer {

  /**
   * The buffer used to holding the data.
   */
  public final float[] buffer;

  /**
   * The width of the bar.
   */
  public float barWidth;

  /**
   * The current write position in the buffer.
   */
  public int index = 0;

  /**
   * Used to inform this buffer if the chart is inverted or not.
   */
  public boolean inverted;

  /**
   * Whether the stacked values of an entry are drawn as separate bars.
   */
  public final boolean stacked;

  public BarBuffer( int size, boolean stacked ) {
    // size must be at least four times the number of rectangles written, or add overflows the
    // array.
    buffer = new float[ size ];
    inverted = false;
    barWidth = 1f;
    this.stacked = stacked;
  }

  /**
   * Each call advances index by exactly 4.
   */
  public final void add( float vx, float v, float vx1, float v1 ) {
    buffer[ index++ ] = vx;
    buffer[ index++ ] = v;
    buffer[ index++ ] = vx1;
    buffer[ index++ ] = v1;
  }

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
            // Negative segments fill upward from here. For values {3, -2}, if getNegativeSum gives
            // 2, the first rectangle spans 0 to 3 and the second spans -2 to 0.
            float negY = -barEntry.getNegativeSum();
            float yStart = 0.0f;
            for( float stack : vals ) {
              float value = stack;
              // A zero value met while either running sum is still 0 gives an empty rectangle at 0
              // and moves neither sum.
              if( value == 0.0f && ( posY == 0.0f || negY == 0.0f ) ) {
                y = value;
                yStart = y;
              } else if( value >= 0.0f ) {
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
              add( left, top * 1f, right, bottom * 1f );
            }
            // Skips the single-bar rectangle below, which is used only when the entry is not
            // stacked.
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
        add( left, top, right, bottom );
      }
    }
    // The next build starts writing at the front of the array again.
    index = 0;
  }
}
