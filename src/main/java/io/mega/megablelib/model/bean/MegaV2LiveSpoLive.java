/*
 * Holds one live oximetry sample: pulse rate, SpO2, a status code and three accelerometer axes.
 * Both full constructors take status first. The three-argument form leaves the axes at 0, so a 0
 * there may mean the axes were not supplied rather than a measured value.
 */
package io.mega.megablelib.model.bean;

/**
 * 设备血氧实时 数据，1s 一条
 *
 *
 */
public class MegaV2LiveSpoLive {
    /**
     * 当前 心率数据
     */
    private int pr;
    /**
     * 当前 血氧数据
     */
    private int spo;
    /**
     * 0 重置 中 立刻再发个一个值
     * 1 2 分钟 后
     * 2 4分钟
     * 3 8分钟
     * 4 16份钟
     * 5 32分钟
     */
    private int status;
    /**
     * x轴加速度
     */
    private int accX;
    /**
     * y轴加速度
     */
    private int accY;
    /**
     * z轴加速度
     */
    private int accZ;

    public MegaV2LiveSpoLive() {
    }

    /**
     * The argument order is status, spo, pr, which reverses the declared order of pr and spo.
     * Swapping the last two stores the pulse rate as SpO2 without any error.
     */
    public MegaV2LiveSpoLive(int status, int spo, int pr) {
        this.status = status;
        this.spo = spo;
        this.pr = pr;
    }

    /**
     * Uses the same leading order as the three-argument form, followed by accX, accY and accZ.
     */
    public MegaV2LiveSpoLive(int status, int spo, int pr, int accX, int accY, int accZ) {
        this.spo = spo;
        this.pr = pr;
        this.status = status;
        this.accX = accX;
        this.accY = accY;
        this.accZ = accZ;
    }

    public int getAccX() {
        return accX;
    }

    public int getAccY() {
        return accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public int getPr() {
        return pr;
    }

    public int getSpo() {
        return spo;
    }

    public int getStatus() {
        return status;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints spo before pr, which differs from the field order.
     */
    @Override
    public String toString() {
        return "MegaV2LiveSpoLive{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", accX=" + accX +
                ", accY=" + accY +
                ", accZ=" + accZ +
                '}';
    }
}
