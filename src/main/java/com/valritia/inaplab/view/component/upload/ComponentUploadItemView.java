package com.valritia.inaplab.view.component.upload;

import cj.Logger;
import cj.LoggerFactory;

import lombok.Generated;

public class ComponentUploadItemView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentUploadItemView.class);

    String title;
}
