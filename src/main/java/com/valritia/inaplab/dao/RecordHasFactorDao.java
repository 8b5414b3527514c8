package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasFactor;

import java.util.List;

import rf.h_2;

public interface RecordHasFactorDao {
    /**
     * A single insert returns the row. The List overload returns only a Boolean.
     */
    h_2<RecordHasFactor> insert(RecordHasFactor recordHasFactor);

    h_2<Boolean> insert(List<RecordHasFactor> recordHasFactorList);

    h_2<Boolean> delete(RecordHasFactor recordHasFactor);

    h_2<Boolean> deleteAll();

    h_2<RecordHasFactor> update(RecordHasFactor recordHasFactor);

    /**
     * Takes the Record first and then the Factor to link to it.
     */
    RecordHasFactor makeRecordHasFactor(Record record, Factor factor);

    /**
     * Returns the links for one record as a plain list.
     */
    List<RecordHasFactor> getRecordHasFactorByRecord(Record record);
}
