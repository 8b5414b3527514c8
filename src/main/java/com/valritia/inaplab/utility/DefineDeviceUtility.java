/*
 * Maps an integer device type to Android resource ids: a device image in large, normal and small
 * sizes, and a display-name string. Each method is a separate switch over
 * INapProperties.DeviceModel constants, with a fallback return after the switch for any type that
 * matches no case. The methods share no state, so they can be called in any order and give the
 * same result each time. A new device type needs a case in every switch that should know it;
 * otherwise it gets the fallback resources without any error.
 */
package com.valritia.inaplab.utility;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;

/**
 * Maps device type ids to their image and name resources.
 */
public class DefineDeviceUtility {
    /**
     * Returns the large image for the type; any id not listed, including unknown or negative
     * values, falls through to the default after the switch.
     */
    public static int getDeviceLargeResource(int deviceType) {
        switch (deviceType) {
            case INapProperties.DeviceModel.R07:
                return R.mipmap.ic_r07_l;
            case INapProperties.DeviceModel.PC68B:
                return R.mipmap.ic_pc68_l;
            case INapProperties.DeviceModel.FITBIT:
                return R.mipmap.ic_fitbit_s;
            case INapProperties.DeviceModel.TD8255:
                return R.mipmap.ic_vtrust_l;
            case INapProperties.DeviceModel.FORAO2:
                return R.mipmap.ic_fora_o2_l;
            case INapProperties.DeviceModel.R7S:
                return R.mipmap.ic_r7s_l;
            case INapProperties.DeviceModel.O2RING:
                return R.mipmap.ic_o2ring_l;
            case INapProperties.DeviceModel.CIRCLE_RING:
                return R.mipmap.ic_omniring_normal;
            case INapProperties.DeviceModel.OMNI9:
                return R.mipmap.ic_m81_l;
            // The instruction entry has its own image here, unlike in the name lookup, where it
            // borrows the R07 name.
            case INapProperties.DeviceModel.INAP_INSTRUCTION:
                return R.mipmap.ic_instruction;
        }
        // Fallback large image for every unmatched type.
        return R.mipmap.ic_r03_l;
    }

    /**
     * Returns the display-name string resource for the type, with the same fall-through rule for
     * unknown ids.
     */
    public static int getDeviceStringResource(int deviceType) {
        switch (deviceType) {
            // These two stacked case labels share one return, so INAP_INSTRUCTION shows the same
            // name as R07.
            case INapProperties.DeviceModel.R07:
            case INapProperties.DeviceModel.INAP_INSTRUCTION:
                return R.string.np_r07;
            case INapProperties.DeviceModel.PC68B:
                return R.string.pc68_b;
            case INapProperties.DeviceModel.FITBIT:
                return R.string.fitbit_device;
            case INapProperties.DeviceModel.TD8255:
                return R.string.td8255;
            case INapProperties.DeviceModel.FORAO2:
                return R.string.forao2;
            case INapProperties.DeviceModel.R7S:
                return R.string.np_r7s;
            case INapProperties.DeviceModel.O2RING:
                return R.string.o2_ring;
            case INapProperties.DeviceModel.CIRCLE_RING:
                return R.string.circle_ring;
            case INapProperties.DeviceModel.OMNI9:
                return R.string.omni9;
        }
        // Fallback name for every unmatched type.
        return R.string.np_r03;
    }

    /**
     * Returns the normal-size image; types without a case here get the default normal image at the
     * end.
     */
    public static int getDeviceNormalResource(int deviceType) {
        switch (deviceType) {
            case INapProperties.DeviceModel.R07:
                return R.mipmap.ic_r07_s;
            case INapProperties.DeviceModel.PC68B:
                return R.mipmap.ic_pc68_s;
            case INapProperties.DeviceModel.FITBIT:
                return R.mipmap.ic_fitbit_s;
            case INapProperties.DeviceModel.TD8255:
                return R.mipmap.ic_vtrust_s;
            case INapProperties.DeviceModel.FORAO2:
                return R.mipmap.ic_fora_o2_s;
            case INapProperties.DeviceModel.CIRCLE_RING:
                return R.mipmap.ic_circul_l;
            case INapProperties.DeviceModel.O2RING:
                return R.mipmap.ic_o2ring_s;
            case INapProperties.DeviceModel.OMNI9:
                return R.mipmap.ic_m81_s;
            case INapProperties.DeviceModel.INAP_INSTRUCTION:
                return R.mipmap.ic_instruction;
        }
        return R.mipmap.ic_r03_s;
    }

    /**
     * Returns the smallest image size, using the same switch-then-default pattern as the other
     * lookups.
     */
    public static int getDeviceSmallResource(int deviceType) {
        switch (deviceType) {
            case INapProperties.DeviceModel.R07:
                return R.mipmap.ic_r07_ss;
            case INapProperties.DeviceModel.PC68B:
                return R.mipmap.ic_pc68_ss;
            case INapProperties.DeviceModel.FITBIT:
                return R.mipmap.ic_fitbit_ss;
            case INapProperties.DeviceModel.TD8255:
                return R.mipmap.ic_vtrust_ss;
            case INapProperties.DeviceModel.FORAO2:
                return R.mipmap.ic_fora_o2_ss;
            case INapProperties.DeviceModel.R7S:
                return R.mipmap.ic_r7s_ss;
            case INapProperties.DeviceModel.CIRCLE_RING:
                return R.mipmap.ic_omniring_normal;
            case INapProperties.DeviceModel.O2RING:
                return R.mipmap.ic_o2ring_ss;
            case INapProperties.DeviceModel.OMNI9:
                return R.mipmap.ic_m81_ss;
            case INapProperties.DeviceModel.INAP_INSTRUCTION:
                return R.mipmap.ic_instruction;
        }
        // Fallback small image for every unmatched type.
        return R.mipmap.ic_r03_ss;
    }
}
