/*
 * Holds one breath-rate series: a start time, the byte samples, a record count, and byte maximum,
 * minimum and average.
 */
package io.mega.megableparse;

public class ParsedBreathRateBean {
    public int startTime;
    public byte[] breathRateData;
    public int dataCount;                              //数据条数
    public byte max;
    public byte min;
    public byte average;

    public ParsedBreathRateBean() {
    }

    @Override
    public String toString() {
        // The array's length prints under the label breathRate, or null when no array is set.
        // dataCount prints separately and is not checked against that length.
        return "ParsedBreathRateBean{" +
                "startTime=" + startTime +
                ", breathRate=" + ((breathRateData == null) ? null : breathRateData.length) +
                ", dataCount=" + dataCount +
                ", max=" + max +
                ", min=" + min +
                ", average=" + average +
                '}';
    }
}
