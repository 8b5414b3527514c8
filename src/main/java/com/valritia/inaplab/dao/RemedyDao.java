package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.RemedyDetail;
import com.valritia.inaplab.model.entity.Remedy;

import java.util.List;

import rf.h_2;

public interface RemedyDao {
    h_2<Remedy> insert(Remedy remedy);

    boolean deleteAll();

    /**
     * Takes a RemedyDetail, not a Remedy, unlike insert and delete.
     */
    h_2<Remedy> update(RemedyDetail remedyDetail);

    h_2<Boolean> delete(Remedy remedy);

    h_2<List<Remedy>> all();
}
