// Stand-in for MPAndroidChart's number formatter with a fixed count of decimals (see ValueFormatter).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultAxisValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;
    private final int mDigits;

    public DefaultAxisValueFormatter(int digits) {
        mDigits = digits;
        StringBuilder b = new StringBuilder("#,##0");
        for (int i = 0; i < digits; i++) b.append(i == 0 ? ".0" : "0");
        mFormat = new DecimalFormat(b.toString());
    }

    public int getDecimalDigits() { return mDigits; }

    @Override
    public String getFormattedValue(float value) { return mFormat.format(value); }
}
