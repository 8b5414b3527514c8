package com.valritia.inaplab.view.component;

import android.media.Image;

import cj.Logger;
import cj.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

public class ComponentOnlineIndicatorView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentOnlineIndicatorView.class);

    boolean online;
    ArrayList<Image> icons;
}
