/*
 * Stores and reads plugin name and version rows in an ObjectBox box, reached through the injected
 * database connection. insert, update and all return cold Observables that do their box work only
 * when subscribed; deleteAll runs at once and reports success as a boolean. insert keeps its
 * decision in the static hasPluginVersionData flag, which all instances share, so the flag is set
 * and read within one subscription. database must be assigned before any subscription or deleteAll
 * call.
 */
package com.valritia.inaplab.dao.impl;

import android.util.Log;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.PluginVersionDao;
import com.valritia.inaplab.model.entity.PluginVersion;

import io.objectbox.BoxStore;
import io.objectbox.Box;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class PluginVersionDaoImpl implements PluginVersionDao {

    /**
     * true means a row with the requested plugin name was found, so insert skips the write; insert
     * sets it back to true after a write.
     */
    private static boolean hasPluginVersionData = true;

    public static boolean getHasPluginVersionData() {
        return hasPluginVersionData;
    }

    public static void setHasPluginVersionData(boolean hasPluginVersionData) {
        PluginVersionDaoImpl.hasPluginVersionData = hasPluginVersionData;
    }

    /**
     * Assigned by the subclass's init_; every method casts its connection to BoxStore.
     */
    Database database;

    /**
     * A row is written only when no row has this plugin name. When nothing is written, the emitter
     * completes without a value.
     */
    @Override
    public Observable<PluginVersion> insert(final String pluginName, final String versionName) {
        // Stays null only if building the Observable throws; the box work itself runs later, on
        // subscribe.
        Observable<PluginVersion> result = null;
        try {
            result = Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter emitter) {

                    Box<PluginVersion> pluginVersionDao = ((BoxStore) database.getConnection()).boxFor(PluginVersion.class);
                    List<PluginVersion> pluginVersionDaoList = pluginVersionDao.getAll();


//                    local db 裡面至少有一個 table row
                    if(pluginVersionDaoList.size() != 0) {
                        // Cleared before the scan, so the flag stays false unless a name matches.
                        // Example: rows "a","b" and insert("b") sets it true at "b" and stops;
                        // insert("c") leaves it false and the row is written.
                        setHasPluginVersionData(false);

//                        檢查是否有符合 pluginName 名稱
                        for (PluginVersion _pluginVersion : pluginVersionDaoList) {

                            PluginVersion _pluginVersionData = _pluginVersion;

//                                查到所要的 pluginName 就結束檢查 table 資料
                            if (_pluginVersionData.getPluginName().equals(pluginName)) {

                                // One match is enough; breaking skips the remaining rows.
                                setHasPluginVersionData(true);
                                break;
                            } else {
                                Log.e("PluginVersion: ", "local db已有相同名稱的資料存在, PluginVersion table不允許相同資料存在兩筆");
                            }
                        }
                    } else {
                        // An empty list clears the flag, and it is set back to true just
                        // before the write.
                        setHasPluginVersionData(false);
                    }


//table 裡面沒有資料, 就插入
                    if (!getHasPluginVersionData()) {

//                        狀態reset 為 true (table 資料存在)
                        setHasPluginVersionData(true);


                        PluginVersion pluginVersion = new PluginVersion();
                        pluginVersion.setPluginName(pluginName);
                        pluginVersion.setVersionName(versionName);

                        // put stores the new entity in the box.
                        pluginVersionDao.put(pluginVersion);

                        emitter.onNext(pluginVersion);
                        emitter.onComplete();
                    } else {
                        // A match completes the stream with no value, so subscribers must treat an
                        // empty completion as "already present".
                        emitter.onComplete();
                    }



                }
            });
        } catch (Exception w) {
            // Errors thrown inside subscribe reach the subscriber through onError via
            // Observable.create, not this catch.
            Log.e("PluginVersion:", "insert error:" + w);
        }

        return result;
    }

    @Override
    public Observable<Boolean> delete(String pluginName, String versionName) {
        return null;
    }

    @Override
    public Observable<PluginVersion> update(final String pluginName, final String versionName) {
        Observable<PluginVersion> result = null;
        try {
            result = Observable.create(new ObservableOnSubscribe(){

                @Override
                public void subscribe(ObservableEmitter emitter) {
                    Box<PluginVersion> pluginVersionDao =  ((BoxStore) database.getConnection()).boxFor(PluginVersion.class);
                    List<PluginVersion> pluginVersionDaoList = pluginVersionDao.getAll();

                    for(PluginVersion _pluginVersion : pluginVersionDaoList) {


                        // Only rows with this name whose version differs are changed. Example: row
                        // ("a","1") and update("a","2") writes and emits the row; update("a","1")
                        // emits nothing.
                        if(_pluginVersion.getPluginName().equals(pluginName) && !_pluginVersion.getVersionName().equals(versionName)) {

                            _pluginVersion.setPluginName(pluginName);
                            _pluginVersion.setVersionName(versionName);


                            pluginVersionDao.put(_pluginVersion);

                            // Emits once per changed row, so several rows with the same name give
                            // several values.
                            emitter.onNext(_pluginVersion);

                        } else {
                            Log.e("PluginVersion: ", "not found data");
                        }
                    }

                    // Completion follows the scan even when no row changed.
                    emitter.onComplete();
                }
            });
        } catch (Exception w) {
            Log.e("PluginVersion: ", "update error: " + w);
        }

        return result;
    }

    @Override
    public Observable<List<PluginVersion>> all() {
        Observable<List<PluginVersion>> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {
                    Box<PluginVersion> pluginVersionBox = ((BoxStore) database.getConnection()).boxFor(PluginVersion.class);


                    // A query with no conditions returns every row; an empty box gives an empty
                    // list, not an error.
                    List<PluginVersion> pluginVersion = pluginVersionBox.query().build().find();

                    emitter.onNext(pluginVersion);
                    emitter.onComplete();

                } catch (Exception _e) {
                    Log.e("pluginVersion: ", String.valueOf(_e));
                    // Any failure in reading the box is passed on to the subscriber.
                    emitter.onError(_e);
                }

            }
        });
        return result;
    }

    @Override
    public boolean deleteAll() {

        boolean result = false;

        try {
            Box<PluginVersion> pluginVersionBox = ((BoxStore) database.getConnection()).boxFor(PluginVersion.class);

            // Returns normally only after every row is removed; any exception leaves result false.
            pluginVersionBox.removeAll();
            result = true;

        } catch (Exception w) {
            Log.e("PlugingVersion:", "deleteAll error: " + w);
        }

        return result;
    }
}
