package io.mega.megablelib.model.bean;

/**
 * 运动实时数据 5s 一条
 *
 */
public class MegaV2LiveSport {
    /**
     * 当前 心率 数据
     */
    private int pr;
    /**
     * 通过血氧 监测 状态 判断 运动监测时否正常 业务 数据
     * 运动状态，当为 1 时，可通过 手环 取消 运动 模式 0 :关闭
     * 1 :打开
     */
    private int status;
    /**
     * 持续时间
     */
    private int duration;

    /**
     * status defaults to 0, which the field note treats as sport mode off.
     */
    public MegaV2LiveSport() {
    }

    /**
     * The order is status, pr, duration, all ints with no range check.
     */
    public MegaV2LiveSport(int status, int pr, int duration) {
        this.status = status;
        this.pr = pr;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getPr() {
        return pr;
    }

    public int getStatus() {
        return status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The prefix is "Sport", not the class name.
        return "Sport{" +
                "pr=" + pr +
                ", status=" + status +
                ", duration=" + duration +
                '}';
    }
}
