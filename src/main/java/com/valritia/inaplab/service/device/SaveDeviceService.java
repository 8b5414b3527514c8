/*
 * Defines saving a connected device, with the resulting Device entity delivered through an
 * Observable.
 */
package com.valritia.inaplab.service.device;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.Device;

import io.reactivex.rxjava3.core.Observable;

public interface SaveDeviceService {
    Observable<Device> saveDevice(GeneralDevice connectedDevice);
}
