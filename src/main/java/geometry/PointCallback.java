package geometry;

/**
 * ZXing's ResultPointCallback over the tree's Point2: told of each possible result point a finder
 * meets (PatternFinder reports through it as a scan.PointReceiver).
 */
public interface PointCallback {
}
