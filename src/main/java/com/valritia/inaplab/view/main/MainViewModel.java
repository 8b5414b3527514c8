package com.valritia.inaplab.view.main;

import androidx.lifecycle.MutableLiveData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

public class MainViewModel extends BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(MainViewModel.class);

    protected MutableLiveData<Object> users = new MutableLiveData<>();

    protected MutableLiveData<Object> addUsers = new MutableLiveData<>();

    protected MutableLiveData<Object> allUsers = new MutableLiveData<>();
}
