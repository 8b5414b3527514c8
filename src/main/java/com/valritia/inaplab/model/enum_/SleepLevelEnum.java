package com.valritia.inaplab.model.enum_;

/**
 * Chart rows of the sleep stages, the same rows DataToAxisUtility plots them on.
 */
public enum SleepLevelEnum {
    DEEP(0),
    LIGHT(1),
    REM(2),
    WAKE(3);

    private float value;

    SleepLevelEnum(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
