package com.valritia.inaplab.dao.impl;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.dao.OauthProviderDao;
import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import lombok.Generated;

import rf.h_2;

public class OauthProviderDaoImpl implements OauthProviderDao {
    @Generated
    private static final b_2 log = c_2.c(OauthProviderDaoImpl.class);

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
