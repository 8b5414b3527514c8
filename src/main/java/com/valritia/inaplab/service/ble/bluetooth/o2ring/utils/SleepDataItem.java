/*
 * Serializable view of a recording. The constructor decodes the same header offsets as SleepData,
 * keeping the O2 score as a raw byte, and turns each 5-byte record after the 40-byte header into
 * an O2Item in O2List. The three getSimple methods downsample O2List to one value per group of
 * secondsPerEntry consecutive records: lowest SpO2, mean heart rate, or highest movement. All
 * three split groups the same way and return null when O2List was never built or secondsPerEntry
 * is not positive.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SleepDataItem implements Serializable{
    private static final long serialVersionUID = 7489723040177818688L;
    private byte mFileVer;
    private byte mDeviceMode;
    private Long mStartTime;
    private int mSize;
    private int mRecordingTime;
    private int mSleepTime;
    private byte mAverageSPO2;
    private byte mLowestSPO2;
    private byte m3PercentODI;
    private byte m4PercentODI;
    private byte mPercentOfAsleepTime;
    private int mLowSPO2Time;
    private byte mDropTimes;
    private byte mO2Score;
    private int mStepResult;

    /**
     * Null if the constructor returned early on a bad length; otherwise one O2Item per record, in
     * file order.
     */
    private ArrayList<O2Item> O2List;

    public SleepDataItem(byte[] podFileBuf){

        // If the bytes after the header are not a whole number of 5-byte records, the constructor
        // returns here, leaving every field at its default and mStartTime and O2List null: a
        // 47-byte buffer stops here, while a 50-byte one gives 2 records.
        if((podFileBuf.length - 40) % 5 != 0) return;

        int headerSize = 40;

        mFileVer = podFileBuf[0];
        mDeviceMode = podFileBuf[1];

        int yearTmp = (podFileBuf[2] & 0xFF) + ((podFileBuf[3] & 0xFF) << 8);
        int monthTmp = podFileBuf[4] & 0xFF;
        int dayTmp = podFileBuf[5] & 0xFF;
        int hourTmp = podFileBuf[6] & 0xFF;
        int minuteTmp = podFileBuf[7] & 0xFF;
        int secondTmp = podFileBuf[8] & 0xFF;
        // The month byte is one-based and GregorianCalendar's is zero-based; the time is local.
        Calendar calendar = new GregorianCalendar(yearTmp,monthTmp -1,dayTmp,hourTmp,minuteTmp,secondTmp);
        mStartTime = calendar.getTime().getTime();

        mSize = (podFileBuf[9] & 0xFF) | ((podFileBuf[10] & 0xFF) << 8) | ((podFileBuf[11] & 0xFF) << 16) | ((podFileBuf[12] & 0xFF) << 24);
        mRecordingTime = (podFileBuf[13] & 0xFF) + ((podFileBuf[14] & 0xFF) << 8);
        mSleepTime = (podFileBuf[15] & 0xFF) + ((podFileBuf[16] & 0xFF) << 8);
        mAverageSPO2 = podFileBuf[17];
        mLowestSPO2 = podFileBuf[18];
        m3PercentODI = podFileBuf[19];
        m4PercentODI = podFileBuf[20];
        mPercentOfAsleepTime = podFileBuf[21];
        mLowSPO2Time = (podFileBuf[22] & 0xFF) + ((podFileBuf[23] & 0xFF) << 8);
        mDropTimes = podFileBuf[24];
        // Kept raw with 0xFF as is, not turned into text as SleepData does.
        mO2Score = podFileBuf[25];
        mStepResult = (podFileBuf[26] & 0xFF) | ((podFileBuf[27] & 0xFF) << 8) | ((podFileBuf[28] & 0xFF) << 16) | ((podFileBuf[29] & 0xFF) << 24);

        O2List = new ArrayList<>();
        int O2ItemSize = 5;
        int totalO2Val = (podFileBuf.length - headerSize) / O2ItemSize;
        for (int index=0;index<totalO2Val;index++){

            byte[] bufTmp = new byte[O2ItemSize];
            // Record i starts at 40 + 5·i in the file buffer, so record 2 covers bytes 50 to 54.
            System.arraycopy(podFileBuf,headerSize + index*O2ItemSize,bufTmp,0,O2ItemSize);
            O2Item O2Item = new O2Item(bufTmp);
            O2List.add(O2Item);
        }

        int sizeTmp = O2List.size();
    }

    public byte getFileVer() {
        return mFileVer;
    }

    public void setFileVer(byte fileVer) {
        mFileVer = fileVer;
    }

    public byte getDeviceMode() {
        return mDeviceMode;
    }

    public void setDeviceMode(byte deviceMode) {
        mDeviceMode = deviceMode;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Long startTime) {
        mStartTime = startTime;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public int getRecordingTime() {
        return mRecordingTime;
    }

    public void setRecordingTime(int recordingTime) {
        mRecordingTime = recordingTime;
    }

    public int getSleepTime() {
        return mSleepTime;
    }

    public void setSleepTime(int sleepTime) {
        mSleepTime = sleepTime;
    }

    public byte getAverageSPO2() {
        return mAverageSPO2;
    }

    public void setAverageSPO2(byte averageSPO2) {
        mAverageSPO2 = averageSPO2;
    }

    public byte getLowestSPO2() {
        return mLowestSPO2;
    }

    public void setLowestSPO2(byte lowestSPO2) {
        mLowestSPO2 = lowestSPO2;
    }

    public byte getM3PercentODI() {
        return m3PercentODI;
    }

    public void setM3PercentODI(byte m3PercentODI) {
        this.m3PercentODI = m3PercentODI;
    }

    public byte getM4PercentODI() {
        return m4PercentODI;
    }

    public void setM4PercentODI(byte m4PercentODI) {
        this.m4PercentODI = m4PercentODI;
    }

    public byte getPercentOfAsleepTime() {
        return mPercentOfAsleepTime;
    }

    public void setPercentOfAsleepTime(byte percentOfAsleepTime) {
        mPercentOfAsleepTime = percentOfAsleepTime;
    }

    public int getLowSPO2Time() {
        return mLowSPO2Time;
    }

    public void setLowSPO2Time(int lowSPO2Time) {
        mLowSPO2Time = lowSPO2Time;
    }

    public byte getDropTimes() {
        return mDropTimes;
    }

    public void setDropTimes(byte dropTimes) {
        mDropTimes = dropTimes;
    }

    public byte getO2Score() {
        return mO2Score;
    }

    public void setO2Score(byte o2Score) {
        mO2Score = o2Score;
    }

    public int getStepResult() {
        return mStepResult;
    }

    public void setStepResult(int stepResult) {
        mStepResult = stepResult;
    }

    public ArrayList<O2Item> getO2List() {
        return O2List;
    }

    public void setO2List(ArrayList<O2Item> o2List) {
        O2List = o2List;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * times is floored, so only full groups count: 7 records at 3 per entry give 2 values and
     * record 7 is left out, and fewer records than secondsPerEntry give an empty list. Each value
     * is the lowest getSPO2 in its group, starting from 255.
     */
    public java.util.List<Integer> getSimpleSpO2List(int secondsPerEntry){
        if(O2List == null || secondsPerEntry <= 0) return null;

        java.util.List<Integer> SpO2List = new ArrayList<>();

        int times = O2List.size() / secondsPerEntry;

        for (int timesInd=0;timesInd<times;timesInd++){

            int lowestSpO2 = 255;
            // For every group counted by times, this bound equals secondsPerEntry.
            for (int secInd=0;secInd<Math.min(secondsPerEntry,O2List.size() - timesInd*secondsPerEntry);secInd++){
                lowestSpO2 = Math.min(lowestSpO2, O2List.get(timesInd*secondsPerEntry + secInd).getSPO2());
            }

            SpO2List.add(lowestSpO2);
        }

        return SpO2List;
    }

    /**
     * Averages only heart rates other than 0xFFFF, with integer division: 60, 0xFFFF, 63 give (60
     * + 63) / 2 = 61. A group with no valid rate adds 0xFFFF, so callers must read that value as a
     * gap, not a rate.
     */
    public java.util.List<Integer> getSimplePrList(int secondsPerEntry){
        if(O2List == null || secondsPerEntry <= 0) return null;

        java.util.List<Integer> PrList = new ArrayList<>();

        int times = O2List.size() / secondsPerEntry;

        for (int timesInd=0;timesInd<times;timesInd++){

            int validCount = 0;
            int sumTmp = 0;
            for (int secInd=0;secInd<Math.min(secondsPerEntry,O2List.size() - timesInd*secondsPerEntry);secInd++){
                if(O2List.get(timesInd*secondsPerEntry + secInd).getHR() != 0xFFFF)
                {
                    validCount++;
                    sumTmp += O2List.get(timesInd*secondsPerEntry + secInd).getHR();
                }
            }

            if(validCount == 0)
            {
                PrList.add(0xFFFF);
            }
            else
            {
                PrList.add(sumTmp / validCount);
            }
        }

        return PrList;
    }

    /**
     * Each value is the largest getMovementValue in its group, with the running maximum starting
     * at -1.
     */
    public java.util.List<Integer> getSimpleMovementList(int secondsPerEntry){
        if(O2List == null || secondsPerEntry <= 0) return null;

        java.util.List<Integer> MovementList = new ArrayList<>();

        int times = O2List.size() / secondsPerEntry;

        for (int timesInd=0;timesInd<times;timesInd++){

            int movementMax = -1;
            for (int secInd=0;secInd<Math.min(secondsPerEntry,O2List.size() - timesInd*secondsPerEntry);secInd++){
                movementMax = Math.max(movementMax, O2List.get(timesInd*secondsPerEntry + secInd).getMovementValue());
            }

            MovementList.add(movementMax);
        }

        return MovementList;
    }
}
