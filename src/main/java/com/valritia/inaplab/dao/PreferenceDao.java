package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.Preference;

import rf.h_2;

public interface PreferenceDao {

    /**
     * delete and deletePreference both take a String key and return h_2 of Boolean.
     */
    h_2<Boolean> delete(String key);

    /**
     * findByKey and find share the same signature and differ only in name.
     */
    h_2<Preference> findByKey(String key);

    h_2<Preference> find(String key);

    h_2<Preference> insert(Preference preference);

    h_2<Preference> update(Preference preference);

    h_2<Boolean> deletePreference(String key);

    /** 根据key值查询Preference对象 */
    Preference findPreference(String key);

    /** 根据key 删除 */
    boolean deleteByKey(String key);
}
