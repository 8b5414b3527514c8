/*
 * Writes PluginVersion objects into the ObjectBox store. The static property ids are read once
 * from PluginVersion_ and tell the native collect call which column each value fills. put reads
 * the two string fields and sends them with the object's id in one native call. It then writes the
 * id the store assigned back onto the entity. Factory lets the store build a cursor bound to a
 * given transaction.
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
public final class PluginVersionCursor extends Cursor<PluginVersion> {

	private final static PluginVersion_.PluginVersionIdGetter ID_GETTER = PluginVersion_.__ID_GETTER;

	private final static int __ID_pluginName = PluginVersion_.pluginName.id;
	private final static int __ID_versionName = PluginVersion_.versionName.id;

	public PluginVersionCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
		super(tx, cursor, PluginVersion_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(final PluginVersion entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public long put(final PluginVersion entity) {
		final String pluginName = entity.getPluginName();
		// A zero property id makes the native call skip that slot, so a null name is left
		// unwritten rather than stored.
		final int __id1 = pluginName != null ? __ID_pluginName : 0;
		final String versionName = entity.getVersionName();
		final int __id2 = versionName != null ? __ID_versionName : 0;

		long __assignedId = collect313311(this.cursor, entity.id,
				3,
				__id1, pluginName, __id2, versionName, 0, null, 0, null,
				0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0);
		entity.id = __assignedId;

		return __assignedId;
	}

	public static final class Factory implements CursorFactory<PluginVersion> {
		@Override
		public Cursor<PluginVersion> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new PluginVersionCursor(tx, cursor, boxStore);
		}
	}
}
