/*
 * Metadata for the Preference entity: database and entity names, model entity id 8, the id, key
 * and value properties, the id getter and the cursor factory. PreferenceCursor reads property ids
 * from here, and the store calls the overridden getters, each of which returns a static constant.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties info and static init. Also provides getters to query properties.
 */
public final class Preference_ implements EntityInfo<Preference> {

	public static final String __DB_NAME = "Preference";

	public static final int __ENTITY_ID = 8;

	public static final String __ENTITY_NAME = "Preference";

	public static final Class<Preference> __ENTITY_CLASS = Preference.class;

	public static final CursorFactory<Preference> __CURSOR_FACTORY = new PreferenceCursor.Factory();

	static final PreferenceIdGetter __ID_GETTER = new PreferenceIdGetter();

	/**
	 * Declared before the Property fields because each one passes this instance to its
	 * constructor; placed after them it would still be null when they are built.
	 */
	public final static Preference_ __INSTANCE = new Preference_();

	public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

	public final static Property key = new Property(__INSTANCE, 1, 2, String.class, "key", false, "key");

	public final static Property value = new Property(__INSTANCE, 2, 3, String.class, "value", false, "value");

	/**
	 * Entries follow each property's ordinal: id 0, key 1, value 2.
	 */
	@SuppressWarnings("unchecked")
	public final static Property[] __ALL_PROPERTIES = {
		id,
		key,
		value
	};

	/**
	 * id is the only id property, so getIdProperty returns it.
	 */
	public final static Property __ID_PROPERTY = id;

	@Override
	public Property[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	public Property getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public CursorFactory<Preference> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public IdGetter<Preference> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public Class<Preference> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	public static final class PreferenceIdGetter implements IdGetter<Preference> {
		@Override
		public long getId(Preference object) {
			return object.id;
		}
	}

}
