package com.valritia.inaplab.utility;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtility {

    /**
     * Calls the listener once the view has been held down for delayMillis; lifting the finger,
     * a cancel or moving out of the view before that calls nothing.
     */
    public static void setLongClick(final Handler handler, final View view, final long delayMillis, final View.OnLongClickListener longClickListener) {
        final Runnable longClick = new Runnable() {
            @Override
            public void run() {
                longClickListener.onLongClick(view);
            }
        };
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeCallbacks(longClick);
                        handler.postDelayed(longClick, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                            handler.removeCallbacks(longClick);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longClick);
                        break;
                }
                return true;
            }
        });
    }
}
