package com.valritia.inaplab.view.main;

import androidx.lifecycle.viewmodel.CreationExtras;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.view.BaseViewControllerFragment;

import lombok.Generated;

public class NullPageViewController extends BaseViewControllerFragment {

    @Generated
    private static final b_2 log = c_2.c(NullPageViewController.class);
    public static final String TAG = "NullPageViewController";

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void bind() {

    }

}
