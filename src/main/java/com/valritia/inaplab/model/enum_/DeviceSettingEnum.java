package com.valritia.inaplab.model.enum_;

import com.valritia.inaplab.R;

/**
 * Items of the device settings list. The ids are INapProperties.DeviceSetting, the actions that
 * DeviceSettingViewModel switches on.
 */
public enum DeviceSettingEnum {
    TREATMENT_MODE(0, R.drawable.ic_setting_treatment_mode, R.string.treatment_mode),
    DELETE_RECORDS(1, R.drawable.ic_setting_delete_records, R.string.delete_records),
    PRESSURE_RELEASE(2, R.drawable.ic_setting_pressure_release, R.string.pressure_release),
    SYNC_TIME(3, R.drawable.ic_setting_time_sync, R.string.device_time_sync),
    INTENSITY_MODE(4, R.drawable.ic_setting_intensity, R.string.flow_setting),
    RESET(5, R.drawable.ic_reset, R.string.device_reset);

    private int deviceSettingID;
    private int deviceSettingImageID;
    private int deviceSettingDescriptionID;

    DeviceSettingEnum(int deviceSettingID, int deviceSettingImageID, int deviceSettingDescriptionID) {
        this.deviceSettingID = deviceSettingID;
        this.deviceSettingImageID = deviceSettingImageID;
        this.deviceSettingDescriptionID = deviceSettingDescriptionID;
    }

    public int getDeviceSettingID() {
        return deviceSettingID;
    }

    public int getDeviceSettingImageID() {
        return deviceSettingImageID;
    }

    public int getDeviceSettingDescriptionID() {
        return deviceSettingDescriptionID;
    }
}
