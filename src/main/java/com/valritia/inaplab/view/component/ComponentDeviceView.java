package com.valritia.inaplab.view.component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;
import lombok.Getter;

public class ComponentDeviceView {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ComponentDeviceView.class);

    float battery;

    @Getter
    int icon;

    @Getter
    String title;

    @Getter
    boolean online;

    public float getBattery() {
        return battery;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBattery(float battery) {
        this.battery = battery;
    }
}
