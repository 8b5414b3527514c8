/*
 * Immutable float point with exact value equality, Euclidean distance, and an in-place ordering of
 * triangle vertices.
 */
package geometry;

/**
 * A 2D geometrical point with float coordinates.
 */

public class Point2 {
    public final float x;
    public final float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Point2)) {
            return false;
        }
        Point2 point = (Point2) obj;
        if (this.x == point.x && this.y == point.y) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the coordinates' bit patterns as 31 times x's bits plus y's bits.
        return Float.floatToIntBits(this.y) + (Float.floatToIntBits(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }

    public static float distance(Point2 from, Point2 to) {
        float f = from.x - to.x;
        float f2 = from.y - to.y;
        // Sums the squares in float and takes the root in double, then narrows the result; (3,4)
        // to (0,0) gives 5.
        return (float) Math.sqrt((double) ((f2 * f2) + (f * f)));
    }

    /**
     * Reorders three points in place: the point opposite the longest side goes to the middle,
     * the other two are ordered by the sign of their cross product around it.
     */
    public static void sortTriangleVertices(Point2[] points) {
        // Needs at least three non-null points. For (0,0), (4,0), (0,3), the side from point 1 to
        // point 2 is longest at 5, so (0,0) is the corner. The cross product is -12, so the outer
        // points swap, giving (0,3), (0,0), (4,0).
        float d01 = distance(points[0], points[1]);
        float d12 = distance(points[1], points[2]);
        float d02 = distance(points[0], points[2]);
        Point2 corner = points[2];
        Point2 first = points[0];
        Point2 second = points[1];
        // Ties favour this first test, so an equilateral triangle keeps points[0] as the corner.
        if (d12 >= d01 && d12 >= d02) {
            corner = points[0];
            first = points[1];
            second = points[2];
        } else if (d02 >= d12 && d02 >= d01) {
            corner = points[1];
            first = points[0];
            second = points[2];
        }
        float cornerX = corner.x;
        float cornerY = corner.y;
        if (((second.x - cornerX) * (first.y - cornerY)) - ((first.x - cornerX) * (second.y - cornerY)) < 0.0f) {
            Point2 temp = second;
            second = first;
            first = temp;
        }
        points[0] = first;
        points[1] = corner;
        points[2] = second;
    }
}
