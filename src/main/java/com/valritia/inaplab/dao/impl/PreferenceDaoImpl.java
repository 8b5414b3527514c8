package com.valritia.inaplab.dao.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Preference;
import com.valritia.inaplab.model.entity.Preference_;

import fg.e_2;
import fg.f_2;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import lombok.Generated;

import rf.h_2;
import rf.i_2;
import rf.j_2;

public class PreferenceDaoImpl implements PreferenceDao {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PreferenceDaoImpl.class);

    Database database;


    @Override
    public h_2<Preference> find(final String MAC_ADDRESS) {
//        取得連接, 連接資料庫

        h_2<Preference> result = new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {
                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

                    Cursor cursor = preferenceBox.f();
                    long total_result;
                    try {
                        total_result = cursor.count(1);
                    } finally {
                        preferenceBox.k(cursor);
                    }

                    if (total_result == 0) {

                        log.info("preferenceBox is empty.");

                        ((e_2) emitter).b(CustomizeError.Empty);
                    } else {
                        log.info("preferenceBox is not empty.");

                        List<Preference> preferenceList = preferenceBox.e();
                        Preference preference = preferenceList.get(0);

                        ((e_2) emitter).c(preference);
                        ((e_2) emitter).a();
                    }

                } catch (Exception e) {
                    log.error("", e);

                    ((e_2) emitter).b(e);
                }


            }
        });

        return result;
    }

    @Override
    public Preference findPreference(final String MAC_ADDRESS) {

        Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

        Preference matchPreference = null;

        try {

            List<Preference> preferenceList = preferenceBox.e();

            for (Preference preference : preferenceList) {

                if (preference.getKey().equals(MAC_ADDRESS)) {

                    matchPreference = preference;
                }
            }

        } catch (Exception e) {
            log.error("", e);
        }

        return matchPreference;
    }

    @Override
    public h_2<Preference> insert(final Preference preference) {

        h_2<Preference> result = new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {

                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.j();
                    queryBuilder.f(Preference_.key, preference.getKey());

                    Query<Preference> preferenceQuery = queryBuilder.a();

					List<Preference> preferenceList = preferenceQuery.o();
					Preference preferenceSave;

                    int size = preferenceList.size();

                    if (size == 0)  {

//                        not found match preference , insert it .
                        log.info(" not find match preference . insert it . ");


                        preferenceBox.h(preference);

                        log.info("insert preference value = " + preference.getValue());

                        preferenceSave = preference;

					} else {

//                        find match preference , update it .
                        log.info("find match preference . update it . ");


                        preferenceSave = preferenceList.get(0);

                        preferenceBox.h(preferenceSave);

                        log.info("update preference value = " + preferenceSave.getValue());
					}

					((e_2) emitter).c(preferenceSave);
                    ((e_2) emitter).a();
				} catch (Exception e) {
                    log.error("", e);

                    ((e_2) emitter).b(e);
                }
            }
        });


        return result;
    }

    @Override
    public h_2<Preference> update(final Preference preference) {

        h_2<Preference> result = new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {

                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.j();
                    queryBuilder.f(Preference_.key, preference.getKey());

                    Query<Preference> preferenceQuery = queryBuilder.a();

                    List<Preference> preferenceList = preferenceQuery.o();
                    Preference updatePreference = null;

                    int size = preferenceList.size();

                    if (size == 0) {

//                        沒有找到 key 。
                        log.error("can not find preferenceList . ");

                    } else {

//                        update it .
                        updatePreference = preferenceList.get(0);


                        updatePreference.setKey(preference.getKey());
                        updatePreference.setValue(preference.getValue());

                        preferenceBox.h(updatePreference);

                        log.info("find match preference . update it . ");

                        ((e_2) emitter).c(updatePreference);
                        ((e_2) emitter).a();
                    }

                } catch (Exception e) {
                    log.error("", e);

                    ((e_2) emitter).b(e);
                }
            }
        });


        return result;
    }

    @Override
    public boolean deleteByKey(String Key) {
        boolean result = false;

        try {
            // get db connection

            Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

            QueryBuilder<Preference> queryBuilder = preferenceBox.j();
            queryBuilder.f(Preference_.key, Key);

            Query<Preference> preferenceQuery = queryBuilder.a();


            List<Preference> preferenceList = preferenceQuery.o();

            // delete match preference
            preferenceBox.n(preferenceList);
            result = true;
        } catch(Exception e){
            log.error("PreferenceDao deleteBy Key error ", e);
        }

        return result;
    }

    @Override
    public h_2<Preference> findByKey(final String Key) {

        h_2<Preference> result = new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                Preference futurePreference = new Preference();

                try {
                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.j();
                    queryBuilder.f(Preference_.key, Key);

                    Query<Preference> preferenceQuery = queryBuilder.a();

                    List<Preference> futurePreferenceList = preferenceQuery.o();

                    if (futurePreferenceList != null && futurePreferenceList.size() > 0) {
                        futurePreference = futurePreferenceList.get(0);
                    }

                    ((e_2) emitter).c(futurePreference);
                    ((e_2) emitter).a();
                } catch (Exception e) {
                    log.error("FindByKey error ", e);

                    ((e_2) emitter).b(e);
                }

            }
        });

        return result;
    }

    @Override
    public h_2<Boolean> deletePreference(final String key) {

        h_2<Boolean> result = new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 emitter) {
                Box<Preference> preferenceDao = ((BoxStore) database.getConnection()).i(Preference.class);

                try {
                    List<Preference> preferenceList = preferenceDao.e();

                    for (Preference _Preference : preferenceList) {
                        if (_Preference.getKey().equals(key)) {
                            // match

                            preferenceDao.m(_Preference);
                            Boolean resultState = true;

                            ((e_2) emitter).c(resultState);
                            ((e_2) emitter).a();
                        }
                    }
                } catch (Exception e) {
                    log.error("", e);
                    ((e_2) emitter).b(e);
                }

            }
        });

        return result;
    }

    @Override
    public h_2<Boolean> delete(final String key) {
        h_2<Boolean> result = new f_2(0, new j_2() {
            @Override
            public void subscribe(i_2 emitter) {

                try {
                    Box<Preference> preferenceBox = ((BoxStore) database.getConnection()).i(Preference.class);

                    QueryBuilder<Preference> queryBuilder = preferenceBox.j();
                    queryBuilder.f(Preference_.key, key);

                    Query<Preference> preferenceQuery = queryBuilder.a();

                    List<Preference> preferenceList = preferenceQuery.o();


                    int size = preferenceList.size();
                    if (size == 0) {
//                        not found match preference , not delete it .
                        log.error("can not find preferenceList . ");

                    } else {
//                        find match preference , delete it .

                        preferenceBox.n(preferenceList);

                        log.info("find match preference . delete it . ");

                        final Boolean deleteState = true;
                        ((e_2) emitter).c(deleteState);
                        ((e_2) emitter).a();
                    }


                } catch (Exception e) {
                    log.error("", e);

                    ((e_2) emitter).b(e);
                }
            }
        });


        return result;
    }


}
