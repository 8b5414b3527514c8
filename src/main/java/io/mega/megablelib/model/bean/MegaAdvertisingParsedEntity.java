/*
 * Plain holder for the values decoded from one scan advertisement. The constructor fills every
 * field at once, and the getters and setters read and write them without checks.
 */
package io.mega.megablelib.model.bean;

//mac, sn, battery, ringSize, isMonitoring, mode
public class MegaAdvertisingParsedEntity {

    private String mac;
    private String sn;
    private int battery;
    private int ringSize;
    /**
     * Follows JavaBean boolean naming: it is read with isMonitoring() and written with
     * setMonitoring().
     */
    private boolean isMonitoring;
    private int mode;

    public int getBattery() {
        return battery;
    }

    public String getMac() {
        return mac;
    }

    public int getMode() {
        return mode;
    }

    public int getRingSize() {
        return ringSize;
    }

    public String getSn() {
        return sn;
    }

    public boolean isMonitoring() {
        return isMonitoring;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMonitoring(boolean monitoring) {
        isMonitoring = monitoring;
    }

    public void setRingSize(int ringSize) {
        this.ringSize = ringSize;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * The parameter order matches the comment above the class. There is no no-argument
     * constructor, so every instance starts with all six values supplied.
     */
    public MegaAdvertisingParsedEntity(String mac, String sn, int battery, int ringSize, boolean isMonitoring, int mode) {
        this.mac = mac;
        this.sn = sn;
        this.battery = battery;
        this.ringSize = ringSize;
        this.isMonitoring = isMonitoring;
        this.mode = mode;
    }

    /**
     * Includes every field and quotes mac and sn.
     */
    @Override
    public String toString() {
        return "MegaAdvertisingParsedEntity{" +
                "mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", battery=" + battery +
                ", ringSize=" + ringSize +
                ", isMonitoring=" + isMonitoring +
                ", mode=" + mode +
                '}';
    }
}
