/*
 * Schema metadata through which ObjectBox maps InapComplianceDetailData to storage. It holds the
 * entity name and id, one Property per stored field, the to-one RelationInfo to InapComplianceData
 * through the inapComplianceDataId column, an id getter and the cursor factory.
 * InapComplianceDetailDataCursor reads its property ids and id getter from here. The EntityInfo
 * getters all return these static fields.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "InapComplianceDetailData".
 */
public final class InapComplianceDetailData_ implements EntityInfo {
  /**
   * Name of the stored entity, also returned by getDbName; here it equals __ENTITY_NAME.
   */
  public static final String __DB_NAME = "InapComplianceDetailData";

  /**
   * Entity id in the model, returned by getEntityId.
   */
  public static final int __ENTITY_ID = 35;

  public static final String __ENTITY_NAME = "InapComplianceDetailData";

  public static final Class<InapComplianceDetailData> __ENTITY_CLASS = InapComplianceDetailData.class;

  /**
   * Lets the store create an InapComplianceDetailDataCursor for this entity.
   */
  public static final CursorFactory __CURSOR_FACTORY = new InapComplianceDetailDataCursor.Factory();

  /**
   * Shared by getIdGetter and by the cursor's getId.
   */
  static final InapComplianceDetailDataIdGetter __ID_GETTER = new InapComplianceDetailDataIdGetter();

  /**
   * Must stay above inapComplianceData below. Static fields initialise in text order, so declaring
   * this later would hand null to RelationInfo.
   */
  public static final InapComplianceDetailData_ __INSTANCE = new InapComplianceDetailData_();

  /**
   * see {@link InapComplianceDetailData#getId()}
   */
  public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  /**
   * see {@link InapComplianceDetailData#getPressurePercent()}
   */
  public static final Property pressurePercent = new Property(__INSTANCE, 1, 2, Float.class, "pressurePercent", false, "pressurePercent");

  /**
   * see {@link InapComplianceDetailData#getTimeLabel()}
   */
  public static final Property timeLabel = new Property(__INSTANCE, 2, 3, String.class, "timeLabel", false, "timeLabel");

  /**
   * see {@link InapComplianceDetailData#getTreatTime()}
   */
  public static final Property treatTime = new Property(__INSTANCE, 3, 4, Float.class, "treatTime", false, "treatTime");

  /**
   * see {@link InapComplianceDetailData#getSealTime()}
   */
  public static final Property sealTime = new Property(__INSTANCE, 4, 5, Float.class, "sealTime", false, "sealTime");

  /**
   * see {@link InapComplianceDetailData#getOdiValue()}
   */
  public static final Property odiValue = new Property(__INSTANCE, 5, 6, Float.class, "odiValue", false, "odiValue");

  /**
   * see {@link InapComplianceDetailData#getPumpingTime()}
   */
  public static final Property pumpingTime = new Property(__INSTANCE, 6, 7, Float.class, "pumpingTime", false, "pumpingTime");

  /**
   * see {@link InapComplianceDetailData#inapComplianceData}
   */
  public static final Property inapComplianceDataId = new Property(__INSTANCE, 7, 8, Long.TYPE, "inapComplianceDataId", false, true, "inapComplianceDataId", null, null);

  /**
   * The order matches each Property's second constructor argument, 0 to 7. The cursor instead uses
   * the third argument, the property id, so id is 1 and inapComplianceDataId is 8.
   */
  public static final Property[] __ALL_PROPERTIES = {
    id,
    pressurePercent,
    timeLabel,
    treatTime,
    sealTime,
    odiValue,
    pumpingTime,
    inapComplianceDataId
  };

  /**
   * id is the only Property built with the isId flag set to true.
   */
  public static final Property __ID_PROPERTY = id;

  /**
   * see {@link InapComplianceDetailData#inapComplianceData}
   */
  public static final RelationInfo inapComplianceData =
      new RelationInfo(__INSTANCE, InapComplianceData_.__INSTANCE, inapComplianceDataId, new ToOneGetter() {
        // Lets the relation reach entity.inapComplianceData from an untyped object; this overload
        // casts and calls the typed one below.
        @Override
        public ToOne getToOne(Object entity) {
          return getToOne((InapComplianceDetailData) entity);
        }

        public ToOne<InapComplianceData> getToOne(InapComplianceDetailData entity) {
          return entity.inapComplianceData;
        }
      });

  /**
   * Reads the public id field directly; the cursor passes the same field into its final collect
   * call and writes the result back into it.
   */
  public static final class InapComplianceDetailDataIdGetter implements io.objectbox.internal.IdGetter {
    @Override
    public long getId(Object object) {
      return getId((InapComplianceDetailData) object);
    }

    public long getId(InapComplianceDetailData object) {
      return object.id;
    }
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  @Override
  public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.internal.IdGetter getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * The store uses this factory to open cursors for InapComplianceDetailData.
   */
  @Override
  public CursorFactory getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<InapComplianceDetailData> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

}
