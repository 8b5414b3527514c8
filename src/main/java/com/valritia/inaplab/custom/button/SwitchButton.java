package com.valritia.inaplab.custom.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.valritia.inaplab.viewadaptor.AdaptorPairingDeviceSwitchButton;

/**
 * A button that holds the pairing mode (BLE or QR code) it switches between.
 */
public class SwitchButton extends AppCompatButton {

    private final AdaptorPairingDeviceSwitchButton mode = new AdaptorPairingDeviceSwitchButton();

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(int state) {
        mode.setMode(state);
    }

    public int getModeState() {
        return mode.getModeState();
    }

    public void switchMode() {
        mode.switchMode();
    }
}
