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
        boolean isVisible = false;
        try{
            ImageView image = (ImageView) imageView;
            EditText editText = (EditText) editTextView;

            image.setImageResource(R.mipmap.ic_psw_hide_light);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isVisible = false;

        }catch (Exception e){
        }
        return isVisible;
    }

    /**
     * Toggles masking. isVisible true masks the text and returns false, and false reveals it and
     * returns true. Pass the result back in as the next isVisible. A null isVisible or a cast
     * failure returns false with no change.
     */
    public boolean show(View imageView, Boolean isVisible, View editTextView) {
        boolean nowVisible = false;
        try{
            ImageView image = (ImageView) imageView;
            EditText editText = (EditText) editTextView;

            if(isVisible){
                image.setImageResource(R.mipmap.ic_psw_hide_light);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                nowVisible = false;
            } else {
                nowVisible = true;
                image.setImageResource(R.mipmap.ic_psw_show_dark);

                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

        }catch (Exception e){
        }
        return nowVisible;
    }

}
