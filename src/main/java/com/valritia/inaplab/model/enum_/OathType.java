package com.valritia.inaplab.model.enum_;

/**
 * Sign-in provider of a User (User.oauthType). The id equals the ordinal: callers index
 * values() with it.
 */
public enum OathType {
    valritia(0),
    google(1),
    facebook(2);

    private int id;

    OathType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
