package com.valritia.inaplab.service.rest_rating;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.RestRatingDao;
import com.valritia.inaplab.model.RestRatingDetail;
import com.valritia.inaplab.model.entity.RestRating;

import java.util.List;

import lombok.Generated;

import io.reactivex.Observable;

public class RestRatingServiceImpl implements RestRatingService {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(RestRatingServiceImpl.class);

    RestRatingDao restRatingDao;

    @Override
    public Observable<Boolean> delete(RestRating restRating) {
        return restRatingDao.delete(restRating);
    }

    @Override
    public Observable<RestRating> insert(RestRating restRating) {
        return restRatingDao.insert(restRating);
    }

    @Override
    public Observable<List<RestRating>> all() {
        return restRatingDao.all();
    }

    @Override
    public Observable<RestRating> update(RestRatingDetail restRatingDetail) {
        return restRatingDao.update(restRatingDetail);
    }

    @Override
    public boolean deleteAll(){
        return restRatingDao.deleteAll();
    }
}
