/*
 * Writes a User into the ObjectBox store by passing its values to native collect calls on one
 * cursor. The first call opens the object with PUT_FLAG_FIRST and the middle calls add more
 * values. The last call carries PUT_FLAG_COMPLETE and the entity's id, finishes the object and
 * returns the assigned id. The provider target is put before any values so that its id can be
 * written, and the profiles are applied only after the user's own id exists. Factory creates this
 * cursor for a transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link User}.
 */
public final class UserCursor extends Cursor<User> {
  private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

  /**
   * Property ids looked up from User_. put passes each one as the key of a value slot, and a key
   * of 0 makes that slot write nothing.
   */
  private final static int __ID_username = User_.username.id;
  private final static int __ID_account = User_.account.id;
  private final static int __ID_password = User_.password.id;
  private final static int __ID_token = User_.token.id;
  private final static int __ID_refreshToken = User_.refreshToken.id;
  private final static int __ID_oauthType = User_.oauthType.id;
  private final static int __ID_photo = User_.photo.id;
  private final static int __ID_birthday = User_.birthday.id;
  private final static int __ID_gender = User_.gender.id;
  private final static int __ID_weight = User_.weight.id;
  private final static int __ID_height = User_.height.id;
  private final static int __ID_ahi = User_.ahi.id;
  private final static int __ID_intensityMode = User_.intensityMode.id;
  private final static int __ID_therapy = User_.therapy.id;
  private final static int __ID_relief = User_.relief.id;
  private final static int __ID_erase = User_.erase.id;
  private final static int __ID_timesync = User_.timesync.id;
  private final static int __ID_reset = User_.reset.id;
  private final static int __ID_min = User_.min.id;
  private final static int __ID_max = User_.max.id;
  private final static int __ID_current = User_.current.id;
  private final static int __ID_compliance_without_clear_data = User_.compliance_without_clear_data.id;
  private final static int __ID_tongue = User_.tongue.id;
  private final static int __ID_idNumber = User_.idNumber.id;
  private final static int __ID_allowShare = User_.allowShare.id;
  private final static int __ID_ecg_flag = User_.ecg_flag.id;
  private final static int __ID_phoneNumber = User_.phoneNumber.id;
  /**
   * providerId has no field in User; its value comes from the target id of the provider relation.
   */
  private final static int __ID_providerId = User_.providerId.id;

  public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, User_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(User entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database. Also makes sure, object IDs are in sync between Java and
   * the database and the relations of the given entity are updated.
   */
  @Override
  public long put(User entity) {
    ToOne<Provider> relProvider = entity.provider;
    // When the provider target still needs storing, it is put through a Provider cursor of the
    // same transaction first, so that getTargetId further down returns a real id.
    if (relProvider != null && relProvider.internalRequiresPutTarget()) {
      Cursor<Provider> targetCursor = getRelationTargetCursor(Provider.class);
      try {
        relProvider.internalPutTarget(targetCursor);
      } finally {
        // Closed in finally so that the borrowed cursor is released even if the target put throws.
        targetCursor.close();
      }
    }
    String username = entity.getUsername();
    // A null string gets key 0 and is skipped rather than stored. The same rule holds for every
    // string below.
    int __id = username != null ? __ID_username : 0;
    String account = entity.getAccount();
    int __id2 = account != null ? __ID_account : 0;
    String password = entity.getPassword();
    int __id3 = password != null ? __ID_password : 0;
    String token = entity.getToken();
    int __id4 = token != null ? __ID_token : 0;

    // Only the last call receives entity.id; this call and the middle ones pass 0 as the id.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id, username, __id2, account, __id3, password, __id4, token);

    String refreshToken = entity.getRefreshToken();
    int __id5 = refreshToken != null ? __ID_refreshToken : 0;
    String photo = entity.getPhoto();
    int __id6 = photo != null ? __ID_photo : 0;
    String birthday = entity.getBirthday();
    int __id7 = birthday != null ? __ID_birthday : 0;
    String gender = entity.getGender();
    int __id8 = gender != null ? __ID_gender : 0;
    collect400000(cursor, 0, 0,
        __id5, refreshToken, __id6, photo, __id7, birthday, __id8, gender); //只有4个

    String idNumber = entity.getIdNumber();
    int __id9 = idNumber != null ? __ID_idNumber : 0;
    String phoneNumber = entity.getPhoneNumber();
    int __id10 = phoneNumber != null ? __ID_phoneNumber : 0;
    // Strings fill the leading slots and numbers follow; unused slots are 0 or null. providerId
    // takes the target id of the provider relation, which is 0 when no provider is set.
    collect313311(cursor, 0, 0,
        __id9, idNumber, __id10, phoneNumber, 0, null, 0, null,
        __ID_providerId, entity.provider.getTargetId() , __ID_oauthType, entity.getOauthType() , __ID_ahi, entity.getAhi() , __ID_intensityMode, entity.getIntensityMode() , __ID_therapy, entity.getTherapy(), __ID_relief, entity.getRelief(), __ID_weight, entity.getWeight(), 0,0
    );

    // Holds numeric values only and continues the same object with flags 0. height takes the float
    // slot here because weight used it in the previous call.
    collect313311(cursor, 0, 0,
        0,null,0,null,0,null,0,null,
        __ID_erase, entity.getErase() , __ID_timesync, entity.getTimesync() , __ID_reset, entity.getReset(), __ID_min, entity.getMin(), __ID_max, entity.getMax(), __ID_current, entity.getCurrent(), __ID_height, entity.getHeight(), 0,0
    );

    // PUT_FLAG_COMPLETE with entity.id finishes the object. An id of 0 gets a new id, while a
    // nonzero id updates that row. allowShare is mapped to 1 or 0.
    long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
        __ID_compliance_without_clear_data, entity.getCompliance_without_clear_data(),
        __ID_tongue, entity.getTongue(), __ID_ecg_flag, entity.getEcg_flag(), __ID_allowShare, entity.isAllowShare() ? 1 : 0);

    // Written back so that the next put of this instance updates rather than inserts, and so that
    // the profiles step below has an owner id.
    entity.id = __assignedId;
    entity.__boxStore = boxStoreForEntities;

    // Runs after the id is known, because each profile link needs the owner's id.
    checkApplyToManyToDb(entity.profiles, UserProfile.class);

    return __assignedId;
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new UserCursor(tx, cursor, boxStore);
    }
  }
}
