package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/** A key and its value kept for a User (User.profiles). */
@Entity
public class UserProfile {
    public long id;

    private String key;
    private String value;

    public ToOne<User> user = new ToOne<>(this, UserProfile_.user);

    // objectbox obj
    transient BoxStore __boxStore;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
