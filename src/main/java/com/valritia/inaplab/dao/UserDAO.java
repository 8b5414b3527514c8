/*
 * Declares storage for User entities: Observable CRUD, current-user lookup, listing and password
 * change. getUser and updateUser are synchronous.
 */
package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.User;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface UserDAO {

    Observable<User> insert(User user);

    Observable<User> update(User user);

    /**
     * delete emits the User rather than a Boolean.
     */
    Observable<User> delete(User user);

    Observable<Boolean> deleteAll();

    Observable<User> current();

    /**
     * getUser and updateUser return a User directly, without Observable.
     */
    User getUser();
    User updateUser(User user);

    Observable<List<User>> all();

    Observable<User> changePassword(User user);
}
