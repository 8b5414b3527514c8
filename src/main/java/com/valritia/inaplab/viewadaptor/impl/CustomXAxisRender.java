package com.valritia.inaplab.viewadaptor.impl;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.renderer.XAxisRenderer;

public class CustomXAxisRender extends XAxisRenderer {
    /**
     * Creates an XAxisRenderer object.
     *
     * @param viewPortHandler the viewport
     * @param xAxis           the x axis
     * @param trans           the transformer
     */
    public CustomXAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // Draws each line of a multi-line label below the previous one
    @Override
    public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {

        // A label with no newline gives one line, drawn at y unchanged.
        String[] lines = formattedLabel.split("\n");

        for (int i = 0; i < lines.length; i++) {
            // Line i sits i text-heights below y; with a 30 px text size, the third line (i = 2)
            // is drawn 60 px lower.
            float vOffset = i * mAxisLabelPaint.getTextSize();
            Utils.drawXAxisValue(c, lines[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);
        }
    }
}
