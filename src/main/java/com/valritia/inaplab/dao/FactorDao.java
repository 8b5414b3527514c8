package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.entity.Factor;

import java.util.List;

import rf.h_2;

public interface FactorDao {
    /**
     * Returns a plain boolean, unlike the h_2 results of the other methods.
     */
    boolean deleteAll();

    h_2<Factor> insert(Factor factor);

    h_2<Boolean> delete(Factor factor);

    /**
     * Takes a FactorDetail, not a Factor, unlike insert and delete.
     */
    h_2<Factor> update(FactorDetail factorDetail);

    h_2<List<Factor>> all();
}
