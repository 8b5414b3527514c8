/*
 * Holds one ring's scan-time identity and version strings as a serializable record that is filled
 * field by field through setters. Setting the raw advertisement also asks UtilsBle for MAC strings
 * and writes them into two static fields shared by every instance, so the latest non-null
 * advertisement from any device overwrites them. clear() wipes the advertisement and the parsed
 * strings and flag, but keeps name, mac and the raw SN and version arrays.
 */
package io.mega.megablelib.model;

import io.mega.megablelib.UtilsBle;

import java.io.Serializable;
import java.util.Arrays;

/**
 * MegaScore Ring BLE设备对象，主要做为 设备存储对象/展示数据 使用
 */
public class MegaBleDevice implements Serializable {

    /**
     * These are shared by all instances and written only in setAdvertise. They keep their last
     * values when an advertisement is cleared or when no MAC strings come back.
     */
    public static String AdvMac1,AdvMac2;
    /**
     * 原始广播数据
     */
    private byte[] advertise;
    /**
     * 广播里获取到的 其他信息，可作为 显示数据或直接显示
     */
    private String otherInfo;
    /**
     * 广播里获取到的 硬件版本号，可作为 显示数据或直接显示
     */
    private String hwVer;
    /**
     * 广播里获取到的 软件版本号，可作为 显示数据或直接显示
     */
    private String fwVer;
    /**
     * 广播里获取到的 引导程序版本号，可作为 显示数据或直接显示
     */
    private String blVer;
    /**
     * 广播里获取到的 设备序列号，可作为 显示数据或直接显示
     */
    private String sn;
    /**
     * 广播里获取到的原始 设备序列号raw数据，可作为 显示数据或直接显示
     */
    private byte[] rawSn;
    /**
     * 广播里获取到的原始 hw sw bl ver raw数据，可作为 显示数据或直接显示
     */
    private byte[] rawHwSwBl;
    /**
     * 广播名字
     */
    private String name;
    /**
     * 广播设备MAC
     */
    private String mac;
    /**
     * 是否处于监测中 ,如果为 TRUE，说明 设备 正在/在 监测模式 中，如果为 FALSE ,就是设备在 普通/非监测 模式中
     * 该监测模式：心率、氧饱和度、运动、睡眠等等监测模式
     */
    private boolean isRunning;

    public static final String KEY_OTHERINFO = "otherInfo";
    public static final String KEY_HWVER = "hwVer";
    public static final String KEY_FWVER = "fwVer";
    public static final String KEY_BLVER = "blVer";
    public static final String KEY_SN = "sn";
    public static final String KEY_RUNNING_FLAG = "isRunning";

    /**
     * Resets through the setters. setAdvertise(null) takes its early return, so AdvMac1 and
     * AdvMac2 still hold the previous values afterwards. name, mac, rawSn and rawHwSwBl are left
     * as they were.
     */
    public void clear() {
        setOtherInfo(null);
        setHwVer(null);
        setFwVer(null);
        setSn(null);
        setBlVer(null);
        setRunning(false);
        setAdvertise(null);
    }

    public byte[] getAdvertise() {
        return advertise;
    }

    public String getBlVer() {
        return blVer;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getHwVer() {
        return hwVer;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public byte[] getRawHwSwBl() {
        return rawHwSwBl;
    }

    public byte[] getRawSn() {
        return rawSn;
    }

    public String getSn() {
        return sn;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * The field keeps the caller's array reference. For a non-null array, UtilsBle.getAdvMac is
     * asked for MAC strings, and when it returns a non-empty array its first two entries go to the
     * static fields. A null array only clears the field.
     */
    public void setAdvertise(byte[] advertise) {
        this.advertise = advertise;
        if (advertise == null) {
            return;
        }

        String[] MacStr = UtilsBle.getAdvMac(advertise);
        if (MacStr != null && MacStr.length >0){
            AdvMac1 = MacStr[0];
            AdvMac2 = MacStr[1];
        }
    }

    public void setBlVer(String blVer) {
        this.blVer = blVer;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setRawHwSwBl(byte[] rawHwSwBl) {
        this.rawHwSwBl = rawHwSwBl;
    }

    public void setRawSn(byte[] rawSn) {
        this.rawSn = rawSn;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Prints the raw advertisement through Arrays.toString and leaves out rawSn, rawHwSwBl and the
     * static MAC fields.
     */
    @Override
    public String toString() {
        return "MegaBleDevice{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", advertise=" + Arrays.toString(advertise) +
                ", otherInfo='" + otherInfo + '\'' +
                ", hwVer='" + hwVer + '\'' +
                ", fwVer='" + fwVer + '\'' +
                ", blVer='" + blVer + '\'' +
                ", sn='" + sn + '\'' +
                ", isRunning=" + isRunning +
                '}';
    }
}
