package io.mega.megablelib.model;

/**
 * 设备 目前保留的 心率 实时值，不论 实时 还是 监测 ，都会实时返回该值
 * 1s/次，所以，可以用来做实时心率数据 采样展示用
 *
 */
public class MegaBleLive {

    /**
     * 当前 心率值/数据
     */
    private int hr;
    /**
     * 当前 血氧值/数据
     */
    private int spo;
    /**
     * 当前状态 状况,并不是所有设备都有，先保留
     */
    private int status;

    /**
     * 状态正常/可用
     */
    public static final int STATUS_VALID = 0;
    /**
     * 设备状态:准备中,手指接触设备皮肤，刚开始采样，设备返回该状态，正常占用采样1分钟，然后 是 正常值/可用 状态
     */
    public static final int STATUS_PREPARING = 1;
    /**
     * 设备状态 无效，需要重新 是否手指 刚接触设备皮肤/信号弱/手指动过大等情况下
     */
    public static final int STATUS_INVALID = 2;

    public int getHr() {
        return hr;
    }

    public int getSpo() {
        return spo;
    }

    public int getStatus() {
        return status;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * All fields default to 0, so a fresh instance reports status STATUS_VALID.
     */
    public MegaBleLive() {
    }

    /**
     * status is stored unchecked. The expected values are STATUS_VALID, STATUS_PREPARING or
     * STATUS_INVALID.
     */
    public MegaBleLive(int hr, int spo, int status) {
        this.hr = hr;
        this.spo = spo;
        this.status = status;
    }

    @Override
    public String toString() {
        return "MegaBleLive{" +
                "hr=" + hr +
                ", spo=" + spo +
                ", status=" + status +
                '}';
    }
}
