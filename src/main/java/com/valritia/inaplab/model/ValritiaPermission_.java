/*
 * Extends ValritiaPermission with an Android Context and an optional root fragment. The
 * constructors are private, so instances come only from the getInstance_ factories, and each call
 * builds a new object whose permission fields start at the base-class defaults.
 */
package com.valritia.inaplab.model;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class ValritiaPermission_
    extends ValritiaPermission
{

    private Context context_;
    private Object rootFragment_;

    private ValritiaPermission_(Context context) {
        context_ = context;
        init_();
    }

    public static ValritiaPermission_ getInstance_(Context context) {
        return new ValritiaPermission_(context);
    }

    /**
     * Swaps in a new Context on the existing object and runs init_ again; rootFragment_ is left as
     * it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static ValritiaPermission_ getInstance_(Context context, Object rootFragment) {
        return new ValritiaPermission_(context, rootFragment);
    }

    private ValritiaPermission_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private void init_() {
    }



}
