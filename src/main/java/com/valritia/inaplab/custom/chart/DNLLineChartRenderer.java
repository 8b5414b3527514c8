/*
 * Draws line data sets for DNLLineChart by overriding drawLinear. For the visible entry range it
 * writes data coordinates into a reused float buffer, converts them to pixels with the data set's
 * transformer, and strokes them as segments with the shared render paint. Data sets with several
 * colors are drawn one segment at a time, and single-color sets in one batch. When gradient colors
 * are present, the paint gets a vertical LinearGradient the height of the chart, so the color
 * follows screen height rather than entry index.
 */
package com.valritia.inaplab.custom.chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DNLLineChartRenderer extends LineChartRenderer {

    /**
     * Scratch buffer of x,y pairs reused across calls; each branch grows it when it is too small
     * and never shrinks it.
     */
    private float[] mLineBuffer = new float[4];

    public DNLLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawLinear(Canvas c, ILineDataSet dataSet) {
        int entryCount = dataSet.getEntryCount();

        // Stepped mode draws two segments per entry pair, first horizontal and then vertical, so
        // it needs four points instead of two.
        boolean isDrawSteppedEnabled = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        // Y values are multiplied by the animator's y phase, which is 1 when no animation is
        // running.
        float phaseY = mAnimator.getPhaseY();

        mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        // if the data-set is dashed, draw on bitmap-canvas
        if(dataSet.isDashedLineEnabled()) {
            canvas = mBitmapCanvas;
        }
        else {
            canvas = c;
        }

        // Sets min, max and range to the entry indices visible in the viewport; both branches loop
        // from min to min + range inclusive.
        mXBounds.set(mChart, dataSet);

        // more than 1 color
        if(dataSet.getColors().size() > 1) {

            // The initial length of 4 forces growth on first use: 8 floats for plain lines and 16
            // for stepped, which covers the highest index written (3 or 7).
            if(mLineBuffer.length <= pointsPerEntryPair * 2)
                mLineBuffer = new float[pointsPerEntryPair * 4];

            for(int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j ++) {

                Entry e = dataSet.getEntryForIndex(j);

                if(e == null)
                    continue;

                mLineBuffer[0] = e.getX();
                mLineBuffer[1] = e.getY() * phaseY;

                // Each entry draws the segment to the next entry; the entry at max gets a
                // zero-length segment from the point to itself.
                if (j < mXBounds.max) {

                    Entry e2 = dataSet.getEntryForIndex(j + 1);

                    if (e2 == null) break;

                    // Floats 0–3 hold the horizontal segment (x1,y1)→(x2,y1) and floats 4–7 the
                    // vertical one (x2,y1)→(x2,y2), because drawLines reads four floats per
                    // segment.
                    if (isDrawSteppedEnabled) {
                        mLineBuffer[2] = e2.getX();
                        mLineBuffer[3] = mLineBuffer[1];
                        mLineBuffer[4] = mLineBuffer[2];
                        mLineBuffer[5] = mLineBuffer[3];
                        mLineBuffer[6] = e2.getX();
                        mLineBuffer[7] = e2.getY() * phaseY;
                    } else {
                        mLineBuffer[2] = e2.getX();
                        mLineBuffer[3] = e2.getY() * phaseY;
                    }
                } else {
                    mLineBuffer[2] = mLineBuffer[0];
                    mLineBuffer[3] = mLineBuffer[1];
                }

                // Converts every value in the buffer from data units to pixels in place.
                trans.pointValuesToPixel(mLineBuffer);

                // Segments start further right on each step, so after one starts past the right
                // edge no later one can be visible.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0]))
                    break;

                // Skips a segment whose end fails the left-bound check, or whose start fails the
                // top check while its end fails the bottom check.
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2])
                        || (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(mLineBuffer[3])))
                    continue;


                mRenderPaint.setColor(dataSet.getColor(j));
                if(dataSet.getGradientColors() != null) {

                    // One slot per gradient stop, at least six. With fewer than six colors, the
                    // remaining stops repeat the last color; with more, stops are spaced evenly.
                    int[] colorArray = new int[Math.max(6, dataSet.getGradientColors().size())];
                    int posIndex = 0;
                    for(GradientColor gradientColor: dataSet.getGradientColors()) {
                        colorArray[posIndex] = gradientColor.getStartColor();
                        ++ posIndex;
                    }
                    // The posIndex > 0 guard stops the padding when the gradient list is empty,
                    // which leaves six zero colors instead of reading index -1.
                    for (; posIndex > 0 && posIndex < colorArray.length; ++posIndex)
                        colorArray[posIndex] = colorArray[posIndex - 1];

                    // Example: colors A and B give [A, B, B, B, B, B] at stops 0, 0.4, 0.5, 0.6,
                    // 0.7 and 1, so A at the top blends into B by 40% of the height; a null
                    // position array makes LinearGradient space the colors evenly.
                    float position[] = colorArray.length == 6 ? new float[]{0.f, 0.4f, 0.5f, 0.6f, 0.7f, 1.f} : null;
                    // The gradient runs from y = 0 to the chart's pixel height, and CLAMP holds
                    // the end colors beyond that range; here it is rebuilt for every segment.
                    Shader mShader = new LinearGradient(0, 0, 0, this.mChart.getHeight(),
                            colorArray, position, Shader.TileMode.CLAMP);

                    mRenderPaint.setShader(mShader);
                }


                // Draws 4 floats (one segment) or 8 floats (two stepped segments) from the start
                // of the buffer.
                canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint);
            }

            // single color for the whole data set
        } else {

            // Allocates twice the space needed, for example 80 floats for 10 plain entries that
            // need 40, and keeps at least one pair's worth when entryCount is 0.
            if(mLineBuffer.length < Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 2)
                mLineBuffer = new float[Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 4];

            // Nothing is drawn when the first visible entry is missing.
            if(dataSet.getEntryForIndex(mXBounds.min) != null) {

                int j = mXBounds.min;
                int count;
                for(count = 0; j <= mXBounds.range + mXBounds.min; j ++) {

                    // Each index j adds the segment from entry j - 1 to entry j, and at j == 0
                    // both ends are entry 0. With min 2 and range 3, the segments written are 1→2,
                    // 2→3, 3→4 and 4→5.
                    Entry e1 = dataSet.getEntryForIndex(j == 0 ? 0 : (j - 1));
                    Entry e2 = dataSet.getEntryForIndex(j);

                    if(e1 == null || e2 == null)
                        continue;

                    mLineBuffer[count ++] = e1.getX();
                    mLineBuffer[count ++] = e1.getY() * phaseY;

                    // Stepped mode writes (x1,y1)→(x2,y1) and then (x2,y1)→(x2,y2), eight floats
                    // per index.
                    if(isDrawSteppedEnabled) {
                        mLineBuffer[count ++] = e2.getX();
                        mLineBuffer[count ++] = e1.getY() * phaseY;
                        mLineBuffer[count ++] = e2.getX();
                        mLineBuffer[count ++] = e1.getY() * phaseY;
                    }

                    mLineBuffer[count ++] = e2.getX();
                    mLineBuffer[count ++] = e2.getY() * phaseY;
                }

                if(count > 0) {

                    trans.pointValuesToPixel(mLineBuffer);

                    // Number of floats drawn is (range + 1) indices × pointsPerEntryPair × 2; for
                    // example, range 3 in plain mode gives 16 floats, or four segments.
                    int size = Math.max((mXBounds.range + 1)* pointsPerEntryPair, pointsPerEntryPair) * 2;

                    // One color for the whole batch.
                    mRenderPaint.setColor(dataSet.getColor());

                    // Builds the gradient the same way as the multi-color branch, but only once
                    // for the whole batch.
                    if(dataSet.getGradientColors() != null) {
                        int[] colorArray = new int[Math.max(6, dataSet.getGradientColors().size())];
                        int posIndex = 0;

                        Log.d("///", "GradientList Size: " + dataSet.getGradientColors().size());
                        for (GradientColor gradientColor : dataSet.getGradientColors()) {
                            colorArray[posIndex] = gradientColor.getStartColor();
                            ++posIndex;
                        }
                        for (; posIndex > 0 && posIndex < colorArray.length; ++posIndex)
                            colorArray[posIndex] = colorArray[posIndex - 1];

                        float position[] = colorArray.length == 6 ? new float[]{0.f, 0.4f, 0.5f, 0.6f, 0.7f, 1.f} : null;
                        Shader mShader = new LinearGradient(0, 0, 0, this.mChart.getHeight(),
                                colorArray, position, Shader.TileMode.CLAMP);

                        mRenderPaint.setShader(mShader);
                    }


                    canvas.drawLines(mLineBuffer, 0, size, mRenderPaint);

                }
            }
        }

        // Resets the path effect and shader on the shared paint after this data set is drawn.
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setShader(null);
    }


}
