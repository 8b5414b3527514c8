/*
 * A deprecated holder for a parsed heart-rate session: duration, start time, maximum, average and
 * minimum rate, the per-sample rate array, bin start and stop seconds, the hand-off array and
 * hand-on totals. Every field is public and is filled after the no-argument constructor.
 */
package io.mega.megableparse;

import java.util.Arrays;

/**
 * 静息心率配置信息
 */
@Deprecated
public class ParsedPrBean {

    public int duration;
    public int timeStart;        //监测开始时间
    public int prMax;            //最大心率
    public int prAvg;            //平均心率
    public int prMin;            //最小心率
    public short[] prArr;        //心率
    public int binStartSec;
    public int binStopSec;
    public int[] handOffArr;
    /**
     * handonTotalTime and handOnTotalTime differ only in one letter's case and are separate
     * fields. toString prints the first under the label timeTotal and the second under its own
     * name.
     */
    public int handonTotalTime;
    public int handOnTotalTime;
    public ParsedPrBean() {
    }

    @Override
    public String toString() {
        // Only handOffArr prints in full, through Arrays.toString, which gives null for a null
        // array. prArr prints as its length, or as null.
        return "ParsedPrBean{" +
                "prArr="            + ((prArr == null) ? null : prArr.length) +
                ", duration="       + duration +
                ", timeStart="      + timeStart +
                ", timeTotal="      + handonTotalTime +
                ", prAvg="          + prAvg +
                ", prMax="          + prMax +
                ", prMin="          + prMin +
                ", handOffArr="     + Arrays.toString(handOffArr) +
                ", binStartSec="    + binStartSec +
                ", binStopSec="     + binStopSec +
                ", handOnTotalTime="     + handOnTotalTime +
                '}';
    }
}
