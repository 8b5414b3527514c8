package com.valritia.inaplab.view.main;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.BaseViewControllerFragment;

import lombok.Generated;

public class NullPageViewController extends BaseViewControllerFragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(NullPageViewController.class);
    public static final String TAG = "NullPageViewController";

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void bind() {

    }

}
