package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceCategoryDao {

    Observable<Long> insert(DeviceCategory deviceCategory);


    Observable<List<DeviceCategory>> all();

    /**
     * 依据型号和类别查找
     *
     * @param model    型号
     * @param type     类别
     */
    Observable<List<DeviceCategory>> findTypeAndModel(int type, int model);

    /**
     * Arguments are type first, then model, as in findTypeAndModel. Swapping the two ints
     * still compiles.
     */
    DeviceCategory findByTypeAndModel(int type, int model);

    /**
     * The type here is the String type name, unlike the int type in the other lookups.
     */
    Observable<DeviceCategory> findByCategoryModelAndType(int model, String type);

    Observable<DeviceCategory> update(DeviceCategory deviceCategory);

    Observable<List<DeviceCategory>> findType(int type);

    Observable<Boolean> delete(DeviceCategory deviceCategory);

    Observable<Boolean> deleteAll();
}
