/*
 * Metadata for PressureGroupData: names, model entity id 39, two properties (id and the owner
 * link), the id getter, the cursor factory and two RelationInfo objects. inapRealTimeData
 * describes the stored to-one link. pressureDataValues describes the to-many list, which has no
 * column of its own and is rebuilt from PressureAxisDataValue's pressureGroupDataId.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * ObjectBox generated properties info and static init. Also provides getters to query properties.
 */
public final class PressureGroupData_ implements EntityInfo<PressureGroupData> {

	public static final String __DB_NAME = "PressureGroupData";

	public static final int __ENTITY_ID = 39;

	public static final String __ENTITY_NAME = "PressureGroupData";

	public static final Class<PressureGroupData> __ENTITY_CLASS = PressureGroupData.class;

	public static final CursorFactory<PressureGroupData> __CURSOR_FACTORY = new PressureGroupDataCursor.Factory();

	static final PressureGroupDataIdGetter __ID_GETTER = new PressureGroupDataIdGetter();

	public final static PressureGroupData_ __INSTANCE = new PressureGroupData_();

	public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

	/**
	 * The owner link's id column, flagged virtual like the one in PressureAxisDataValue_; the
	 * cursor fills it from the ToOne's target id.
	 */
	public final static Property inapRealTimeDataId = new Property(__INSTANCE, 1, 2, long.class, "inapRealTimeDataId",
			false, true, "inapRealTimeDataId", null, null);

	@SuppressWarnings("unchecked")
	public final static Property[] __ALL_PROPERTIES = {
		id,
		inapRealTimeDataId
	};

	/**
	 * id is the only id property, so getIdProperty returns it.
	 */
	public final static Property __ID_PROPERTY = id;

	/**
	 * Arguments are the source and target entity info, the id property holding the link, and a
	 * getter for the entity's ToOne.
	 */
	public final static RelationInfo<PressureGroupData, InapRealTimeData> inapRealTimeData
			= new RelationInfo<>(__INSTANCE, InapRealTimeData_.__INSTANCE,
					inapRealTimeDataId, new ToOneGetter<PressureGroupData, InapRealTimeData>() {
		@Override
		public ToOne<InapRealTimeData> getToOne(PressureGroupData entity) {
			return entity.inapRealTimeData;
		}
	});

	/**
	 * A backlink: the first getter returns this group's list, while the property and second getter
	 * name the reading-side link. A reading belongs to the list when its pressureGroupDataId
	 * equals this group's id.
	 */
	public final static RelationInfo<PressureGroupData, PressureAxisDataValue> pressureDataValues
			= new RelationInfo<>(__INSTANCE, PressureAxisDataValue_.__INSTANCE,
					new ToManyGetter<PressureGroupData, PressureAxisDataValue>() {
		@Override
		public List<PressureAxisDataValue> getToMany(PressureGroupData entity) {
			return entity.pressureDataValues;
		}
	}, PressureAxisDataValue_.pressureGroupDataId, new ToOneGetter<PressureAxisDataValue, PressureGroupData>() {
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
	public CursorFactory<PressureGroupData> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public IdGetter<PressureGroupData> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public Class<PressureGroupData> getEntityClass() {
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
	 * Reads the public id field directly; 0 means the group is not yet stored.
	 */
	public static final class PressureGroupDataIdGetter implements IdGetter<PressureGroupData> {
		@Override
		public long getId(PressureGroupData object) {
			return object.id;
		}
	}

}
