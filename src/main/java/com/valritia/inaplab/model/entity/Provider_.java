/*
 * Describes the Provider entity to ObjectBox: its names, entity id and four Property objects, plus
 * the cursor factory and id getter. ProviderCursor caches the property ids and __ID_GETTER from
 * here, and ObjectBox reaches the factory through getCursorFactory.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Provider".
 */
public final class Provider_ implements EntityInfo<Provider> {

    public static final String __ENTITY_NAME = "Provider";

    public static final String __DB_NAME = "Provider";

    public static final int __ENTITY_ID = 9;

    public static final Class<Provider> __ENTITY_CLASS = Provider.class;

    /**
     * Must come before the Property fields because each one is built with it. Static fields
     * initialise top to bottom, so moving this lower would hand them null.
     */
    public static final Provider_ __INSTANCE = new Provider_();

    /**
     * The second number is the property id that ProviderCursor reads through .id and passes to
     * put. The true marks this as the id property.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property OauthType = new Property(__INSTANCE, 1, 2, int.class, "OauthType", false, "OauthType");

    public static final Property clientId = new Property(__INSTANCE, 2, 3, String.class, "clientId", false, "clientId");

    public static final Property url = new Property(__INSTANCE, 3, 4, String.class, "url", false, "url");

    /**
     * Lists the properties in ordinal order, 0 to 3, matching the first number given to each
     * Property.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            OauthType,
            clientId,
            url
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<Provider> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Provider> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<Provider> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the same literal as __ENTITY_ID, so a change to one has to be made to the other.
        return 9;
    }

    public static final class ProviderIdGetter implements IdGetter<Provider> {
        @Override
        public long getId(Provider object) {
            return object.id;
        }
    }

    /**
     * Created once when Provider_ loads, and the same instance is returned by getCursorFactory on
     * every call.
     */
    public final static CursorFactory<Provider> __CURSOR_FACTORY = new ProviderCursor.Factory();

    static final ProviderIdGetter __ID_GETTER = new ProviderIdGetter();

}
