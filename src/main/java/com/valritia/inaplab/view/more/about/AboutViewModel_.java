package com.valritia.inaplab.view.more.about;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class AboutViewModel_
        extends AboutViewModel {

    private static AboutViewModel_ instance_;
    @Generated
    private static final b_2 log = c_2.c(AboutViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private AboutViewModel_(Context context) {
        context_ = context;
    }

    private AboutViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AboutViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // no view notifier is active while the singleton is built
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance_ = new AboutViewModel_(context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier;
        }
        return instance_;
    }

    private void init_() {
    }

}
