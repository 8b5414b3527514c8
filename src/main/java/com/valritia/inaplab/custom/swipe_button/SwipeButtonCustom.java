package com.valritia.inaplab.custom.swipe_button;

import android.content.Context;
import android.util.AttributeSet;

import com.ebanx.swipebtn.SwipeButton;

public class SwipeButtonCustom extends SwipeButton {

    public SwipeButtonCustom(Context context) {
        super(context);
    }

    public SwipeButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeButtonCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
