/*
 * Writes SleepStageSignal lists into ObjectBox linked to a DeviceRecord, and reads them back by
 * that record, both synchronously on the caller's thread. insertAndSetTarget attaches each signal
 * to the record through its record relation, then stores the whole list and reports success as a
 * boolean. findSync returns the signals whose recordId equals the record's id.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.SleepStageSignalDao;
import com.valritia.inaplab.model.entity.DeviceRecord;
import com.valritia.inaplab.model.entity.SleepStageSignal;
import com.valritia.inaplab.model.entity.SleepStageSignal_;

import io.objectbox.BoxStore;
import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class SleepStageSignalDaoImpl implements SleepStageSignalDao {

	/**
	 * Set from outside the class, and its connection is cast to BoxStore.
	 */
	Database database;

	@Override
	public boolean insertAndSetTarget(List<SleepStageSignal> signalList, DeviceRecord target) {
		boolean result = false;

		try {
			BoxStore store = (BoxStore) database.getConnection();
			Box<SleepStageSignal> sleepStageSignalBox = store.boxFor(SleepStageSignal.class);

			//set target for all
			for(SleepStageSignal signal : signalList){
				// Setting the relation before the put makes the stored rows carry the record's id.
				// That stored id is what findSync later filters on.
				signal.record.setTarget(target);
			}

			// Stores the whole list in one call. An empty list still returns true. A null list or
			// a null relation throws, which is logged and turns into false.
			sleepStageSignalBox.put(signalList);
			result = true;
		}catch (Exception e){
			log.error("signalListSetTarget try catch error ",e);
		}

		return result;
	}

	@Override
	public List<SleepStageSignal> findSync(DeviceRecord record) {
		List<SleepStageSignal> result = new ArrayList<>();
		try {
			BoxStore store = (BoxStore) database.getConnection();
			// Matches only signals whose stored recordId equals the record's id. A null record
			// throws here.
			io.objectbox.query.QueryBuilder<SleepStageSignal> querySleepStageSignal = store.boxFor(SleepStageSignal.class).query()
					.equal(SleepStageSignal_.recordId,record.getId());

			result = querySleepStageSignal.build().find();

		}catch (Exception e){
			log.error("", e);
			// Unlike insertAndSetTarget, failures are rethrown as unchecked exceptions instead of
			// producing an empty list.
			throw new RuntimeException(e);
		}


		return result;
	}
}
