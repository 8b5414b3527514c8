package com.valritia.inaplab.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * While catchChildTouch is set, touches stop here and never reach the children.
 */
public class DNLLinearlayout extends LinearLayout {

    private boolean catchChildTouch = false;

    public DNLLinearlayout(Context context) {
        super(context);
    }

    public DNLLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DNLLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCatchChildTouch(boolean catchChildTouch) {
        this.catchChildTouch = catchChildTouch;
    }

    public boolean getCatchChildTouch() {
        return catchChildTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return catchChildTouch || super.onInterceptTouchEvent(ev);
    }
}
