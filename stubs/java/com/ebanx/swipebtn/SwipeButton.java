/*
 * Stand-in for com.ebanx.swipebtn.SwipeButton of the swipe-button library, which no registry
 * here serves: a slide-to-confirm control with the members the app calls. Dragging the thumb
 * past most of the track calls the OnActiveListener; the thumb then slides back.
 */
package com.ebanx.swipebtn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeButton extends FrameLayout {

    private final TextView centerText;
    private final View thumb;
    private OnActiveListener onActiveListener;
    private float downX;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        addView(centerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new View(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(thumb, new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setText(String text) {
        centerText.setText(text);
    }

    public void setTextSize(float size) {
        centerText.setTextSize(size);
    }

    public void setButtonBackground(Drawable drawable) {
        thumb.setBackground(drawable);
    }

    public void setOnActiveListener(OnActiveListener onActiveListener) {
        this.onActiveListener = onActiveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float max = getWidth() - thumb.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return downX <= thumb.getWidth();
            case MotionEvent.ACTION_MOVE:
                thumb.setTranslationX(Math.max(0, Math.min(max, event.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
                if (max > 0 && thumb.getTranslationX() >= max * 0.85f && onActiveListener != null) {
                    onActiveListener.onActive();
                }
                thumb.animate().translationX(0).start();
                return true;
            case MotionEvent.ACTION_CANCEL:
                thumb.animate().translationX(0).start();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
