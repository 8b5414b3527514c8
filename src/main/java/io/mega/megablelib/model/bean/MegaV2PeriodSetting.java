package io.mega.megablelib.model.bean;

/**
 * MegaScore Setting 里 返回 定期 信息 实体类，设备存储的 定期 信息数据
 *
 */
public class MegaV2PeriodSetting {
    /**
     * 当前状态 状况,并不是所有设备都有，先保留
     */
    private int status;
    /**
     * 定时的周期时间间隔。单位/单位
     * 周期1: 2H: 120M 7分钟
     * 周期2: 3H: 180M 10分钟
     * 周期3: 4H: 240M 13分钟
     * 周期4: 5H: 300M 16分钟
     * 周期5: 6H: 360M 25分钟
     * 周期6: 7H: 420M 30分钟
     */
    private int periodType;
    /**
     * 设备 周期 状态 h: 小时
     */
    private int h;
    /**
     * 设备 周期 状态 m: 分钟
     */
    private int m;
    /**
     * 设备 周期 状态 s: 秒钟
     */
    private int s;
    /**
     * 设备 周期 监测的 最大 持续时间 单位：秒
     */
    private int maxTime;

    /**
     * h, m and s are stored separately and never normalised. The total in seconds is h*3600 + m*60
     * + s, so 1, 30, 0 gives 5400.
     */
    public int getH() {
        return h;
    }

    public int getM() {
        return m;
    }

    /**
     * maxTime is in seconds, while the per-period lengths in the periodType note are in minutes.
     * 13 minutes, for example, is 780.
     */
    public int getMaxTime() {
        return maxTime;
    }

    /**
     * Per the field note, period n runs every n+1 hours, so type 3 means 4H, or 240 minutes.
     */
    public int getPeriodType() {
        return periodType;
    }

    public int getS() {
        return s;
    }

    public int getStatus() {
        return status;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MegaV2PeriodSetting() {
    }

    /**
     * The order is status, periodType, h, m, s, maxTime. All are ints, so a swapped argument
     * compiles silently.
     */
    public MegaV2PeriodSetting(int status, int periodType, int h, int m, int s, int maxTime) {
        this.status = status;
        this.periodType = periodType;
        this.h = h;
        this.m = m;
        this.s = s;
        this.maxTime = maxTime;
    }

    @Override
    public String toString() {
        return "MegaV2PeriodSetting{" +
                "status=" + status +
                ", periodType=" + periodType +
                ", h=" + h +
                ", m=" + m +
                ", s=" + s +
                ", maxTime=" + maxTime +
                '}';
    }
}
