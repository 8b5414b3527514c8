package com.valritia.inaplab.view.more.about;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.BaseViewControllerFragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

public class AboutViewController extends BaseViewControllerFragment
{
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AboutViewController.class);

    public static final String TAG = AboutViewController.class.getSimpleName();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        return CreationExtras.Empty.INSTANCE;
    }

    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void bind()
    {

    }
}
