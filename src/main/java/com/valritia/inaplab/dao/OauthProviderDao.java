package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import rf.h_2;

public interface OauthProviderDao {
    h_2<Boolean> updateProvider(Provider provider);

    h_2<Boolean> addProvider(Provider provider);

    /**
     * Takes no key, so the implementation decides which single Provider is returned.
     */
    h_2<Provider> findProvider();

    h_2<ArrayList<Provider>> all();
}
