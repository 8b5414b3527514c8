package com.valritia.inaplab.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable_;

import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PersonalInfoController_
    extends PersonalInfoController
    implements HasViews, OnViewChangedListener
{

    @Generated
    private static final Logger log = LoggerFactory.getLogger(PersonalInfoController_.class);
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        personalInfoViewModel = PersonalInfoViewModel_.getInstance_(getActivity());
        navigationViewModel = NavigationViewModel_.getInstance_(getActivity());
        adaptorEnable = AdaptorEnable_.getInstance_(getActivity());
        networkService = NetworkServiceImpl_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
        accountService = AccountServiceImpl_.getInstance_(getActivity());
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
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
            contentView_ = inflater.inflate(R.layout.personal_info_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        btnEdit = null;
        ivPersonalInfoIcon = null;
        ivPersonalCross = null;
        tvPersonalAddPhoto = null;
        tvPersonalInfoAccount = null;
        etPersonalInfoName = null;
        tvPersonalInfoBirthday = null;
        etPersonalInfoGender = null;
        sgGender = null;
        etPersonalInfoWeight = null;
        etPersonalInfoHeight = null;
        etAHI = null;
        llPersonalQuitSave = null;
        btnQuit = null;
        btnSave = null;
        btnChangePassword = null;
        btnLogout = null;
        mDeleteButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnEdit = (Button) hasViews.internalFindViewById(R.id.btnEdit);
        ivPersonalInfoIcon = (de.hdodenhof.circleimageview.CircleImageView) hasViews.internalFindViewById(R.id.ivPersonalInfoIcon);
        ivPersonalCross = (ImageView) hasViews.internalFindViewById(R.id.ivPersonalCross);
        tvPersonalAddPhoto = (TextView) hasViews.internalFindViewById(R.id.tvPersonalAddPhoto);
        tvPersonalInfoAccount = (TextView) hasViews.internalFindViewById(R.id.tvPersonalInfoAccount);
        etPersonalInfoName = (EditText) hasViews.internalFindViewById(R.id.etPersonalInfoName);
        tvPersonalInfoBirthday = (TextView) hasViews.internalFindViewById(R.id.tvPersonalInfoBirthday);
        etPersonalInfoGender = (EditText) hasViews.internalFindViewById(R.id.etPersonalInfoGender);
        sgGender = (SegmentedGroup) hasViews.internalFindViewById(R.id.sgGender);
        etPersonalInfoWeight = (TextView) hasViews.internalFindViewById(R.id.etPersonalInfoWeight);
        etPersonalInfoHeight = (TextView) hasViews.internalFindViewById(R.id.etPersonalInfoHeight);
        etAHI = (EditText) hasViews.internalFindViewById(R.id.etAHI);
        llPersonalQuitSave = (LinearLayout) hasViews.internalFindViewById(R.id.llPersonalQuitSave);
        btnQuit = (Button) hasViews.internalFindViewById(R.id.btnQuit);
        btnSave = (Button) hasViews.internalFindViewById(R.id.btnSave);
        btnChangePassword = (Button) hasViews.internalFindViewById(R.id.btnChangePassword);
        btnLogout = (Button) hasViews.internalFindViewById(R.id.btnLogout);
        mDeleteButton = (Button) hasViews.internalFindViewById(R.id.btn_delete);
        View view_ivPersonalInfoIcon = ivPersonalInfoIcon;
        if (view_ivPersonalInfoIcon!= null) {
            view_ivPersonalInfoIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onIconClick();
                }

            }
            );
        }
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PersonalInfoController_.FragmentBuilder_, PersonalInfoController>
    {


        @Override
        public PersonalInfoController build() {
            PersonalInfoController_ fragment_ = new PersonalInfoController_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
