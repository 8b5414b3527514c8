package com.valritia.inaplab.view.more.about;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class AboutViewModel_
        extends AboutViewModel {

    private static AboutViewModel_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AboutViewModel_.class);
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
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AboutViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
