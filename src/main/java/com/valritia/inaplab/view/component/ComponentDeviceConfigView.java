package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

public class ComponentDeviceConfigView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentDeviceConfigView.class);

    String videoIcon;
    Observable<Boolean> onConfigClick;
    Observable<Boolean> onVideoClick;
}
