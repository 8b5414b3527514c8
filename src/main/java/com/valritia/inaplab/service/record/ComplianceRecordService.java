/*
 * Declares a compliance-record store with local create, change and delete steps, a lookup of
 * records still waiting for upload, a read from a device and a cloud upload that takes a
 * coordinate list. Results arrive through RxJava Observables, except for the record built from a
 * Device, which is returned synchronously.
 */
package com.valritia.inaplab.service.record;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface ComplianceRecordService {

    /**
     * Returns the record directly rather than wrapped in an Observable like the other methods.
     */
    ComplianceRecord makeComplianceRecord(Device device);

    Observable<ComplianceRecord> insert(ComplianceRecord record);

    Observable<Boolean> update(List<ComplianceRecord> records);

    Observable<Boolean> delete(ComplianceRecord record);

    Observable<List<ComplianceRecord>> findNotUpload();

    Observable<Boolean> readComplianceRecord(GeneralDevice generalDevice, Device device);

    Observable<Boolean> upload(List<Double> latLng, List<ComplianceRecord> complianceRecords);
}
