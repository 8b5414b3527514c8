package com.valritia.inaplab.view.more.about;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.view.BaseViewControllerFragment;

import k2.a_2;

import lombok.Generated;

public class AboutViewController extends BaseViewControllerFragment
{
    @Generated
    private static final b_2 log = c_2.c(AboutViewController.class);

    public static final String TAG = AboutViewController.class.getSimpleName();

    @Override
    public k2.b_2 getDefaultViewModelCreationExtras()
    {
        return a_2.b;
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
