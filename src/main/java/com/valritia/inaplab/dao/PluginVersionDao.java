/*
 * Declares storage of PluginVersion entries addressed by plugin name and version strings. insert,
 * update and delete take that pair rather than an entity, and deleteAll returns a boolean.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.PluginVersion;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface PluginVersionDao {
    Observable<PluginVersion> insert(String pluginName, String version);

    boolean deleteAll();

    Observable<PluginVersion> update(String pluginName, String version);

    Observable<Boolean> delete(String pluginName, String version);

    Observable<List<PluginVersion>> all();
}
