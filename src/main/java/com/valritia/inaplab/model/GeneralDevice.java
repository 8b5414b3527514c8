/*
 * Declares what every device exposes: plain getters for versions, serial number, model, type and
 * address, plus Observable forms of the version, serial number and PCB version reads.
 */
package com.valritia.inaplab.model;

import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;

import io.reactivex.rxjava3.core.Observable;

public interface GeneralDevice {

    String pcbVersion() ;
    String version() ;
    DeviceModel deviceModel() ;
    DeviceType deviceType();
    String getAddress() ;

    String serialNo();

    Observable<String> getVersion();

    Observable<String> getSerialNO();

    Observable<String> getPcbVersion();
}
