package com.valritia.inaplab.utility;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;

import java.io.InputStream;

import lombok.Generated;

public class AppversionUtility {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AppversionUtility.class);

    public static String readAppversionFromRaw(Context context){
        String content = "";
        try (InputStream stream = context.getResources().openRawResource(R.raw.appversion)) {
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            content = new String(buffer);
        } catch (Exception e) {
            log.error("", e);
        }
        return content;
    }
}
