/*
 * Holds one daily sample: a timestamp, a step count, an intensity value, an AFE mode, and either a
 * heart rate or a temperature. The six-argument constructor picks which of those two gets the
 * shared value.
 */
package io.mega.megableparse;

/**
 * DAILY Bean
 */
public class MegaDailyBean {
    public static final short DAILY_VER1 = 1;
    public static final short DAILY_VER2 = 2;
    public int time;              //时间戳
    public int stepsDiff;         //步数
    public short hr;              //心率
    public short temp;              //温度
    public short intensityDiff;      //运动强度
    public short afeMode;

    public MegaDailyBean() {
    }

    /**
     * ver decides where the fourth argument lands: 1 stores it in hr, 2 stores it in temp. Any
     * other ver leaves both at zero, so ver 3 with a value of 60 sets neither field.
     */
    public MegaDailyBean(int ver, int time, int stepsDiff, short ver1HrOrVer2Temp,short intensityDiff, short afeMode) {
        this.time        = time;
        this.stepsDiff   = stepsDiff;
        if (ver == DAILY_VER1) {         //ver1的daily 存储的是心率
            this.hr         = ver1HrOrVer2Temp;
        } else if (ver == DAILY_VER2) {  //ver2的daily是温度
            this.temp       = ver1HrOrVer2Temp;
        }
        this.intensityDiff = intensityDiff;
        this.afeMode     = afeMode;
    }

    @Override
    public String toString() {
        // intensityDiff and afeMode are not printed.
        return "MegaDailyBean{" +
                "time="       + time +
                ", stepsDiff="  + stepsDiff +
                ", hr="         + hr +
                ", Temp="       + temp +
                '}';
    }
}
