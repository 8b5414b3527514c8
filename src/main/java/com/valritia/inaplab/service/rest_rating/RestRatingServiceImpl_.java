package com.valritia.inaplab.service.rest_rating;

import android.content.Context;

import cj.Logger;
import cj.LoggerFactory;

import com.valritia.inaplab.dao.impl.RestRatingDaoImpl_;

import lombok.Generated;

import si.ViewChangedNotifier;

public final class RestRatingServiceImpl_
    extends RestRatingServiceImpl
{

    @Generated
    private static final Logger log = LoggerFactory.getLogger(RestRatingServiceImpl_.class);
    private Context context;
    private Object rootFragment;
    private static RestRatingServiceImpl_ instance;

    private RestRatingServiceImpl_(Context context) {
        this.context = context;
    }

    public static RestRatingServiceImpl_ getInstance_(Context context) {
        if (instance == null) {
            ViewChangedNotifier previousNotifier = ViewChangedNotifier.current;
            ViewChangedNotifier.current = null;
            instance = new RestRatingServiceImpl_(context.getApplicationContext());
            instance.init_();
            ViewChangedNotifier.current = previousNotifier;
        }
        return instance;
    }

    private void init_() {
        restRatingDao = RestRatingDaoImpl_.getInstance_(context);
    }

    private RestRatingServiceImpl_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
    }

}
