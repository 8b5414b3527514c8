/*
 * Backs a device-record screen. It takes period, record-selection, memo, factor and save events
 * from the Input streams and publishes averages, timestamps, chart lists and detail-axis settings
 * through the Output subjects. setUp must run first: it stores the views and context and wires
 * every input subscription, using the dataSource, navigationViewModel, networkService and
 * verifyTokenBeforeApiService fields, none of which this class assigns. A period choice calls
 * queryRecords, which either downloads records with a live or refreshed token and caches them as
 * JSON in app storage, or, when offline, reloads that cache; both end in
 * processDownloadRecordsResponseList. Saving uploads the checked factors, rest ratings, remedies
 * and memo for the record id last stored in recordId_note.
 */
package com.valritia.inaplab.view.record;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.RecordChartData;
import com.valritia.inaplab.model.cloud_api_response.DownloadRecordsResponse;
import com.valritia.inaplab.model.cloud_api_response.SealPercentDetailResponse;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.main.FactorSelectViewController2;
import com.valritia.inaplab.view.main.FactorsSelectViewModel;
import com.valritia.inaplab.view.main.RestRatingSelectViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import okhttp3.RequestBody;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * recordId_note, memoNote and dateTime_type are plain fields shared by several observers; each one
 * is rewritten by whichever callback ran last and is read later by the save and query chains.
 * Every observer created here, including the nested ones, is handed to addDisposable from
 * BaseViewModel.
 */
public class DeviceRecordViewModel extends BaseViewModel
{
    private static final Logger log = LoggerFactory.getLogger(DeviceRecordViewModel.class);

    //input
    public class Input
    {
        /**
         * Becomes true only after setUp finds all four required streams and wires them. It stays
         * false if any of them is null or if an exception escapes the wiring.
         */
        public boolean alreadyBuild = false;

        /**
         * Values 0, 1 and 2 select day, week and month in onPeriodicChanged, and any other value
         * is ignored. This stream must be assigned before setUp, or nothing is wired.
         */
        public Observable<Integer> periodicChanged;//day. week, month
        /**
         * Items pushed here must be RecordChartData, because the subscriber in onInapRecordChanged
         * reads them as that type through this raw subject.
         */
        public PublishSubject inapRecordChanged = PublishSubject.create();
        /**
         * Same rule as inapRecordChanged: items must be RecordChartData for the subscriber in
         * onOximeterRecordChanged.
         */
        public PublishSubject oximeterRecordChanged = PublishSubject.create();
        /**
         * Each emission replaces memoNote with the text's string form, so the last value seen
         * before a save is the one uploaded.
         */
        public Observable<CharSequence> memoTextChanged;
        /**
         * Each emission pushes a FragmentInfo for the factor selection screen to
         * navigationViewModel.
         */
        public Observable<Unit> addFactorClicked;
        /**
         * Each emission starts the chain in onSaveClicked: load the current user, build the note
         * JSON, check the token, then upload.
         */
        public Observable<Unit> saveClicked;

        public ReplaySubject factorsSubject;
        /**
         * Receives each factor list from dataSource.database.recordFactorsSubject, checked and
         * unchecked items alike. Because it is a ReplaySubject, a late subscriber still gets every
         * earlier list.
         */
        public ReplaySubject checkFactorsSubject = ReplaySubject.create(); //the list with check state
    }
    public Input input = new Input();


    //ouput
    public class Output
    {
        /**
         * Holds the odi average as a String. It is set from a selected inap or oximeter record, or
         * from the latest loaded record.
         */
        public BehaviorSubject odiSubject = BehaviorSubject.create();//平均數字
        public BehaviorSubject sealingSubject = BehaviorSubject.create();//平均數字
        /**
         * For inap and loaded records this holds the pressure setting, shown as "0.0" when the
         * setting is null. For oximeter records it holds the average pressure instead.
         */
        public BehaviorSubject pressureSubject = BehaviorSubject.create();
        public BehaviorSubject spo2Subject = BehaviorSubject.create();

        /**
         * Emits the ArrayList<RecordChartData> for the pressure chart, with one entry per loaded
         * record; each entry's two values are seal and treat minus seal.
         */
        public PublishSubject detailPressure = PublishSubject.create();
        /**
         * Emits the parallel list for the second chart, in the same record order, whose two values
         * are seal percent and odi.
         */
        public PublishSubject detailOd = PublishSubject.create();//seal percent, odi放在一起

        /**
         * Cleared to an empty string on every period change, then set to a full datetime when an
         * inap record is selected or a record list is loaded.
         */
        public BehaviorSubject inapDatetimeFullSubject = BehaviorSubject.create();//iNAP full time.
        public BehaviorSubject oxiDatetimeFullSubject = BehaviorSubject.create();//oxi full time.

        public ReplaySubject checkFactorsIcon = ReplaySubject.create();
        /**
         * Sleep note of the latest loaded record, or an empty string when that note is null.
         */
        public BehaviorSubject downloadRecordFactorsSubject = BehaviorSubject.create();
        /**
         * Memo note of the latest loaded record, or an empty string when that note is null.
         */
        public BehaviorSubject downloadRecordMemoSubject = BehaviorSubject.create();

        public ReplaySubject checkTitleSubject = ReplaySubject.create();
        public PublishSubject pushControllerSubject = PublishSubject.create();

        /**
         * Full datetime of the last record in the loaded list. Selecting a single record does not
         * change it.
         */
        public BehaviorSubject titleFullTimeSubject = BehaviorSubject.create();

        /**
         * Seal percent detail list of the selected inap record, or of the latest loaded record.
         */
        public BehaviorSubject sealPercentSubject = BehaviorSubject.create();

        /**
         * Time part of the datetime of the selected inap record or of the latest loaded record;
         * oximeter selections leave it unchanged.
         */
        public BehaviorSubject detailDateSubject = BehaviorSubject.create();
        /**
         * Unit label for the detail chart's y axis, taken from string resources: R.string.min for
         * day, and R.string.hr for week and month.
         */
        public PublishSubject detailYaxixSubject = PublishSubject.create();
        /**
         * Float maximum for the same axis: 60 for day, and 12 for week and month.
         */
        public PublishSubject detailYaxixMaxSubject = PublishSubject.create();
    }
    public Output output = new Output();

    //use
    private Spinner mSpinner;
    /**
     * The three chart fields and mSpinner are taken from the views passed to setUp and are used
     * only by initView.
     */
    private BarChart mDetailBarChart;
    private BarChart mBarChart;
    private CombinedChart mCombineChart;

    /**
     * These service fields are package-private and never set in this class, so whoever creates the
     * view model must assign them before setUp or queryRecords runs.
     */
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    NetworkService networkService;
    RestRatingSelectViewModel restRatingsSelectViewModel;
    FactorsSelectViewModel factorsSelectViewModel;
    DataSource dataSource;
    NavigationViewModel navigationViewModel;
    /**
     * Period name passed to the download API; onPeriodicChanged rewrites it before each query it
     * starts.
     */
    private String dateTime_type = "day";
    private Context mContext;

    /**
     * Record id that the next save uploads. It stays 0 until a record observer or
     * processDownloadRecordsResponseList sets it, and afterwards holds the id from whichever of
     * them ran last.
     */
    private long recordId_note = 0;
    /**
     * Last memo text received, sent as memonote when saving.
     */
    private String memoNote = "";

    //use method
    public boolean setUp(Context context, View spinner, View detailBarChart, View barChart, View combineChart)
    {
        // Returns true only when every view has the expected type and all four required inputs are
        // present. Otherwise it returns false, and any exception is logged rather than thrown.
        boolean result = false;
        try
        {
            // A view of another type throws ClassCastException here, before any subscription is
            // made, and the catch turns that into a false result.
            this.mSpinner = (android.widget.Spinner) spinner;
            this.mDetailBarChart = (BarChart) detailBarChart;
            this.mBarChart = (BarChart) barChart;
            this.mCombineChart = (CombinedChart) combineChart;
            this.mContext = context;

            // inapRecordChanged and oximeterRecordChanged are created with the Input object, so
            // only these four externally assigned streams need a null check.
            if( input.periodicChanged != null &&
                    input.addFactorClicked != null &&
                    input.memoTextChanged != null &&
                    input.saveClicked != null)
            {
                // If periodicChanged emits as soon as it is subscribed, queryRecords runs at once
                // and reads mContext, so the assignments above must come first.
                onPeriodicChanged();

                //note save page.
                onAddFactorClicked(input.addFactorClicked);
                // The same database subject is read again with getValue when saving, so both the
                // view and the save chain see the same factor list.
                onFactorSubject(dataSource.database.recordFactorsSubject);
                inMemoTextChanged();
                onSaveClicked();

                onInapRecordChanged();
                onOximeterRecordChanged();

                input.alreadyBuild = true;
                result = true;
            }
        }
        catch (Exception e)
        {
            log.error("",e);
        }
        return result;
    }

    /**
     * Turns each selected inap record into output values, and makes that record the one a later
     * save applies to by storing its id.
     */
    private void onInapRecordChanged()
    {
        try
        {
            LambdaObserver inapRecordObserver = new LambdaObserver<RecordChartData>(data -> {

                recordId_note = data.getId();
                output.odiSubject.onNext(String.valueOf(data.getAvg_odi()));
                output.sealingSubject.onNext(String.valueOf(data.getAvg_sealing()));

                // A null pressure setting is sent as "0.0" because RxJava subjects reject null
                // items.
                if(data.getPressure_setting() != null)
                {
                    output.pressureSubject.onNext(data.getPressure_setting());
                }
                else
                {
                    output.pressureSubject.onNext(String.valueOf(0.0));
                }

                output.spo2Subject.onNext(String.valueOf(data.getAvg_spo2()));
                // Only this inap path also updates the inap full datetime, detail date and seal
                // percent detail; the oximeter path leaves those subjects as they were.
                output.inapDatetimeFullSubject.onNext(data.getDatetime_full());
                output.detailDateSubject.onNext(data.getDatetime_time());
                output.sealPercentSubject.onNext(data.getSealpercent_detail());
            }, throwable -> {
                // Errors are only logged. An error ends this subscription, so later record
                // selections would not be received.
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.inapRecordChanged.subscribe(inapRecordObserver);
            addDisposable(inapRecordObserver);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Works like the inap path, except that pressure comes from the average pressure and the
     * datetime goes only to oxiDatetimeFullSubject; the detail date and seal percent detail are
     * not updated.
     */
    private void onOximeterRecordChanged()
    {
        try
        {
            LambdaObserver oximeterRecordObserver = new LambdaObserver<RecordChartData>(data -> {

                recordId_note = data.getId();
                output.odiSubject.onNext(String.valueOf(data.getAvg_odi()));
                output.sealingSubject.onNext(String.valueOf(data.getAvg_sealing()));
                output.pressureSubject.onNext(String.valueOf(data.getAvg_pressure()));
                output.spo2Subject.onNext(String.valueOf(data.getAvg_spo2()));

                output.oxiDatetimeFullSubject.onNext(data.getDatetime_full());
            }, throwable -> {
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.oximeterRecordChanged.subscribe(oximeterRecordObserver);
            addDisposable(oximeterRecordObserver);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Maps the selected period index to a period name and detail-axis settings, then loads the
     * records for that period.
     */
    private void onPeriodicChanged()
    {
        try
        {
            LambdaObserver periodicObserver = new LambdaObserver<Integer>(type -> {
                // The Integer is unboxed for the switch, and any value outside 0 to 2 matches no
                // case and does nothing. For example, 1 sets "week", clears both datetime
                // subjects, sends the hr label with max 12, then calls queryRecords("week").
                switch (type)
                {
                    case 0:
                        dateTime_type = "day";
                        // Clearing both full datetimes removes the previous period's
                        // selected-record text before the new data arrives.
                        output.inapDatetimeFullSubject.onNext("");
                        output.oxiDatetimeFullSubject.onNext("");

                        // The label and maximum are sent before the query, so the axis is set even
                        // when the download fails or returns no records.
                        output.detailYaxixSubject.onNext(mContext.getResources().getString(R.string.min));
                        output.detailYaxixMaxSubject.onNext((float) 60.0);

                        queryRecords(dateTime_type);
                        break;
                    case 1:
                        dateTime_type = "week";
                        output.inapDatetimeFullSubject.onNext("");
                        output.oxiDatetimeFullSubject.onNext("");

                        output.detailYaxixSubject.onNext(mContext.getResources().getString(R.string.hr));
                        output.detailYaxixMaxSubject.onNext((float) 12.0);

                        queryRecords(dateTime_type);
                        break;
                    case 2:
                        dateTime_type = "month";
                        output.inapDatetimeFullSubject.onNext("");
                        output.oxiDatetimeFullSubject.onNext("");

                        output.detailYaxixSubject.onNext(mContext.getResources().getString(R.string.hr));
                        output.detailYaxixMaxSubject.onNext((float) 12.0);

                        queryRecords(dateTime_type);
                        break;
                }
            }, throwable -> {
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.periodicChanged.subscribe(periodicObserver);
            addDisposable(periodicObserver);
        }
        catch (Exception e)
        {
            log.error("");
        }
    }

    /**
     * Keeps memoNote in step with the memo field. The value is read only when the save chain
     * builds its JSON, after the user has loaded.
     */
    private void inMemoTextChanged()
    {
        try
        {
            LambdaObserver memoTextObserver = new LambdaObserver<CharSequence>(text -> {
                memoNote = text.toString();
            }, throwable -> {
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.memoTextChanged.subscribe(memoTextObserver);
            addDisposable(memoTextObserver);
        }
        catch (Exception e)
        {
            log.error("", e);
        }
    }

    /**
     * Each emission builds a FragmentInfo with TFragmentInfo.makeFragmentInfo and pushes it to
     * navigationViewModel.output.fragmentInfoSubject, which must already be set.
     */
    private void onAddFactorClicked(Observable<Unit> addFactorClicked)
    {
        try
        {
            LambdaObserver addFactorObserver = new LambdaObserver<Unit>(data -> {
                FragmentInfo info = TFragmentInfo.makeFragmentInfo(
                        FactorSelectViewController2.TAG,
                        DeviceRecordController.TAG,
                        R.string.factors,
                        true,
                        0,
                        FragmentUtility.RECORD_FACTORS,
                        FragmentUtility.DEVICE_RECORD,
                        R.string.device_record
                );

                navigationViewModel.output.fragmentInfoSubject.onNext(info);
            }, throwable -> {
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            addFactorClicked.subscribe(addFactorObserver);
            addDisposable(addFactorObserver);
        }
        catch (Exception e)
        {
            log.error("", e);
        }
    }

    /**
     * Relays each factor list unchanged into input.checkFactorsSubject. A ReplaySubject replays
     * earlier lists, so the latest list already held arrives at once.
     */
    private void onFactorSubject(ReplaySubject factorsSubject)
    {
        try
        {
            LambdaObserver factorsObserver = new LambdaObserver<ArrayList<Factor>>(factors -> {
                log.info("device record model factorsSubject accept . ");
                input.checkFactorsSubject.onNext(factors);
            }, throwable -> {
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            factorsSubject.subscribe(factorsObserver);
            addDisposable(factorsObserver);
        }
        catch (Exception e)
        {
            log.error("", e);
        }
    }

    /**
     * On each save click, runs a nested chain: load the current user, build the note JSON, check
     * the token, then upload. Each inner observer is also registered with addDisposable, so
     * several clicks create several independent chains.
     */
    private void onSaveClicked()
    {
        try {
            LambdaObserver saveObserver = new LambdaObserver<Unit>(clicked -> {
                //updateNote
                Observable<User> userSubject = dataSource.getCurrentUser();

                LambdaObserver userObserver = new LambdaObserver<User>(
                        user ->{
                            String token = user.getToken();
                            log.info("token loaded . ");

                            //factor select
                            ArrayList<Factor> inputFactors = (ArrayList<Factor>) dataSource.database.recordFactorsSubject.getValue();
                            ArrayList<Factor> newFactors = new ArrayList<>();
                            String factorsSelect = "";
                            int factorsSize = 0;

                            // Keeps only the checked factors, in their list order.
                            for (int i = 0; i < inputFactors.size(); i++)
                            {
                                if (inputFactors.get(i).isChecked()) newFactors.add(inputFactors.get(i));
                            }

                            factorsSize = newFactors.size();
                            // Joins the kept ids with commas and no trailing comma. For example,
                            // checked ids 3, 7 and 12 give "3,7,12"; one id gives "3"; no checked
                            // id leaves the empty string.
                            for (int i = 0; i < factorsSize; i++)
                            {
                                if (i != (factorsSize - 1)){factorsSelect += newFactors.get(i).getId() + ",";}
                                else {factorsSelect += newFactors.get(i).getId();}
                            }

                            //rest rating select
                            ArrayList<RestRating> inputRestRatings = (ArrayList<RestRating>) dataSource.database.recordRestRatingsSubject.getValue();
                            ArrayList<RestRating> newRestRatings = new ArrayList<>();
                            String restRatingsSelect = "";
                            int restRatingsSize = 0;

                            for (int i = 0; i < inputRestRatings.size(); i++)
                            {
                                if (inputRestRatings.get(i).isChecked()) newRestRatings.add(inputRestRatings.get(i));
                            }

                            restRatingsSize = newRestRatings.size();
                            for (int i = 0; i < restRatingsSize; i++)
                            {
                                if (i != (restRatingsSize - 1)){restRatingsSelect += newRestRatings.get(i).getId() + ",";}
                                else {restRatingsSelect += newRestRatings.get(i).getId();}
                            }

                            //remeiges select
                            ArrayList<Remedy> inputRemedies = (ArrayList<Remedy>) dataSource.database.recordRemediesSubject.getValue();
                            ArrayList<Remedy> newRemedies = new ArrayList<>();
                            String remediesSelect = "";
                            int remediesSize = 0;

                            for (int i = 0; i < inputRemedies.size(); i++)
                            {
                                if (inputRemedies.get(i).isChecked()) newRemedies.add(inputRemedies.get(i));
                            }

                            remediesSize = newRemedies.size();
                            for (int i = 0; i < remediesSize; i++)
                            {
                                if (i != (remediesSize - 1)){remediesSelect += newRemedies.get(i).getId() + ",";}
                                else {remediesSelect += newRemedies.get(i).getId();}
                            }

                            //memo
                            JSONObject jsonInput = new JSONObject();
                            jsonInput.put("id", recordId_note);
                            jsonInput.put("sleepnote", factorsSelect);
                            jsonInput.put("rest_rating", restRatingsSelect);
                            jsonInput.put("remedies", remediesSelect);
                            jsonInput.put("memonote", memoNote);
                            log.info("upload memo json = " + jsonInput.toString());

                            // The body is built once and reused by whichever branch below ends up
                            // uploading it.
                            RequestBody requestBody = RequestBodyMaker.normalMake(jsonInput);

                            // The result of checkTokenExpired picks the path: true uploads with
                            // the token already loaded, while false or an error refreshes the
                            // token first.
                            Observable<Boolean> isTokenAlive = verifyTokenBeforeApiService.checkTokenExpired();
                            LambdaObserver tokenObserver = new LambdaObserver<Boolean>(
                                    isAlive -> {
                                        log.info("token alive : " + isAlive);
                                        if(isAlive)
                                        {
                                            callUpdateNoteApi(token, requestBody);
                                        }
                                        else
                                        {
                                            // Whatever Boolean processTokenExpired emits is
                                            // ignored. Each emission reloads the current user on
                                            // the io scheduler and uploads with that user's token.
                                            Observable<Boolean> getTokenAgain = verifyTokenBeforeApiService.processTokenExpired();
                                            LambdaObserver getTokenAgainObserver = new LambdaObserver<Boolean>(
                                                    t -> {
                                                        Observable<User> getUserSubject = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                                        LambdaObserver newUserObserver = new LambdaObserver<User>(
                                                                newToken ->{
                                                                    callUpdateNoteApi(newToken.getToken(), requestBody);
                                                                }, throwable -> {
                                                            log.info("", throwable);
                                                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                        getUserSubject.subscribe(newUserObserver);
                                                        addDisposable(newUserObserver);
                                                    }, throwable -> {
                                                log.info("", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            getTokenAgain.subscribe(getTokenAgainObserver);
                                            addDisposable(getTokenAgainObserver);
                                        }
                                    }, throwable -> {
                                // An error from the token check is treated like an expired token:
                                // it is logged, then the same refresh-and-reload path runs.
                                log.info("", throwable);
                                Observable<Boolean> getTokenAgain = verifyTokenBeforeApiService.processTokenExpired();
                                LambdaObserver getTokenAgainObserver = new LambdaObserver<Boolean>(
                                        t -> {
                                            Observable<User> getUserSubject = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                            LambdaObserver newUserObserver = new LambdaObserver<User>(
                                                    newToken ->{
                                                        callUpdateNoteApi(newToken.getToken(), requestBody);
                                                    }, throwable2 -> {
                                                log.info("", throwable2);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            getUserSubject.subscribe(newUserObserver);
                                            addDisposable(newUserObserver);
                                        }, throwable2 -> {
                                    log.info("", throwable2);
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                getTokenAgain.subscribe(getTokenAgainObserver);
                                addDisposable(getTokenAgainObserver);
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            isTokenAlive.subscribe(tokenObserver);
                            addDisposable(tokenObserver);
                        }, throwable -> {
                    log.info("", throwable);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                userSubject.subscribe(userObserver);
                addDisposable(userObserver);

            }, throwable -> {
                log.info("", throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.input.saveClicked.subscribe(saveObserver);
            addDisposable(saveObserver);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Sends the note upload on the io scheduler and handles the reply on the Android main thread.
     * A failed reply passes its message to dataSource.errorSubject, a thrown error is only logged,
     * and success only logs.
     */
    private void callUpdateNoteApi(String token, RequestBody requestBody)
    {
        try
        {
            Observable<CloudResponse> memoObservable = networkService.toUpdateNote(token, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            LambdaObserver callbackObserver = new LambdaObserver<CloudResponse>(
                    response -> {
                        if(response.isSuccess())
                        {
                            log.info("Update memo success . ");
                        }
                        else
                        {
                            log.info("Update memo fail . ");
                            dataSource.errorSubject.onNext(response.getMessage());
                        }
                    }, throwable -> {
                log.info("",throwable);
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            memoObservable.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Downloads the records for the given period, filters them, writes the kept list to the JSON
     * cache file and then publishes it. Unsuccessful replies go to dataSource.errorSubject, and
     * thrown errors go to dataSource.network.clouldAPI_ThrowableSubject.
     */
    private void callDownloadRecordsApi(String token, String type)
    {
        try
        {
            Observable listCloudResponseObservable = networkService.toDownloadRecords(token, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            LambdaObserver listCallbackObserver = new LambdaObserver<CloudResponse<List<DownloadRecordsResponse>>>(
                listCloudResponse -> {
                    if(listCloudResponse.isSuccess())
                    {
                        log.info("Download records success . ");

                        List<DownloadRecordsResponse> records = listCloudResponse.getData();
                        ArrayList<DownloadRecordsResponse> newRecords = new ArrayList<>();

                        // An inap record is dropped only when both its compliance flag and fitbit
                        // are 0, and a record whose inap flag is not 1 is always kept. For
                        // example, inapFlag 1, complianceFlag 0, fitbit 1 is kept, while inapFlag
                        // 1, complianceFlag 0, fitbit 0 is dropped. Order is preserved.
                        records.forEach(res -> {
                            if(res.getInapFlag() == 1)
                            {
                                if(res.getComplianceFlag() == 0 && res.getFitbit() == 0)
                                {
                                    ;
                                }
                                else
                                {
                                    newRecords.add(res);
                                }
                            }
                            else
                            {
                                newRecords.add(res);
                            }

                        });

                        // The filtered list is cached first and then published; the offline branch
                        // of queryRecords reads this cache back. A failed cache write is caught
                        // inside processResponseToJSON, so publishing still happens.
                        processResponseToJSON(newRecords);
                        processDownloadRecordsResponseList(newRecords);
                    }
                    else
                    {
                        log.info("Download records fail . ");
                        dataSource.errorSubject.onNext(listCloudResponse.getMessage());
                    }
                }, throwable -> {
                log.info("",throwable);
                dataSource.network.clouldAPI_ThrowableSubject.onNext(throwable.getMessage());
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            listCloudResponseObservable.subscribe(listCallbackObserver);
            addDisposable(listCallbackObserver);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Publishes a record list. The last element fills the summary subjects and recordId_note, then
     * each record becomes one entry in each of the two chart lists. Downloaded and cached lists
     * are handled the same way.
     */
    private void processDownloadRecordsResponseList(List<DownloadRecordsResponse> responses)
    {
        try
        {
            int datasize = responses.size();
            // An empty list leaves the summary subjects and recordId_note unchanged, but the loop
            // below still emits two empty chart lists.
            if(datasize!=0)
            {
                // The last element is taken as the latest, so the order the server or cache gives
                // decides which record a save updates.
                DownloadRecordsResponse latestRecord = responses.get(datasize-1);
                recordId_note = latestRecord.getId();
                output.odiSubject.onNext(String.valueOf(latestRecord.getAvgOdi()));
                output.sealingSubject.onNext(String.valueOf(latestRecord.getINapAvgSealing()));
                // A null pressure setting becomes "0.0" and null notes become "", because the
                // subjects cannot take null.
                output.pressureSubject.onNext(latestRecord.getINapPressureSetting() != null ? latestRecord.getINapPressureSetting() : String.valueOf(0.0));
                output.spo2Subject.onNext(String.valueOf(latestRecord.getAvgSpo2()));
                output.downloadRecordFactorsSubject.onNext(latestRecord.getSleepNote() != null ? latestRecord.getSleepNote() : "");
                output.downloadRecordMemoSubject.onNext(latestRecord.getMemoNote() != null ? latestRecord.getMemoNote() : "");
                output.titleFullTimeSubject.onNext(latestRecord.getFullDateTime());
                output.detailDateSubject.onNext(latestRecord.getTimeOfDateTime());
                // Both full-datetime subjects get the latest record's datetime, replacing the
                // empty strings sent when the period changed.
                output.inapDatetimeFullSubject.onNext(latestRecord.getFullDateTime());
                output.oxiDatetimeFullSubject.onNext(latestRecord.getFullDateTime());
                output.sealPercentSubject.onNext(latestRecord.getINapSealPercentDetailResponseList());
            }


            ArrayList<RecordChartData> pressureList = new ArrayList<>();
            ArrayList<RecordChartData> odList = new ArrayList<>();
            RecordChartData recordChartData;
            RecordChartData recordChartDataOd;
            // If any record has a null numeric field, the unboxing throws. The catch then logs it
            // and neither chart list is emitted, even though the summary values above were already
            // sent.
            for (DownloadRecordsResponse record : responses)
            {
                recordChartData = new RecordChartData();
                String dbmData = record.getDatetime();
                // The first value is seal and the second is treat minus seal. For example, treat
                // 420 and seal 300 give 300 and 120, which add back up to treat.
                recordChartData.init(dbmData, record.getINapSeal().doubleValue(), record.getINapTreat().doubleValue() - record.getINapSeal().doubleValue());
                recordChartData.setId(record.getId());
                recordChartData.setDatetime_type(record.getDateTimeType());
                recordChartData.setDatetime_time(record.getTimeOfDateTime());
                recordChartData.setDatetime_full(record.getFullDateTime());
                recordChartData.setAvg_odi(record.getAvgOdi().floatValue());
                recordChartData.setAvg_sealing(record.getINapAvgSealing().floatValue());
                recordChartData.setAvg_pressure(record.getINapAvgPressure().floatValue());
                recordChartData.setPressure_setting(record.getINapPressureSetting());
                recordChartData.setAvg_spo2(record.getAvgSpo2().floatValue());
                recordChartData.setSleepnote(record.getSleepNote());
                recordChartData.setMemonote(record.getMemoNote());
                recordChartData.setSealpercent_detail(record.getINapSealPercentDetailResponseList());
                pressureList.add(recordChartData);

                // The second entry reuses the same datetime and id but holds seal percent and odi.
                // Unlike the first, it gets no pressure setting and no seal percent detail.
                recordChartDataOd = new RecordChartData();
                recordChartDataOd.init(dbmData, (double) record.getINapSealPercent(), (double) record.getOdi());
                recordChartDataOd.setId(record.getId());
                recordChartDataOd.setDatetime_type(record.getDateTimeType());
                recordChartDataOd.setDatetime_time(record.getTimeOfDateTime());
                recordChartDataOd.setDatetime_full(record.getFullDateTime());

                recordChartDataOd.setAvg_odi(record.getAvgOdi().floatValue());
                recordChartDataOd.setAvg_sealing(record.getINapAvgSealing().floatValue());
                recordChartDataOd.setAvg_pressure(record.getINapAvgPressure().floatValue());
                recordChartDataOd.setAvg_spo2(record.getAvgSpo2().floatValue());
                recordChartDataOd.setSleepnote(record.getSleepNote());
                recordChartDataOd.setMemonote(record.getMemoNote());
                odList.add(recordChartDataOd);
            }

            // Both lists are emitted together after the loop, in input order, so index i refers to
            // the same record in each list.
            output.detailPressure.onNext(pressureList);
            output.detailOd.onNext(odList);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Serializes the record list into a JSON array, one object per record with a nested array of
     * seal percent details, for readJSONfromFile to load later.
     */
    private void processResponseToJSON(List<DownloadRecordsResponse> listCloudResponse)
    {
        try
        {
            JSONArray jsonArray = new JSONArray();

            for(int i = 0; i < listCloudResponse.size(); i++)
            {
                JSONObject record = new JSONObject();
                record.put("id", listCloudResponse.get(i).getId());
                record.put("serial", listCloudResponse.get(i).getSerial());
                record.put("datetime_type", listCloudResponse.get(i).getDateTimeType());
                record.put("datetime", listCloudResponse.get(i).getDatetime());

                record.put("datetime_time", listCloudResponse.get(i).getTimeOfDateTime());
                record.put("datetime_full", listCloudResponse.get(i).getFullDateTime());

                record.put("avg_odi", listCloudResponse.get(i).getAvgOdi());
                record.put("avg_sealing", listCloudResponse.get(i).getINapAvgSealing());
                record.put("avg_pressure", listCloudResponse.get(i).getINapAvgPressure());
                record.put("avg_spo2", listCloudResponse.get(i).getAvgSpo2());
                record.put("treat", listCloudResponse.get(i).getINapTreat());
                record.put("seal", listCloudResponse.get(i).getINapSeal());
                record.put("odi", listCloudResponse.get(i).getOdi());
                record.put("seal_percent", listCloudResponse.get(i).getINapSealPercent());

                record.put("sleepnote", listCloudResponse.get(i).getSleepNote());
                record.put("memonote", listCloudResponse.get(i).getMemoNote());

                record.put("pressure_setting", listCloudResponse.get(i).getINapPressureSetting());
                record.put("done", listCloudResponse.get(i).getDone());

                JSONArray jsonArrayDetail = new JSONArray();
                // The detail elements are read as SealPercentDetailResponse, so the list must hold
                // only that type.
                for(int j = 0; j < listCloudResponse.get(i).getINapSealPercentDetailResponseList().size(); j++)
                {
                    JSONObject sealpercentObj = new JSONObject();

                    sealpercentObj.put("pressure_percent", listCloudResponse.get(i).getINapSealPercentDetailResponseList().get(j).getPressure_percent());
                    sealpercentObj.put("datetime_time", listCloudResponse.get(i).getINapSealPercentDetailResponseList().get(j).getDatetime_time());
                    sealpercentObj.put("treat", listCloudResponse.get(i).getINapSealPercentDetailResponseList().get(j).getTreat());
                    sealpercentObj.put("seal", listCloudResponse.get(i).getINapSealPercentDetailResponseList().get(j).getSeal());
                    jsonArrayDetail.put(sealpercentObj);
                }

                record.put("sealpercent_detail", jsonArrayDetail);
                jsonArray.put(record);
            }
            log.debug("listCloudResponse.getData() : " + jsonArray.toString());
            // The file is written only after the whole array is built, so an exception partway
            // leaves the previous cache file in place.
            writeSignalsToFile(jsonArray.toString());
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Reads the cache written by writeSignalsToFile and turns each array element into a
     * DownloadRecordsResponse with Gson. Any failure is logged, and the method returns whatever
     * was parsed so far; a missing file gives an empty list, never null.
     */
    private List<DownloadRecordsResponse> readJSONfromFile()
    {
        List<DownloadRecordsResponse> jsonArray = new ArrayList<>();

        try
        {
            String lastDeviceRecordFileName =  "/iNAP_lab/lastDeviceRecord.json";
            String path = ValritiaApplication.getAppContext().getFilesDir() + lastDeviceRecordFileName;

            File classifierFile = new File(path);
            FileInputStream fis = new FileInputStream(classifierFile);
            String fileContent = "";
            try
            {
                FileChannel fc = fis.getChannel();
                // Maps the whole file read-only and decodes it with the platform default charset,
                // the same charset FileWriter uses when writing it.
                MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                fileContent = Charset.defaultCharset().decode(mbb).toString();
            }
            catch (Exception e)
            {
                log.error("", e);
            }
            finally
            {
                // The stream is closed even when mapping or decoding fails. In that case
                // fileContent stays empty, the JSONArray parse below throws, and the result is an
                // empty list.
                fis.close();
            }

            JSONArray list = new JSONArray(fileContent);
            for (int i = 0; i < list.length(); i++)
            {
                Gson gson = new Gson();
                // Elements are parsed one at a time. A failure partway stops the loop, and the
                // records parsed before it are still returned.
                DownloadRecordsResponse CloudResponse = gson.fromJson(list.get(i).toString(), DownloadRecordsResponse.class);
                jsonArray.add(CloudResponse);
            }
        }
        catch (Exception e)
        {
            log.error("",e);
        }

        return jsonArray;
    }

    /**
     * Overwrites, rather than appends to, the single cache file in that folder under the app files
     * directory, creating the folder first when needed.
     */
    private void writeSignalsToFile(String jsonOutput)
    {
        log.debug("writeSignalsToFile called . ");
        try
        {
            String directoryName = "/iNAP_lab";
            File directory = new File(ValritiaApplication.getAppContext().getFilesDir() + directoryName);

            if(!directory.exists())
            {
                // mkdir creates only the last level, which is enough because getFilesDir already
                // exists as its parent.
                directory.mkdir();
            }

            String fileName = "/lastDeviceRecord.json";

            FileWriter fileWriter = new FileWriter(directory + fileName, false);

            BufferedWriter writer = new BufferedWriter(fileWriter);

            writer.write(jsonOutput);
            // close flushes the buffered text to the file before the underlying writer is
            // released.
            writer.close();
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. No active
     * network, missing capabilities, or any other transport such as Ethernet gives false.
     */
    private boolean isConnectingToInternet()
    {
        boolean result = false;

        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        Log.d("Network", "active network $network");
        if(network == null)
        {
            result = false;
        }
        else
        {
            NetworkCapabilities  capabilities1 = connectivityManager.getNetworkCapabilities(network);
            if(capabilities1 == null)
            {
                result = false;
            }
            else
            {
                if(capabilities1.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                {
                    result = true;
                }
                else if(capabilities1.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                {
                    result = true;
                }
            }
        }
        return result;
    }
    /**
     * Resets the spinner to its first entry and clears the highlight on all three charts. If setUp
     * has not stored the views, the call fails inside the try and is only logged.
     */
    public void initView()
    {
        try
        {
            this.mSpinner.setSelection(0);
            this.mDetailBarChart.highlightValue(null);
            this.mBarChart.highlightValue(null);
            this.mCombineChart.highlightValue(null);
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }
    @Override
    public void onCleared() {
        super.onCleared();
    }
    /**
     * Loads records for a period name. Online, it goes through the user, token and download chain;
     * offline, it shows a long toast and publishes the cached file contents at once.
     */
    public void queryRecords(String type)
    {
        try
        {
            log.info("queryRecords() call . ");
            // The connectivity check runs on the calling thread and needs mContext from setUp.
            boolean result = isConnectingToInternet();
            if (result)
            {
                log.warn("Network connected . ");

                // The token flow matches saving: a live token downloads right away, while an
                // expired token or a failed check runs processTokenExpired and reloads the user on
                // the io scheduler before downloading.
                Observable<User> userSubject = dataSource.getCurrentUser();
                LambdaObserver userObserver = new LambdaObserver<User>(
                        user -> {
                            String token = user.getToken();
                            log.info("token loaded . ");

                            Observable<Boolean> isTokenAlive = verifyTokenBeforeApiService.checkTokenExpired();
                            LambdaObserver tokenObserver = new LambdaObserver<Boolean>(
                                    isAlive -> {
                                        log.info("token alive : " + isAlive);
                                        if(isAlive)
                                        {
                                            callDownloadRecordsApi(token, type);
                                        }
                                        else
                                        {
                                            Observable<Boolean> getTokenAgain = verifyTokenBeforeApiService.processTokenExpired();
                                            LambdaObserver getTokenAgainObserver = new LambdaObserver<Boolean>(
                                                    t -> {

                                                        Observable<User> getUserSubject = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                                        LambdaObserver newUserObserver = new LambdaObserver<User>(
                                                                newUser -> {
                                                                callDownloadRecordsApi(newUser.getToken(), type);
                                                                }, throwable -> {
                                                            log.info("", throwable);
                                                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                        getUserSubject.subscribe(newUserObserver);
                                                        addDisposable(newUserObserver);
                                                    }, throwable -> {
                                                log.info("", throwable);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            getTokenAgain.subscribe(getTokenAgainObserver);
                                            addDisposable(getTokenAgainObserver);
                                        }
                                    }, throwable -> {
                                log.info("", throwable);
                                Observable<Boolean> getTokenAgain = verifyTokenBeforeApiService.processTokenExpired();
                                LambdaObserver getTokenAgainObserver = new LambdaObserver<Boolean>(
                                        t -> {

                                            Observable<User> getUserSubject = dataSource.getCurrentUser().subscribeOn(Schedulers.io());
                                            LambdaObserver newUserObserver = new LambdaObserver<User>(
                                                    newUser -> {
                                                    callDownloadRecordsApi(newUser.getToken(), type);
                                                    }, throwable2 -> {
                                                log.info("", throwable2);
                                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            getUserSubject.subscribe(newUserObserver);
                                            addDisposable(newUserObserver);
                                        }, throwable2 -> {
                                    log.info("", throwable2);
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                getTokenAgain.subscribe(getTokenAgainObserver);
                                addDisposable(getTokenAgainObserver);
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            isTokenAlive.subscribe(tokenObserver);
                            addDisposable(tokenObserver);

                        }, throwable -> {
                    log.info("", throwable);
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                userSubject.subscribe(userObserver);
                addDisposable(userObserver);
            }
            else
            {
                log.warn("Network not connected . ");
                // The toast text goes out through dataSource.network.navigationToast_LongSubject
                // before the cached records are published.
                dataSource.network.navigationToast_LongSubject.onNext(mContext.getResources().getString(R.string.the_network_is_not_connected));
                // Cached data skips the filter and cache write in callDownloadRecordsApi, because
                // the file was written from an already filtered list.
                processDownloadRecordsResponseList(readJSONfromFile());
            }
        }
        catch (Exception e)
        {
            log.error("",e);
        }
    }
}
