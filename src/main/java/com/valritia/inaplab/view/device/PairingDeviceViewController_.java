package com.valritia.inaplab.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.button.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class PairingDeviceViewController_
        extends PairingDeviceViewController
        implements HasViews, OnViewChangedListener
{
    @Generated
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(PairingDeviceViewController_.class);

    private View contentView_;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ =new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        // this fragment's notifier is current while init_ registers the view listener
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier=org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState) ;
        super.onCreate(savedInstanceState) ;
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    private void init_(Bundle savedInstanceState){
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this) ;
        pairingDeviceViewModel =PairingDeviceViewModel_.getInstance_(getActivity()) ;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        contentView_ =super.onCreateView(inflater, container, savedInstanceState) ;
        if(contentView_==null){
            contentView_ =inflater.inflate(R.layout.pairing_device_view_controller, container, false) ;
        }
        return contentView_ ;
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView() ;
        contentView_ =null;
        ivDeviceTypeItemImage =null;
        tvSleepTherapy =null;
        tvDeviceModelName =null;
        llqrcodeLayout =null;
        ivQRscan =null;
        llscanDeviceLayout =null;
        ivBleScan =null;
        btnSwitchMode =null;



    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState) ;
        onViewChangedNotifier_.notifyViewChanged(this) ;
    }
    public static PairingDeviceViewController_.FragmentBuilder_ builder(){
        return new PairingDeviceViewController_.FragmentBuilder_();
    }
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id){
        return (contentView_==null) ?null:(T) contentView_.findViewById(id) ;
    }
    @Override
    public void onViewChanged(HasViews hasViews){



        ivDeviceTypeItemImage =(ImageView) hasViews.internalFindViewById(R.id.ivDeviceTypeItemImage);
        tvSleepTherapy =(TextView) hasViews.internalFindViewById(R.id.tvSleepTherapy);
        tvDeviceModelName =(TextView) hasViews.internalFindViewById(R.id.tvDeviceModelName);
        llqrcodeLayout =(LinearLayout) hasViews.internalFindViewById(R.id.llqrcode_layout);
        ivQRscan =(ImageView) hasViews.internalFindViewById(R.id.ivQRscan);
        llscanDeviceLayout =(LinearLayout) hasViews.internalFindViewById(R.id.llscan_device_layout);
        ivBleScan =(ImageView) hasViews.internalFindViewById(R.id.ivBleScan);
        btnSwitchMode =(SwitchButton) hasViews.internalFindViewById(R.id.btnSwitchMode);

        bind() ;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public static  class FragmentBuilder_
            extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, PairingDeviceViewController>
    {


        public FragmentBuilder_(){

        }
        public PairingDeviceViewController build(){
            return buildFragment() ;
        }
        public PairingDeviceViewController buildFragment(){

            PairingDeviceViewController_ fragment_ =new PairingDeviceViewController_() ;
            fragment_.setArguments(args) ;
            return fragment_ ;
        }
    }

    public <T>void putBean(Class<T> clerzz ,T bean){
        beans_.put(clerzz, bean) ;
    }

    @SuppressWarnings("unchecked")
    public <T>T getBean(Class<T> clerzz){
        return (T) beans_.get(clerzz) ;
    }

}
