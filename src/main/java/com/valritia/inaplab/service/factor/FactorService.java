package com.valritia.inaplab.service.factor;

import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.entity.Factor;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Persistence operations for Factor entities; every call except deleteAll returns an Observable.
 */
public interface FactorService {

    Observable<Factor> insert(Factor factor);

    Observable<Boolean> delete(Factor factor);

    boolean deleteAll();

    Observable<Factor> update(FactorDetail factor);

    Observable<List<Factor>> all();
}
