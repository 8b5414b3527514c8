/*
 * Edge treatment that draws a peak at xc. The path goes from (xc − a, −h + a) up to (xc, −h) and
 * down to (xc + a, −h + a), where a = r·√2/2 and h = r·√2 − r. The radius r is stored 0.001 below
 * the given value.
 */
package compat;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class RoundedShape extends EdgeTreatment {

    public final float radius;

    public RoundedShape(float paramFloat) {
        radius = (paramFloat - 0.001F);
    }

    @Override
    public void getEdgePath(float paramFloat1, float xc, float y, ShapePath paramShadowPath) {
        float aF = ((float) (Math.sqrt(2.0D) * radius / 2.0D));
        // r² − a² is r²/2, so f1 equals aF. For r = 2, the points are about (xc − 1.414, 0.586),
        // (xc, −0.828) and (xc + 1.414, 0.586).
        float f1 = (float) Math.sqrt(Math.pow(radius, 2.0D) - Math.pow(aF, 2.0D));
        paramShadowPath.reset(xc - aF, (float) -(Math.sqrt(2.0D) * radius - radius) + f1, 270.0F, 0.0F);
        paramShadowPath.lineTo(xc, (float) -(Math.sqrt(2.0D) * radius - radius));
        paramShadowPath.lineTo(aF + xc, (float) -(Math.sqrt(2.0D) * radius - radius) + f1);
    }
}
