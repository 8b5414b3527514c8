package com.valritia.inaplab.service.record;

import com.valritia.inaplab.model.GeneralDevice;
import com.valritia.inaplab.model.entity.ComplianceRecord;
import com.valritia.inaplab.model.entity.Device;

import java.util.List;

import rf.h_2;

public interface ComplianceRecordService {

    /**
     * Returns the record directly rather than wrapped in h_2 like the other methods.
     */
    ComplianceRecord makeComplianceRecord(Device device);

    h_2<ComplianceRecord> insert(ComplianceRecord record);

    h_2<Boolean> update(List<ComplianceRecord> records);

    h_2<Boolean> delete(ComplianceRecord record);

    h_2<List<ComplianceRecord>> findNotUpload();

    h_2<Boolean> readComplianceRecord(GeneralDevice generalDevice, Device device);

    h_2<Boolean> upload(List<Double> healthData, List<ComplianceRecord> complianceRecords);
}
