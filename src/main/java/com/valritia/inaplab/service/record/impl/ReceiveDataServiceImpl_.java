/*
 * Keeps one lazily created instance of this ReceiveDataServiceImpl subclass, bound to the
 * application context. init_ has nothing to inject because the parent constructor fetches its own
 * dependencies.
 */
package com.valritia.inaplab.service.record.impl;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveDataServiceImpl_
    extends ReceiveDataServiceImpl
{

    private Context context_;
    private Object rootFragment_;
    private static ReceiveDataServiceImpl_ instance_;

    /**
     * Both constructors are private, so instances come only from getInstance_.
     */
    private ReceiveDataServiceImpl_(Context context) {
        context_ = context;
    }

    private ReceiveDataServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ReceiveDataServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the superclass constructor and init_ run, then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored so that the singleton does not keep a reference to
            // whatever Context the caller passed in.
            instance_ = new ReceiveDataServiceImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
