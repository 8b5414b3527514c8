package com.valritia.inaplab.view.more.about;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class AboutViewModel extends BaseViewModel
{
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AboutViewModel.class);
}
