package com.valritia.inaplab.service;

import com.valritia.inaplab.model.entity.DeviceCategory;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceCategoryService {

    boolean deleteAllData();

    Observable<List<DeviceCategory>> all();

    Observable<DeviceCategory> findByCategoryModelAndType(int model, String type);

    DeviceCategory findByTypeAndModel(int devType, int model);

    Observable<List<DeviceCategory>> findType(int type);

    Observable<List<DeviceCategory>> findTypeAndModel(int devType, int model);

    Observable<Long> initData(DeviceCategory deviceCategory);
}
