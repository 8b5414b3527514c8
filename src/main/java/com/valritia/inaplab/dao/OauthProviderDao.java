/*
 * Declares Observable-based add, update, lookup and listing of Provider entries. findProvider
 * takes no key and emits a single Provider.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

public interface OauthProviderDao {
    Observable<Boolean> updateProvider(Provider provider);

    Observable<Boolean> addProvider(Provider provider);

    Observable<Provider> findProvider();

    Observable<ArrayList<Provider>> all();
}
