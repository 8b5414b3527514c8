package com.valritia.inaplab.view.component;

import android.media.Image;

import cj.Logger;
import cj.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

public class ComponentBatteryIndicatorView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentBatteryIndicatorView.class);

    float battery;
    ArrayList<Image> icons;

}
