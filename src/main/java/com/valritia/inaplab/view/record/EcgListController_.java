package com.valritia.inaplab.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cj.c_2;

import com.valritia.inaplab.R;
import com.valritia.inaplab.service.database.DataSource_;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.builder.FragmentBuilder;

import si.a_2;
import si.b_2;

public final class EcgListController_
    extends EcgListController
    implements a_2, b_2
{

    @Generated
    private static final cj.b_2 log = c_2.c(EcgListController_ .class);

    private View contentView_;

    private final si.c_2 onViewChangedNotifier_ = new si.c_2();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static EcgListController_ .FragmentBuilder_ builder() {
        return new EcgListController_ .FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        si.c_2.registerOnViewChangedListener(this);
        ecgListViewModel = EcgListViewModel_.getInstance_(getActivity());
        dataSource = DataSource_.getInstance_(getActivity());
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public k2.b_2 getDefaultViewModelCreationExtras() {
        return k2.a_2.b;
    }

    @SuppressWarnings({
        "hiding",
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        return((contentView_ == null)?null:contentView_ .findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ go to this fragment's notifier.
        si.c_2 previousNotifier = si.c_2.b;
        si.c_2.b = onViewChangedNotifier_;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        si.c_2.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.omniring_ecg_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        ecg_list = null;
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        ecg_list = ((ListView) hasViews.internalFindViewById(R.id.ecg_list));
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(this);
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcgListController>
    {


        @Override
        public EcgListController build() {
            EcgListController_ fragment_ = new EcgListController_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
