/*
 * Holds one heart-rate monitoring result: start and end times, run time, maximum, average and
 * minimum rate, the per-sample rate array, the hand-off array and the total hand-on time. Every
 * field is public and is filled by the caller after the no-argument constructor.
 */
package io.mega.megableparse;

/**
 * 静息心率配置信息
 */
public class MegaPrBean {

    /**
     * 监测开始时间
     * 监测结束时间
     * 整个过程运行时间
     * 最大心率
     * 平均心率
     * 最小心率
     */
    public long startAt;
    public long endAt;
    public int duration;
    public int maxPr;
    public int avgPr;
    public int minPr;

    /**
     * 心率
     */
    public short[] prArr;

    public int[] handOffArr;
    public int  handOnTotalTime;

    public MegaPrBean() {
    }


    @Override
    public String toString() {
        // prArr and handOffArr must both be set before this is called, because their lengths are
        // read with no null check.
        return "MegaPrBean{" +
                "startAt="            + startAt +
                ", endAt="            + endAt +
                ", duration="         + duration +
                ", maxPr="            + maxPr +
                ", avgPr="            + avgPr +
                ", minPr="            + minPr +
                ", prArr.len="        + prArr.length +
                ", handOffArr.len="       + handOffArr.length +
                ", handOnTotalTime="       + handOnTotalTime +
                '}';
    }
}
