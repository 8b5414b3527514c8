package com.valritia.inaplab.view.account;

import android.content.Context;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyPolicyViewModel_
    extends PrivacyPolicyViewModel
{

    private static PrivacyPolicyViewModel_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PrivacyPolicyViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private PrivacyPolicyViewModel_(Context context) {
        context_ = context;
    }

    public static PrivacyPolicyViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PrivacyPolicyViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

    private PrivacyPolicyViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
