package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

public class ComponentSignalChartView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentSignalChartView.class);

    float signalMin;
    float signalMax;
    ArrayList<Float> signals;
}
