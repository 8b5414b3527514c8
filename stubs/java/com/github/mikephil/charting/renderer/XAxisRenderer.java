// Stand-in for MPAndroidChart's x-axis renderer (see DataRenderer): labels of the visible window under
// (or over) the content, and vertical grid lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /** Draws the grid and labels for the x window from..to. */
    public void render(Canvas c, float from, float to) {
        if (!mXAxis.isEnabled()) return;
        float[] values = mXAxis.computeLabelValues(from, to);
        float offset = mXAxis.isCenterAxisLabelsEnabled() && values.length > 1 ? (values[1] - values[0]) / 2f : 0f;
        mGridPaint.setColor(mXAxis.getGridColor());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE;
        float y = top ? mViewPortHandler.contentTop() - mXAxis.getYOffset() - mXAxis.getTextSize()
                : mViewPortHandler.contentBottom() + mXAxis.getYOffset();
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        for (float v : values) {
            float px = mTrans.xToPixel(v);
            if (mXAxis.isDrawGridLinesEnabled() && mViewPortHandler.isInBoundsX(px)) {
                c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mGridPaint);
            }
            float lx = mTrans.xToPixel(v + offset);
            if (mXAxis.isDrawLabelsEnabled() && mViewPortHandler.isInBoundsX(lx)) {
                drawLabel(c, mXAxis.getValueFormatter().getAxisLabel(v + offset, mXAxis), lx, y, anchor,
                        mXAxis.getLabelRotationAngle());
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            float ly = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            c.drawLine(mViewPortHandler.contentLeft(), ly, mViewPortHandler.contentRight(), ly, mGridPaint);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
