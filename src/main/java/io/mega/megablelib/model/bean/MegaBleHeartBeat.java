/*
 * Holds one heartbeat report as six integers: protocol version, battery percentage, device status,
 * mode, record status and periodic-monitor status. An instance is filled either all at once by the
 * six-argument constructor or field by field after the empty constructor. Nothing here validates
 * or interprets the codes.
 */
package io.mega.megablelib.model.bean;

/**
 * 心跳数据
 */
public class MegaBleHeartBeat {
    /**
     * 版本，表示 协议版本
     */
    private int version;
    /**
     * There is no range check, so the value is stored exactly as given.
     */
    private int battPercent;
    private int deviceStatus;
    private int mode;
    private int recordStatus;
    private int periodMonitorStatus;

    /**
     * Leaves every field at 0, so a field that was never set reads back the same as a real zero.
     */
    public MegaBleHeartBeat() {
    }

    /**
     * Parameters follow the field declaration order, starting with version and ending with
     * periodMonitorStatus.
     */
    public MegaBleHeartBeat(int version, int battPercent, int deviceStatus, int mode, int recordStatus, int periodMonitorStatus) {
        this.version = version;
        this.battPercent = battPercent;
        this.deviceStatus = deviceStatus;
        this.mode = mode;
        this.recordStatus = recordStatus;
        this.periodMonitorStatus = periodMonitorStatus;
    }

    public int getBattPercent() {
        return battPercent;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getMode() {
        return mode;
    }

    public int getPeriodMonitorStatus() {
        return periodMonitorStatus;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setBattPercent(int battPercent) {
        this.battPercent = battPercent;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPeriodMonitorStatus(int periodMonitorStatus) {
        this.periodMonitorStatus = periodMonitorStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Prints all six fields in constructor order.
     */
    @Override
    public String toString() {
        return "MegaBleHeartBeat{" +
                "version=" + version +
                ", battPercent=" + battPercent +
                ", deviceStatus=" + deviceStatus +
                ", mode=" + mode +
                ", recordStatus=" + recordStatus +
                ", periodMonitorStatus=" + periodMonitorStatus +
                '}';
    }
}
