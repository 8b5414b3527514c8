package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import org.json.JSONObject;

/**
 * The device info the O2Ring answers GetInfoPkg with, a JSON object: "SN", "CurTIME"
 * (yyyy-MM-dd,HH:mm:ss), "SoftwareVer" and "FileList" (the stored sleep files, yyyyMMddHHmmss,
 * comma-separated).
 */
public class O2Device {
    private String SN = "";
    private String curTIME = "";
    private String softwareVer = "";
    private String[] deviceFiles = new String[0];

    public static O2Device decodeO2Device(String info, String bleName) {
        O2Device device = new O2Device();
        try {
            JSONObject json = new JSONObject(info);
            device.SN = json.optString("SN");
            device.curTIME = json.optString("CurTIME");
            device.softwareVer = json.optString("SoftwareVer");
            String files = json.optString("FileList").trim();
            if (!files.isEmpty()) {
                device.deviceFiles = files.split(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    public String getSN() {
        return SN;
    }

    public String getCurTIME() {
        return curTIME;
    }

    public String getSoftwareVer() {
        return softwareVer;
    }

    public String[] getDeviceFiles() {
        return deviceFiles;
    }
}
