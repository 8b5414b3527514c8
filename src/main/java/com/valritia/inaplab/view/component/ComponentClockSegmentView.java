package com.valritia.inaplab.view.component;

import cj.Logger;
import cj.LoggerFactory;

import lombok.Generated;

import rf.Observable;

public class ComponentClockSegmentView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentClockSegmentView.class);

    int selected;
    Observable<Integer> onSelected;
}
