package com.valritia.inaplab.view.component;

import cj.Logger;
import cj.LoggerFactory;

import lombok.Generated;

import rf.Observable;

public class ComponentVideoTutorialView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentVideoTutorialView.class);

    String icon;
    String duration;
    String title;
    String url;

    Observable<String> onClick;
}
