/*
 * Declares rating storage operations as reactive streams for deleting, inserting, listing and
 * updating ratings, while clearing all ratings returns a plain boolean.
 */
package com.valritia.inaplab.service.rest_rating;

import com.valritia.inaplab.model.RestRatingDetail;
import com.valritia.inaplab.model.entity.RestRating;

import java.util.List;

import io.reactivex.Observable;

public interface RestRatingService {

    Observable<Boolean> delete(RestRating restRating);

    Observable<RestRating> insert(RestRating restRating);
    
    Observable<List<RestRating>> all();
    
    Observable<RestRating> update(RestRatingDetail restRatingDetail);

    boolean deleteAll();
}
