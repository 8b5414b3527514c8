package com.valritia.inaplab.model.entity;

import io.objectbox.annotation.Entity;

/** A key and its value kept in the local store (the key is unique in the model). */
@Entity
public class Preference {
    public long id;

    private String key;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
