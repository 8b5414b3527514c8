package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Preference;
import com.valritia.inaplab.model.entity.Preference_;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class PreferenceDaoImpl implements PreferenceDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PreferenceDaoImpl.class);

    Database database;


    @Override
    public Observable<Preference> find(final String key) {
//        取得連接, 連接資料庫

        Observable<Preference> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {
                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);
                    long total_result;
                    total_result = preferenceBox.query().equal(Preference_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE).build().count();

                    if (total_result == 0) {

                        log.info("preferenceBox is empty.");

                        emitter.onError(CustomizeError.Empty);
                    } else {
                        log.info("preferenceBox is not empty.");

                        List<Preference> preferenceList = preferenceBox.query().equal(Preference_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE).build().find();
                        Preference preference = preferenceList.get(0);

                        emitter.onNext(preference);
                        emitter.onComplete();
                    }

                } catch (Exception e) {
                    log.error("", e);

                    emitter.onError(e);
                }


            }
        });

        return result;
    }

    @Override
    public Preference findPreference(final String key) {

        Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

        Preference matchPreference = null;

        try {

            List<Preference> preferenceList = preferenceBox.getAll();

            for (Preference preference : preferenceList) {

                if (preference.getKey().equals(key)) {

                    matchPreference = preference;
                }
            }

        } catch (Exception e) {
            log.error("", e);
        }

        return matchPreference;
    }

    @Override
    public Observable<Preference> insert(final Preference preference) {

        Observable<Preference> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {

                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.query();
                    queryBuilder.equal(Preference_.key, preference.getKey(), QueryBuilder.StringOrder.CASE_SENSITIVE);

                    Query<Preference> preferenceQuery = queryBuilder.build();

					List<Preference> preferenceList = preferenceQuery.find();
					Preference preferenceSave;

                    int size = preferenceList.size();

                    if (size == 0)  {

//                        not found match preference , insert it .
                        log.info(" not find match preference . insert it . ");


                        preferenceBox.put(preference);

                        log.info("insert preference value = " + preference.getValue());

                        preferenceSave = preference;

					} else {

//                        find match preference , update it .
                        log.info("find match preference . update it . ");


                        preferenceSave = preferenceList.get(0);
                        preferenceSave.setValue(preference.getValue());

                        preferenceBox.put(preferenceSave);

                        log.info("update preference value = " + preferenceSave.getValue());
					}

					emitter.onNext(preferenceSave);
                    emitter.onComplete();
				} catch (Exception e) {
                    log.error("", e);

                    emitter.onError(e);
                }
            }
        });


        return result;
    }

    @Override
    public Observable<Preference> update(final Preference preference) {

        Observable<Preference> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {

                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.query();
                    queryBuilder.equal(Preference_.key, preference.getKey(), QueryBuilder.StringOrder.CASE_SENSITIVE);

                    Query<Preference> preferenceQuery = queryBuilder.build();

                    List<Preference> preferenceList = preferenceQuery.find();
                    Preference updatePreference = null;

                    int size = preferenceList.size();

                    if (size == 0) {

//                        沒有找到 key 。
                        log.error("can not find preferenceList . ");
                        emitter.onError(CustomizeError.Empty);

                    } else {

//                        update it .
                        updatePreference = preferenceList.get(0);


                        updatePreference.setKey(preference.getKey());
                        updatePreference.setValue(preference.getValue());

                        preferenceBox.put(updatePreference);

                        log.info("find match preference . update it . ");

                        emitter.onNext(updatePreference);
                        emitter.onComplete();
                    }

                } catch (Exception e) {
                    log.error("", e);

                    emitter.onError(e);
                }
            }
        });


        return result;
    }

    @Override
    public boolean deleteByKey(String key) {
        boolean result = false;

        try {
            // get db connection

            Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

            QueryBuilder<Preference> queryBuilder = preferenceBox.query();
            queryBuilder.equal(Preference_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE);

            Query<Preference> preferenceQuery = queryBuilder.build();


            List<Preference> preferenceList = preferenceQuery.find();

            // delete match preference
            preferenceBox.remove(preferenceList);
            result = true;
        } catch(Exception e){
            log.error("PreferenceDao deleteBy Key error ", e);
        }

        return result;
    }

    @Override
    public Observable<Preference> findByKey(final String key) {

        Observable<Preference> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                Preference futurePreference = new Preference();

                try {
                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.query();
                    queryBuilder.equal(Preference_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE);

                    Query<Preference> preferenceQuery = queryBuilder.build();

                    List<Preference> futurePreferenceList = preferenceQuery.find();

                    if (futurePreferenceList != null && futurePreferenceList.size() > 0) {
                        futurePreference = futurePreferenceList.get(0);
                    }

                    emitter.onNext(futurePreference);
                    emitter.onComplete();
                } catch (Exception e) {
                    log.error("FindByKey error ", e);

                    emitter.onError(e);
                }

            }
        });

        return result;
    }

    @Override
    public Observable<Boolean> deletePreference(final String key) {

        Observable<Boolean> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

                try {
                    List<Preference> preferenceList = preferenceBox.getAll();

                    for (Preference preference : preferenceList) {
                        if (preference.getKey().equals(key)) {
                            // match

                            preferenceBox.remove(preference);
                            Boolean resultState = true;

                            emitter.onNext(resultState);
                            emitter.onComplete();
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    log.error("", e);
                    emitter.onError(e);
                }

            }
        });

        return result;
    }

    @Override
    public Observable<Boolean> delete(final String key) {
        Observable<Boolean> result = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {

                try {
                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).boxFor(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.query();
                    queryBuilder.equal(Preference_.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE);

                    Query<Preference> preferenceQuery = queryBuilder.build();

                    List<Preference> preferenceList = preferenceQuery.find();


                    int size = preferenceList.size();
                    if (size == 0) {
//                        not found match preference , not delete it .
                        log.error("can not find preferenceList . ");
                        emitter.onNext(false);
                        emitter.onComplete();

                    } else {
//                        find match preference , delete it .

                        preferenceBox.remove(preferenceList);

                        log.info("find match preference . delete it . ");

                        final Boolean deleteState = true;
                        emitter.onNext(deleteState);
                        emitter.onComplete();
                    }


                } catch (Exception e) {
                    log.error("", e);

                    emitter.onError(e);
                }
            }
        });


        return result;
    }


}
