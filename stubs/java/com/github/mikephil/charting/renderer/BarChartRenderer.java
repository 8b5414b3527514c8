// Stand-in for MPAndroidChart's bar renderer (see DataRenderer): one rectangle from zero to each value,
// bar-width wide and centred on its x, with an optional border.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BarDataProvider mChart;
    private Highlight[] mHighlights;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    public void setHighlights(Highlight[] highlights) { mHighlights = highlights; }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, i, data.getBarWidth());
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet set, int index, float barWidth) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mXBounds.set(mChart, set);
        RectF r = new RectF();
        float[] pts = new float[4];
        for (int j = mXBounds.min; j <= mXBounds.max; j++) {
            BarEntry e = set.getEntryForIndex(j);
            if (e == null) continue;
            float y = e.getY() * mAnimator.getPhaseY();
            pts[0] = e.getX() - barWidth / 2f; pts[1] = Math.max(y, 0f);
            pts[2] = e.getX() + barWidth / 2f; pts[3] = Math.min(y, 0f);
            trans.pointValuesToPixel(pts);
            r.set(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]));
            if (!mViewPortHandler.isInBoundsLeft(r.right) || !mViewPortHandler.isInBoundsRight(r.left)) continue;
            mRenderPaint.setStyle(Paint.Style.FILL);
            if (e.isStacked()) {
                drawStack(c, trans, set, e, barWidth);
            } else {
                mRenderPaint.setColor(isHighlighted(e, index) ? set.getHighLightColor() : set.getColor(j));
                c.drawRect(r, mRenderPaint);
            }
            if (set.getBarBorderWidth() > 0f) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(set.getBarBorderWidth());
                mRenderPaint.setColor(set.getBarBorderColor());
                c.drawRect(r, mRenderPaint);
            }
            if (set.isDrawValuesEnabled()) drawValue(c, set, e, r.centerX(), r.top);
        }
    }

    /** One segment per stacked value, in the set's colours by stack position. */
    private void drawStack(Canvas c, Transformer trans, IBarDataSet set, BarEntry e, float barWidth) {
        float base = 0f;
        float[] vals = e.getYVals();
        for (int k = 0; k < vals.length; k++) {
            float[] pts = {e.getX() - barWidth / 2f, base + vals[k], e.getX() + barWidth / 2f, base};
            trans.pointValuesToPixel(pts);
            mRenderPaint.setColor(set.getColor(k));
            c.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mRenderPaint);
            base += vals[k];
        }
    }

    private boolean isHighlighted(BarEntry e, int dataSetIndex) {
        if (mHighlights == null) return false;
        for (Highlight h : mHighlights) {
            if (h != null && h.getDataSetIndex() == dataSetIndex && h.getX() == e.getX()) return true;
        }
        return false;
    }
}
