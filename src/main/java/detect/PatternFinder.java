/*
 * Confirms candidate pattern centers found on a row by scanning the same column up and down, then
 * keeps or merges them. A caller passes each row hit and its three horizontal run lengths to
 * handlePossibleCenter. That method fills the shared stateCount buffer with the vertical runs and
 * checks them against the horizontal width and against handlePossibleRatio. It then either returns
 * an averaged point for a nearby earlier center, or records a new center and notifies the
 * callback. Because stateCount is reused on every call, calls on one instance must not overlap.
 */
package detect;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.zxing.common.BitMatrix;
import geometry.PointCallback;
import scan.PointReceiver;

/**
 * Vérifie et regroupe les centres de motifs candidats trouvés dans une zone d'une image
 * {@link BitGrid}.
 */
public final class PatternFinder {

  public final BitMatrix image;
  /**
   * Centers recorded by handlePossibleCenter, in the order found; searched for a nearby match
   * before a new one is added.
   */
  public final ArrayList possibleCenters;
  public final int leftBound;
  public final int topBound;
  public final int width;
  public final int height;
  public final float expectedModuleSize;
  /**
   * Scratch buffer of three vertical run lengths, zeroed at the start of each handlePossibleCenter
   * call.
   */
  public final int[] stateCount;
  public final PointCallback callback;

  public PatternFinder(BitMatrix image, int leftBound, int topBound, int width, int height, float expectedModuleSize, PointCallback callback) {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.leftBound = leftBound;
    this.topBound = topBound;
    this.width = width;
    this.height = height;
    this.expectedModuleSize = expectedModuleSize;
    this.stateCount = new int[3];
    this.callback = callback;
  }

  // indique si chacun des trois comptes reste à moins d'une demi-taille de module de la taille attendue
  public final boolean handlePossibleRatio(int[] counts) {
    float moduleSize = this.expectedModuleSize;
    // With expectedModuleSize 4, maxVariance is 2, so counts 3, 4 and 5 pass while 2 or 6 fail,
    // because the test is strict.
    float maxVariance = moduleSize / 2.0F;
    for (int i = 0; i < 3; i++) {
      if (Math.abs(moduleSize - counts[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }

  // Vérifie verticalement un candidat trouvé sur une ligne ; renvoie un centre fusionné si un centre
  // proche existe déjà, sinon enregistre le nouveau centre et renvoie null.
  public final SizedPoint handlePossibleCenter(int row, int endX, int[] horizontalCounts) {
    int count0 = horizontalCounts[0];
    int count1 = horizontalCounts[1];
    int count2 = horizontalCounts[2];
    int patternWidth = count0 + count1 + count2;
    // Treats endX as the column just past the last run, so counts 2, 3, 2 with endX 20 give
    // centerX = 20 - 2 - 1.5 = 16.5.
    float centerX = endX - count2 - count1 / 2.0F;
    int x = (int) centerX;
    // Each vertical run may grow to about twice the middle horizontal count before the scan gives
    // up on it.
    int tolerance = count1 * 2;
    BitMatrix image = this.image;
    int maxY = image.getHeight();
    int[] stateCount = this.stateCount;
    stateCount[0] = 0;
    stateCount[1] = 0;
    stateCount[2] = 0;
    int y;
    // Walks upward from row through the set middle run, stopping at the top edge or once the count
    // exceeds tolerance.
    for (y = row; y >= 0 && image.get(x, y); --y) {
      if (stateCount[1] > tolerance) {
        break;
      }
      ++stateCount[1];
    }
    float centerY = Float.NaN;
    // y below 0 means the middle run reached the top edge with no unset run above it, so the
    // candidate is rejected.
    if (y >= 0 && stateCount[1] <= tolerance) {
      for (; y >= 0 && !image.get(x, y); --y) {
        if (stateCount[0] > tolerance) {
          break;
        }
        ++stateCount[0];
      }
      if (stateCount[0] <= tolerance) {
        int downY;
        // Continues the middle run downward from row + 1, so the pixel at row is counted only
        // once.
        for (downY = row + 1; downY < maxY && image.get(x, downY); ++downY) {
          if (stateCount[1] > tolerance) {
            break;
          }
          ++stateCount[1];
        }
        // downY equal to maxY means the middle run hit the bottom edge, which also rejects the
        // candidate.
        if (downY != maxY && stateCount[1] <= tolerance) {
          for (; downY < maxY && !image.get(x, downY); ++downY) {
            if (stateCount[2] > tolerance) {
              break;
            }
            ++stateCount[2];
          }
          // The vertical total must be within 40% of the horizontal width: for width 21 a
          // difference of 8 passes (40 < 42) but 9 fails (45).
          if (stateCount[2] <= tolerance && 5 * Math.abs(stateCount[0] + stateCount[1] + stateCount[2] - patternWidth) < 2 * patternWidth && handlePossibleRatio(stateCount)) {
            centerY = downY - stateCount[2] - stateCount[1] / 2.0F;
          }
        }
      }
    }
    if (!Float.isNaN(centerY)) {
      // Module size is the mean horizontal run, e.g. 21 / 3 = 7.
      float moduleSize = (float) patternWidth / 3.0F;

      for (Iterator iter = this.possibleCenters.iterator(); iter.hasNext();) {
        SizedPoint center = (SizedPoint) iter.next();
        // A stored center within one module size on both axes counts as the same pattern.
        if (Math.abs(centerY - center.y) <= moduleSize && Math.abs(centerX - center.x) <= moduleSize) {
          float sizeDiff = Math.abs(moduleSize - center.moduleSize);
          // Sizes agree if they differ by at most one pixel or by no more than the stored center's
          // size.
          if (sizeDiff <= 1 || sizeDiff <= center.moduleSize) {
            // The first agreeing center is averaged with this one and the result returned; the
            // list itself is left as it was.
            float combinedX = (center.x + centerX) / 2;
            float combinedY = (center.y + centerY) / 2;
            float combinedSize = (center.moduleSize + moduleSize) / 2;
            return new SizedPoint(combinedX, combinedY, combinedSize);
          }
        }
      }

      SizedPoint point = new SizedPoint(centerX, centerY, moduleSize);
      possibleCenters.add(point);
      if (this.callback != null) {
        ((PointReceiver) this.callback).pointFound(point);
      }
    }
    // null both when the candidate fails verification and when it was stored as a new center.
    return null;
  }

}
