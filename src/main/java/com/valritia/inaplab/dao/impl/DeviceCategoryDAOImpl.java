/*
 * Stores and queries DeviceCategory entities in the ObjectBox store reached through the injected
 * Database. Writes and most lookups are deferred in Observable.create and run once per
 * subscription. findByTypeAndModel runs at once and returns the entity directly, while all()
 * returns a live query stream. update and delete refuse an entity whose id is 0, and they report
 * store failures as CustomizeError values instead of the original exception. Lookups match on the
 * type and model numbers, or on the model plus a type name compared without regard to case.
 */
package com.valritia.inaplab.dao.impl;

import android.util.Log;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.DeviceCategoryDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.DeviceCategory_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.objectbox.rx3.RxQuery;

import logging.LogUtils;

@Slf4j
@EBean(scope = EBean.Scope.Singleton)
public class DeviceCategoryDAOImpl implements DeviceCategoryDao {

    @Bean(ObjectBoxDatabase.class)
    Database database;

    @Override
    public Observable<DeviceCategory> update(DeviceCategory deviceCategory) {

        ObservableOnSubscribe<DeviceCategory> onSubscribe = new ObservableOnSubscribe<DeviceCategory>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceCategory> emitter) {
                try {
                    Box<DeviceCategory> deviceCategoryBox =
                            ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class);
                    // Id 0 marks an entity that was never put into the store, so a put here would
                    // insert rather than update. The call instead fails with IllegalArgument and
                    // writes nothing.
                    if (deviceCategory.getId() == 0) {
                        emitter.onError(CustomizeError.IllegalArgument);
                    } else {
                        deviceCategoryBox.put(deviceCategory);
                        emitter.onNext(deviceCategory);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    // The caught exception is replaced by ErrorDbUpdate and is not logged, so its
                    // cause never reaches the subscriber.
                    emitter.onError(CustomizeError.ErrorDbUpdate);
                }
            }
        };

        return Observable.create(onSubscribe);

    }

    @Override
    public Observable<Boolean> delete(DeviceCategory deviceCategory) {

        ObservableOnSubscribe<Boolean> onSubscribe = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                try {

                    Box<DeviceCategory> deviceCategoryBox =
                            ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class);
                    // The same id-0 check as update: an entity that was never stored cannot be
                    // removed, and the subscriber gets IllegalArgument.
                    if (deviceCategory.getId() == 0) {
                        emitter.onError(CustomizeError.IllegalArgument);
                    } else {
                        // Removal goes by the entity's id; the remaining fields play no part.
                        deviceCategoryBox.remove(deviceCategory);
                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    // Store failures are reported only as ErrorDbDelete, without the underlying
                    // exception.
                    emitter.onError(CustomizeError.ErrorDbDelete);
                }
            }
        };

        return Observable.create(onSubscribe);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        try {
            ObservableOnSubscribe<Boolean> onSubscribe= new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class).removeAll();
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
            };
            return Observable.create(onSubscribe);
        } catch (Exception e) {
            log.error("",e);
        }
        return null;
    }

    @Override
    public Observable<List<DeviceCategory>> all() {
        // RxQuery.observable emits the current list on subscription and again whenever
        // DeviceCategory data changes, and it does not complete on its own.
        return RxQuery.observable(((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class).query().build());
    }

    @Override
    public DeviceCategory findByTypeAndModel(int type, int model) {
        try {
            QueryBuilder<DeviceCategory> deviceCategoryQueryBuilder =
                    ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class).query();
            deviceCategoryQueryBuilder.equal(DeviceCategory_.type, type);
            deviceCategoryQueryBuilder.equal(DeviceCategory_.model, model);
            // findFirst yields null when nothing matches. The log line then throws on the null,
            // and the catch turns that into a null return, so callers get null both for no match
            // and for a failed query.
            DeviceCategory deviceCategory=deviceCategoryQueryBuilder.build().findFirst();
            log.info("findByTypeAndModel type: "+deviceCategory.getType()+" model: "+deviceCategory.getModel());
            return deviceCategory;
        } catch (Exception e) {
           log.error("findByTypeAndModel error: ",e);
        }
        return null;
    }

    @Override
    public Observable<List<DeviceCategory>> findType(int type) {
        Log.i("OBox", "DeviceCategoryDAOImpl findType.");
        try {
            ObservableOnSubscribe<List<DeviceCategory>> onSubscribe = new ObservableOnSubscribe<List<DeviceCategory>>() {
                @Override
                public void subscribe(ObservableEmitter<List<DeviceCategory>> emitter) {
                    QueryBuilder<DeviceCategory> deviceCategoryQueryBuilder =
                            ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class).query();
                    deviceCategoryQueryBuilder.equal(DeviceCategory_.type, type);
                    List<DeviceCategory> deviceCategoryList = deviceCategoryQueryBuilder.build().find();
                    // The list is emitted only when at least one category has the requested type.
                    if (deviceCategoryList != null && deviceCategoryList.size() > 0) {
                        log.info("findType deviceCategoryList not null."+deviceCategoryList.size());
                        emitter.onNext(deviceCategoryList);
                        emitter.onComplete();
                    }
                    else {
                        Log.i("OBox", "findType deviceCategoryList null.");
                        log.info("findType deviceCategoryList null.");

                    }
                }
            };
            return Observable.create(onSubscribe);
        } catch (Exception e) {
            log.error("",e);
        }
        return null;
    }

    @Override
    public Observable<List<DeviceCategory>> findTypeAndModel(int type, int model) {
        try {
            ObservableOnSubscribe<List<DeviceCategory>> onSubscribe = new ObservableOnSubscribe<List<DeviceCategory>>() {
                @Override
                public void subscribe(ObservableEmitter<List<DeviceCategory>> emitter) {
                    QueryBuilder<DeviceCategory> deviceCategoryQueryBuilder =
                            ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class).query();
                    deviceCategoryQueryBuilder.equal(DeviceCategory_.type, type);
                    deviceCategoryQueryBuilder.equal(DeviceCategory_.model, model);
                    // Unlike findType, this emits the list even when it is empty, then completes.
                    List<DeviceCategory> deviceCategoryList = deviceCategoryQueryBuilder.build().find();
                    log.info("findTypeAndModel deviceCategoryList size: "+deviceCategoryList.size());
                    emitter.onNext(deviceCategoryList);
                    emitter.onComplete();
                }
            };
            return Observable.create(onSubscribe);
        } catch (Exception e) {
            log.error("",e);
        }
        return null;
    }

    /**
     * Matches on model and type name, and emits only the first match. With no match nothing is
     * emitted; an exception is logged and passed to the subscriber as an error.
     */
    @Override
    public Observable<DeviceCategory> findByCategoryModelAndType(int model, String type) {
        ObservableOnSubscribe<DeviceCategory> onSubscribe = new ObservableOnSubscribe<DeviceCategory>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceCategory> emitter) {
                try {
                    QueryBuilder<DeviceCategory> deviceCategoryQueryBuilder =
                            ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class).query();
                    deviceCategoryQueryBuilder.equal(DeviceCategory_.model, model);
                    // The type name is compared without regard to case, while the model must match
                    // exactly.
                    deviceCategoryQueryBuilder.equal(DeviceCategory_.typeName, type, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                    List<DeviceCategory> deviceCategoryList = deviceCategoryQueryBuilder.build().find();
                    log.info("///findByCategoryModelAndType size: " + deviceCategoryList.size());
                    if (deviceCategoryList.size() > 0) {
                        // The query sets no sort order, so which match counts as first follows the
                        // order the store returns.
                        DeviceCategory deviceCategory = deviceCategoryList.get(0);
                        log.info("First deviceCategory: " + "ID: " + model + " ModelName: " + deviceCategory.getModelName() + " Type: " + deviceCategory.getTypeName());
                        emitter.onNext(deviceCategory);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    log.error("", e);
                    // tryOnError drops the error instead of raising an undeliverable-error failure
                    // when the subscriber has already disposed.
                    emitter.tryOnError(e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    @Override
    public Observable<Long> insert(DeviceCategory deviceCategory) {
        Log.i("OBox", "DeviceCategoryDAOImpl insert.1");
        log.info("DeviceCategoryDAOImpl insert.1");
        try {
            ObservableOnSubscribe<Long> onSubscribe = new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(ObservableEmitter<Long> emitter) {
                    Log.i("OBox", "DeviceCategoryDAOImpl insert.2");
                    log.info("DeviceCategoryDAOImpl insert.2");
                    Box<DeviceCategory> deviceCategoryBox =
                            ((BoxStore) (database.getConnection())).boxFor(DeviceCategory.class);
                    // put returns the stored entity's id, newly assigned when the entity's id was
                    // 0. That id is the single item emitted.
                    long id = deviceCategoryBox.put(deviceCategory);
                    Log.i("OBox", "id = " + id);
                    log.info("id = " + id);
                    emitter.onNext(id);
                    emitter.onComplete();
                }
            };
            return Observable.create(onSubscribe);
        } catch (Exception e) {
            LogUtils.logException(e, "e = ", "OBox");
        }
        return null;
    }

}
