package com.valritia.inaplab.view.main;

import androidx.lifecycle.b0_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class MainViewModel extends BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(MainViewModel.class);

    protected b0_2<Object> users = new b0_2<>();

    protected b0_2<Object> addUsers = new b0_2<>();

    protected b0_2<Object> allUsers = new b0_2<>();
}
