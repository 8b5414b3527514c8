package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.User;

import java.util.List;

import rf.h_2;

public interface UserDAO {

    h_2<User> insert(User user);

    h_2<User> update(User user);

    /**
     * Returns the User rather than a Boolean, unlike deleteAll.
     */
    h_2<User> delete(User user);

    h_2<Boolean> deleteAll();

    h_2<User> current();

    /**
     * getUser and updateUser return a User directly, without h_2.
     */
    User getUser();
    User updateUser(User user);

    h_2<List<User>> all();

    h_2<User> changePassword(User user);
}
