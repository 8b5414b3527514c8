/*
 * Writes Preference key/value pairs into the ObjectBox store with one native call per object,
 * using property ids cached from Preference_. It then stores the assigned id back on the entity.
 * Factory builds a cursor for a given transaction.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated code to handle properties.
 * 
 */
public final class PreferenceCursor extends Cursor<Preference> {

	private final static Preference_.PreferenceIdGetter ID_GETTER = Preference_.__ID_GETTER;

	private final static int __ID_key = Preference_.key.id;
	private final static int __ID_value = Preference_.value.id;

	public PreferenceCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
		super(tx, cursor, Preference_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(final Preference entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public long put(final Preference entity) {
		final String key = entity.getKey();
		final int __id1 = key != null ? __ID_key : 0;
		final String value = entity.getValue();
		final int __id2 = value != null ? __ID_value : 0;

		// With entity.id 0 the store assigns a new id; otherwise the object with that id is
		// overwritten. Flag 3 marks this single call as both the first and the complete batch for
		// the object.
		long __assignedId = collect313311(this.cursor, entity.id,
				3,
				__id1, key, __id2, value, 0, null, 0, null,
				0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0);
		entity.id = __assignedId;

		return __assignedId;
	}

	public static final class Factory implements CursorFactory<Preference> {
		@Override
		public Cursor<Preference> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new PreferenceCursor(tx, cursor, boxStore);
		}
	}
}
