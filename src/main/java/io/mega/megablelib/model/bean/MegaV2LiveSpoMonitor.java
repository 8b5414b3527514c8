/*
 * Holds one SpO2-monitoring sample: SpO2, pulse rate, status code, elapsed duration, three
 * accelerometer axes and breath rate. The only constructor needs all eight values, so every
 * instance starts fully populated. Setters allow later edits without checks.
 */
package io.mega.megablelib.model.bean;

/**
 * 设备手动/periodic 血氧监测 实时 数据，1s 一条
 *
 */
public class MegaV2LiveSpoMonitor {
    /**
     * 当前 监测 血氧数据
     */
    private int spo;
    /**
     * 当前 监测 心率数据
     */
    private int pr;
    /**
     * 0 监测中
     * 1:手指脱落
     * 2:血氧监测正常结束
     * 3:手指脱落超过30s 退出血氧监测
     * 4:没有输出数据超过30s
     * 5: 30秒血氧数据全被丢弃
     * 6: 血氧结果异常，重测
     */
    private int status;
    /**
     * 当前 监测 血氧过程 持续时间
     */
    private int duration;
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
    /**
     * breathRate
     */
    private int breathRate;

    /**
     * The order is status, spo, pr, duration, the three axes, then breathRate. For example, new
     * MegaV2LiveSpoMonitor(0, 97, 72, 30, 1, 2, 3, 16) gives status 0 (monitoring), spo 97, pr 72,
     * duration 30 and breathRate 16.
     */
    public MegaV2LiveSpoMonitor(int status, int spo, int pr, int duration, int accX, int accY, int accZ, int breathRate) {
        this.status = status;
        this.spo = spo;
        this.pr = pr;
        this.duration = duration;
        this.accX = accX;
        this.accY = accY;
        this.accZ = accZ;
        this.breathRate = breathRate;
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

    public int getBreathRate() {
        return breathRate;
    }

    public int getDuration() {
        return duration;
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

    public void setBreathRate(int breathRate) {
        this.breathRate = breathRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
     * The label reads SpoMonitor rather than the class name. All eight fields are printed, with
     * spo first.
     */
    @Override
    public String toString() {
        return "SpoMonitor{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", duration=" + duration +
                ", accX=" + accX +
                ", accY=" + accY +
                ", accZ=" + accZ +
                ", breathRate=" + breathRate +
                '}';
    }
}
