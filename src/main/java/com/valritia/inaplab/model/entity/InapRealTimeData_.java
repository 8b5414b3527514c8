/*
 * Schema metadata through which ObjectBox maps InapRealTimeData to storage. It holds the entity
 * name and id, one Property per stored field, and three RelationInfo objects. The to-one
 * reportData uses the reportDataId column. The two to-many lists are back-links, matched through
 * an inapRealTimeDataId property on PressureGroupData and on InapRealTimeDetailData.
 * InapRealTimeData's relation fields and InapRealTimeDataCursor both read from here.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "InapRealTimeData".
 */
public final class InapRealTimeData_ implements EntityInfo {
  public static final String __DB_NAME = "InapRealTimeData";

  /**
   * Entity id in the model, returned by getEntityId.
   */
  public static final int __ENTITY_ID = 25;

  public static final String __ENTITY_NAME = "InapRealTimeData";

  public static final Class<InapRealTimeData> __ENTITY_CLASS = InapRealTimeData.class;

  /**
   * Lets the store create an InapRealTimeDataCursor for this entity.
   */
  public static final CursorFactory __CURSOR_FACTORY = new InapRealTimeDataCursor.Factory();

  static final InapRealTimeDataIdGetter __ID_GETTER = new InapRealTimeDataIdGetter();

  /**
   * Must stay above the relation fields below. Static fields initialise in text order, and those
   * fields pass __INSTANCE to RelationInfo.
   */
  public static final InapRealTimeData_ __INSTANCE = new InapRealTimeData_();

  /**
   * see {@link InapRealTimeData#getId()}
   */
  public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  /**
   * see {@link InapRealTimeData#isShow()}
   */
  public static final Property isShow = new Property(__INSTANCE, 1, 2, Boolean.TYPE, "isShow", false, "isShow");

  /**
   * see {@link InapRealTimeData#getPressureAvg()}
   */
  public static final Property pressureAvg = new Property(__INSTANCE, 2, 3, Float.class, "pressureAvg", false, "pressureAvg");

  /**
   * see {@link InapRealTimeData#getPressureSetting()}
   */
  public static final Property pressureSetting = new Property(__INSTANCE, 3, 4, String.class, "pressureSetting", false, "pressureSetting");

  /**
   * see {@link InapRealTimeData#getPumpingTime()}
   */
  public static final Property pumpingTime = new Property(__INSTANCE, 4, 5, Float.class, "pumpingTime", false, "pumpingTime");

  /**
   * see {@link InapRealTimeData#getSealPercent()}
   */
  public static final Property sealPercent = new Property(__INSTANCE, 5, 6, Float.class, "sealPercent", false, "sealPercent");

  /**
   * see {@link InapRealTimeData#getOdiAvg()}
   */
  public static final Property odiAvg = new Property(__INSTANCE, 6, 7, Float.class, "odiAvg", false, "odiAvg");

  /**
   * see {@link InapRealTimeData#getSpo2Min()}
   */
  public static final Property spo2Min = new Property(__INSTANCE, 7, 8, Float.class, "spo2Min", false, "spo2Min");

  /**
   * see {@link InapRealTimeData#getSpo2Avg()}
   */
  public static final Property spo2Avg = new Property(__INSTANCE, 8, 9, Float.class, "spo2Avg", false, "spo2Avg");

  /**
   * see {@link InapRealTimeData#reportData}
   */
  public static final Property reportDataId = new Property(__INSTANCE, 9, 10, Long.TYPE, "reportDataId", false, true, "reportDataId", null, null);

  /**
   * The array order follows each Property's ordinal, 0 to 9. Property ids are one higher: id is 1,
   * isShow is 2 and reportDataId is 10.
   */
  public static final Property[] __ALL_PROPERTIES = {
    id,
    isShow,
    pressureAvg,
    pressureSetting,
    pumpingTime,
    sealPercent,
    odiAvg,
    spo2Min,
    spo2Avg,
    reportDataId
  };

  /**
   * id is the only Property built with the isId flag set to true.
   */
  public static final Property __ID_PROPERTY = id;

  /**
   * see {@link InapRealTimeData#reportData}
   */
  public static final RelationInfo reportData =
      new RelationInfo(__INSTANCE, ReportData_.__INSTANCE, reportDataId, new ToOneGetter() {
        // Gives the reportData relation access to entity.reportData from an untyped object; the
        // Object overload casts and delegates.
        @Override
        public ToOne getToOne(Object entity) {
          return getToOne((InapRealTimeData) entity);
        }

        public ToOne<ReportData> getToOne(InapRealTimeData entity) {
          return entity.reportData;
        }
      });

  /**
   * see {@link InapRealTimeData#pressureGroupDataValues}
   */
  public static final RelationInfo pressureGroupDataValues =
      new RelationInfo(__INSTANCE, PressureGroupData_.__INSTANCE, new ToManyGetter() {
        // The to-many side returns this entity's pressureGroupDataValues list.
        // PressureGroupData_.inapRealTimeDataId names the column on the target that holds this
        // entity's id, so the list holds the PressureGroupData whose column matches.
        public List getToMany(Object entity) {
          return getToMany((InapRealTimeData) entity);
        }

        public List<PressureGroupData> getToMany(InapRealTimeData entity) {
          return entity.pressureGroupDataValues;
        }
      }, PressureGroupData_.inapRealTimeDataId, new ToOneGetter() {
        // Returns the reverse link on each PressureGroupData, the ToOne stored in that
        // inapRealTimeDataId column.
        @Override
        public ToOne getToOne(Object entity) {
          return getToOne((PressureGroupData) entity);
        }

        public ToOne<InapRealTimeData> getToOne(PressureGroupData entity) {
          return entity.inapRealTimeData;
        }
      });

  /**
   * see {@link InapRealTimeData#treatDataValues}
   */
  public static final RelationInfo treatDataValues =
      new RelationInfo(__INSTANCE, InapRealTimeDetailData_.__INSTANCE, new ToManyGetter() {
        // The same back-link pattern for treatDataValues: it lists the InapRealTimeDetailData
        // whose inapRealTimeDataId equals this entity's id.
        public List getToMany(Object entity) {
          return getToMany((InapRealTimeData) entity);
        }

        public List<InapRealTimeDetailData> getToMany(InapRealTimeData entity) {
          return entity.treatDataValues;
        }
      }, InapRealTimeDetailData_.inapRealTimeDataId, new ToOneGetter() {
        // Returns InapRealTimeDetailData.inapRealTimeData, the to-one that sets which parent a
        // detail belongs to.
        @Override
        public ToOne getToOne(Object entity) {
          return getToOne((InapRealTimeDetailData) entity);
        }

        public ToOne<InapRealTimeData> getToOne(InapRealTimeDetailData entity) {
          return entity.inapRealTimeData;
        }
      });

  /**
   * Reads the public id field; InapRealTimeDataCursor.getId goes through this getter.
   */
  public static final class InapRealTimeDataIdGetter implements io.objectbox.internal.IdGetter {
    @Override
    public long getId(Object object) {
      return getId((InapRealTimeData) object);
    }

    public long getId(InapRealTimeData object) {
      return object.id;
    }
  }

  /**
   * Returns the shared static array, not a copy.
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
   * The store uses this factory to open cursors for InapRealTimeData.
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
  public Class<InapRealTimeData> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

}
