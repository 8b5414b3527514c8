package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import rf.h_2;

public interface DeviceCategoryDao {

    h_2<Long> insert(DeviceCategory category);


    h_2<List<DeviceCategory>> all();

    /**
     * 依据型号和类别查找
     *
     * @param model    型号
     * @param category 类别
     */
    h_2<List<DeviceCategory>> findTypeAndModel(int category, int model);

    /**
     * Arguments are category first, then model, as in findTypeAndModel. Swapping the two ints
     * still compiles.
     */
    DeviceCategory findByTypeAndModel(int category, int model);

    /**
     * The model here is a String, unlike the int model in the other lookups.
     */
    h_2<DeviceCategory> findByCategoryModelAndType(int category, String model);

    h_2<DeviceCategory> update(DeviceCategory category);

    h_2<List<DeviceCategory>> findType(int category);

    h_2<Boolean> delete(DeviceCategory category);

    h_2<Boolean> deleteAll();
}
