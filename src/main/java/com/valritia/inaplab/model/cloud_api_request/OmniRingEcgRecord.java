/*
 * Stores one measurement record, made up of pressure and rate values and a float sample array, as
 * both an ObjectBox entity and a Gson JSON object. Values come either from a ParsedBPBean or from
 * setters, @SerializedName fixes the JSON keys, and a to-one relation links each record to an
 * OximeterDeviceData entity. Every setter and constructor that touches heartRate or pr writes
 * both, so the two stay equal unless a caller assigns the public fields directly.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.valritia.inaplab.model.entity.OximeterDeviceData;
import com.valritia.inaplab.utility.gson.Exclude;

import io.mega.megableparse.ParsedBPBean;
import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import com.google.gson.annotations.SerializedName;

@Entity
public class OmniRingEcgRecord {

    @SerializedName("data_type")
    int dataType;
    @SerializedName("protocol")
    public int protocol;
    @SerializedName("frame_count")
    public int frameCount;
    @SerializedName("data_block_size")
    public int dataBlockSize;
    @SerializedName("sbp")
    public double SBP;
    @SerializedName("dbp")
    public double DBP;
    @SerializedName("heart_rate")
    public int heartRate;
    @SerializedName("pr")
    public int pr;
    @SerializedName("status")
    public int status;
    @SerializedName("flag")
    public int flag;
    @SerializedName("ch_ecg")
    public float[] chEcg;
    @SerializedName("data_num")
    public int dataNum;

    /**
     * ObjectBox fills this id on put; a new record keeps the default 0, which ObjectBox treats as
     * not yet stored and inserts.
     */
    @Exclude
    @Id
    public long id;
    @SerializedName("timezone")
    String timezone;
    @SerializedName("cli_dbp")
    int cli_dbp;
    @SerializedName("cli_sbp")
    int cli_sbp;
    @SerializedName("start_time")
    long start_time;
    @SerializedName("start_time_original")
    long start_time_original;
    @SerializedName("serial")
    String serial;

    /**
     * The relation holder is created with this instance and the relation property so ObjectBox can
     * resolve and store the linked OximeterDeviceData.
     */
    @Exclude
    public ToOne<OximeterDeviceData> oximeterDeviceData = new ToOne<OximeterDeviceData>(this, OmniRingEcgRecord_.oximeterDeviceData);

    /**
     * ObjectBox sets this store reference when the entity is put or read, letting the ToOne load
     * its target; transient keeps it out of Java serialization and out of Gson's default output.
     */
    @Exclude
    public transient BoxStore __boxStore;

    public float[] getChEcg() {
        return chEcg;
    }

    /**
     * ObjectBox and Gson can build empty instances through this constructor; the field initializer
     * still runs first, so the ToOne holder is ready.
     */
    public OmniRingEcgRecord()
    {
    }

    public int getCli_dbp()
    {
        return cli_dbp;
    }

    public int getCli_sbp()
    {
        return cli_sbp;
    }

    public double getDBP()
    {
        return DBP;
    }

    public int getDataBlockSize()
    {
        return dataBlockSize;
    }

    public int getDataNum()
    {
        return dataNum;
    }

    public int getDataType()
    {
        return dataType;
    }

    public int getFlag()
    {
        return flag;
    }

    public int getFrameCount()
    {
        return frameCount;
    }

    public int getHeartRate() {
        return heartRate;
    }

    /**
     * Returns the relation's target, which is null when no device is linked.
     */
    public OximeterDeviceData getOximeterDeviceData()
    {
        return oximeterDeviceData.getTarget();
    }

    public int getPr()
    {
        return pr;
    }

    public int getProtocol()
    {
        return protocol;
    }

    public double getSBP()
    {
        return SBP;
    }

    public String getSerial()
    {
        return serial;
    }

    public long getStart_time()
    {
        return start_time;
    }

    public long getStart_time_original()
    {
        return start_time_original;
    }

    public int getStatus()
    {
        return status;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public void setChEcg(float[] chEcg) {
        this.chEcg = chEcg;
    }

    public void setCli_dbp(int cli_dbp)
    {
        this.cli_dbp = cli_dbp;
    }

    public void setCli_sbp(int cli_sbp)
    {
        this.cli_sbp = cli_sbp;
    }

    public void setDBP(double DBP)
    {
        this.DBP = DBP;
    }

    public void setDataBlockSize(int dataBlockSize)
    {
        this.dataBlockSize = dataBlockSize;
    }

    public void setDataNum(int dataNum)
    {
        this.dataNum = dataNum;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public void setFrameCount(int frameCount)
    {
        this.frameCount = frameCount;
    }

    /**
     * Writes the value into both pr and heartRate; setPr does the same, so either setter keeps the
     * pair equal. For example, setHeartRate(72) leaves both fields at 72.
     */
    public void setHeartRate(int pr) {
        this.pr = pr;
        this.heartRate = pr;
    }

    /**
     * Replaces the whole relation holder, not just its target.
     */
    public void setOximeterDeviceData(ToOne<OximeterDeviceData> oximeterDeviceData)
    {
        this.oximeterDeviceData = oximeterDeviceData;
    }

    public void setPr(int heartRate) {
        this.heartRate = heartRate;
        this.pr = heartRate;
    }

    public void setProtocol(int protocol)
    {
        this.protocol = protocol;
    }

    public void setSBP(double SBP)
    {
        this.SBP = SBP;
    }

    public void setSerial(String serial)
    {
        this.serial = serial;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }

    public void setStart_time_original(long start_time_original)
    {
        this.start_time_original = start_time_original;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    /**
     * Copies the parsed bean field by field, with bean.pr going into both pr and heartRate. chEcg
     * shares the bean's array rather than a copy. timezone, cli_dbp, cli_sbp, start_time,
     * start_time_original, serial and id keep their defaults of null or 0 until set.
     */
    public OmniRingEcgRecord(ParsedBPBean bean) {
        dataType = bean.dataType;
        protocol = bean.protocol;
        frameCount = bean.frameCount;
        dataBlockSize = bean.dataBlockSize;
        SBP = bean.SBP;
        DBP = bean.DBP;
        pr = bean.pr;
        heartRate = bean.pr;
        status = bean.status;
        flag = bean.flag;
        chEcg = bean.chEcg;
        dataNum = bean.dataNum;
    }
}
