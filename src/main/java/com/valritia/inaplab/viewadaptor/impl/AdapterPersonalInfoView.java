/*
 * Casts seven personal-info views to their expected widget types and changes nothing on them, so a
 * call only checks the types. A mismatch is logged as an error.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdapterPersonalInfoView {

    private static final Logger log = LoggerFactory.getLogger(AdapterPersonalInfoView.class);

    /**
     * Static, so callers need no instance. The icon and name are cast to ImageView and TextView,
     * and the other five to EditText.
     */
    public static void  initView(View imageView, View textView, View birthDateView, View birthPlacView, View emailView, View phoneView, View capView) {

        try{
            ImageView icon = (ImageView) imageView;
            TextView name =  (TextView) textView;
            EditText birthDate = (EditText) birthDateView;
            EditText birthPlac = (EditText) birthPlacView;
            EditText email = (EditText) emailView;
            EditText phone = (EditText) phoneView;
            EditText cap = (EditText) capView;
        }catch (Exception e){
            log.error("",e);
        }


    }

}
