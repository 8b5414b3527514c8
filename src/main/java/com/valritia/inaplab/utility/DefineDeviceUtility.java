package com.valritia.inaplab.utility;

import com.valritia.inaplab.R;

/**
 * Maps device type ids to their image and name resources.
 */
public class DefineDeviceUtility {
    /**
     * Large image for a device type. Any type not listed, including 6 and 10, falls back to the
     * r03 large image.
     */
    public static int getDeviceLargeResource(int deviceType) {
        switch (deviceType) {
            case 1:
                return R.mipmap.ic_r07_l;
            case 2:
                return R.mipmap.ic_pc68_l;
            // Type 5 uses the same image as in the normal-size lookup.
            case 5:
                return R.mipmap.ic_fitbit_s;
            case 3:
                return R.mipmap.ic_vtrust_l;
            case 4:
                return R.mipmap.ic_fora_o2_l;
            case 11:
                return R.mipmap.ic_r7s_l;
            case 7:
                return R.mipmap.ic_o2ring_l;
            case 8:
                return R.mipmap.ic_omniring_normal;
            case 9:
                return R.mipmap.ic_m81_l;
            // Type 99 maps to the instruction image in all three image lookups.
            case 99:
                return R.mipmap.ic_instruction;
        }
        return R.mipmap.ic_r03_l;
    }

    /**
     * Type 99 shares the type 1 name. Any type not listed falls back to np_r03.
     */
    public static int getDeviceStringResource(int deviceType) {
        switch (deviceType) {
            case 1:
            case 99:
                return R.string.np_r07;
            case 2:
                return R.string.pc68_b;
            case 5:
                return R.string.fitbit_device;
            case 3:
                return R.string.td8255;
            case 4:
                return R.string.forao2;
            case 11:
                return R.string.np_r7s;
            case 7:
                return R.string.o2_ring;
            case 8:
                return R.string.circle_ring;
            case 9:
                return R.string.omni9;
        }
        return R.string.np_r03;
    }

    /**
     * Type 11 has no case here, so it gets the r03 default image, unlike the large and small
     * lookups.
     */
    public static int getDeviceNormalResource(int deviceType) {
        switch (deviceType) {
            case 1:
                return R.mipmap.ic_r07_s;
            case 2:
                return R.mipmap.ic_pc68_s;
            case 5:
                return R.mipmap.ic_fitbit_s;
            case 3:
                return R.mipmap.ic_vtrust_s;
            case 4:
                return R.mipmap.ic_fora_o2_s;
            case 8:
                return R.mipmap.ic_circul_l;
            case 7:
                return R.mipmap.ic_o2ring_s;
            case 9:
                return R.mipmap.ic_m81_s;
            case 99:
                return R.mipmap.ic_instruction;
        }
        return R.mipmap.ic_r03_s;
    }

    /**
     * Small image for a device type. Any type not listed falls back to ic_r03_ss.
     */
    public static int getDeviceSmallResource(int deviceType) {
        switch (deviceType) {
            case 1:
                return R.mipmap.ic_r07_ss;
            case 2:
                return R.mipmap.ic_pc68_ss;
            case 5:
                return R.mipmap.ic_fitbit_ss;
            case 3:
                return R.mipmap.ic_vtrust_ss;
            case 4:
                return R.mipmap.ic_fora_o2_ss;
            case 11:
                return R.mipmap.ic_r7s_ss;
            case 8:
                return R.mipmap.ic_omniring_normal;
            case 7:
                return R.mipmap.ic_o2ring_ss;
            case 9:
                return R.mipmap.ic_m81_ss;
            case 99:
                return R.mipmap.ic_instruction;
        }
        return R.mipmap.ic_r03_ss;
    }
}
