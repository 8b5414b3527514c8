package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

public class ComponentDeviceSignalView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentDeviceSignalView.class);

    String unit;
    float signalMin;
    float signalMax;
    ArrayList<Float> signals;
    Observable<Boolean> onClick;
}
