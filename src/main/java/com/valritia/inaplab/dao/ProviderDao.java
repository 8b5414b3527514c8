package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import rf.h_2;

public interface ProviderDao {

    h_2<Provider> insert(Provider provider);

    h_2<Provider> update(Provider provider);

    h_2<Boolean> delete(Provider provider);

    /**
     * Returns an ArrayList, not a List, which ties implementations to that type.
     */
    h_2<ArrayList<Provider>> all();
}
