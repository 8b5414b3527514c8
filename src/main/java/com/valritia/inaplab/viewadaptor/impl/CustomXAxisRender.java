package com.valritia.inaplab.viewadaptor.impl;

import android.graphics.Canvas;

import chartcomponents.HorizontalAxis;

import chartutils.ChartDrawing;
import chartutils.LabelAnchor;
import chartutils.ValueTransformer;
import chartutils.ViewportBounds;

import com.github.mikephil.charting.renderer.XAxisRenderer;

public class CustomXAxisRender extends XAxisRenderer {
    /**
     * Creates an XAxisRenderer object.
     *
     * @param viewPortHandler the viewport
     * @param xAxis           the x axis
     * @param trans           the transformer
     */
    public CustomXAxisRender(ViewportBounds viewPortHandler, HorizontalAxis xAxis, ValueTransformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // Draws each line of a multi-line label below the previous one
    @Override
    public void drawLabel(Canvas c, String formattedLabel, float x, float y, LabelAnchor anchor, float angleDegrees) {

        // A label with no newline gives one line, drawn at y unchanged.
        String[] lines = formattedLabel.split("\n");

        for (int i = 0; i < lines.length; i++) {
            // Line i sits i text-heights below y; with a 30 px text size, the third line (i = 2)
            // is drawn 60 px lower.
            float vOffset = i * mAxisLabelPaint.getTextSize();
            ChartDrawing.drawAxisLabel(c, lines[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);
        }
    }
}
