package com.valritia.inaplab.view.account;

import android.content.Context;

import lombok.Generated;

public final class UserAgreementViewModel_
    extends UserAgreementViewModel
{

    @Generated
    private final static cj.b_2 log = cj.c_2.c(UserAgreementViewModel_.class);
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
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance_ = new UserAgreementViewModel_(context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier;
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
