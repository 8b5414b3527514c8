/*
 * Saves Spo2EventValue lists to ObjectBox tied to a DeviceRecord and reads them back by that
 * record, synchronously. insertAndSetTarget sets each value's deviceRecord relation to the target,
 * stores the whole list and returns true unless something throws. findSync returns the values
 * whose deviceRecordId equals the record's id.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.Spo2EventValueDao;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.Spo2EventValue;
import com.valritia.inaplab.model.entity.Spo2EventValue_;

import io.objectbox.BoxStore;
import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Spo2EventValueDaoImpl implements Spo2EventValueDao {

	/**
	 * Assigned from outside the class, and its connection is cast to BoxStore.
	 */
	Database database;

	@Override
	public boolean insertAndSetTarget(List<Spo2EventValue> signalList, DeviceRecord target) {
		boolean result = false;

		try {
			BoxStore store = (BoxStore) database.getConnection();
			Box<Spo2EventValue> boxSignal = store.boxFor(Spo2EventValue.class);

			//set target for all
			for(Spo2EventValue signal : signalList){
				// The relation must be set before the put so that each stored row gets the
				// record's id, which findSync filters on.
				signal.deviceRecord.setTarget(target);
			}

			// One put for the whole list. An empty list succeeds and returns true. A null list or
			// a null relation is caught, logged and reported as false.
			boxSignal.put(signalList);
			result = true;
		}catch (Exception e){
			log.error("signalListSetTarget try catch error ",e);
		}

		return result;
	}

	@Override
	public List<Spo2EventValue> findSync(DeviceRecord record) {
		List<Spo2EventValue> result = new ArrayList<>();
		try {
			BoxStore store = (BoxStore) database.getConnection();
			// Filters on the stored relation id. A null record throws, and the exception is
			// wrapped and rethrown below.
			io.objectbox.query.QueryBuilder<Spo2EventValue> queryBoxSignal = store.boxFor(Spo2EventValue.class).query()
					.equal(Spo2EventValue_.deviceRecordId,record.getId());

			result = queryBoxSignal.build().find();

		}catch (Exception e){
			log.error("", e);
			throw new RuntimeException(e);
		}


		return result;
	}
}
