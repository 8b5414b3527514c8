/*
 * Plain holder that pairs a battery value with a status code, filled either through the
 * constructor or through the setters.
 */
package io.mega.megablelib.model.bean;

/**
 * 设备 目前保留的 电量 值，不论 实时 还是 监测 ，都会实时返回该值
 *
 */
public class MegaBattLive {

    private int battVal;
    private int status;

    public int getBattVal() {
        return battVal;
    }

    public int getStatus() {
        return status;
    }

    public void setBattVal(int battVal) {
        this.battVal = battVal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves both battVal and status at 0 until the setters run.
     */
    public MegaBattLive() {
    }

    public MegaBattLive(int battVal, int status) {
        this.battVal = battVal;
        this.status = status;
    }

    @Override
    public String toString() {
        return "MegaBattLive{" +
                "battVal=" + battVal +
                ", status=" + status +
                '}';
    }
}
