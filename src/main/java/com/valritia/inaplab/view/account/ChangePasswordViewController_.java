package com.valritia.inaplab.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable_;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordViewController_
        extends ChangePasswordViewController
        implements HasViews, OnViewChangedListener
{

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ChangePasswordViewController_.class);
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        changePasswordViewModel = ChangePasswordViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        adaptorEnable = AdaptorEnable_.getInstance_(getActivity());
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.change_password_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        txtCurrentPassword = null;
        etCurrentPassword = null;
        etNewPassword = null;
        etConfirmNewPassword = null;
        tvPswDontMatch = null;
        rlChangePasswordButtonSet = null;
        btnQuit = null;
        btnSave = null;
        rlChangePasswordSavedStatus = null;
        ivChangePSWsaved = null;
        tvChangePSWstatus = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtCurrentPassword = hasViews.internalFindViewById(R.id.txtCurrentPassword);
        etCurrentPassword = hasViews.internalFindViewById(R.id.etCurrentPassword);
        etNewPassword = hasViews.internalFindViewById(R.id.etNewPassword);
        etConfirmNewPassword = hasViews.internalFindViewById(R.id.etConfirmNewPassword);
        tvPswDontMatch = hasViews.internalFindViewById(R.id.tvPswDontMatch);
        rlChangePasswordButtonSet = hasViews.internalFindViewById(R.id.rlChangePasswordButtonSet);
        btnQuit = hasViews.internalFindViewById(R.id.btnQuit);
        btnSave = hasViews.internalFindViewById(R.id.btnSave);
        rlChangePasswordSavedStatus = hasViews.internalFindViewById(R.id.rlChangePasswordSavedStatus);
        ivChangePSWsaved = hasViews.internalFindViewById(R.id.ivChangePSWsaved);
        tvChangePSWstatus = hasViews.internalFindViewById(R.id.tvChangePSWstatus);
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ChangePasswordViewController>
    {


        @Override
        public ChangePasswordViewController build() {
            ChangePasswordViewController_ fragment_ = new ChangePasswordViewController_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
