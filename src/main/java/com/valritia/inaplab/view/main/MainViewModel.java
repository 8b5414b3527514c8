package com.valritia.inaplab.view.main;

import androidx.lifecycle.b0_2;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class MainViewModel extends BaseViewModel {

    @Generated
    private static final b_2 log = c_2.c(MainViewModel.class);

    protected b0_2<Object> users = new b0_2<>();

    protected b0_2<Object> addUsers = new b0_2<>();

    protected b0_2<Object> allUsers = new b0_2<>();
}
