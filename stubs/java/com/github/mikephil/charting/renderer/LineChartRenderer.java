// Stand-in for MPAndroidChart's line renderer (see DataRenderer): straight or stepped segments between the
// visible entries, with optional circles and values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    /** The canvas dashed lines are drawn on; this stand-in draws them straight on the chart's canvas. */
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        mBitmapCanvas = c;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setShader(null);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setShader(null);
        drawCirclesAndValues(c, dataSet);
    }

    /** One segment per pair of neighbouring visible entries; a stepped set goes across, then up or down. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        boolean stepped = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mXBounds.set(mChart, dataSet);
        float[] pts = new float[stepped ? 8 : 4];
        for (int j = mXBounds.min; j < mXBounds.max; j++) {
            Entry e1 = dataSet.getEntryForIndex(j);
            Entry e2 = dataSet.getEntryForIndex(j + 1);
            if (e1 == null || e2 == null) continue;
            if (stepped) {
                pts = new float[]{e1.getX(), e1.getY() * phaseY, e2.getX(), e1.getY() * phaseY,
                        e2.getX(), e1.getY() * phaseY, e2.getX(), e2.getY() * phaseY};
            } else {
                pts = new float[]{e1.getX(), e1.getY() * phaseY, e2.getX(), e2.getY() * phaseY};
            }
            trans.pointValuesToPixel(pts);
            if (dataSet.getColors().size() > 1) mRenderPaint.setColor(dataSet.getColor(j));
            c.drawLines(pts, mRenderPaint);
        }
    }

    protected void drawCirclesAndValues(Canvas c, ILineDataSet dataSet) {
        if (!dataSet.isDrawCirclesEnabled() && !dataSet.isDrawValuesEnabled()) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] pt = new float[2];
        for (int j = mXBounds.min; j <= mXBounds.max; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsX(pt[0])) continue;
            if (dataSet.isDrawCirclesEnabled()) {
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(pt[0], pt[1], dataSet.getCircleRadius(), mRenderPaint);
            }
            if (dataSet.isDrawValuesEnabled()) drawValue(c, dataSet, e, pt[0], pt[1]);
        }
    }
}
