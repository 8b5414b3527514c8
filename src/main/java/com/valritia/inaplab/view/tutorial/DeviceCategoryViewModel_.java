package com.valritia.inaplab.view.tutorial;

import android.content.Context;

import org.slf4j.Logger;

import com.valritia.inaplab.service.impl.DeviceCategoryServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceCategoryViewModel_
    extends DeviceCategoryViewModel
{

    @Generated
    private final static Logger log = org.slf4j.LoggerFactory.getLogger(DeviceCategoryViewModel_.class);
    private Context context_;
    private Object rootFragment_;
    private static DeviceCategoryViewModel_ instance_;

    private DeviceCategoryViewModel_(Context context) {
        context_ = context;
    }

    private DeviceCategoryViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        deviceCategoryService = DeviceCategoryServiceImpl_.getInstance_(context_);
        context = context_;
    }

    public static DeviceCategoryViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DeviceCategoryViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
