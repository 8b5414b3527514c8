/*
 * Metadata for PressureAxisDataValue: names, model entity id 38, four properties, the id getter,
 * the cursor factory and the RelationInfo for the group link. PressureAxisDataValueCursor takes
 * its property ids from here. The entity builds its ToOne from pressureGroupData, which in turn
 * points at PressureGroupData_.__INSTANCE.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox generated properties info and static init. Also provides getters to query properties.
 */
public final class PressureAxisDataValue_ implements EntityInfo<PressureAxisDataValue> {

	public static final String __DB_NAME = "PressureAxisDataValue";

	public static final int __ENTITY_ID = 38;

	public static final String __ENTITY_NAME = "PressureAxisDataValue";

	public static final Class<PressureAxisDataValue> __ENTITY_CLASS = PressureAxisDataValue.class;

	public static final CursorFactory<PressureAxisDataValue> __CURSOR_FACTORY = new PressureAxisDataValueCursor.Factory();

	static final PressureAxisDataValueIdGetter __ID_GETTER = new PressureAxisDataValueIdGetter();

	public final static PressureAxisDataValue_ __INSTANCE = new PressureAxisDataValue_();

	public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

	/**
	 * Ordinal and model id differ here: ordinal 1 is the position in __ALL_PROPERTIES, while 5 is
	 * the id that put writes under.
	 */
	public final static Property timestamp = new Property(__INSTANCE, 1, 5, Long.class, "timestamp", false, "timestamp");

	public final static Property pressureValue = new Property(__INSTANCE, 2, 6, Float.class, "pressureValue", false, "pressureValue");

	/**
	 * The longer constructor adds a virtual flag (true): no Java field holds this value, and the
	 * cursor takes it from the ToOne's target id instead.
	 */
	public final static Property pressureGroupDataId = new Property(__INSTANCE, 3, 4, long.class, "pressureGroupDataId",
			false, true, "pressureGroupDataId", null, null);

	@SuppressWarnings("unchecked")
	public final static Property[] __ALL_PROPERTIES = {
		id,
		timestamp,
		pressureValue,
		pressureGroupDataId
	};

	public final static Property __ID_PROPERTY = id;

	/**
	 * Links this entity to PressureGroupData through pressureGroupDataId. The getter hands
	 * ObjectBox the entity's ToOne so it can read or set the target.
	 */
	public final static RelationInfo<PressureAxisDataValue, PressureGroupData> pressureGroupData
			= new RelationInfo<>(__INSTANCE, PressureGroupData_.__INSTANCE,
					pressureGroupDataId, new ToOneGetter<PressureAxisDataValue, PressureGroupData>() {
		@Override
		public ToOne<PressureGroupData> getToOne(PressureAxisDataValue entity) {
			return entity.pressureGroupData;
		}
	});

	@Override
	public Property[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	public Property getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public CursorFactory<PressureAxisDataValue> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public IdGetter<PressureAxisDataValue> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public Class<PressureAxisDataValue> getEntityClass() {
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

	/**
	 * Reads the public id field directly; 0 means the object is not yet stored.
	 */
	public static final class PressureAxisDataValueIdGetter implements IdGetter<PressureAxisDataValue> {
		@Override
		public long getId(PressureAxisDataValue object) {
			return object.id;
		}
	}

}
