package com.valritia.inaplab.viewadaptor.impl;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;

public class AdapterPasswordHide {

    private static final Logger log = LoggerFactory.getLogger(AdapterPasswordHide.class);

    /**
     * Always returns false, the masked state, even when a cast fails and nothing changed.
     */
    public boolean init(View imageView, View editTextView) {
        boolean isHide = false;
        try{
            ImageView image = (ImageView) imageView;
            EditText editText = (EditText) editTextView;

            image.setImageResource(R.mipmap.ic_psw_hide_light);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isHide = false;

        }catch (Exception e){
        }
        return isHide;
    }

    /**
     * Toggles masking. isHide true masks the text and returns false, and false reveals it and
     * returns true. Pass the result back in as the next isHide. A null isHide or a cast failure
     * returns false with no change.
     */
    public boolean show(View imageView, Boolean isHide, View editTextView) {
        boolean hideTemp = false;
        try{
            ImageView image = (ImageView) imageView;
            EditText editText = (EditText) editTextView;

            if(isHide){
                image.setImageResource(R.mipmap.ic_psw_hide_light);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                hideTemp = false;
            } else {
                hideTemp = true;
                image.setImageResource(R.mipmap.ic_psw_show_dark);

                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

        }catch (Exception e){
        }
        return hideTemp;
    }

}
