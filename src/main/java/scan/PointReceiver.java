package scan;

import geometry.Point2;

/**
 * Receives each possible result point that a finder meets (PatternFinder's callback).
 */
public interface PointReceiver {
    void pointFound(Point2 point);
}
