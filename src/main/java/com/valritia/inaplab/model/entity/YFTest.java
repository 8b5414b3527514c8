/*
 * ObjectBox entity that stores a plugin name and a version name under a long id, with a getter and
 * setter for each field.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.annotation.Entity;

/**
 * @ClassName YFTest
 */
@Entity
public class YFTest {
    /**
     * The empty public constructor lets ObjectBox create instances when it loads stored objects.
     */
    public YFTest() {

    }
    public long id;

    public long getId() {
        return id;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private String pluginName;
    private String versionName;
}
