package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Record;
import com.valritia.inaplab.model.entity.RecordHasRestRating;
import com.valritia.inaplab.model.entity.RestRating;

import java.util.List;

import rf.h_2;

public interface RecordHasRestRatingDao {
    /**
     * A single insert returns the row. The List overload below returns only a Boolean.
     */
    h_2<RecordHasRestRating> insert(RecordHasRestRating recordHasRestRating);

    h_2<Boolean> insert(List<RecordHasRestRating> recordHasRestRatingList);

    h_2<Boolean> delete(RecordHasRestRating recordHasRestRating);

    h_2<Boolean> deleteAll();

    h_2<RecordHasRestRating> update(RecordHasRestRating recordHasRestRating);

    /**
     * Takes the Record first and then the RestRating to link to it.
     */
    RecordHasRestRating makeRecordHasRestRating(Record record, RestRating restRating);

    /**
     * Returns the links for one record as a plain list, not through h_2.
     */
    List<RecordHasRestRating> getRecordHasRestRatingByRecord(Record record);
}
