package com.valritia.inaplab.utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;

import lombok.Generated;

public class ValritiaUtility {
    public static final float PRESSURE_OFFSET = 10f;
    private final static float R07_A_HYPER = -140 ;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ValritiaUtility.class);

    public static int intensity(int productTypeValue, Intensity intensity) {
        if (productTypeValue == TConstant.R03) {
            return intensityR03(intensity);
        } else if(productTypeValue == TConstant.R07){
            return intensityR07(intensity);
        } else {
            throw new IllegalArgumentException("Not support");
        }
    }

    private static int intensityR03(Intensity intensity) {
        switch (intensity) {
            case LEVEL2:
                return 64;
            case LEVEL3:
                return 68;
            case LEVEL4:
                return 72;
            case LEVEL5:
                return 76;
            case LEVEL6:
                return 80;
            case LEVEL7:
                return 84;
            case LEVEL8:
                return 88;
            case LEVEL9:
                return 92;
            case LEVEL10:
                return 96;
            case LEVEL11:
                return 100;
            case LEVEL1:
            default:
                return 60;
        }
    }

    private static int intensityR07(Intensity intensity) {
        switch (intensity) {
            case LEVEL2:
                return 64;
            case LEVEL3:
                return 68;
            case LEVEL4:
                return 72;
            case LEVEL5:
                return 76;
            case LEVEL6:
                return 80;
            case LEVEL7:
                return 84;
            case LEVEL8:
                return 88;
            case LEVEL9:
                return 92;
            case LEVEL10:
                return 96;
            case LEVEL11:
                return 100;
            case LEVEL1:
            default:
                return 60;
        }
    }

    public static TPressureInfo makePressureInfo(float thresh, float offset) {

        TPressureInfo pressureInfo = new TPressureInfo();

        pressureInfo.setTarget(thresh);
        pressureInfo.setThresh(thresh + offset);
        pressureInfo.setHyper(thresh - offset);

        return pressureInfo;
    }

    public static Intensity toIntensity(int productTypeValue, int cmH2O) {
        if (productTypeValue == TConstant.R03) {
            return toIntensityR03(cmH2O);
        } else if(productTypeValue == TConstant.R07){
            return toIntensityR07(cmH2O);
        } else {
            throw new IllegalArgumentException("Not support");
        }
    }

    private static Intensity toIntensityR03(int cmH2O) {
        if (cmH2O < 64) {
            return Intensity.LEVEL1;
        } else if (cmH2O >= 64 && cmH2O < 68) {
            return Intensity.LEVEL2;
        } else if (cmH2O >= 68 && cmH2O < 72) {
            return Intensity.LEVEL3;
        } else if (cmH2O >= 72 && cmH2O < 76) {
            return Intensity.LEVEL4;
        } else if (cmH2O >= 76 && cmH2O < 80) {
            return Intensity.LEVEL5;
        } else if (cmH2O >= 80 && cmH2O < 84) {
            return Intensity.LEVEL6;
        } else if (cmH2O >= 84 && cmH2O < 88) {
            return Intensity.LEVEL7;
        } else if (cmH2O >= 88 && cmH2O < 92) {
            return Intensity.LEVEL8;
        } else if (cmH2O >= 92 && cmH2O < 96) {
            return Intensity.LEVEL9;
        } else if (cmH2O >= 96 && cmH2O < 100) {
            return Intensity.LEVEL10;
        } else if (cmH2O >= 100) {
            return Intensity.LEVEL11;
        }
        return Intensity.NOT_SUPPORT;
    }

    private static Intensity toIntensityR07(int cmH2O) {
        if (cmH2O < 64) {
            return Intensity.LEVEL1;
        } else if (cmH2O >= 64 && cmH2O < 68) {
            return Intensity.LEVEL2;
        } else if (cmH2O >= 68 && cmH2O < 72) {
            return Intensity.LEVEL3;
        } else if (cmH2O >= 72 && cmH2O < 76) {
            return Intensity.LEVEL4;
        } else if (cmH2O >= 76 && cmH2O < 80) {
            return Intensity.LEVEL5;
        } else if (cmH2O >= 80 && cmH2O < 84) {
            return Intensity.LEVEL6;
        } else if (cmH2O >= 84 && cmH2O < 88) {
            return Intensity.LEVEL7;
        } else if (cmH2O >= 88 && cmH2O < 92) {
            return Intensity.LEVEL8;
        } else if (cmH2O >= 92 && cmH2O < 96) {
            return Intensity.LEVEL9;
        } else if (cmH2O >= 96 && cmH2O < 100) {
            return Intensity.LEVEL10;
        } else if (cmH2O >= 100) {
            return Intensity.LEVEL11;
        }
        return Intensity.NOT_SUPPORT;
    }



    public static String transeDeviceModelToString(int deviceModel) {

        String modelName = "";

        switch (deviceModel){

            case TConstant.R03:
                modelName = "R03";
                break;
            case TConstant.R07:
                modelName = "R07";
                break;
            case 2:
                modelName = "PC68B";
                break;
            case 3:
                modelName = "TD8255";
                break;

            case 4:
                modelName = "FORAO2" ;
                break ;
            case 5:
                modelName = "fitbit" ;
                break ;

            case 6:
                modelName = "Tongue" ;
                break ;

        }
        return modelName;
    }

    /**
     * 壓力資訊
     *
     * @param thresh 壓力值
     * @param offset 偏移值
     * @return TPressureInfo
     */
    public static TPressureInfo makePressureInfo(float thresh, float offset , boolean isDebug) {

        TPressureInfo pressureInfo = new TPressureInfo();

        pressureInfo.setTarget(thresh);
        pressureInfo.setThresh(thresh + offset);
        pressureInfo.setHyper(R07_A_HYPER);

        return pressureInfo;
    }

    public static double calculateBatteryPercentage(double level, double max, double min) {
        return ((level-min) / (max - min));
    }

    public enum Intensity {
        NOT_SUPPORT(0),
        LEVEL1(1),
        LEVEL2(2),
        LEVEL3(3),
        LEVEL4(4),
        LEVEL5(5),
        LEVEL6(6),
        LEVEL7(7),
        LEVEL8(8),
        LEVEL9(9),
        LEVEL10(10),
        LEVEL11(11)
        ;

        private final int value;
        Intensity(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
