package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Record operations return Observable results, except makeComplianceRecord and insertAndUpdate.
 */
public interface ComplianceRecordDao {

    Observable<List<ComplianceRecord>> update(List<ComplianceRecord> records);

    Observable<ComplianceRecord> insert(ComplianceRecord record);

    Observable<Boolean> delete(ComplianceRecord record);

    Observable<Boolean> deleteAll();

    ComplianceRecord makeComplianceRecord(Device device);

    /**
     * Returns a plain boolean for the whole list rather than an Observable result.
     */
    boolean insertAndUpdate(List<ComplianceRecord> complianceRecords);

    Observable<List<ComplianceRecord>> findNotUpload();
}
