package com.valritia.inaplab.view.component;

import cj.Logger;
import cj.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

public class ComponentSignalChartView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentSignalChartView.class);

    float signalMin;
    float signalMax;
    ArrayList<Float> signals;
}
