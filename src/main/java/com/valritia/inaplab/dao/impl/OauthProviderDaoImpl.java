package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.OauthProviderDao;
import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

public class OauthProviderDaoImpl implements OauthProviderDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(OauthProviderDaoImpl.class);

    @Override
    public Observable<ArrayList<Provider>> all() {
        return null;
    }

    @Override
    public Observable<Boolean> updateProvider(Provider provider) {
        return null;
    }

    @Override
    public Observable<Provider> findProvider() {
        return null;
    }

    @Override
    public Observable<Boolean> addProvider(Provider provider) {
        return null;
    }
}
