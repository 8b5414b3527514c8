/*
 * Lazily builds a single RecordDaoImpl_ shared by the whole process and sets its database to the
 * ObjectBoxDatabase_ instance before first returning it.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Not thread-safe!
 *
 */
@Slf4j
public final class RecordDaoImpl_
    extends RecordDaoImpl
{

    private Context context;
    private Object rootFragment;
    private static RecordDaoImpl_ instance;

    private RecordDaoImpl_(Context context) {
        this.context = context;
    }

    private RecordDaoImpl_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
    }

    public static RecordDaoImpl_ getInstance_(Context context) {
        if (instance == null) {
            // The current OnViewChangedNotifier is set to null while the instance is built and
            // initialised, then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is stored, so the shared instance does not keep the
            // passed-in context alive.
            instance = new RecordDaoImpl_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context);
    }

}
