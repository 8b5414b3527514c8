/*
 * Deletes device categories and looks them up by type and model by forwarding each call to a
 * DeviceCategoryDao, returning the DAO's Observables or values unchanged. deleteAllData is the one
 * method that subscribes itself, turning the DAO's deletion result into a plain boolean. The
 * deviceCategoryDao field has no initializer here; DeviceCategoryServiceImpl_ assigns it in init_
 * before the instance is handed out.
 */
package com.valritia.inaplab.service.impl;

import android.util.Log;

import com.valritia.inaplab.dao.DeviceCategoryDao;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.service.DeviceCategoryService;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

public class DeviceCategoryServiceImpl implements DeviceCategoryService {

    /**
     * Package-private so the generated subclass can assign it; until then every delegating method
     * would throw a NullPointerException.
     */
    DeviceCategoryDao deviceCategoryDao;


    @Override
    public boolean deleteAllData() {
        // A one-element array because the anonymous Observer cannot assign a captured local
        // boolean, but it can write into an array element.
        final boolean[] isSuccess = {false};
        deviceCategoryDao.deleteAll().subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {

                if (!result){
                    Log.d("DeviceCategory DBT:","delete all data fail");
                }
                isSuccess[0] =result;

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so isSuccess keeps its initial false.
                Log.d("DeviceCategory DBT:","delete all data error"+e);

            }

            @Override
            public void onComplete() {

            }
        });
        // Read as soon as subscribe returns, so it holds the onNext value only if the DAO's
        // Observable emits on the calling thread; an error, no emission or a later emission all
        // give false.
        return isSuccess[0];
    }

    @Override
    public Observable<List<DeviceCategory>> all() {
        return null;
    }

    @Override
    public Observable<DeviceCategory> findByCategoryModelAndType(int model, String type) {

        return deviceCategoryDao.findByCategoryModelAndType(model, type);
    }

    @Override
    public DeviceCategory findByTypeAndModel(int devType, int model) {
        return deviceCategoryDao.findByTypeAndModel(devType, model);
    }

    @Override
    public Observable<List<DeviceCategory>> findType(int type) {
        Log.i("OBox", "DeviceCategoryServiceImpl findType.");
        return deviceCategoryDao.findType(type);
    }

    @Override
    public Observable<List<DeviceCategory>> findTypeAndModel(int devType, int model) {
        return deviceCategoryDao.findTypeAndModel(devType, model);
    }

    @Override
    public Observable<Long> initData(DeviceCategory deviceCategory) {
        return deviceCategoryDao.insert(deviceCategory);
    }

}
