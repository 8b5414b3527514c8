/*
 * Stores a plugin name with a version name as an ObjectBox entity with no relations; an id of 0
 * means the object is not yet stored.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.annotation.Entity;

@Entity
public class PluginVersion {

    /**
     * Assigned by the store when the object is first put.
     */
    public long id;

    private String pluginName;
    private String versionName;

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
}
