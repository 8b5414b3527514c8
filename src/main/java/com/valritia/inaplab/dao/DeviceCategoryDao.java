package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceCategoryDao {

    Observable<Long> insert(DeviceCategory category);


    Observable<List<DeviceCategory>> all();

    /**
     * 依据型号和类别查找
     *
     * @param model    型号
     * @param category 类别
     */
    Observable<List<DeviceCategory>> findTypeAndModel(int category, int model);

    /**
     * Arguments are category first, then model, as in findTypeAndModel. Swapping the two ints
     * still compiles.
     */
    DeviceCategory findByTypeAndModel(int category, int model);

    /**
     * The model here is a String, unlike the int model in the other lookups.
     */
    Observable<DeviceCategory> findByCategoryModelAndType(int category, String model);

    Observable<DeviceCategory> update(DeviceCategory category);

    Observable<List<DeviceCategory>> findType(int category);

    Observable<Boolean> delete(DeviceCategory category);

    Observable<Boolean> deleteAll();
}
