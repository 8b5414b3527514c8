/*
 * Orders CountedPoint values against a reference module size, using the mode given at
 * construction. Mode 0 puts higher counts first and breaks ties by putting sizes closer to the
 * reference first. Any other mode puts sizes farther from the reference first.
 */
package detect;

import java.io.Serializable;
import java.util.Comparator;

public final class PointComparator implements Comparator, Serializable {
	public final float reference;
  public final int variance;
	public PointComparator(float reference, int mode) {
		variance = mode;
		this.reference = reference;
	}

	@Override
	public final int compare(Object first, Object second) {
		
		switch(variance) {
		case 0:{
			CountedPoint count1 = (CountedPoint)first;
			CountedPoint count2 = (CountedPoint)second;
			
			int result = Integer.compare(count2.count,count1.count);
			if(result == 0) {
				result = Float.compare(Math.abs(count1.moduleSize - reference), Math.abs(count2.moduleSize - reference));
			}
			return result;
		}default:{
			CountedPoint firstPoint = (CountedPoint) first;
			CountedPoint secondPoint = (CountedPoint) second;
			// Arguments are swapped, so with reference 5, sizes 9 and 6 order as 9 before 6.
			return Float.compare(Math.abs(secondPoint.moduleSize - reference), Math.abs(firstPoint.moduleSize - reference));
		}
		}
	}
}
