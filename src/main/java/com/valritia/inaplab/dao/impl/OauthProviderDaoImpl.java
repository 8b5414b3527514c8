package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.OauthProviderDao;
import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import lombok.Generated;

import rf.h_2;

public class OauthProviderDaoImpl implements OauthProviderDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(OauthProviderDaoImpl.class);

    @Override
    public h_2<ArrayList<Provider>> all() {
        return null;
    }

    @Override
    public h_2<Boolean> updateProvider(Provider provider) {
        return null;
    }

    @Override
    public h_2<Provider> findProvider() {
        return null;
    }

    @Override
    public h_2<Boolean> addProvider(Provider provider) {
        return null;
    }
}
