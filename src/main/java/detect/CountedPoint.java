/*
 * Point that also carries an estimated module size and a count, both fixed at construction.
 */
package detect;

import geometry.Point2;

public final class CountedPoint extends Point2 {
  public final float moduleSize;
  public final int count;

  public CountedPoint(int counted, float x, float y, float moduleSize) {
    super(x, y);
    this.moduleSize = moduleSize;
    this.count = counted;
  }
  
}
