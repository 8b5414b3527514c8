// Stand-in for MPAndroidChart's chart description text (see ComponentBase).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) { mText = text; }
    public String getText() { return mText; }
}
