// Stand-in for MPAndroidChart's legend (see ComponentBase): the entries come from the data sets' labels
// and colours, or from setCustom.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendEntry[] mEntries = new LegendEntry[0];
    private LegendEntry[] mCustom;
    private LegendForm mForm = LegendForm.SQUARE;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;

    public void setForm(LegendForm form) { mForm = form; }
    public LegendForm getForm() { return mForm; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { mHorizontalAlignment = a; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { mVerticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }
    public void setCustom(LegendEntry[] entries) { mCustom = entries; }
    public void resetCustom() { mCustom = null; }
    public void setEntries(LegendEntry[] entries) { mEntries = entries; }
    /** The custom entries when set, else those taken from the data. */
    public LegendEntry[] getEntries() { return mCustom != null ? mCustom : mEntries; }
}
