// Stand-in for MPAndroidChart's chart with x and y axes (see Chart): a visible x window that can be
// dragged, axes with labels and grid, the data drawn by the renderer, taps that select a value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    // Set by init(), which the constructors call: no initialisers here.
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected Paint mAxisPaint;

    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected float[] mCustomViewPortOffsets;
    protected float mVisibleXRangeMinimum = 0f;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible x window; NaN until set, which means the axis minimum. */
    protected float mViewXMin = Float.NaN;
    private float mLastTouchX;
    private float mDownX;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    public void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mBorderPaint = new Paint();
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }

    /** Fixed offsets of the content from the view's edges, in dp, instead of those the labels need. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortOffsets = new float[]{Utils.convertDpToPixel(left), Utils.convertDpToPixel(top),
                Utils.convertDpToPixel(right), Utils.convertDpToPixel(bottom)};
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }
    public void setVisibleXRangeMinimum(float minXRange) { mVisibleXRangeMinimum = minXRange; }
    public void setVisibleXRange(float minXRange, float maxXRange) { mVisibleXRangeMinimum = minXRange; mVisibleXRangeMaximum = maxXRange; }

    /** Scrolls the visible window so that it starts at xValue (as far as the axis lets it). */
    public void moveViewToX(float xValue) { mViewXMin = xValue; invalidate(); }

    /** Shows the whole x axis again. */
    public void fitScreen() { mVisibleXRangeMaximum = Float.MAX_VALUE; mVisibleXRangeMinimum = 0f; mViewXMin = Float.NaN; invalidate(); }

    public float getVisibleXRange() { return Math.abs(getHighestVisibleX() - getLowestVisibleX()); }

    private float visibleRange() {
        float range = mXAxis.mAxisRange;
        if (range > mVisibleXRangeMaximum) range = mVisibleXRangeMaximum;
        if (range < mVisibleXRangeMinimum) range = mVisibleXRangeMinimum;
        return range <= 0f ? 1f : range;
    }

    @Override
    public float getLowestVisibleX() {
        float range = visibleRange();
        float start = Float.isNaN(mViewXMin) ? mXAxis.mAxisMinimum : mViewXMin;
        start = Math.min(start, mXAxis.mAxisMaximum - range);
        return Math.max(mXAxis.mAxisMinimum, start);
    }

    @Override
    public float getHighestVisibleX() { return getLowestVisibleX() + visibleRange(); }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.calcMinMax();
        boolean empty = mData.getEntryCount() == 0;
        mXAxis.calculate(empty ? 0f : mData.getXMin(), empty ? 1f : mData.getXMax());
        calculateY(mAxisLeft, empty);
        calculateY(mAxisRight, empty);
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new LegendEntry(set.getLabel(), mLegend.getForm(), Float.NaN, Float.NaN, null, set.getColor()));
            }
        }
        mLegend.setEntries(entries.toArray(new LegendEntry[0]));
        invalidate();
    }

    private void calculateY(YAxis axis, boolean empty) {
        float min = mData.getYMin(axis.getAxisDependency());
        float max = mData.getYMax(axis.getAxisDependency());
        if (empty || min > max) { min = 0f; max = 1f; }
        axis.calculate(min, max);
    }

    private float axisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        mAxisPaint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (float v : axis.computeLabelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            w = Math.max(w, mAxisPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return Math.max(Utils.convertDpToPixel(axis.getMinWidth()), w + 2 * Utils.convertDpToPixel(5f));
    }

    /** The content rectangle: inside the room the labels and legend need, plus the extra offsets. */
    protected void calculateOffsets() {
        if (mCustomViewPortOffsets != null) {
            float[] o = mCustomViewPortOffsets;
            mViewPortHandler.restrainViewPort(o[0], o[1], o[2], o[3]);
            return;
        }
        float legend = legendEntriesShown() ? mLegend.getTextSize() + 2 * mLegend.getYOffset() : 0f;
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * 1.3f + mXAxis.getYOffset() : 0f;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = mExtraTopOffset + legend + (xTop ? xLabels : mAxisLeft.getTextSize() / 2f);
        float bottom = mExtraBottomOffset + (xTop ? mAxisLeft.getTextSize() / 2f : xLabels);
        mViewPortHandler.restrainViewPort(mExtraLeftOffset + axisWidth(mAxisLeft), top,
                mExtraRightOffset + axisWidth(mAxisRight), bottom);
    }

    private boolean legendEntriesShown() {
        return mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getEntries().length > 0;
    }

    protected void prepareTransformers() {
        float lo = getLowestVisibleX();
        float range = visibleRange();
        mLeftAxisTransformer.prepareMatrixValuePx(lo, range, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.setInverted(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(lo, range, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mRightAxisTransformer.setInverted(mAxisRight.isInverted());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calculateOffsets();
        prepareTransformers();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        if (mXAxisRenderer != null) mXAxisRenderer.render(canvas, getLowestVisibleX(), getHighestVisibleX());
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) mRenderer.drawData(canvas);
        drawHighlights(canvas);
        canvas.restore();
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        drawLegend(canvas);
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mAxisPaint.setTextAlign(Paint.Align.RIGHT);
            mAxisPaint.setColor(mDescription.getTextColor());
            mAxisPaint.setTextSize(mDescription.getTextSize());
            canvas.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset(), getHeight() - mDescription.getYOffset(), mAxisPaint);
        }
    }

    protected void drawYAxis(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) return;
        Transformer t = getTransformer(axis.getAxisDependency());
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float edge = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float pad = Utils.convertDpToPixel(5f);
        for (float v : axis.computeLabelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            float py = t.yToPixel(v);
            if (axis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(axis.getGridColor());
                c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mAxisPaint.setColor(axis.getTextColor());
                c.drawText(axis.getValueFormatter().getAxisLabel(v, axis), left ? edge - pad : edge + pad,
                        py + axis.getTextSize() / 3f, mAxisPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            c.drawLine(edge, mViewPortHandler.contentTop(), edge, mViewPortHandler.contentBottom(), mAxisPaint);
        }
    }

    /** A vertical line at each selected x. */
    protected void drawHighlights(Canvas c) {
        if (mIndicesToHighlight == null) return;
        mAxisPaint.setColor(Color.rgb(255, 187, 115));
        for (Highlight h : mIndicesToHighlight) {
            float px = mLeftAxisTransformer.xToPixel(h.getX());
            c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mAxisPaint);
        }
    }

    /** One row at the top: a coloured mark and the label of each entry. */
    protected void drawLegend(Canvas c) {
        if (!legendEntriesShown()) return;
        float size = mLegend.getTextSize();
        float x = mLegend.getXOffset() + mExtraLeftOffset;
        float y = mExtraTopOffset + mLegend.getYOffset();
        mAxisPaint.setTextSize(size);
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
        for (LegendEntry e : mLegend.getEntries()) {
            mAxisPaint.setColor(e.formColor);
            if (e.form == Legend.LegendForm.LINE) c.drawRect(x, y + size / 2f - 2f, x + size, y + size / 2f + 2f, mAxisPaint);
            else if (e.form != Legend.LegendForm.NONE && e.form != Legend.LegendForm.EMPTY) c.drawRect(x, y, x + size, y + size, mAxisPaint);
            x += size * 1.5f;
            if (e.label != null) {
                mAxisPaint.setColor(mLegend.getTextColor());
                c.drawText(e.label, x, y + size * 0.85f, mAxisPaint);
                x += mAxisPaint.measureText(e.label) + size;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && mViewPortHandler.contentWidth() > 0f) {
                    float dx = event.getX() - mLastTouchX;
                    mViewXMin = getLowestVisibleX() - dx / mViewPortHandler.contentWidth() * visibleRange();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mHighlightPerTapEnabled && Math.abs(event.getX() - mDownX) < Utils.convertDpToPixel(8f)) {
                    tapAt(event.getX());
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    /** Selects the entry of any data set whose x is nearest the tapped pixel. */
    protected void tapAt(float px) {
        prepareTransformers();
        float x = mLeftAxisTransformer.pixelToX(px);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(x);
            if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) { best = e; bestSet = i; }
        }
        selectValue(best, best == null ? null : new Highlight(best.getX(), best.getY(), bestSet));
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
