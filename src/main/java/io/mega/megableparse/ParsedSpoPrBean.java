package io.mega.megableparse;

/**
 * SpO2 and pulse-rate report of one monitor transfer, as MegaParse.parseSpoHr and parseSpoHrRange
 * return it; MegaParse copies it into a MegaSpoPrBean. Times are seconds since 1970, spoArr holds
 * SpO2 in hundredths of a percent, statusArr the sleep stage of each sample.
 */
@Deprecated
public class ParsedSpoPrBean {
    public int timeStart, binStartSec, binStopSec, startPos, endPos, duration, prAvg;
    public int prMax, prMin, downTimes, maxDownDuration, wakeMinutes, REMMinutes, lightSleepMinutes;
    public int deepSleepMinutes, sleepMinutes, wakeInSMinutes, FallSMinutes, downTimes4, maxDownDuration4;
    public int spo2Less60Time, spo2Less65Time, spo2Less70Time, spo2Less75Time, spo2Less80Time, spo2Less85Time;
    public int spo2Less90Time, spo2Less95Time, spo2Less100Time, ODI3Less100Cnt, ODI3Less95Cnt, ODI3Less90Cnt;
    public int ODI3Less85Cnt, ODI3Less80Cnt, ODI3Less75Cnt, ODI3Less70Cnt, ODI3Less65Cnt, ODI3Less60Cnt;
    public int ODI3Less10sCnt, ODI3Less20sCnt, ODI3Less30sCnt, ODI3Less40sCnt, ODI3Less50sCnt, ODI3Less60sCnt;
    public int ODI3Longer60sCnt, ODI4Less100Cnt, ODI4Less95Cnt, ODI4Less90Cnt, ODI4Less85Cnt, ODI4Less80Cnt;
    public int ODI4Less75Cnt, ODI4Less70Cnt, ODI4Less65Cnt, ODI4Less60Cnt, ODI4Less10sCnt, ODI4Less20sCnt;
    public int ODI4Less30sCnt, ODI4Less40sCnt, ODI4Less50sCnt, ODI4Less60sCnt, ODI4Longer60sCnt;
    public float downIndex, downIndexW, spo2Min, spo2Avg, downIndex4, downIndexW4;
    public float spo2Less60TimePercent, spo2Less65TimePercent, spo2Less70TimePercent, spo2Less75TimePercent, spo2Less80TimePercent, spo2Less85TimePercent;
    public float spo2Less90TimePercent, spo2Less95TimePercent, spo2Less100TimePercent, ODI3Less100Percent, ODI3Less95Percent, ODI3Less90Percent;
    public float ODI3Less85Percent, ODI3Less80Percent, ODI3Less75Percent, ODI3Less70Percent, ODI3Less65Percent, ODI3Less60Percent;
    public float ODI3Less10sPercent, ODI3Less20sPercent, ODI3Less30sPercent, ODI3Less40sPercent, ODI3Less50sPercent, ODI3Less60sPercent;
    public float ODI3Longer60sPercent, ODI4Less100Percent, ODI4Less95Percent, ODI4Less90Percent, ODI4Less85Percent, ODI4Less80Percent;
    public float ODI4Less75Percent, ODI4Less70Percent, ODI4Less65Percent, ODI4Less60Percent, ODI4Less10sPercent, ODI4Less20sPercent;
    public float ODI4Less30sPercent, ODI4Less40sPercent, ODI4Less50sPercent, ODI4Less60sPercent, ODI4Longer60sPercent;
    public short[] prArr;
    public int[] spoArr;
    public byte[] statusArr;
    public int[] handOffArr;
    public int[] Spo2EvtVect3;
    public int[] Spo2EvtVect4;

    public ParsedSpoPrBean() {
    }
}
