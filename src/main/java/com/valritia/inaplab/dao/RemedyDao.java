/*
 * Declares storage for Remedy entities with RxJava 2 Observable results. update takes a
 * RemedyDetail, and deleteAll returns a plain boolean.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.RemedyDetail;
import com.valritia.inaplab.model.entity.Remedy;

import java.util.List;

import io.reactivex.Observable;

public interface RemedyDao {
    Observable<Remedy> insert(Remedy remedy);

    boolean deleteAll();

    Observable<Remedy> update(RemedyDetail remedyDetail);

    Observable<Boolean> delete(Remedy remedy);

    Observable<List<Remedy>> all();
}
