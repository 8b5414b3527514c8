package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

public class ComponentClockSegmentView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentClockSegmentView.class);

    int selected;
    Observable<Integer> onSelected;
}
