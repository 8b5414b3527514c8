package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

public class ComponentComboBoxView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentComboBoxView.class);

    int selected;
    ArrayList<String> items;
    Observable<Integer> onSelected;
}
