/*
 * Stores and reads training reports in an ObjectBox store, either directly or through RxJava
 * observables whose work runs only when subscribed. Writes from insert and insertItem are keyed by
 * start time. A stored report with the same start time is loaded and overwritten; otherwise a new
 * entity is created. The current user settings are copied onto the report at save time. Every
 * method fetches the store from database on each call, so both fields must be set before any
 * method runs, as the singleton subclass does in its init step.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.TrainingReportDAO;
import com.valritia.inaplab.dao.UserSettingDao;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.TrainingReport_;
import com.valritia.inaplab.model.entity.UserSetting;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class TrainingReportDaoImpl implements TrainingReportDAO {

	/**
	 * Source of the store: every method casts getConnection() to BoxStore, so it has to return
	 * one.
	 */
	Database database;
	/**
	 * Supplies the UserSetting whose values are copied into each report written by insert and
	 * insertItem; if it returns null, those writes fail at the first setting read.
	 */
	UserSettingDao mUserSettingDao;


	/**
	 * Nothing is read or written until subscription. Each subscription repeats the upsert and
	 * emits the saved entity once. Because the lookup is by start time, two reports with equal
	 * start time end up as one row, with the later call overwriting the earlier one's fields.
	 */
	@Override
	public Observable<TrainingReport> insert(final TrainingReport trainingReport) {
		try {
			final TrainingReport trainingReport1 =trainingReport;
			// observable that runs the anonymous source on subscription
			return Observable.create(new ObservableOnSubscribe() {
				@Override
				public void subscribe(ObservableEmitter emitter) {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);
					TrainingReport queryReport = null;
					QueryBuilder<TrainingReport> qb = box.query();
					// findFirst returns null when no report has this start time, which selects the
					// new-entity branch below; when several rows match, only the first is reused.
					queryReport = qb.equal(TrainingReport_.startTime, trainingReport1.getStartTime())
							.build().findFirst();
					if(queryReport == null){
						// A fresh entity has id 0, so put inserts it and assigns an id; a reused
						// entity keeps its id, so put updates that row instead.
						queryReport = new TrainingReport();
					}
					queryReport.setStartTime(trainingReport1.getStartTime());
					queryReport.setDuration(trainingReport1.getDuration());
					queryReport.setMedicalRecord(trainingReport1.getMedicalRecord());
					queryReport.setMaxPressure(trainingReport1.getMaxPressure());
					queryReport.setPressureThreshold(trainingReport1.getPressureThreshold());
					queryReport.setTrainingMode(trainingReport1.getTrainingMode());
					queryReport.setAlreadyUpload(trainingReport1.isAlreadyUpload());
					queryReport.setSuccess(trainingReport1.isSuccess());
					queryReport.setLoopStartTime(trainingReport1.getLoopStartTime());
					// Settings are read at save time and copied as values, so later setting
					// changes do not alter reports already stored.
					UserSetting userSetting = mUserSettingDao.getUserSetting();
					queryReport.setSettingTimeForQuit(userSetting.getTimeForQuit());
					queryReport.setSettingPressurePercent(userSetting.getPressurePercent());
					queryReport.setSettingStrengthPressureThreshold(userSetting.getStrengthPressureThreshold());
					queryReport.setSettingEndurancePressureThresholdPercent(userSetting.getEndurancePressureThresholdPercent());
					queryReport.setSettingIsCompareWithDefaultMode(userSetting.isCompareWithDefaultPressure());
					queryReport.setSettingTimeForBelowEnduranceThreshold(userSetting.getTimeForBelowEnduranceThreshold());
					queryReport.setSettingTimeForCriteria(userSetting.getTimeForCriteria());
					queryReport.setSettingTotalDetectCount(userSetting.getTotalDetectCount());
					queryReport.setEndurancePressureByStrength(trainingReport1.getEndurancePressureByStrength());

					queryReport.setFirstMaxPressure(trainingReport1.getFirstMaxPressure());
					queryReport.setSecondMaxPressure(trainingReport1.getSecondMaxPressure());
					queryReport.setThirdMaxPressure(trainingReport1.getThirdMaxPressure());

					// The emitted object is the stored entity, which may be an existing row, not
					// the caller's argument.
					box.put(queryReport);
					emitter.onNext(queryReport);
					emitter.onComplete();
				}
			});
		}catch (Exception e){
			log.error("Insert Training report error ", e);
			return null;
		}
	}
	/**
	 * Same upsert as insert but run at once on the calling thread. Returns true after put, and
	 * false when any step throws, for example a failed store connection or a null user setting.
	 */
	@Override
	public boolean insertItem(final TrainingReport trainingReport) {
		try {
			final TrainingReport trainingReport1 =trainingReport;
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);
			TrainingReport queryReport = null;
			QueryBuilder<TrainingReport> qb = box.query();
			queryReport = qb.equal(TrainingReport_.startTime, trainingReport1.getStartTime())
					.build().findFirst();
			if(queryReport == null){
				queryReport = new TrainingReport();
			}
			queryReport.setStartTime(trainingReport1.getStartTime());
			queryReport.setDuration(trainingReport1.getDuration());
			queryReport.setMedicalRecord(trainingReport1.getMedicalRecord());
			queryReport.setMaxPressure(trainingReport1.getMaxPressure());
			queryReport.setPressureThreshold(trainingReport1.getPressureThreshold());
			queryReport.setTrainingMode(trainingReport1.getTrainingMode());
			queryReport.setAlreadyUpload(trainingReport1.isAlreadyUpload());
			queryReport.setSuccess(trainingReport1.isSuccess());
			queryReport.setLoopStartTime(trainingReport1.getLoopStartTime());

			UserSetting userSetting = mUserSettingDao.getUserSetting();
			queryReport.setSettingTimeForQuit(userSetting.getTimeForQuit());
			queryReport.setSettingPressurePercent(userSetting.getPressurePercent());
			queryReport.setSettingStrengthPressureThreshold(userSetting.getStrengthPressureThreshold());
			queryReport.setSettingEndurancePressureThresholdPercent(userSetting.getEndurancePressureThresholdPercent());
			queryReport.setSettingIsCompareWithDefaultMode(userSetting.isCompareWithDefaultPressure());
			queryReport.setSettingTimeForBelowEnduranceThreshold(userSetting.getTimeForBelowEnduranceThreshold());
			queryReport.setSettingTimeForCriteria(userSetting.getTimeForCriteria());
			queryReport.setSettingTotalDetectCount(userSetting.getTotalDetectCount());
			queryReport.setEndurancePressureByStrength(trainingReport.getEndurancePressureByStrength());

			queryReport.setFirstMaxPressure(trainingReport1.getFirstMaxPressure());
			queryReport.setSecondMaxPressure(trainingReport1.getSecondMaxPressure());
			queryReport.setThirdMaxPressure(trainingReport1.getThirdMaxPressure());

			box.put(queryReport);
			return true;
		}catch (Exception e){
			log.error("Insert Training report error ", e);
			return false;
		}
	}
	/**
	 * Saves the entity as given, inserting when its id is 0 and updating otherwise. Failures are
	 * only logged and the argument is returned either way, so the result does not show whether it
	 * was stored.
	 */
	@Override
	public TrainingReport updateItem(final TrainingReport trainingReport) {
		try {
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);
			box.put(trainingReport);
		}catch (Exception e){
			log.error("updateItem error");
		}
		return trainingReport;
	}
	/**
	 * Sets the uploaded flag on the caller's own object before saving, so the flag is true in
	 * memory even if put then fails; returns false only when an exception is caught.
	 */
	@Override
	public boolean updateAlreadyUpload(final TrainingReport trainingReport) {
		try {
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

			trainingReport.setAlreadyUpload(true);
			box.put(trainingReport);
			return true;
		}catch (Exception e){
			log.error("Insert Training report error ", e);
			return false;
		}
	}

	@Override
	public Observable<TrainingReport> update(TrainingReport trainingReport) {
		return null;
	}

	/**
	 * On subscription, upserts a list of server reports by start time with one batch put, emitting
	 * the saved entities in input order. Only start time, duration, maximum pressure, pressure
	 * threshold, mode and upload flag are copied. Other fields of an existing row stay as stored,
	 * and new rows keep entity defaults.
	 */
	@Override
	public Observable<List<TrainingReport>> insertServerList(final List<TrainingReport> trainingReportList) {
		try {
			return Observable.create(new ObservableOnSubscribe() {
				@Override
				public void subscribe(ObservableEmitter emitter) {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

					TrainingReport queryReport = null;

					List<TrainingReport> list = new ArrayList<>();
					for(TrainingReport report : trainingReportList){
						QueryBuilder<TrainingReport> qb = box.query();
						// Every lookup runs before the batch put, so entries in one list do not
						// see each other. For example, [A(t=100), B(t=100)] with nothing stored
						// yields two new rows, both with start time 100.
						queryReport = qb.equal(TrainingReport_.startTime, report.getStartTime())
								.build().findFirst();

						if(queryReport == null){
							queryReport = new TrainingReport();
						}
						queryReport.setStartTime(report.getStartTime());
						queryReport.setDuration(report.getDuration());
						queryReport.setMaxPressure(report.getMaxPressure());
						queryReport.setPressureThreshold(report.getPressureThreshold());
						queryReport.setTrainingMode(report.getTrainingMode());
						queryReport.setAlreadyUpload(report.isAlreadyUpload());

						list.add(queryReport);
					}

					// A single put writes the whole list, updating reused rows and inserting the
					// new ones.
					box.put(list);
					emitter.onNext(list);
					emitter.onComplete();
				}
			});
		}catch (Exception e){
			log.error("Insert Training report error ", e);
			return null;
		}
	}

	@Override
	public Observable<Boolean> delete(TrainingReport trainingReport) {
		return null;
	}

	/**
	 * Removes every training report when subscribed, then emits true once; no count of removed
	 * rows is reported.
	 */
	@Override
	public Observable<Boolean> deleteAll() {
		try {
			return Observable.create(new ObservableOnSubscribe() {
				@Override
				public void subscribe(ObservableEmitter emitter) {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

					box.removeAll();

					emitter.onNext(true);
					emitter.onComplete();
				}
			});
		}catch (Exception e){
			log.error("Delete All Training report error ", e);
			return null;
		}
	}

	/**
	 * Emits the reports whose mode equals trainingMode, possibly an empty list; failures are
	 * logged and delivered as onError instead of an item.
	 */
	@Override
	public Observable<List<TrainingReport>> findByMode(final Integer trainingMode) {
		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

					QueryBuilder<TrainingReport> qb = box.query();
					// The Integer is unboxed for this comparison, so a null trainingMode throws
					// and reaches onError.
					qb = qb.equal(TrainingReport_.trainingMode, trainingMode);
					List<TrainingReport> trainingReportList = qb.build().find();

					emitter.onNext(trainingReportList);
					emitter.onComplete();
				} catch (Exception e) {
					log.error("Find Training report error ", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Emits all reports not yet marked uploaded, with none of the medical record or uploadTimes
	 * filters that findNotUploadReport applies.
	 */
	@Override
	public Observable<List<TrainingReport>> findNotUpload() {
		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

					QueryBuilder<TrainingReport> qb = box.query();
					qb = qb.equal(TrainingReport_.isAlreadyUpload, false);
					List<TrainingReport> trainingReportList = qb.build().find();

					emitter.onNext(trainingReportList);
					emitter.onComplete();
				} catch (Exception e) {
					log.error("Find Training report error ", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * Picks one report to upload next: not uploaded, with a medical record, and uploadTimes below
	 * 5. For example, uploadTimes 4 qualifies and 5 does not. Returns null both when nothing
	 * matches and when the query throws.
	 */
	@Override
	public TrainingReport findNotUploadReport() {
		try {
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

			QueryBuilder<TrainingReport> qb = box.query();
			qb = qb.equal(TrainingReport_.isAlreadyUpload, false);
			// notNull and less modify qb in place, so their return values need not be reassigned.
			qb.notNull(TrainingReport_.medicalRecord);
			qb.less(TrainingReport_.uploadTimes,5L);
			TrainingReport trainingReport = qb.build().findFirst();

			return trainingReport;
		}catch (Exception e){
			log.error("Find Training report error ", e);
			return null ;
		}
	}


	/**
	 * Returns reports matching both the exact, case-sensitive medical record and the mode. An
	 * error yields the empty list created up front rather than null.
	 */
	@Override
	public List<TrainingReport> getReportByModeAndMedicalRecord(Integer trainingMode, String medicalRecord) {
		List<TrainingReport> trainingReportList = new ArrayList<>();

		try {
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

			QueryBuilder<TrainingReport> qb = box.query();
			qb = qb.equal(TrainingReport_.medicalRecord, medicalRecord, QueryBuilder.StringOrder.CASE_SENSITIVE);
			qb = qb.equal(TrainingReport_.trainingMode, trainingMode);
			trainingReportList = qb.build().find();

		}catch (Exception e) {
			log.error("Find Training report error ", e);
		}
		return trainingReportList;
	}

	/**
	 * Synchronous counterpart of findByMode. Any exception, including one from a null
	 * trainingMode, leaves the initial empty list as the result.
	 */
	@Override
	public List<TrainingReport> getReportByMode(Integer trainingMode) {
		List<TrainingReport> trainingReportList = new ArrayList<>();
		try {
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<TrainingReport> box = boxStore.boxFor(TrainingReport.class);

			QueryBuilder<TrainingReport> qb = box.query();
			qb = qb.equal(TrainingReport_.trainingMode, trainingMode);
			trainingReportList = qb.build().find();

		}catch (Exception e) {
			log.error("Find Training report error ", e);
		}
		return trainingReportList;
	}

}
