/*
 * Declares Observable-based insert, update, delete and listing of Provider entities. all emits an
 * ArrayList rather than a List.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Provider;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

public interface ProviderDao {

    Observable<Provider> insert(Provider provider);

    Observable<Provider> update(Provider provider);

    Observable<Boolean> delete(Provider provider);

    Observable<ArrayList<Provider>> all();
}
