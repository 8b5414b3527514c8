/*
 * Defines a check that reports, through an Observable, whether a serial number is legal.
 */
package com.valritia.inaplab.service.device;

import io.reactivex.rxjava3.core.Observable;

public interface CheckSerialNoService {
    Observable<Boolean> legalSerialNo(String inputDeviceSerialNo);
}
