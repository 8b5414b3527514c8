package com.valritia.inaplab.view.component.upload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public class ComponentUploadItemView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentUploadItemView.class);

    String title;
}
