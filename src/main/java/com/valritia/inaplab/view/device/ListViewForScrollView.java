package com.valritia.inaplab.view.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenuListView;

import lombok.Generated;

public class ListViewForScrollView extends DNLSwipeMenuListView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ListViewForScrollView.class);

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // the expanded height spec is passed on in place of the original height spec
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } catch (Exception e) {
            log.error("", e);
        }
    }

}
