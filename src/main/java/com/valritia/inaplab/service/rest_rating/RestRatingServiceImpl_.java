package com.valritia.inaplab.service.rest_rating;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.RestRatingDaoImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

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
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new RestRatingServiceImpl_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
