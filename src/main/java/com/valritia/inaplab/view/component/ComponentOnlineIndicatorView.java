package com.valritia.inaplab.view.component;

import android.media.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

public class ComponentOnlineIndicatorView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentOnlineIndicatorView.class);

    boolean online;
    ArrayList<Image> icons;
}
