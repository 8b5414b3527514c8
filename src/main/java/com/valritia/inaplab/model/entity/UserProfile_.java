/*
 * Describes the UserProfile entity to ObjectBox: its names, its four properties with their ids and
 * types, the id property and id getter, the cursor factory, and the to-one relation from userId to
 * User. UserProfileCursor reads the property ids from the static Property fields here. The
 * EntityInfo methods only return these static values.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "UserProfile".
 */
public final class UserProfile_ implements EntityInfo {

  public static final String __DB_NAME = "UserProfile";

  public static final int __ENTITY_ID = 11;

  public static final String __ENTITY_NAME = "UserProfile";

  public static final Class<UserProfile> __ENTITY_CLASS = UserProfile.class;

  public static final CursorFactory __CURSOR_FACTORY = new UserProfileCursor.Factory();

  static final UserProfileIdGetter __ID_GETTER = new UserProfileIdGetter();

  public final static UserProfile_ __INSTANCE = new UserProfile_();

  /**
   * The arguments are the entity, the ordinal position, the property id that .id returns, the
   * type, the name, whether it is the id, and the stored name.
   */
  public final static Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
  public final static Property key = new Property(__INSTANCE, 1, 2, String.class, "key", false, "key");
  public final static Property value = new Property(__INSTANCE, 2, 3, String.class, "value", false, "value");

  /**
   * UserProfileCursor fills this property from entity.user.getTargetId() rather than from a
   * getter.
   */
  public final static Property userId = new Property(__INSTANCE, 3, 5, Long.TYPE, "userId", false, true, "userId", null, null);

  /**
   * Listed in ordinal order 0 to 3, matching the second constructor argument of each property.
   */
  public final static Property[] __ALL_PROPERTIES = new Property[]{
    id,
    key,
    value,
    userId
  };

  public final static Property __ID_PROPERTY = id;

  /**
   * Links the userId property to User_ and supplies a getter that returns the user ToOne of a
   * given UserProfile.
   */
  public final static RelationInfo user = new RelationInfo(__INSTANCE, User_.__INSTANCE,
   userId, new ToOneGetter() {
      @Override
      public ToOne getToOne(Object entity) {
         return getToOne((UserProfile) entity);
      }

      public ToOne<User> getToOne(UserProfile entity) {
         return entity.user;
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
  public IdGetter getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<UserProfile> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Both getters cast to UserProfile, so passing an object of another type throws
   * ClassCastException.
   */
  public static final class UserProfileIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      return getId((UserProfile) object);
    }

    public long getId(UserProfile object) {
      return object.id;
    }
  }
}
