/*
 * Carries the values decoded from one real-time advertisement: identity (name, mac, megaSN),
 * header values (protocol, id, version, session) and device readings (mode, power, battery, pulse
 * rate, SpO2, sleep stage, gesture). The single constructor sets all fourteen fields at once, and
 * there is no no-argument constructor, so an instance never starts half-filled. Setters allow
 * later edits. The integer fields keep the raw codes, and the meaning of each code is noted beside
 * its field.
 */
package io.mega.megablelib.model.bean;

/**
 * MegaScore Ring BLE 广播 实时数据 JSON 仅数据 （类似于V1 协议，但是也有些不同 ）
 */
public class MegaAdvOnly {
    /**
     * 广播名字
     */
    private String name;

    /**
     * Stored exactly as passed in, with no format check here.
     */
    private String mac;

    private int protocol; //表示手机侧收到的广播数据是否为MegaScore协议类型 0x01 为 SDK协议

    private int id; //命令号 表示广播数据类型 0x10 为 传感器返回的数据

    private int version; //版本号 表示广播数据协议版本号

    private int session; //session 会话id 用于APP内部判断数据是否重复

    private String megaSN; //设备SN 必为8位 字母或者数字组成

    private int mode; //设备当前模式 0x00:待机 0x01: SPO2监测 0x02:步数监测 0x03:睡眠分期 0x04:心率监测

    private int power; //设备当前工作状态 0x00:充电线拔出 0x01:充电线接入 0x02:充满状态 0x03:故障 0x04:低于10%电量

    private int batteryStatus; //设备当前电量百分比 0--100

    private int pr; //脉率数值 60--240

    private int spo2; //血氧数值 0--100

    private int stage; //睡眠分期 0x00:PreSleep 0x01:DeepSleep 0x02: RemSleep 0x03:LightSleep 0x04:Awake

    private int gesture; //0x00:无手势 0x01:上划 0x02:下划 0x03:左划 0x04:右划 0x05 单击 0x06 双击 0x07 TapandHold

    /**
     * Takes the arguments in the same order as the fields are declared and stores each one without
     * range checks. A value outside the ranges noted on the fields, for example spo2 of 120 or a
     * gesture of 0x09, is kept as given.
     */
    public MegaAdvOnly(String name, String mac, int protocol, int id, int version, int session, String megaSN, int mode, int power, int batteryStatus, int pr, int spo2, int stage, int gesture) {
        this.name = name;
        this.mac = mac;
        this.protocol = protocol;
        this.id = id;
        this.version = version;
        this.session = session;
        this.megaSN = megaSN;
        this.mode = mode;
        this.power = power;
        this.batteryStatus = batteryStatus;
        this.pr = pr;
        this.spo2 = spo2;
        this.stage = stage;
        this.gesture = gesture;
    }

    /**
     * The getters and setters below are plain field access with no validation. A caller that
     * depends on the listed code ranges has to check them itself.
     */
    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getGesture() {
        return gesture;
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getMegaSN() {
        return megaSN;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }

    public int getPr() {
        return pr;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getSession() {
        return session;
    }

    public int getSpo2() {
        return spo2;
    }

    public int getStage() {
        return stage;
    }

    public int getVersion() {
        return version;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMegaSN(String megaSN) {
        this.megaSN = megaSN;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Lists all fourteen fields in declaration order and quotes the three string fields.
     */
    @Override
    public String toString() {
        return "MegaAdvOnly{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", protocol=" + protocol +
                ", id=" + id +
                ", version=" + version +
                ", session=" + session +
                ", megaSN='" + megaSN + '\'' +
                ", mode=" + mode +
                ", power=" + power +
                ", batteryStatus=" + batteryStatus +
                ", pr=" + pr +
                ", spo2=" + spo2 +
                ", stage=" + stage +
                ", gesture=" + gesture +
                '}';
    }
}
