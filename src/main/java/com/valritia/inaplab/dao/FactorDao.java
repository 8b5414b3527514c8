package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.entity.Factor;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface FactorDao {
    /**
     * Returns a plain boolean, unlike the Observable results of the other methods.
     */
    boolean deleteAll();

    Observable<Factor> insert(Factor factor);

    Observable<Boolean> delete(Factor factor);

    /**
     * Takes a FactorDetail, not a Factor, unlike insert and delete.
     */
    Observable<Factor> update(FactorDetail factorDetail);

    Observable<List<Factor>> all();
}
