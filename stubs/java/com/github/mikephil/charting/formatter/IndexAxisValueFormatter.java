// Stand-in for MPAndroidChart's formatter that labels value i with the i-th given text (see ValueFormatter).
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {

    private String[] mValues = new String[0];

    public IndexAxisValueFormatter() { }

    public IndexAxisValueFormatter(String[] values) { if (values != null) mValues = values; }

    public IndexAxisValueFormatter(Collection<String> values) { if (values != null) mValues = values.toArray(new String[0]); }

    /** The text at the rounded value, or "" outside the list. */
    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.length && mValues[index] != null ? mValues[index] : "";
    }

    public String[] getValues() { return mValues; }
    public void setValues(String[] values) { mValues = values != null ? values : new String[0]; }
}
