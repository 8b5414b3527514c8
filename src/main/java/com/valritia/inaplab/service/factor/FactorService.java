package com.valritia.inaplab.service.factor;

import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.entity.Factor;

import java.util.List;

import rf.h_2;

/**
 * Persistence operations for Factor entities; every call except deleteAll returns an h_2.
 */
public interface FactorService {

    h_2<Factor> insert(Factor factor);

    h_2<Boolean> delete(Factor factor);

    boolean deleteAll();

    h_2<Factor> update(FactorDetail factor);

    h_2<List<Factor>> all();
}
