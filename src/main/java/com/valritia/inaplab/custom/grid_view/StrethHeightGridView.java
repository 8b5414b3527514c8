package com.valritia.inaplab.custom.grid_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the height of all its rows, so that it can sit inside a ScrollView.
 */
public class StrethHeightGridView extends GridView {

    public StrethHeightGridView(Context context) {
        super(context);
    }

    public StrethHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrethHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
