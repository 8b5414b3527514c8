// Stand-in for IndicatorSeekBar's move report (see IndicatorSeekBar).
package com.warkiz.widget;

public class SeekParams {

    public final IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) { this.seekBar = seekBar; }
}
