/*
 * Passes every Factor operation straight to factorDao and returns the DAO's Observable or boolean
 * unchanged, adding no checks, mapping or threading of its own.
 */
package com.valritia.inaplab.service.factor;

import com.valritia.inaplab.dao.FactorDao;
import com.valritia.inaplab.model.FactorDetail;
import com.valritia.inaplab.model.entity.Factor;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;

@Slf4j
public class FactorServiceImpl implements FactorService {

    /**
     * Only the singleton subclass's init_ sets this field, so an instance made with plain new
     * keeps it null and every method throws NullPointerException.
     */
    FactorDao factorDao;

    @Override
    public Observable<Factor> insert(Factor factor) {
        return factorDao.insert(factor);
    }

    @Override
    public Observable<Boolean> delete(Factor factor) {
        return factorDao.delete(factor);
    }

    @Override
    public boolean deleteAll() {
        return factorDao.deleteAll();
    }

    @Override
    public Observable<Factor> update(FactorDetail factor) {
        return factorDao.update(factor);
    }

    @Override
    public Observable<List<Factor>> all() {
        return factorDao.all();
    }
}
