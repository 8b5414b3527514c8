/*
 * Parses one downloaded recording buffer into header fields plus the raw records after its 40-byte
 * header. It also carries bookkeeping fields (id, serial, file name, read and uploaded flags,
 * note) that are not read from the bytes. The constructor does all decoding once; after that a
 * setter changes only its own field and leaves dataBuf and o2DataBuf untouched. getSleepDataItem
 * hands the whole kept buffer to SleepDataItem for a second, independent parse, and getO2List cuts
 * o2DataBuf into 5-byte O2Item records.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SleepData {
    private int mId;
    private String mSN;
    private String mFileName;
    private boolean mIsRead;
    private boolean mIsUploaded;
    private byte mFileVer;
    private byte mDeviceMode;
    /**
     * Milliseconds since the epoch, built from the header's local-time fields; boxed, so it stays
     * null after the no-argument constructor until set.
     */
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
    /**
     * Either "--" or a decimal string built from header byte 25, unlike SleepDataItem, which keeps
     * the raw byte.
     */
    private String mO2Score;
    private int mStepResult;
    /**
     * Bytes after the 40-byte header, copied out of the constructor's buffer.
     */
    private byte[] o2DataBuf;
    private String note;

    /**
     * The whole buffer as passed in, header included; getSleepDataItem parses it again.
     */
    private byte[] dataBuf;

    /**
     * Leaves every field at its Java default, so o2DataBuf, dataBuf, mStartTime, mO2Score and note
     * are null; getO2List and getSleepDataItem need o2DataBuf and dataBuf set first.
     */
    public SleepData() {

    }

    /**
     * totalBuf must hold at least 40 bytes, since o2DataBuf is sized as length minus 40 and header
     * fields are read from offsets 0 to 29. Multi-byte fields are little-endian, low byte first.
     */
    public SleepData(String sn, String fileName, byte[] totalBuf, boolean isRead) {
        mSN = sn;
        mFileName = fileName;
        o2DataBuf = new byte[totalBuf.length - 40];
        System.arraycopy(totalBuf,40,o2DataBuf,0,totalBuf.length - 40);
        dataBuf = totalBuf;
        mIsRead = isRead;
        mIsUploaded = false;
        mFileVer = totalBuf[0];
        mDeviceMode = totalBuf[1];

        // Masking with 0xFF stops bytes of 128 and above from sign-extending: bytes 0x34, 0x12
        // give 0x34 + 0x1200 = 0x1234, which is 4660.
        int yearTmp = (totalBuf[2] & 0xFF) + ((totalBuf[3] & 0xFF) << 8);
        int monthTmp = totalBuf[4] & 0xFF;
        int dayTmp = totalBuf[5] & 0xFF;
        int hourTmp = totalBuf[6] & 0xFF;
        int minuteTmp = totalBuf[7] & 0xFF;
        int secondTmp = totalBuf[8] & 0xFF;
        // The month byte is one-based and GregorianCalendar months start at 0, hence the minus
        // one; the time is taken in the default time zone.
        Calendar calendar = new GregorianCalendar(yearTmp,monthTmp -1,dayTmp,hourTmp,minuteTmp,secondTmp);
        Date date = calendar.getTime();
        mStartTime = date.getTime();
        mSize = (totalBuf[9] & 0xFF) | ((totalBuf[10] & 0xFF) << 8) | ((totalBuf[11] & 0xFF) << 16) | ((totalBuf[12] & 0xFF) << 24);
        mRecordingTime = (totalBuf[13] & 0xFF) + ((totalBuf[14] & 0xFF) << 8);
        mSleepTime = (totalBuf[15] & 0xFF) + ((totalBuf[16] & 0xFF) << 8);
        mAverageSPO2 = totalBuf[17];
        mLowestSPO2 = totalBuf[18];
        m3PercentODI = totalBuf[19];
        m4PercentODI = totalBuf[20];
        mPercentOfAsleepTime = totalBuf[21];
        mLowSPO2Time = (totalBuf[22] & 0xFF) + ((totalBuf[23] & 0xFF) << 8);
        mDropTimes = totalBuf[24];
        // 0xFF means no score and gives "--"; any other byte is scaled by 0.1 and cast to float
        // before becoming text, so 87 gives "8.7" rather than the longer double expansion.
        if(totalBuf[25] == (byte) 0xFF) {
            mO2Score = "--";
        }else {
            mO2Score = (float) (totalBuf[25] * 0.1) + "";
        }
        mStepResult = (totalBuf[26] & 0xFF) | ((totalBuf[27] & 0xFF) << 8) | ((totalBuf[28] & 0xFF) << 16) | ((totalBuf[29] & 0xFF) << 24);
        // Starts as "" rather than null, so toString and getNote callers get an empty string.
        note = "";
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getSN() {
        return mSN;
    }

    public void setSN(String SN) {
        mSN = SN;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean read) {
        mIsRead = read;
    }

    public boolean isUploaded() {
        return mIsUploaded;
    }

    public void setUploaded(boolean uploaded) {
        mIsUploaded = uploaded;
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

    public void setPercentOfAsleepTime(byte PercentOfAsleepTime) {
        mPercentOfAsleepTime = PercentOfAsleepTime;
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

    public String getO2Score() {
        return mO2Score;
    }

    public void setO2Score(String o2Score) {
        mO2Score = o2Score;
    }

    public int getStepResult() {
        return mStepResult;
    }

    public void setStepResult(int stepResult) {
        mStepResult = stepResult;
    }

    public byte[] getO2DataBuf() {
        return o2DataBuf;
    }

    public void setO2DataBuf(byte[] o2DataBuf) {
        this.o2DataBuf = o2DataBuf;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getDataBuf(){
        return dataBuf;
    }

    public void setDataBuf(byte[] dataBuf){
        this.dataBuf = dataBuf;
    }

    /**
     * Builds a new SleepDataItem from dataBuf on every call with nothing cached, so values changed
     * through this class's setters do not reach the result.
     */
    public SleepDataItem getSleepDataItem(){
        return new SleepDataItem(dataBuf);
    }

    /**
     * Splits o2DataBuf into 5-byte records in order, dropping trailing bytes short of a full
     * record: 23 bytes give 4 items and the last 3 bytes are ignored. An empty buffer gives an
     * empty list.
     */
    public ArrayList<O2Item> getO2List(){
        ArrayList<O2Item> O2List = new ArrayList<>();

        int O2ItemSize = 5;
        int totalO2Val = this.o2DataBuf.length / O2ItemSize;

        for (int index=0;index<totalO2Val;index++){

            byte[] bufTmp = new byte[O2ItemSize];
            System.arraycopy(this.o2DataBuf, index*O2ItemSize,bufTmp,0,O2ItemSize);
            O2Item O2Item = new O2Item(bufTmp);
            O2List.add(O2Item);
        }

        int sizeTmp = O2List.size();

        return O2List;
    }

    @Override
    public String toString() {
        // Covers every field except dataBuf; o2DataBuf is printed byte by byte, so the string
        // grows with the recording.
        return "SleepData{" +
                "mId=" + mId +
                ", mSN='" + mSN + '\'' +
                ", mFileName='" + mFileName + '\'' +
                ", mIsRead=" + mIsRead +
                ", mIsUploaded=" + mIsUploaded +
                ", mFileVer=" + mFileVer +
                ", mDeviceMode=" + mDeviceMode +
                ", mStartTime=" + mStartTime +
                ", mSize=" + mSize +
                ", mRecordingTime=" + mRecordingTime +
                ", mSleepTime=" + mSleepTime +
                ", mAverageSPO2=" + mAverageSPO2 +
                ", mLowestSPO2=" + mLowestSPO2 +
                ", m3PercentODI=" + m3PercentODI +
                ", m4PercentODI=" + m4PercentODI +
                ", mPercentOfAsleepTime=" + mPercentOfAsleepTime +
                ", mLowSPO2Time=" + mLowSPO2Time +
                ", mDropTimes=" + mDropTimes +
                ", mO2Score='" + mO2Score + '\'' +
                ", mStepResult=" + mStepResult +
                ", o2DataBuf=" + Arrays.toString(o2DataBuf) +
                ", note='" + note + '\'' +
                '}';
    }
}
