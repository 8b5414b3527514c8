package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Preference;

import io.reactivex.rxjava3.core.Observable;

public interface PreferenceDao {

    /**
     * delete and deletePreference both take a String key and return Observable of Boolean.
     */
    Observable<Boolean> delete(String key);

    /**
     * findByKey and find share the same signature and differ only in name.
     */
    Observable<Preference> findByKey(String key);

    Observable<Preference> find(String key);

    Observable<Preference> insert(Preference preference);

    Observable<Preference> update(Preference preference);

    Observable<Boolean> deletePreference(String key);

    /** 根据key值查询Preference对象 */
    Preference findPreference(String key);

    /** 根据key 删除 */
    boolean deleteByKey(String key);
}
