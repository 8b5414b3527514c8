package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public class ComponentDeviceRealTimeView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentDeviceRealTimeView.class);

    String title;
    String unit;
    float value;
    float battery;
}
