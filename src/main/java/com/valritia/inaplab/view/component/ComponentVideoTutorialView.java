package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

public class ComponentVideoTutorialView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentVideoTutorialView.class);

    String icon;
    String duration;
    String title;
    String url;

    Observable<String> onClick;
}
