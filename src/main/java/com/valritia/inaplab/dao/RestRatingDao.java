/*
 * Declares storage for RestRating entities with RxJava 2 Observable results. update takes a
 * RestRatingDetail rather than the entity, and deleteAll returns a plain boolean.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.RestRatingDetail;
import com.valritia.inaplab.model.entity.RestRating;

import java.util.List;

import io.reactivex.Observable;

public interface RestRatingDao {
    Observable<RestRating> insert(RestRating restRating);

    boolean deleteAll();

    Observable<RestRating> update(RestRatingDetail restRatingDetail);

    Observable<Boolean> delete(RestRating restRating);

    Observable<List<RestRating>> all();
}
