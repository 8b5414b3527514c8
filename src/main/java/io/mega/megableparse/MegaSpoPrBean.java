/*
 * Holds one computed sleep-session result. It covers the time span, oxygen and rate summaries, a
 * sleep-stage array with minutes per stage, and the time and share spent under a falling ladder of
 * oxygen thresholds. It also holds per-sample oxygen, rate and hand-off arrays and two matching
 * sets of ODI3 and ODI4 event statistics. Every field is public and starts at its default value,
 * so the producer fills them one by one after the no-argument constructor. toString prints array
 * lengths rather than their contents.
 */
package io.mega.megableparse;

/**
 * 睡眠数据配置信息
 */
public class MegaSpoPrBean {
    /**
     * startAt and endAt are longs while duration is an int; nothing here checks that they agree.
     */
    public long startAt;
    public long endAt;
    public int  duration;
    public float avgO2;           //数据段氧饱和度平均值
    public float minO2;           //数据段氧饱和度最小值
    public int avgPr;             //数据段心率平均值
    public int maxPr;             //数据段心率最大值
    public int minPr;             //数据段心率最小值
    /**
     * The C-style brackets declare the same type as byte[] stageArr.
     */
    public byte stageArr[];       //数据段睡眠阶段列表
    public int wakeMinutes;       //wake期时间
    public int remMinutes;        //rem期时间
    public int lightMinutes;      //浅睡期时间
    public int deepMinutes;       //深睡期时间
    public int sleepMinutes;      //总睡眠时间
    /**
     * Printed by toString next to wakeMinutes; no unit is given here.
     */
    public int wakeInSMinutes;
    public int fallSMinutes;      //入睡时间
    public int secondsUnder100;   //单位：秒
    /**
     * The nine secondsUnder fields step down by 5 from 100 to 60, and each shares the unit given
     * on secondsUnder100.
     */
    public int secondsUnder95;
    public int secondsUnder90;
    public int secondsUnder85;
    public int secondsUnder80;
    public int secondsUnder75;
    public int secondsUnder70;
    public int secondsUnder65;
    public int secondsUnder60;
    /**
     * One float per secondsUnder threshold, with the same 100 to 60 ladder. Their scale is not
     * fixed in this class.
     */
    public float shareUnder100;
    public float shareUnder95;
    public float shareUnder90;
    public float shareUnder85;
    public float shareUnder80;
    public float shareUnder75;
    public float shareUnder70;
    public float shareUnder65;
    public float shareUnder60;
    public float[] o2Arr;    //血氧值列表
    public short[] prArr;      //心率列表
    /**
     * An int array, unlike the float o2Arr and the short prArr. toString reads its length with no
     * null check.
     */
    public int[] handOffArr;

    /**
     * Plain int seconds printed by toString; nothing here ties them to the long startAt and endAt.
     */
    public int binStartSec;
    public int binStopSec;
    /**
     * May stay null, because toString checks it and prints null in place of a length.
     */
    public int[] Spo2EvtVect3;

    /**
     * Deprecated and left out of toString, so its value never shows in the printed form.
     */
    @Deprecated
    public int offhandMinutes;

    /**
     * startPos and endPos are printed as plain ints with no check that startPos is not past
     * endPos.
     */
    public int startPos;
    public int endPos;
    /**
     * This set of four (a count, two float indexes and a longest duration) is repeated with a 4
     * suffix just below, with matching names and types.
     */
    public int downTimes;
    public float downIndex;
    public float downIndexW;
    public int maxDownDuration;

    public int downTimes4;
    public float downIndex4;
    public float downIndexW4;
    public int maxDownDuration4;

    /**
     * Null handling in toString matches Spo2EvtVect3.
     */
    public int[] Spo2EvtVect4;

    /**
     * ODI3 counts by threshold, nine fields from 100 down to 60 in steps of 5. Each has a Percent
     * float of the same threshold below.
     */
    public int ODI3Less100Cnt;
    public int ODI3Less95Cnt;
    public int ODI3Less90Cnt;
    public int ODI3Less85Cnt;
    public int ODI3Less80Cnt;
    public int ODI3Less75Cnt;
    public int ODI3Less70Cnt;
    public int ODI3Less65Cnt;
    public int ODI3Less60Cnt;
    public float ODI3Less100Percent;
    public float ODI3Less95Percent;
    public float ODI3Less90Percent;
    public float ODI3Less85Percent;
    public float ODI3Less80Percent;
    public float ODI3Less75Percent;
    public float ODI3Less70Percent;
    public float ODI3Less65Percent;
    public float ODI3Less60Percent;
    /**
     * Duration buckets: six upper bounds from 10s to 60s in 10-second steps plus one for longer
     * than 60s, giving seven counts with seven matching Percent floats.
     */
    public int ODI3Less10sCnt;
    public int ODI3Less20sCnt;
    public int ODI3Less30sCnt;
    public int ODI3Less40sCnt;
    public int ODI3Less50sCnt;
    public int ODI3Less60sCnt;
    public int ODI3Longer60sCnt;
    public float ODI3Less10sPercent;
    public float ODI3Less20sPercent;
    public float ODI3Less30sPercent;
    public float ODI3Less40sPercent;
    public float ODI3Less50sPercent;
    public float ODI3Less60sPercent;
    public float ODI3Longer60sPercent;

    /**
     * The ODI4 block mirrors ODI3 field for field: the same nine thresholds, the same seven
     * duration buckets and the same int and float types.
     */
    public int ODI4Less100Cnt;
    public int ODI4Less95Cnt;
    public int ODI4Less90Cnt;
    public int ODI4Less85Cnt;
    public int ODI4Less80Cnt;
    public int ODI4Less75Cnt;
    public int ODI4Less70Cnt;
    public int ODI4Less65Cnt;
    public int ODI4Less60Cnt;
    public float ODI4Less100Percent ;
    public float ODI4Less95Percent;
    public float ODI4Less90Percent;
    public float ODI4Less85Percent;
    public float ODI4Less80Percent;
    public float ODI4Less75Percent;
    public float ODI4Less70Percent;
    public float ODI4Less65Percent;
    public float ODI4Less60Percent;
    public int ODI4Less10sCnt;
    public int ODI4Less20sCnt;
    public int ODI4Less30sCnt;
    public int ODI4Less40sCnt;
    public int ODI4Less50sCnt;
    public int ODI4Less60sCnt;
    public int ODI4Longer60sCnt;
    public float ODI4Less10sPercent;
    public float ODI4Less20sPercent;
    public float ODI4Less30sPercent;
    public float ODI4Less40sPercent;
    public float ODI4Less50sPercent;
    public float ODI4Less60sPercent;
    public float ODI4Longer60sPercent;


    /**
     * Leaves every number at zero and every array at null. o2Arr, prArr, stageArr and handOffArr
     * must be assigned before toString, which reads their lengths directly.
     */
    public MegaSpoPrBean() {
    }


    @Override
    public String toString() {
        // Array fields appear as lengths, not contents. startAt comes after duration and endAt
        // near the end, so the printed order differs from the declaration order.
        return "MegaSpoPrBean{" +
                "o2Arr.length="             + o2Arr.length +
                ", prArr.length="           + prArr.length +
                ", duration="               + duration +
                ", startAt="                + startAt +
                ", avgO2="                  + avgO2 +
                ", minO2="                  + minO2 +
                ", avgPr="                  + avgPr +
                ", maxPr="                  + maxPr +
                ", minPr="                  + minPr +
                ", stageArr.length="        + stageArr.length +
                ", wakeMinutes="            + wakeMinutes +
                ", remMinutes="             + remMinutes +
                ", lightMinutes="           + lightMinutes +
                ", deepMinutes="            + deepMinutes +
                ", sleepMinutes="           + sleepMinutes +
                ", wakeInSMinutes="         + wakeInSMinutes +
                ", fallSMinutes="           + fallSMinutes +
                ", secondsUnder100="        + secondsUnder100 +
                ", secondsUnder95="         + secondsUnder95 +
                ", secondsUnder90="         + secondsUnder90 +
                ", secondsUnder85="         + secondsUnder85 +
                ", secondsUnder80="         + secondsUnder80 +
                ", secondsUnder75="         + secondsUnder75 +
                ", secondsUnder70="         + secondsUnder70 +
                ", secondsUnder65="         + secondsUnder65 +
                ", secondsUnder60="         + secondsUnder60 +
                ", shareUnder100="          + shareUnder100 +
                ", shareUnder95="           + shareUnder95 +
                ", shareUnder90="           + shareUnder90 +
                ", shareUnder85="           + shareUnder85 +
                ", shareUnder80="           + shareUnder80 +
                ", shareUnder75="           + shareUnder75 +
                ", shareUnder70="           + shareUnder70 +
                ", shareUnder65="           + shareUnder65 +
                ", shareUnder60="           + shareUnder60 +
                ", handOffArr.length="      + handOffArr.length +
                ", binStartSec="            + binStartSec +
                ", binStopSec="             + binStopSec +
                ", startPos="               + startPos +
                ", endPos="                 + endPos +
                ", downTimes="              + downTimes +
                ", downIndex="              + downIndex +
                ", downIndexW="             + downIndexW +
                ", maxDownDuration="        + maxDownDuration +
                ", downTimes4="             + downTimes4 +
                ", downIndex4="             + downIndex4 +
                ", downIndexW4="            + downIndexW4 +
                ", maxDownDuration4="       + maxDownDuration4 +
                ", ODI3Less100Cnt="         + ODI3Less100Cnt +
                ", ODI3Less95Cnt="          + ODI3Less95Cnt +
                ", ODI3Less90Cnt="          + ODI3Less90Cnt +
                ", ODI3Less85Cnt="          + ODI3Less85Cnt +
                ", ODI3Less80Cnt="          + ODI3Less80Cnt +
                ", ODI3Less75Cnt="          + ODI3Less75Cnt +
                ", ODI3Less70Cnt="          + ODI3Less70Cnt +
                ", ODI3Less65Cnt="          + ODI3Less65Cnt +
                ", ODI3Less60Cnt="          + ODI3Less60Cnt +
                ", ODI3Less100Percent="     + ODI3Less100Percent +
                ", ODI3Less95Percent="      + ODI3Less95Percent +
                ", ODI3Less90Percent="      + ODI3Less90Percent +
                ", ODI3Less85Percent="      + ODI3Less85Percent +
                ", ODI3Less80Percent="      + ODI3Less80Percent +
                ", ODI3Less75Percent="      + ODI3Less75Percent +
                ", ODI3Less70Percent="      + ODI3Less70Percent +
                ", ODI3Less65Percent="      + ODI3Less65Percent +
                ", ODI3Less60Percent="      + ODI3Less60Percent +
                ", ODI3Less10sCnt="         + ODI3Less10sCnt +
                ", ODI3Less20sCnt="         + ODI3Less20sCnt +
                ", ODI3Less30sCnt="         + ODI3Less30sCnt +
                ", ODI3Less40sCnt="         + ODI3Less40sCnt +
                ", ODI3Less50sCnt="         + ODI3Less50sCnt +
                ", ODI3Less60sCnt="         + ODI3Less60sCnt +
                ", ODI3Longer60sCnt="       + ODI3Longer60sCnt +
                ", ODI3Less10sPercent="     + ODI3Less10sPercent +
                ", ODI3Less20sPercent="     + ODI3Less20sPercent +
                ", ODI3Less30sPercent="     + ODI3Less30sPercent +
                ", ODI3Less40sPercent="     + ODI3Less40sPercent +
                ", ODI3Less50sPercent="     + ODI3Less50sPercent +
                ", ODI3Less60sPercent="     + ODI3Less60sPercent +
                ", ODI3Longer60sPercent="   + ODI3Longer60sPercent +
                ", ODI4Less100Cnt="         + ODI4Less100Cnt +
                ", ODI4Less95Cnt="          + ODI4Less95Cnt +
                ", ODI4Less90Cnt="          + ODI4Less90Cnt +
                ", ODI4Less85Cnt="          + ODI4Less85Cnt +
                ", ODI4Less80Cnt="          + ODI4Less80Cnt +
                ", ODI4Less75Cnt="          + ODI4Less75Cnt +
                ", ODI4Less70Cnt="          + ODI4Less70Cnt +
                ", ODI4Less65Cnt="          + ODI4Less65Cnt +
                ", ODI4Less60Cnt="          + ODI4Less60Cnt +
                ", ODI4Less100Percent="     + ODI4Less100Percent +
                ", ODI4Less95Percent="      + ODI4Less95Percent +
                ", ODI4Less90Percent="      + ODI4Less90Percent +
                ", ODI4Less85Percent="      + ODI4Less85Percent +
                ", ODI4Less80Percent="      + ODI4Less80Percent +
                ", ODI4Less75Percent="      + ODI4Less75Percent +
                ", ODI4Less70Percent="      + ODI4Less70Percent +
                ", ODI4Less65Percent="      + ODI4Less65Percent +
                ", ODI4Less60Percent="      + ODI4Less60Percent +
                ", ODI4Less10sCnt="         + ODI4Less10sCnt +
                ", ODI4Less20sCnt="         + ODI4Less20sCnt +
                ", ODI4Less30sCnt="         + ODI4Less30sCnt +
                ", ODI4Less40sCnt="         + ODI4Less40sCnt +
                ", ODI4Less50sCnt="         + ODI4Less50sCnt +
                ", ODI4Less60sCnt="         + ODI4Less60sCnt +
                ", ODI4Longer60sCnt="       + ODI4Longer60sCnt +
                ", ODI4Less10sPercent="     + ODI4Less10sPercent +
                ", ODI4Less20sPercent="     + ODI4Less20sPercent +
                ", ODI4Less30sPercent="     + ODI4Less30sPercent +
                ", ODI4Less40sPercent="     + ODI4Less40sPercent +
                ", ODI4Less50sPercent="     + ODI4Less50sPercent +
                ", ODI4Less60sPercent="     + ODI4Less60sPercent +
                ", ODI4Longer60sPercent="   + ODI4Longer60sPercent +
                ", endAt="                  + endAt +
                ", Spo2EvtVect3.len="       + (Spo2EvtVect3 == null ? null : Spo2EvtVect3.length) +
                ", Spo2EvtVect4.len="       + (Spo2EvtVect4 == null ? null : Spo2EvtVect4.length) +
                '}';
    }
}
