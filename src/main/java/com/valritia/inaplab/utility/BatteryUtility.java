package com.valritia.inaplab.utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.enum_.DeviceType;

import lombok.Generated;

public class BatteryUtility {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(BatteryUtility.class);

    public static int changeBatteryIconByDevice(DeviceWithGeneralDevice deviceWithGeneralDevice, Double batteryLevel){
        int batteryIcon = R.mipmap.ic_battery_empty;
        try{
            if(deviceWithGeneralDevice.getGeneralDevice() == null) return batteryIcon;

            if(deviceWithGeneralDevice.getGeneralDevice().deviceType().getId() == DeviceType.iNAP.getId()){
                if(batteryLevel >= 25.0 && batteryLevel < 50.0){
                    batteryIcon = R.mipmap.ic_battery_red;
                }
                if(batteryLevel >= 50.0 && batteryLevel< 75.0){
                    batteryIcon = R.mipmap.ic_battery_orange;
                }
                if(batteryLevel >= 75.0){
                    batteryIcon = R.mipmap.ic_battery_white;
                }
            }else if(deviceWithGeneralDevice.getGeneralDevice().deviceType().getId() == DeviceType.OXIMETER.getId()){
                if(batteryLevel >= 1 && batteryLevel < 2){
                    batteryIcon = R.mipmap.ic_battery_red;
                }
                if(batteryLevel >= 2 && batteryLevel < 2.5){
                    batteryIcon = R.mipmap.ic_battery_orange;
                }
                if(batteryLevel >= 2.5){
                    batteryIcon = R.mipmap.ic_battery_white;
                }
            }
        }catch (Exception e){
            log.error("changeBatteryIconByDevice Exception : ", e);
        }
        return batteryIcon;
    }
}
