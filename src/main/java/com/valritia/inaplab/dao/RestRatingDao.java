package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.RestRatingDetail;
import com.valritia.inaplab.model.entity.RestRating;

import java.util.List;

import rf.h_2;

public interface RestRatingDao {
    h_2<RestRating> insert(RestRating restRating);

    boolean deleteAll();

    /**
     * Takes a RestRatingDetail, not a RestRating, unlike insert and delete.
     */
    h_2<RestRating> update(RestRatingDetail restRatingDetail);

    h_2<Boolean> delete(RestRating restRating);

    h_2<List<RestRating>> all();
}
