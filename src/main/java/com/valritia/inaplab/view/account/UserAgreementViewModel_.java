package com.valritia.inaplab.view.account;

import android.content.Context;

import lombok.Generated;

public final class UserAgreementViewModel_
    extends UserAgreementViewModel
{

    @Generated
    private final static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(UserAgreementViewModel_.class);
    private static UserAgreementViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private UserAgreementViewModel_(Context context) {
        context_ = context;
    }

    private UserAgreementViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static UserAgreementViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The singleton is built with no view notifier attached.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserAgreementViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
