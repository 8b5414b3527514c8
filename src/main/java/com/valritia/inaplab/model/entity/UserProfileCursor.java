/*
 * Writes a UserProfile into the store with a single collect call that both opens and completes the
 * object. The call stores key, value and the id of the owning user. Before it, the user target is
 * put if the relation reports that it still needs a put.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link UserProfile}.
 */
public final class UserProfileCursor extends Cursor<UserProfile> {
  private static final UserProfile_.UserProfileIdGetter ID_GETTER = UserProfile_.__ID_GETTER;

  private final static int __ID_key = UserProfile_.key.id;
  private final static int __ID_value = UserProfile_.value.id;
  private final static int __ID_userId = UserProfile_.userId.id;

  public UserProfileCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserProfile_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(UserProfile entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database. Also makes sure, object IDs are in sync between Java and
   * the database and to-one relations of the given entity are updated.
   */
  @Override
  public long put(UserProfile entity) {
    ToOne<User> relUser = entity.user;
    // Putting the target first makes entity.user.getTargetId() below return the user's stored id.
    if (relUser != null && relUser.internalRequiresPutTarget()) {
      Cursor<User> targetCursor = getRelationTargetCursor(User.class);
      try {
        relUser.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }
    String key = entity.getKey();
    int __id = key != null ? __ID_key : 0;
    String value = entity.getValue();
    int __id2 = value != null ? __ID_value : 0;

    // One call is enough because two strings and one long fit in a single collect313311. A null
    // key or value gets key 0 and is not written.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id, key, __id2, value, 0, null, 0, null,
        __ID_userId, entity.user.getTargetId() , 0,0,0,0,0,0,0,0,0,0,0,0,0,0
    );


    // Id and store are written back so that further puts update this row.
    entity.id = __assignedId;
    entity.__boxStore = boxStoreForEntities;
    return __assignedId;
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<UserProfile> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new UserProfileCursor(tx, cursor, boxStore);
    }
  }
}
