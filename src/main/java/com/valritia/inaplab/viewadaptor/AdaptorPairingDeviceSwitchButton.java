/*
 * Tracks which of two pairing modes, MODE_BLE or MODE_QR_CODE, is current as an int, starting at
 * switchMode1. setMode sets the state directly, switchMode flips it between the two switch modes,
 * and getModeState reads it.
 */
package com.valritia.inaplab.viewadaptor;

public class AdaptorPairingDeviceSwitchButton {

    public static final int MODE_DEFAULT  = 0x00;
    public static final int MODE_BLE      = 0x01;
    public static final int MODE_QR_CODE  = 0x02;

    private int switchMode1 = MODE_BLE;
    private int switchMode2 = MODE_QR_CODE;
    private int modeState = switchMode1;


    private void setModeState(int state) {
        this.modeState = state;
    }

    private void setSwitchMode(int switchMode1,int switchMode2){
        // Rejects the pair if either value is negative and keeps the old modes.
        if((switchMode1 < 0) || (switchMode2 < 0))
        {
            return;
        }

        this.switchMode1 = switchMode1;
        this.switchMode2 = switchMode2;
    }

    public int getModeState(){
        return modeState;
    }

    public void setMode(int state){
        switch (state){
            case MODE_BLE:
                setModeState(state);
                break;
            case MODE_QR_CODE:
                setModeState(state);
                break;
            default:
                setModeState(MODE_DEFAULT);  //传入两个以外的值初始化为MODE_DEFAULT
                break;
        }

    }

    public void switchMode(){
        // Any state other than switchMode1 goes to switchMode1. After setMode(7) gives
        // MODE_DEFAULT (0), repeated calls step 0, 1, 2, 1.
        modeState = (modeState == switchMode1)? switchMode2: switchMode1;
    }

    private void setQrCode(int state) {
    }

    private void setModeDefault(int state) {
    }

    private void setScanMode(int state) {
    }


}
