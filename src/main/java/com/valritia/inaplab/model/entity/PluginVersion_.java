/*
 * Describes the PluginVersion entity to ObjectBox: its names, numeric entity id, the three
 * properties with their ordinals and model ids, the id getter and the cursor factory. Every
 * overridden method returns one of these static constants, and PluginVersionCursor reads its
 * property ids from here.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties info and static init. Also provides getters to query properties.
 */
public final class PluginVersion_ implements EntityInfo<PluginVersion> {

	public static final String __DB_NAME = "PluginVersion";

	public static final int __ENTITY_ID = 44;

	public static final String __ENTITY_NAME = "PluginVersion";

	public static final Class<PluginVersion> __ENTITY_CLASS = PluginVersion.class;

	public static final CursorFactory<PluginVersion> __CURSOR_FACTORY = new PluginVersionCursor.Factory();

	static final PluginVersionIdGetter __ID_GETTER = new PluginVersionIdGetter();

	/**
	 * Must be created before the Property fields below, since each one passes it to its
	 * constructor and static fields initialize in declaration order; moved below them it would
	 * still be null there.
	 */
	public final static PluginVersion_ __INSTANCE = new PluginVersion_();

	/**
	 * Arguments are the owning entity, the ordinal (its index in __ALL_PROPERTIES), the model
	 * property id, the Java type, the name, whether it is the id, and the database name.
	 */
	public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

	public final static Property pluginName = new Property(__INSTANCE, 1, 2, String.class, "pluginName", false, "pluginName");

	public final static Property versionName = new Property(__INSTANCE, 2, 3, String.class, "versionName", false, "versionName");

	@SuppressWarnings("unchecked")
	public final static Property[] __ALL_PROPERTIES = {
		id,
		pluginName,
		versionName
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
	public CursorFactory<PluginVersion> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public IdGetter<PluginVersion> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public Class<PluginVersion> getEntityClass() {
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

	public static final class PluginVersionIdGetter implements IdGetter<PluginVersion> {
		@Override
		public long getId(PluginVersion object) {
			return object.id;
		}
	}

}
