package com.valritia.inaplab;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class ValritiaApplication_ extends ValritiaApplication {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ValritiaApplication_.class);

    private static ValritiaApplication INSTANCE_;

    public static ValritiaApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
