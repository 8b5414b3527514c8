package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

/**
 * State shared by O2Ring and BTReadUtils.
 */
public class Constant {
    /**
     * The command whose answer is awaited: 1 get info, 2 start read, 3 end read, 4 read content,
     * 11 para sync (set time), 12 instant para, 13 factory reset.
     */
    public static int status = 0;
    /** The time string last sent with SetTIME. */
    public static String sCurTime;
}
