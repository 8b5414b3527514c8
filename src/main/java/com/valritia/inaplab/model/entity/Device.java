/*
 * Entity for a device: a serial number, an address, two version strings, a pressure value and an
 * integer category id. It also holds relations to ComplianceRecords, a ComplianceIndex and a
 * DeviceCategory. ComplianceRecord and ComplianceIndex each point to a Device through their own
 * deviceToOne relations.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

@Entity
public class Device {
    public long id;
    private String serialNo;// 设备序列号
    private String address;
    private String pcbVersion;// pcb版本号
    private String version;
    private int pressure;
    /**
     * A plain int stored beside the devicecategory relation; the code here does not tie the two
     * together.
     */
    private int deviceCategory_id;
    public ToMany<ComplianceRecord> complianceRecords;
    public ToOne<ComplianceIndex> complianceIndex;
    public ToOne<DeviceCategory> devicecategory;
    transient BoxStore __boxStore;

    /**
     * All three relations are bound through their Device_ descriptors, so a new Device starts with
     * each one set.
     */
    public Device() {
        complianceRecords = new ToMany<>(this, Device_.complianceRecords);
        complianceIndex = new ToOne<>(this, Device_.complianceIndex);
        devicecategory = new ToOne<>(this, Device_.devicecategory);
    }


    public String getAddress() {
        return address;
    }

    public int getDeviceCategory_id() {
        return deviceCategory_id;
    }


    public long getId() {
        return id;
    }

    public String getPcbVersion() {
        return pcbVersion;
    }

    public int getPressure() {
        return pressure;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getVersion() {
        return version;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceCategory_id(int deviceCategory_id) {
        this.deviceCategory_id = deviceCategory_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPcbVersion(String pcbVersion) {
        this.pcbVersion = pcbVersion;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
