/*
 * Runs the splash screen's startup and tells the view, through three Boolean subjects, whether to
 * take the first-use, not-logged-in or logged-in path. setUp first checks that the shared
 * preferences hold the INapShared.objectBoxName key. When that key is missing, it signals first
 * use at once. Otherwise it calls valritiaApplication.lazyInitial() and lazySetup, which records
 * the Android device ID, seeds the device categories, clears the factor, rest-rating and remedy
 * tables while a preference flag asks for it, and then looks up the first-launch preference. A
 * first launch stores that preference, empties and refills the three lookup tables and fires
 * firstUseSubject; a later launch picks a login subject from a stored login preference and the
 * account list. Results come back only through the subjects, and mContext plus every service field
 * must be set before setUp runs.
 */
package com.valritia.inaplab.view.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.DeviceCategoryDao;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Preference;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.service.DeviceCategoryService;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.factor.FactorService;
import com.valritia.inaplab.service.remedy.RemedyService;
import com.valritia.inaplab.service.rest_rating.RestRatingService;
import com.valritia.inaplab.utility.FactorResUtility;
import com.valritia.inaplab.utility.RemedyResUtility;
import com.valritia.inaplab.utility.RestRatingResUtility;
import com.valritia.inaplab.view.base.BaseViewModel;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class SplashViewModel extends BaseViewModel {
    /**
     * Apart from mContext and dataSource, no field below is assigned in this class, so each must
     * be set before setUp or lazySetup. Only deleteFactorsAllData checks its three services for
     * null; every other method dereferences the fields directly.
     */
    FactorService factorService;
    RestRatingService restRatingService;
    RemedyService remedyService;
    /**
     * This context supplies the string resources and content resolver for every step. setContext
     * sets it, and insertFactorsAllData replaces it with its own argument.
     */
    Context mContext;
    DeviceCategoryDao deviceCategoryDao;
    PreferenceDao preferenceDao;
    DeviceCategoryService deviceCategoryService;
    /**
     * initAndroidDeviceId fetches this through DataSource_.getInstance_ only while it is still
     * null, so an instance assigned earlier is kept.
     */
    DataSource dataSource;
    AccountService accountService;
    ValritiaApplication valritiaApplication;
    public Input input = new Input();
    /**
     * Output holds the subjects the splash view observes. Input is empty and carries nothing into
     * the view model.
     */
    public Output output = new Output();

    public static class Input {
    }

    public static class Output {
        /**
         * PublishSubject replays nothing, so an observer that subscribes after an emission misses
         * it; subscribe before calling setUp. This subject fires when no login preference is
         * stored or when the stored accounts list is empty.
         */
        public PublishSubject<Boolean> notLoginSubject = PublishSubject.create();
        /**
         * This subject can fire from setUp when the store key is missing, and once from each of
         * insertFactors, insertRestRatings and insertRemedies. A first launch can therefore
         * deliver true up to three times in a row, so handlers must tolerate repeats.
         */
        public PublishSubject<Boolean> firstUseSubject = PublishSubject.create();
        /**
         * This subject fires only when a login preference exists and accountService.all() returns
         * at least one user.
         */
        public PublishSubject<Boolean> hasLoginSubject = PublishSubject.create();
    }

    /**
     * Call this before setUp. setUp does not keep its own context argument, and device-ID reading,
     * category seeding and the preference lookups all read mContext.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * When the preferences object exists but lacks the objectBoxName key, this emits
     * firstUseSubject and returns false without touching the application or database. A null
     * preferences object skips that test and goes straight on. A true result only means lazySetup
     * was called, because lazySetup logs and swallows its errors.
     */
    public boolean setUp(Context context) {
        SharedPreferences sharedPreferences = INapProperties.INapShared.iNAPSharedPreference;
        if (sharedPreferences != null && !sharedPreferences.contains(INapProperties.INapShared.objectBoxName)) {
            output.firstUseSubject.onNext(true);
            return false;
        }
        // lazyInitial is called first, ahead of every service call that lazySetup makes. Keep this
        // order when adding steps.
        valritiaApplication.lazyInitial();
        lazySetup();
        return true;
    }

    /**
     * The steps run in a fixed order: device ID, then category seeding and the optional table
     * reset, then the first-use check. The reset deletes the first-launch key that checkFirstUse
     * reads, so it must come first. Each step also catches its own exceptions, so a failure in one
     * still lets the next run.
     */
    public void lazySetup() {
        try {
            initAndroidDeviceId();
            initData();
            checkFirstUse();
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    public void initAndroidDeviceId() {
        log.info("mask onCreate.");
        try {
            // A DataSource assigned from outside is reused. Only a null field triggers the lookup
            // through DataSource_.getInstance_.
            if (dataSource == null) {
                dataSource = DataSource_.getInstance_(mContext);
            }
            // ANDROID_ID is read through mContext's content resolver. Any exception here,
            // including one from an unset mContext, is logged and leaves android_device_ID as it
            // was.
            dataSource.input.android_device_ID = Settings.Secure.getString(mContext.getContentResolver()
                    , Settings.Secure.ANDROID_ID);
            log.info("android_device_ID : " + dataSource.input.android_device_ID);
        } catch (Exception ex) {
            log.error("OBox", "mask onCreate error : ", ex);
        }
    }

    /**
     * synchronized stops two threads from running the seeding and the reset on this instance at
     * the same time. The Rx callbacks those calls start can still run after the lock has been
     * released.
     */
    private synchronized void initData() {
        try {
            insertDeviceCategory(mContext);
            // NEED_DELETE_FACTORS defaults to true when absent, so fresh preferences always
            // trigger one reset. The flag is cleared only after deleteFactorsAllData reports
            // success, so a failed delete is tried again on the next launch.
            if (INapProperties.INapShared.iNAPSharedPreference.getBoolean(INapProperties.INapShared.NEED_DELETE_FACTORS, true)) {
                if (deleteFactorsAllData()) {
                    INapProperties.INapShared.iNAPSharedPreference.edit().putBoolean(INapProperties.INapShared.NEED_DELETE_FACTORS, false).apply();
                    log.info("FactorService delete All Success");
                    // Removing the first-launch key here means checkFirstUse, which lazySetup runs
                    // next, looks up a key that has just been deleted.
                    preferenceDao.deleteByKey(mContext.getResources().getString(R.string.is_app_first_time_launcher));
                }
            }
        }catch (Exception ex){
            Log.e("yferr: ", "SplqshViewModel: initData failed, detail: " + ex);
        }
    }

    /**
     * Returns whatever deleteAllData reports. An exception is logged and reported as false.
     */
    public boolean deleteDeviceCategoryData(){
        try{
            return deviceCategoryService.deleteAllData();
        }catch (Exception e){
            Log.e("deleteDeviceCategory", "error: " + e);
            return false;
        }
    }

    /**
     * Returns false when the delete reports failure, and then no inserts are attempted. It returns
     * true once the inserts have been started, but each insert reports errors only to the log, so
     * true does not confirm the rows were stored. An exception thrown inside the try is logged and
     * falls through to the final return true.
     */
    public boolean initDeviceCategoryData(Context context){
        try{
            // The table is cleared first so every existence check in insertDeviceCategory finds
            // nothing. Every entry is then re-added with names and images taken from the current
            // resources.
            if(deleteDeviceCategoryData()){
                insertDeviceCategory(context);
                return true;
            }else{
                return false;
            }
        }catch (Exception ex){
            Log.e("initDeviceCategory: ", "error: " + ex);
        }
        return true;
    }

    /**
     * Seeds thirteen built-in device categories. Each block fills a template from string and
     * mipmap resources, then asks findTypeAndModel for stored rows with the same type and model
     * ids. Only a null or empty result leads to an insert through initData. The match uses type
     * and model alone, so editing a name, image or guide URL here does not change rows already
     * stored; initDeviceCategoryData clears the table first when a refresh is wanted.
     */
    public void insertDeviceCategory(Context context) {
        // Declared final because the anonymous consumer below captures it and passes it to
        // initData.
        final DeviceCategory category = new DeviceCategory();
        category.setType(DeviceType.iNAP.getId());
        category.setTypeName(context.getResources().getString(R.string.inap_type));
        category.setModelName(context.getResources().getString(R.string.np_r07));
        category.setModel(DeviceModel.r07.getId());
        category.setGuideUrl("");
        category.setImageIdSmall(R.mipmap.ic_r07_ss);
        category.setImageId(R.mipmap.ic_r07_s);
        category.setImageIdLarge(R.mipmap.ic_r07_l);

        // One lookup per template. Both the lookup subscription and the insert subscription nested
        // in its callback are registered through addDisposable.
        Observable<List<DeviceCategory>> categoryListObservable = deviceCategoryService.findTypeAndModel(category.getType(), category.getModel());
        addDisposable(categoryListObservable.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> categories) {
                log.info("R07 is Exist: " + (categories != null && categories.size() > 0));
                // A null or empty list means no row with this type and model exists yet. Only then
                // is the template inserted, so running this on every launch adds just the missing
                // entries.
                if (categories == null || categories.size() == 0) {
                    // The Long that initData emits is only logged and is not kept.
                    Observable<Long> longObservable = deviceCategoryService.initData(category);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("R07 insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("R07 Find is Exist error ", throwable);
            }
        }));

        // The r7s entry follows the same pattern and reuses the r07 image resources.
        final DeviceCategory category1 = new DeviceCategory();
        category1.setType(DeviceType.iNAP.getId());
        category1.setTypeName(context.getResources().getString(R.string.inap_type));
        category1.setModelName(context.getResources().getString(R.string.np_r7s));
        category1.setModel(DeviceModel.r7s.getId());
        category1.setGuideUrl("");
        category1.setImageIdSmall(R.mipmap.ic_r07_ss);
        category1.setImageId(R.mipmap.ic_r07_s);
        category1.setImageIdLarge(R.mipmap.ic_r07_l);
        final Observable<List<DeviceCategory>> categoryListObservable1 = deviceCategoryService.findTypeAndModel(category1.getType(), category1.getModel());
        addDisposable(categoryListObservable1.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> categories) {
                log.info("R7S is Exist: " + (categories != null && categories.size() > 0));
                if (categories == null || categories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category1);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("R07 insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("R7S Find is Exist error ", throwable);
            }
        }));

        // The iNAP r03 entry. Its model id appears again below under the HISTORY type.
        final DeviceCategory category2 = new DeviceCategory();
        category2.setType(DeviceType.iNAP.getId());
        category2.setTypeName(context.getResources().getString(R.string.inap_type));
        category2.setModelName(context.getResources().getString(R.string.np_r03));
        category2.setModel(DeviceModel.r03.getId());
        category2.setGuideUrl("");
        category2.setImageIdSmall(R.mipmap.ic_r03_ss);
        category2.setImageId(R.mipmap.ic_r03_s);
        category2.setImageIdLarge(R.mipmap.ic_r03_l);
        Observable<List<DeviceCategory>> categoryListObservable2 = deviceCategoryService.findTypeAndModel(category2.getType(), category2.getModel());
        addDisposable(categoryListObservable2.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("R03 is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category2);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("R03 insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("R03 Find is Exist error ", throwable);
            }
        }));

        // The circle ring entry uses a single mipmap for the small, normal and large image slots.
        final DeviceCategory category3 = new DeviceCategory();
        category3.setType(DeviceType.OXIMETER.getId());
        category3.setTypeName(context.getResources().getString(R.string.oximeter_type));
        category3.setModelName(context.getResources().getString(R.string.circle_ring));
        category3.setModel(DeviceModel.circleRing.getId());
        category3.setGuideUrl("");
        category3.setImageIdSmall(R.mipmap.ic_circul_l);
        category3.setImageId(R.mipmap.ic_circul_l);
        category3.setImageIdLarge(R.mipmap.ic_circul_l);
        Observable<List<DeviceCategory>> categoryListObservable3 = deviceCategoryService.findTypeAndModel(category3.getType(), category3.getModel());
        addDisposable(categoryListObservable3.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("CircleRing is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category3);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("CircleRing Insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("CircleRing Find is Exist error ", throwable);
            }
        }));

        // This variable is not declared final, but it is never reassigned, which is enough for the
        // anonymous consumer to capture it.
        DeviceCategory category4 = new DeviceCategory();
        category4.setType(DeviceType.OXIMETER.getId());
        category4.setTypeName(context.getResources().getString(R.string.inap_type));
        category4.setModelName(context.getResources().getString(R.string.omni9));
        category4.setModel(DeviceModel.omni9.getId());
        category4.setGuideUrl("");
        category4.setImageIdSmall(R.mipmap.ic_m81_ss);
        category4.setImageId(R.mipmap.ic_m81_s);
        category4.setImageIdLarge(R.mipmap.ic_m81_l);

        Observable<List<DeviceCategory>> categoryListObservable4 = deviceCategoryService.findTypeAndModel(category4.getType(), category4.getModel());
        addDisposable(categoryListObservable4.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> categories) {
                log.info("Omni9 is Exist: " + (categories != null && categories.size() > 0));
                if (categories == null || categories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category4);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Omni9 insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Omni9 Find is Exist error ", throwable);
            }
        }));

        // The PC68-B entry uses the oximeter type string resource and its own three image sizes.
        DeviceCategory category5 = new DeviceCategory();
        category5.setType(DeviceType.OXIMETER.getId());
        category5.setTypeName(context.getResources().getString(R.string.oximeter_type));
        category5.setModelName(context.getResources().getString(R.string.pc68_b));
        category5.setModel(DeviceModel.pc68b.getId());
        category5.setGuideUrl("");
        category5.setImageIdSmall(R.mipmap.ic_pc68_ss);
        category5.setImageId(R.mipmap.ic_pc68_s);
        category5.setImageIdLarge(R.mipmap.ic_pc68_l);
        Observable<List<DeviceCategory>> categoryListObservable5 = deviceCategoryService.findTypeAndModel(category5.getType(), category5.getModel());
        addDisposable(categoryListObservable5.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("PC68-B is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category5);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("PC68-B insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("PC68-B Find is Exist error ", throwable);
            }
        }));

        // The TD8255 entry follows the same oximeter pattern with its own model id and images.
        DeviceCategory category6 = new DeviceCategory();
        category6.setType(DeviceType.OXIMETER.getId());
        category6.setTypeName(context.getResources().getString(R.string.oximeter_type));
        category6.setModelName(context.getResources().getString(R.string.td8255));
        category6.setModel(DeviceModel.td8255.getId());
        category6.setGuideUrl("");
        category6.setImageIdSmall(R.mipmap.ic_vtrust_ss);
        category6.setImageId(R.mipmap.ic_vtrust_s);
        category6.setImageIdLarge(R.mipmap.ic_vtrust_l);
        Observable<List<DeviceCategory>> categoryListObservable6 = deviceCategoryService.findTypeAndModel(category6.getType(), category6.getModel());
        addDisposable(categoryListObservable6.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("TD8255 is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category6);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("TD8255 insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("TD8255 Find is Exist error ", throwable);
            }
        }));

        // The Fora O2 entry is another oximeter template keyed by its own model id.
        DeviceCategory category7 = new DeviceCategory();
        category7.setType(DeviceType.OXIMETER.getId());
        category7.setTypeName(context.getResources().getString(R.string.oximeter_type));
        category7.setModelName(context.getResources().getString(R.string.forao2));
        category7.setModel(DeviceModel.forao2.getId());
        category7.setGuideUrl("");
        category7.setImageIdSmall(R.mipmap.ic_fora_o2_ss);
        category7.setImageId(R.mipmap.ic_fora_o2_s);
        category7.setImageIdLarge(R.mipmap.ic_fora_o2_l);
        Observable<List<DeviceCategory>> categoryListObservable7 = deviceCategoryService.findTypeAndModel(category7.getType(), category7.getModel());
        addDisposable(categoryListObservable7.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("Forao2 is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category7);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Forao2 Insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Forao2 Find is Exist error ", throwable);
            }
        }));

        // The Fitbit entry uses the FITBIT type. Its large slot is given the same ic_fitbit_s
        // resource as the normal slot.
        DeviceCategory category8 = new DeviceCategory();
        category8.setType(DeviceType.FITBIT.getId());
        category8.setTypeName(context.getResources().getString(R.string.fitbit_type));
        category8.setModelName(context.getResources().getString(R.string.fitbit_device));
        category8.setModel(DeviceModel.fitbit.getId());
        category8.setGuideUrl("");
        category8.setImageIdSmall(R.mipmap.ic_fitbit_ss);
        category8.setImageId(R.mipmap.ic_fitbit_s);
        category8.setImageIdLarge(R.mipmap.ic_fitbit_s);
        Observable<List<DeviceCategory>> categoryListObservable8 = deviceCategoryService.findTypeAndModel(category8.getType(), category8.getModel());
        addDisposable(categoryListObservable8.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("Fitbit is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category8);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Fitbit insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Fitbit Find is Exist error ", throwable);
            }
        }));

        // The tongue training entry uses the OTHER type and reuses the r03 image resources.
        DeviceCategory category9 = new DeviceCategory();
        category9.setType(DeviceType.OTHER.getId());
        category9.setTypeName(context.getResources().getString(R.string.other_type));
        category9.setModelName(context.getResources().getString(R.string.tongue_training_device));
        category9.setModel(DeviceModel.tongue.getId());
        category9.setGuideUrl("");
        category9.setImageIdSmall(R.mipmap.ic_r03_ss);
        category9.setImageId(R.mipmap.ic_r03_s);
        category9.setImageIdLarge(R.mipmap.ic_r03_l);
        Observable<List<DeviceCategory>> categoryListObservable9 = deviceCategoryService.findTypeAndModel(category9.getType(), category9.getModel());
        addDisposable(categoryListObservable9.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("Tongue Training is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category9);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("Tongue Training Device insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("Tongue Training Device Find is Exist error ", throwable);
            }
        }));

        // This entry shares model id r03 with the iNAP entry above but has type HISTORY. The
        // type-and-model lookup therefore treats it as a separate row and seeds it independently.
        DeviceCategory category10 = new DeviceCategory();
        category10.setType(DeviceType.HISTORY.getId());
        category10.setTypeName(context.getResources().getString(R.string.n_history));
        category10.setModelName(context.getResources().getString(R.string.np_r03));
        category10.setModel(DeviceModel.r03.getId());
        category10.setGuideUrl("");
        category10.setImageIdSmall(R.mipmap.ic_r03_ss);
        category10.setImageId(R.mipmap.ic_r03_s);
        category10.setImageIdLarge(R.mipmap.ic_r03_l);
        Observable<List<DeviceCategory>> categoryListObservable10 = deviceCategoryService.findTypeAndModel(category10.getType(), category10.getModel());
        addDisposable(categoryListObservable10.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("History R03 is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category10);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("History R03 Device insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("History R03 Device Find is Exist error ", throwable);
            }
        }));

        // The HISTORY counterpart of the iNAP r07 entry is seeded independently for the same
        // reason.
        DeviceCategory category11 = new DeviceCategory();
        category11.setType(DeviceType.HISTORY.getId());
        category11.setTypeName(context.getResources().getString(R.string.n_history));
        category11.setModelName(context.getResources().getString(R.string.np_r07));
        category11.setModel(DeviceModel.r07.getId());
        category11.setGuideUrl("");
        category11.setImageIdSmall(R.mipmap.ic_r07_ss);
        category11.setImageId(R.mipmap.ic_r07_s);
        category11.setImageIdLarge(R.mipmap.ic_r07_l);
        Observable<List<DeviceCategory>> categoryListObservable11 = deviceCategoryService.findTypeAndModel(category11.getType(), category11.getModel());
        addDisposable(categoryListObservable11.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> deviceCategories) {
                log.info("History R07 is Exist: " + (deviceCategories != null && deviceCategories.size() > 0));
                if (deviceCategories == null || deviceCategories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category11);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("History R07 Device insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("History R07 Device Find is Exist error ", throwable);
            }
        }));

        // O2 Ring is the last of the thirteen templates, also under the oximeter type.
        DeviceCategory category12 = new DeviceCategory();
        category12.setType(DeviceType.OXIMETER.getId());
        category12.setTypeName(context.getResources().getString(R.string.oximeter_type));
        category12.setModelName(context.getResources().getString(R.string.o2_ring));
        category12.setModel(DeviceModel.o2ring.getId());
        category12.setGuideUrl("");
        category12.setImageIdSmall(R.mipmap.ic_o2ring_ss);
        category12.setImageId(R.mipmap.ic_o2ring_s);
        category12.setImageIdLarge(R.mipmap.ic_o2ring_l);
        Observable<List<DeviceCategory>> categoryListObservable12 = deviceCategoryService.findTypeAndModel(category12.getType(), category12.getModel());
        addDisposable(categoryListObservable12.subscribe(new Consumer<List<DeviceCategory>>() {
            @Override
            public void accept(List<DeviceCategory> categories) {
                log.info("O2Ring is Exist: " + (categories != null && categories.size() > 0));
                if (categories == null || categories.size() == 0) {
                    Observable<Long> longObservable = deviceCategoryService.initData(category12);
                    addDisposable(longObservable.subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            log.info("aLong = " + aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("O2Ring Insert error ", throwable);
                        }
                    }));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.error("O2Ring Find is Exist error ", throwable);
            }
        }));
    }

    /**
     * Builds one Factor per FactorEnum constant and inserts it through factorService. The loop
     * counts from 0 but passes i + 1 to getFactorEnum, so the lookups are 1-based. With four
     * constants, it requests 1, 2, 3 and 4.
     */
    private void insertFactors() {
        try {
            for (int i = 0; i < FactorResUtility.FactorEnum.values().length; i++) {
                // The factor id returned by the enum, not the loop index, keys the name resource
                // and both image lookups below.
                int factorID = FactorResUtility.getFactorEnum(i + 1).getFactorID();
                Factor factor = new Factor();
                factor.setFactorID(factorID);
                factor.setFactorName(mContext.getResources().getString(FactorResUtility.getFactorNameID(factorID)));
                factor.setImageLarge(FactorResUtility.getFactorLargeImageID(factorID));
                factor.setImageSmall(FactorResUtility.getFactorSmallImageID(factorID));

                Observable<Factor> observable = factorService.insert(factor);
                // Each insert is subscribed on its own. Its error handler logs a fixed message at
                // info level without the throwable.
                observable.subscribe(new Consumer<Factor>() {
                    @Override
                    public void accept(Factor factor) {
                        log.info("insert factors OK.");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("insert factors error.");
                    }
                });
            }
            // This emission happens once every insert has been subscribed, which does not by
            // itself mean the inserts have finished. An exception partway through the loop skips
            // the remaining factors and this emission.
            output.firstUseSubject.onNext(true);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Builds one Remedy per RemedyEnum constant, using the same 1-based lookup as insertFactors:
     * the constant count N gives ids 1 through N.
     */
    private void insertRemedies() {
        try {
            for (int i = 0; i < RemedyResUtility.RemedyEnum.values().length; i++) {
                int remedyID = RemedyResUtility.getRemedyEnum(i + 1).getRemedyID();
                Remedy remedy = new Remedy();
                remedy.setRemedyID(remedyID);
                remedy.setRemedyName(mContext.getResources().getString(RemedyResUtility.getRemedyNameID(remedyID)));
                remedy.setImageLarge(RemedyResUtility.getRemedyLargeImageID(remedyID));
                remedy.setImageSmall(RemedyResUtility.getRemedySmallImageID(remedyID));
                // RemedyService returns RxJava 2 types, so the io.reactivex names are written out
                // in full beside the RxJava 3 imports of this file.
                io.reactivex.Observable<Remedy> observable = remedyService.insert(remedy);
                observable.subscribe(new io.reactivex.functions.Consumer<Remedy>() {
                    @Override
                    public void accept(Remedy remedy) {
                        log.info("insert remedies OK.");
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("insert remedies error.");
                    }
                });
            }
            // Within insertFactorsAllData, this is the third and last firstUseSubject emission,
            // after factors and rest ratings.
            output.firstUseSubject.onNext(true);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Builds one RestRating per RestRatingEnum constant, with the same 1-based enum lookup as the
     * two other insert helpers.
     */
    private void insertRestRatings() {
        try {
            for (int i = 0; i < RestRatingResUtility.RestRatingEnum.values().length; i++) {
                int restRatingID = RestRatingResUtility.getRestRatingEnum(i + 1).getRestRatingID();
                RestRating restRating = new RestRating();
                restRating.setRestRatingID(restRatingID);
                restRating.setRestRatingName(mContext.getResources().getString(RestRatingResUtility.getRestRatingNameID(restRatingID)));
                restRating.setImageLarge(RestRatingResUtility.getRestRatingLargeImageID(restRatingID));
                restRating.setImageSmall(RestRatingResUtility.getRestRatingSmallImageID(restRatingID));
                // As with remedies, this service returns RxJava 2 types, so the fully qualified
                // io.reactivex classes are used.
                io.reactivex.Observable<RestRating> observable = restRatingService.insert(restRating);
                observable.subscribe(new io.reactivex.functions.Consumer<RestRating>() {
                    @Override
                    public void accept(RestRating restRating) {
                        log.info("insert restRatings OK.");
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("insert restRatings error.");
                    }
                });
            }
            // This is the second firstUseSubject emission when called from insertFactorsAllData,
            // between the factor and remedy emissions.
            output.firstUseSubject.onNext(true);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Looks up the first-launch preference by its resource key. A value is handed to
     * handleFirstUseCheck. An error is treated as a first launch: the preference is stored, then
     * the lookup tables are cleared and refilled, which emits firstUseSubject. If the clear fails,
     * nothing is emitted on this path.
     */
    public void checkFirstUse() {
        try {
            Observable<Preference> observable = preferenceDao.findByKey(mContext.getResources().getString(R.string.is_app_first_time_launcher));
            addDisposable(observable.subscribe(
                    new Consumer<Preference>() {
                        @Override
                        public void accept(Preference preference) {
                            handleFirstUseCheck(preference);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("preferenceDao.find() accept error ", throwable);
                            Preference preferenceEntty = new Preference();
                            preferenceEntty.setKey(mContext.getResources().getString(R.string.is_app_first_time_launcher));
                            preferenceEntty.setValue(mContext.getResources().getString(R.string.first_time_launcher));
                            // subscribeOn(Schedulers.io()) starts the insert on an io thread.
                            // Unless the insert switches threads itself, its callback, including
                            // the table refill and the firstUseSubject emissions, runs there too,
                            // so observers that touch views must move to the main thread
                            // themselves.
                            Observable<Preference> longObservable = preferenceDao.insert(preferenceEntty).subscribeOn(Schedulers.io());
                            addDisposable(longObservable.subscribe(
                                    new Consumer<Preference>() {
                                        @Override
                                        public void accept(Preference preference) {
                                            log.info("First preference insert" + preference);
                                            // The tables are refilled only when all three deletes
                                            // report success. Otherwise the preference stays
                                            // stored and no subject fires from here.
                                            if (deleteFactorsAllData()) {
                                                insertFactorsAllData(mContext);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            log.info("Not first preference insert.");
                                        }
                                    }));
                        }
                    }));
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * A preference whose id is 0 is treated as a first launch. A null preference, or one with any
     * other id, goes to the login check instead.
     */
    private void handleFirstUseCheck(Preference preference) {
        log.info("preferenceDao.find() accept.");
        if (preference != null && preference.id == 0) {
            log.info("First app used . ");
            Preference preferenceEntty = new Preference();
            preferenceEntty.setKey(mContext.getResources().getString(R.string.is_app_first_time_launcher));
            preferenceEntty.setValue(mContext.getResources().getString(R.string.first_time_launcher));
            // The first-use branch repeats the error path of checkFirstUse: store the first-launch
            // preference on an io thread, then clear and refill the tables.
            Observable<Preference> longObservable = preferenceDao.insert(preferenceEntty).subscribeOn(Schedulers.io());
            addDisposable(longObservable
                    .subscribe(
                            new Consumer<Preference>() {
                                @Override
                                public void accept(Preference preference) {
                                    log.info("First preference insert" + preference.getValue());
                                    if (deleteFactorsAllData()) {
                                        insertFactorsAllData(mContext);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("Not first preference insert.", throwable);
                        }
                    }));
        } else {
            log.info("Not first use . ");
            // findPreference returns a Preference directly, so this lookup runs on the calling
            // thread, unlike the Rx queries around it.
            Preference pReference = preferenceDao.findPreference(mContext.getResources().getString(R.string.has_login));
            if (pReference != null) {
                log.info("find hasLogin preference . ");
                // The Single delivers the whole account list once. Its size alone decides which
                // subject fires.
                Single<List<User>> observable = accountService.all();
                addDisposable(observable.subscribe(
                        new Consumer<List<User>>() {
                            @Override
                            public void accept(List<User> users) {
                                // An empty list routes to notLoginSubject, and one or more users
                                // route to hasLoginSubject. For example, two stored users emit
                                // true on hasLoginSubject.
                                if (users.size() == 0) {
                                    log.info("users.size() == 0 . ");
                                    output.notLoginSubject.onNext(true);
                                } else {
                                    log.info("users.size() != 0 . ");
                                    output.hasLoginSubject.onNext(true);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // An error from the account query is only logged. None of the three
                            // subjects fires, so the splash view gets no routing signal from this
                            // call.
                            @Override
                            public void accept(Throwable throwable) {
                                log.info("", throwable);
                            }
                        }));
            } else {
                log.info("Not find hasLogin preference . ");
                output.notLoginSubject.onNext(true);
            }
        }
    }

    /**
     * Returns false without deleting anything when any of the three services is unset. The &&
     * chain stops at the first failure: if factorService.deleteAll() returns false, the
     * rest-rating and remedy tables are left alone and false is returned. True means all three
     * deletes reported success.
     */
    public boolean deleteFactorsAllData() {

        if (factorService != null && restRatingService != null && remedyService != null) {
            boolean isSuccess = factorService.deleteAll() && restRatingService.deleteAll() && remedyService.deleteAll();

            if (isSuccess) {
                Log.i("Factors: ", "delete All Success");
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * The given context replaces mContext before any insert, because all three helpers read their
     * names from mContext's resources. The helpers run in the order factors, rest ratings,
     * remedies, and each emits firstUseSubject on completion of its loop. A run without exceptions
     * therefore emits it three times.
     */
    public void insertFactorsAllData(Context context) {
        this.mContext = context;
        insertFactors();
        insertRestRatings();
        insertRemedies();
    }

    /**
     * Adds no cleanup of its own and delegates entirely to BaseViewModel.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }
}
