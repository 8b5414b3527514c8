package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasRemedy;
import com.valritia.inaplab.model.entity.Remedy;

import java.util.List;

import rf.h_2;

public interface RecordHasRemedyDao {
    /**
     * A single insert returns the row. The List overload returns only a Boolean.
     */
    h_2<RecordHasRemedy> insert(RecordHasRemedy recordHasRemedy);

    h_2<Boolean> insert(List<RecordHasRemedy> recordHasRemedyList);

    h_2<Boolean> delete(RecordHasRemedy recordHasRemedy);

    h_2<Boolean> deleteAll();

    h_2<RecordHasRemedy> update(RecordHasRemedy recordHasRemedy);

    /**
     * Takes the Record first and then the Remedy to link to it.
     */
    RecordHasRemedy makeRecordHasRemedy(Record record, Remedy remedy);

    /**
     * Returns the links for one record as a plain list.
     */
    List<RecordHasRemedy> getRecordHasRemedyByRecord(Record currentRecord);
}
