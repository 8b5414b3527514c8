package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.PluginVersion;

import java.util.List;

import rf.h_2;

public interface PluginVersionDao {
    /**
     * Name and version are separate Strings in that order. Swapping them still compiles.
     */
    h_2<PluginVersion> insert(String pluginName, String version);

    boolean deleteAll();

    h_2<PluginVersion> update(String pluginName, String version);

    /**
     * Delete is keyed by both strings, not by a PluginVersion entity.
     */
    h_2<Boolean> delete(String pluginName, String version);

    h_2<List<PluginVersion>> all();
}
