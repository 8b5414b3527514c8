package com.valritia.inaplab.view.more.about;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class AboutViewModel extends BaseViewModel
{
    @Generated
    private static final b_2 log = c_2.c(AboutViewModel.class);
}
