// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, served only on JitPack): a plain
// SeekBar with the members the app calls; values given as floats are rounded.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context) { super(context); }

    public IndicatorSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setProgress(float progress) { setProgress(Math.round(progress)); }

    public void setMin(float min) { setMin(Math.round(min)); }

    public void setMax(float max) { setMax(Math.round(max)); }

    /** Reports moves, with the progress and whether the user made them, and the start and end of a drag. */
    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                params.progressFloat = progress;
                params.fromUser = fromUser;
                listener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { listener.onStartTrackingTouch(IndicatorSeekBar.this); }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { listener.onStopTrackingTouch(IndicatorSeekBar.this); }
        });
    }
}
