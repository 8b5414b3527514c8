package com.valritia.inaplab.view.splash;

import android.content.Context;

import org.slf4j.Logger;

import com.valritia.inaplab.ValritiaApplication_;
import com.valritia.inaplab.dao.impl.DeviceCategoryDAOImpl_;
import com.valritia.inaplab.dao.impl.PreferenceDaoImpl_;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.factor.FactorServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceCategoryServiceImpl_;
import com.valritia.inaplab.service.remedy.RemedyServiceImpl_;
import com.valritia.inaplab.service.rest_rating.RestRatingServiceImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashViewModel_
    extends SplashViewModel
{

    @Generated
    private final static Logger log = org.slf4j.LoggerFactory.getLogger(SplashViewModel_.class);
    private Context context_;
    private Object rootFragment_;
    private static SplashViewModel_ instance_;

    private SplashViewModel_(Context context) {
        context_ = context;
    }

    private SplashViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        valritiaApplication = ValritiaApplication_.getInstance();
        deviceCategoryService = DeviceCategoryServiceImpl_.getInstance_(context_);
        factorService = FactorServiceImpl_.getInstance_(context_);
        restRatingService = RestRatingServiceImpl_.getInstance_(context_);
        remedyService = RemedyServiceImpl_.getInstance_(context_);
        preferenceDao = PreferenceDaoImpl_.getInstance_(context_);
        deviceCategoryDao = DeviceCategoryDAOImpl_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
        mContext = context_;
    }

    public static SplashViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SplashViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
