/*
 * Corner treatment whose path starts at (0, interpolation × angle), with start angle 180 and sweep
 * 90, and draws a straight line to (interpolation × angle, 0).
 */
package compat;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcShape extends CornerTreatment {

    @Override
    public void getCornerPath( float angle, float interpolation, ShapePath shadowPath) {
        shadowPath.reset( 0, interpolation * angle, 180, 90);
        // sin 90° is 1 and sin 0° is 0, so x equals the scaled size and y is 0.
        double x = Math.sin( Math.toRadians( 90 ) ) * interpolation * angle;
        double y = Math.sin( Math.toRadians( 0 ) ) * interpolation * angle;
        shadowPath.lineTo((float) x, (float) y);
    }
}
