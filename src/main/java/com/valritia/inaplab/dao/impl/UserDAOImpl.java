/*
 * Keeps the app's user record in an ObjectBox store, treating the first stored User as the single
 * current user. insert creates that record only when the box is empty and otherwise copies the
 * given fields onto the first row. update, updateUser and changePassword always edit the first
 * stored user. Most methods return observables that touch the store only on subscription and
 * report failures through onError. getUser and updateUser run at once and return null on failure.
 * The database field must be set first, which the singleton subclass does.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.UserDAO;
import com.valritia.inaplab.model.entity.User;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

@Slf4j
public class UserDAOImpl implements UserDAO {

	/**
	 * Supplies the store; each call casts getConnection() to BoxStore.
	 */
	Database database;

	/**
	 * Emits every stored user in one list, which is empty when none exist.
	 */
	@Override
	public Observable<List<User>> all() {

		// observable that runs the anonymous source on subscription
		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<User> box =  boxStore.boxFor(User.class);
					List<User> userList = box.query().build().find();

					emitter.onNext(userList);
					emitter.onComplete();

				} catch (Exception e) {
					log.error("", e);
					emitter.onError(e);
				}
			}
		});
	}

	/**
	 * On an empty box, the given object is inserted and emitted itself, carrying its new id.
	 * Otherwise the first stored user takes the given fields and is emitted instead, so repeated
	 * calls keep a single row.
	 */
	@Override
	public Observable<User> insert(final User user) {

		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<User> box =  boxStore.boxFor(User.class);
					long size;
					final long count;
					size = box.count();
					count = size;

					User returnUser = user;
					if (count == 0) {
						long userId = box.put(user);
						log.info("insert user id = " + userId);
						log.info("current token present = " + (user.getToken() != null));

					} else {
						log.info("user has already exist, update.");
						// getAll order decides which row counts as first. The given user's id is
						// ignored, so its fields land on that row whichever record they came from.
						User user1 = box.getAll().get(0);
						user1.setUsername(user.getUsername());
						user1.setAccount(user.getAccount());
						user1.setPassword(user.getPassword());
						user1.setToken(user.getToken());
						user1.setPhoto(user.getPhoto());
						user1.setBirthday(user.getBirthday());
						user1.setGender(user.getGender());
						user1.setWeight(user.getWeight());
						user1.setHeight(user.getHeight());

						user1.setTherapy(user.getTherapy());
						user1.setRelief(user.getRelief());
						user1.setErase(user.getErase());
						user1.setTimesync(user.getTimesync());
						user1.setReset(user.getReset());

						user1.setMin(user.getMin());
						user1.setMax(user.getMax());
						user1.setCurrent(user.getCurrent());

						user1.setCompliance_without_clear_data(user.getCompliance_without_clear_data());

						user1.setTongue(user.getTongue());
						user1.setIdNumber(user.getIdNumber());
						user1.setAllowShare(user.isAllowShare());
						user1.setEcg_flag(user.getEcg_flag());

						long userId = box.put(user1);
						log.info("update user id = " + userId);
						// Reads the row back after put, so the log reflects what was stored; it
						// records only whether a token exists, not its value.
						log.info("current token present = " + (box.get(userId).getToken() != null));
						returnUser = user1;
					}

					emitter.onNext(returnUser);
					emitter.onComplete();
				} catch (Exception e) {
					log.info("", e);
					emitter.onError(e);
				}
			}
		});

	}

	/**
	 * Copies the same fields as insert's update branch onto the first stored user. With no stored
	 * user, get(0) throws IndexOutOfBoundsException and the subscriber receives onError.
	 */
	@Override
	public Observable<User> update(final User user) {

		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					log.info("UserDao update user");
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<User> box =  boxStore.boxFor(User.class);
					User user1 =box.getAll().get(0);
					user1.setUsername(user.getUsername());
					user1.setAccount(user.getAccount());
					user1.setPassword(user.getPassword());
					user1.setToken(user.getToken());
					user1.setPhoto(user.getPhoto());
					user1.setBirthday(user.getBirthday());
					user1.setGender(user.getGender());
					user1.setWeight(user.getWeight());
					user1.setHeight(user.getHeight());
					user1.setTherapy(user.getTherapy());

					user1.setRelief(user.getRelief());
					user1.setErase(user.getErase());
					user1.setTimesync(user.getTimesync());
					user1.setReset(user.getReset());

					user1.setMin(user.getMin());
					user1.setMax(user.getMax());
					user1.setCurrent(user.getCurrent());

					user1.setCompliance_without_clear_data(user.getCompliance_without_clear_data());

					user1.setTongue(user.getTongue());
					user1.setIdNumber(user.getIdNumber());

					user1.setAllowShare(user.isAllowShare());

					user1.setEcg_flag(user.getEcg_flag());

					long userId = box.put(user1);
					log.info("update user id = " + userId);
					log.info("current token present = " + (box.get(userId).getToken() != null));

					emitter.onNext(user1);
					emitter.onComplete();
				} catch (Exception e) {
					log.info("", e);
					emitter.onError(e);
				}
			}
		});

	}

	/**
	 * Synchronous form of update. returnUser is set only after put succeeds, so any exception,
	 * including one from an empty box, yields null.
	 */
	@Override
	public User updateUser(User user){

		User returnUser = null;
		try {
			log.info("UserDao update user");
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<User> box =  boxStore.boxFor(User.class);
			User user1 =box.getAll().get(0);
			user1.setUsername(user.getUsername());
			user1.setAccount(user.getAccount());
			user1.setPassword(user.getPassword());
			user1.setToken(user.getToken());
			user1.setPhoto(user.getPhoto());
			user1.setBirthday(user.getBirthday());
			user1.setGender(user.getGender());
			user1.setWeight(user.getWeight());
			user1.setHeight(user.getHeight());
			user1.setTherapy(user.getTherapy());

			user1.setRelief(user.getRelief());
			user1.setErase(user.getErase());
			user1.setTimesync(user.getTimesync());
			user1.setReset(user.getReset());

			user1.setMin(user.getMin());
			user1.setMax(user.getMax());
			user1.setCurrent(user.getCurrent());

			user1.setCompliance_without_clear_data(user.getCompliance_without_clear_data());

			user1.setTongue(user.getTongue());
			user1.setIdNumber(user.getIdNumber());

			user1.setAllowShare(user.isAllowShare());

			user1.setEcg_flag(user.getEcg_flag());

			long userId = box.put(user1);
			returnUser = user1;
			  log.info("update user id = " + userId);
			  log.info("current token present = " + (box.get(userId).getToken() != null));

		} catch (Exception e) {
			log.info("", e);
		}

		return returnUser;
	}

	/**
	 * Returns the first stored user, or null when the box is empty or reading fails.
	 */
	@Override
    public User getUser() {

		User user = null;

		try {
			BoxStore boxStore = (BoxStore) database.getConnection();
			Box<User> box =  boxStore.boxFor(User.class);

			List<User> userList = box.getAll();
			if (userList.size() > 0) {
				user = userList.get(0);
			} else {
				log.info("current userList.size() = 0");
			}

		} catch (Exception e) {
			log.error("Get User error ", e);
		}
		return user;

    }

	/**
	 * Changes only the password of the first stored user and emits that user; an empty box leads
	 * to onError.
	 */
	@Override
	public Observable<User> changePassword(final User user) {

		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<User> box =  boxStore.boxFor(User.class);
					User user1 =box.getAll().get(0);
					user1.setPassword(user.getPassword());

					long userId = box.put(user1);
					log.info("change psw user id = " + userId);
					log.info("current token present = " + (box.get(userId).getToken() != null));

					emitter.onNext(user1);
					emitter.onComplete();
				} catch (Exception e) {
					log.error("", e);
					emitter.onError(e);
				}
			}
		});

	}

	/**
	 * Emits the first stored user, then completes. With no users it completes without emitting, so
	 * subscribers get an empty stream rather than a null item.
	 */
	@Override
	public Observable<User> current() {

		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				ArrayList<User> userList = new ArrayList<>();
				User user = null;
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<User> box =  boxStore.boxFor(User.class);
					userList = new ArrayList<>(box.getAll());
					if (userList.size() > 0) {
						user = userList.get(0);
						emitter.onNext(user);
						emitter.onComplete();
					} else {
						log.info("current userList.size() = 0");
						emitter.onComplete();
					}
				} catch (Exception e) {
					emitter.onError(e);
				}
			}
		});

	}

	@Override
	public Observable<User> delete(User user) {
		return null;
	}

	/**
	 * Removes all users on subscription and emits true once.
	 */
	@Override
	public Observable<Boolean> deleteAll() {

		return Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				try {
					BoxStore boxStore = (BoxStore) database.getConnection();
					Box<User> box =  boxStore.boxFor(User.class);
					box.removeAll();

					emitter.onNext(true);
					emitter.onComplete();
				} catch (Exception e) {
					log.error("", e);
					emitter.onError(e);
				}
			}
		});

	}

}
