package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;

import java.util.List;

import rf.h_2;

/**
 * Record operations return h_2 results, except makeComplianceRecord and insertAndUpdate.
 */
public interface ComplianceRecordDao {

    h_2<List<ComplianceRecord>> update(List<ComplianceRecord> records);

    h_2<ComplianceRecord> insert(ComplianceRecord record);

    h_2<Boolean> delete(ComplianceRecord record);

    h_2<Boolean> deleteAll();

    ComplianceRecord makeComplianceRecord(Device device);

    /**
     * Returns a plain boolean for the whole list rather than an h_2 result.
     */
    boolean insertAndUpdate(List<ComplianceRecord> complianceRecords);

    h_2<List<ComplianceRecord>> findNotUpload();
}
