package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

import com.valritia.inaplab.service.ble.utility.TConstant;

/**
 * Converts between Intensity levels and per-model numeric values. Model 0 is R03 and model 1 is
 * R07, and any other model throws IllegalArgumentException.
 */
public class ValritiaUtility {
    public enum Intensity {HIGH, MEDIUM, LOW, NOT_SUPPORT}

    /**
     * The Constant PRESSURE_OFFSET.
     */
    static public final float PRESSURE_OFFSET = 10.0F;

    /**
     * Instantiates a new valritia utility.
     */
    private ValritiaUtility() {}

    /**
     * Intensity.
     *
     * @param  model     the model
     * @param  intensity the intensity
     * @return the int
     */
    public static int intensity(int model, Intensity intensity) {
        if (model == TConstant.R07) {
            return intensityR07(intensity);
        } else if (model == TConstant.R03) {
            return intensityR03(intensity);
        } else {
            throw new IllegalArgumentException("Not support");
        }
    }

    /**
     * Intensity R03.
     *
     * @param  intensity the intensity
     * @return the int
     */
    private static int intensityR03(Intensity intensity) {
        // R03 values stay within 90..100: LOW is 90, MEDIUM is 95, HIGH is 100. NOT_SUPPORT
        // throws.
        switch (intensity) {
        case LOW:
            return 90;

        case HIGH:
            return 100;

        case MEDIUM:
            return 95;

        default:
            throw new IllegalArgumentException("Not support");
        }
    }

    /**
     * Intensity R07.
     *
     * @param  intensity the intensity
     * @return the int
     */
    private static int intensityR07(Intensity intensity) {
        // R07 values span 60..100: LOW is 60, MEDIUM is 80, HIGH is 100. NOT_SUPPORT throws.
        switch (intensity) {
        case LOW:
            return 60;

        case HIGH:
            return 100;

        case MEDIUM:
            return 80;

        default:
            throw new IllegalArgumentException("Not support");
        }
    }

    /**
     * Make a pressure info.
     *
     * @param  target  the target
     * @param  offset  the offset
     * @return the pressure info
     */
    public static TPressureInfo makePressureInfo(float target, float offset) {
        // thresh sits offset above target and hyper sits offset below it. For example, target 20
        // with offset 10 gives thresh 30 and hyper 10.
        TPressureInfo info = new TPressureInfo();
        info.setTarget(target);
        info.setThresh(target + offset);
        info.setHyper(target - offset);

        return info;
    }

    /**
     * To intensity.
     *
     * @param  model the model
     * @param  value the value
     * @return the intensity
     */
    public static Intensity toIntensity(int model, int value) {
        if (model == TConstant.R07) {
            return toIntensityR07(value);
        } else if (model == TConstant.R03) {
            return toIntensityR03(value);
        } else {
            throw new IllegalArgumentException("Not support");
        }
    }

    /**
     * To intensity R03.
     *
     * @param  value the value
     * @return the intensity
     */
    private static Intensity toIntensityR03(int value) {

        // Below 95 is LOW, 95..99 is MEDIUM, and 100 and up is HIGH, so every value from
        // intensityR03 maps back to its own level.
        if (value < 95) {
            return Intensity.LOW;
        } else if ((value >= 95) && (value < 100)) {
            return Intensity.MEDIUM;
        } else if (value < 100) {
            throw new IllegalArgumentException("Not support");
        } else {
            return Intensity.HIGH;
        }
    }

    /**
     * To intensity R07.
     *
     * @param  value the value
     * @return the intensity
     */
    private static Intensity toIntensityR07(int value) {

        // Below 80 is LOW, 80..99 is MEDIUM, and 100 and up is HIGH. For example, 70 reads as LOW.
        if (value < 80) {
            return Intensity.LOW;
        } else if ((value >= 80) && (value < 100)) {
            return Intensity.MEDIUM;
        } else if (value >= 100) {
            return Intensity.HIGH;
        } else {
            return Intensity.NOT_SUPPORT;
        }
    }
}
