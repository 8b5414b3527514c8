/*
 * Saves training reports through a TrainingReportDAO and sends them to the cloud through a
 * NetworkService. Most methods forward directly and return the DAO's or the network's result
 * unchanged. The two upload methods run the whole flow on the calling thread: they bump the
 * report's upload counter and save it, load the current User from DataSource, and ensure its token
 * is valid, refreshing it through VerifyTokenBeforeApiService if needed. They then send the
 * request and, when the server accepts it, mark the saved report as uploaded.
 * TrainingReportServiceImpl_ injects the four collaborator fields, and addDisposable collects
 * subscriptions that are disposed when the object is finalized.
 */
package com.valritia.inaplab.service.impl;

import android.util.Log;

import com.valritia.inaplab.dao.TrainingReportDAO;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueStrengthLoopRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.cloud_api_response.TongueTrainingRecordResponse;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.TrainingReportService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;

import retrofit2.Response;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class TrainingReportServiceImpl implements TrainingReportService {

    /**
     * Created lazily by addDisposable; null before the first add and again after finalize.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * The collaborators are package-private with no initializer; TrainingReportServiceImpl_.init_
     * assigns all four before the instance is handed out.
     */
    TrainingReportDAO mTrainingReportDAO;

    NetworkService mNetworkService;

    DataSource mDataSource;

    VerifyTokenBeforeApiService mVerifyTokenBeforeApiService;

//////////////////////////////// CRUD Function

    @Override
    public Observable<TrainingReport> insertAndUpdate(TrainingReport report) {
        return mTrainingReportDAO.insert(report);
    }

    @Override
    public Observable<List<TrainingReport>> insertServerList(List<TrainingReport> trainingReports){
        return mTrainingReportDAO.insertServerList(trainingReports);
    }

    @Override
    public boolean insertItem(TrainingReport trainingReport) {
        return mTrainingReportDAO.insertItem(trainingReport);
    }

    @Override
    public Observable<Boolean> deleteAll() {
        return mTrainingReportDAO.deleteAll();
    }

    @Override
    public TrainingReport findNotUploadReport() {
        return mTrainingReportDAO.findNotUploadReport();
    }

    @Override
    public Observable<List<TrainingReport>> findNotUpload() {
        return mTrainingReportDAO.findNotUpload();
    }

    @Override
    public Observable<Boolean> delete(TrainingReport report) {
        return mTrainingReportDAO.delete(report);
    }

    @Override
    public Observable<TrainingReport> update(TrainingReport report) {
        return mTrainingReportDAO.update(report);
    }

    @Override
    public Observable<List<TrainingReport>> findByMode(Integer mode) {
        return mTrainingReportDAO.findByMode(mode);
    }

////////////////////////////// getFunctionData

    @Override
    public Observable<CloudResponse<List<TongueTrainingRecordResponse>>> getTongueTrainingRecordsResponse(String token, Number mode) {
        // token and mode go to the network call unchanged; unlike the upload methods, nothing here
        // checks or refreshes the token.
        return mNetworkService.getTongueTrainingRecords(token, mode);
    }

    @Override
    public List<TrainingReport> getReportByModeAndMedicalRecord(Integer mode, String medicalRecord) {

        return mTrainingReportDAO.getReportByModeAndMedicalRecord(mode, medicalRecord);
    }

    @Override
    public List<TrainingReport> getReportByMode(Integer mode) {
        return mTrainingReportDAO.getReportByMode(mode);
    }

/////////////////////////// upload

    @Override
    public boolean uploadEnduranceRecords(TrainingReport trainingReport,
                                          Number timeZone,
                                          TongueTrainingSecDetailRequest body) {

        // Starts false and becomes true only when the HTTP call, the server's success flag and the
        // local uploaded mark all succeed; every other path, including a null user, returns false.
        boolean isNormalFinish = false;

        try {
            // Counter rule: a missing count becomes 0, otherwise it is incremented, e.g. null ->
            // 0, 0 -> 1, 2 -> 3, so the stored count is 0 after the first attempt and 1 after the
            // second.
            Integer uploadTime = 0;

            if (trainingReport.getUploadTimes() == null) {
                uploadTime = 0;
            } else {
                uploadTime = trainingReport.getUploadTimes();
                uploadTime += 1;
            }

            // Saved before any network work, so the attempt is counted even when there is no user,
            // the token cannot be refreshed or the request fails.
            trainingReport.setUploadTimes(uploadTime);
            // The returned report, not the argument, is the one later passed to
            // updateAlreadyUpload.
            TrainingReport uploadReport = mTrainingReportDAO.updateItem(trainingReport);

            // With no stored user nothing is sent and the method returns false.
            User user = mDataSource.getUser();

            if (user != null) {

                String token = user.getToken();

                // A valid token is used as read; otherwise the else branch refreshes it first.
                if (mVerifyTokenBeforeApiService.checkTokenIsValid(user)) {

                    // Retrofit's execute() sends the request on the calling thread and blocks
                    // until the reply arrives, so this method must be called off the Android main
                    // thread.
                    Response responseResult = mNetworkService.toUploadEnduranceSecondsDataByCall(token, timeZone, body).execute();

                    // raw().isSuccessful() checks only the HTTP status (2xx); the server can still
                    // report failure in the body, which the next check handles.
                    if (responseResult.raw().isSuccessful()) {

                        // A null body makes the next line throw, and the catch block turns that
                        // into false.
                        CloudResponse responseBody = (CloudResponse) responseResult.body();

                        if (responseBody.isSuccess()) {

                            Log.d("///", "UploadTrainingReport success");


                            // The local report is marked uploaded only after the server accepts
                            // the data; if marking fails the method returns false even though the
                            // server already has the record.
                            if (mTrainingReportDAO.updateAlreadyUpload(uploadReport)) {

                                Log.d("///", "Update TrainingReport success");

                                isNormalFinish = true;

                            } else {
                                isNormalFinish = false;
                            }
                        } else {
                            isNormalFinish = false;
                        }

                    } else {
                        isNormalFinish = false;
                    }
                } else {

                    // processTokenToValid tries to refresh the token; when it returns false,
                    // nothing is sent.
                    if (mVerifyTokenBeforeApiService.processTokenToValid(user)) {

                        // The user is read again so the request carries the token present in
                        // DataSource after the refresh, not the one read before it.
                        String newToken = mDataSource.getUser().getToken();

                        Response responseResult = mNetworkService.toUploadEnduranceSecondsDataByCall(newToken, timeZone, body).execute();

                        if (responseResult.raw().isSuccessful()) {

                            CloudResponse responseBody = (CloudResponse) responseResult.body();

                            if (responseBody.isSuccess()) {

                                Log.d("///", "UploadTrainingReport success");

                                if (mTrainingReportDAO.updateAlreadyUpload(uploadReport)) {

                                    Log.d("///", "Update TrainingReport success");

                                    isNormalFinish = true;

                                } else {
                                    isNormalFinish = false;
                                }
                            } else {
                                isNormalFinish = false;
                            }

                        } else {
                            isNormalFinish = false;
                        }
                    } else {
                        isNormalFinish = false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the DAO, the network call or the cast ends here and is logged and
            // returned as false.
            Log.d("///", "UploadEnduranceRecord Try Catch error " + e);
            isNormalFinish = false;
        }

        return isNormalFinish;
    }

    /**
     * Follows the same flow as uploadEnduranceRecords, but sends a StrengthRecordsRequest through
     * toUploadStrengthRecordsByCall.
     */
    @Override
    public boolean uploadStrengthRecords(TrainingReport trainingReport, Number timeZone, StrengthRecordsRequest body) {

        boolean isNormalFinish = false;

        try {

            Integer uploadTime = 0;

            // Same counter rule as the endurance upload: null becomes 0, otherwise the count is
            // incremented by one.
            if (trainingReport.getUploadTimes() == null) {
                uploadTime = 0;
            } else {
                uploadTime = trainingReport.getUploadTimes();
                uploadTime += 1;
            }

            trainingReport.setUploadTimes(uploadTime);
            TrainingReport uploadReport = mTrainingReportDAO.updateItem(trainingReport);

            User user = mDataSource.getUser();

            if (user != null) {

                String token = user.getToken();

                if (mVerifyTokenBeforeApiService.checkTokenIsValid(user)) {

                    Response responseResult = mNetworkService.toUploadStrengthRecordsByCall(token, timeZone, body).execute();

                    if (responseResult.raw().isSuccessful()) {

                        CloudResponse responseBody = (CloudResponse) responseResult.body();

                        if (responseBody.isSuccess()) {

                            Log.d("///", "Upload TrainingReport success");

                            if (mTrainingReportDAO.updateAlreadyUpload(uploadReport)) {

                                Log.d("///", "Update TrainingReport success");

                                isNormalFinish = true;

                            } else {
                                isNormalFinish = false;
                            }
                        } else {
                            isNormalFinish = false;
                        }

                    } else {
                        isNormalFinish = false;
                    }

                } else {
                    if (mVerifyTokenBeforeApiService.processTokenToValid(user)) {

                        // The token is re-read after the refresh, as in the endurance path.
                        String newToken = mDataSource.getUser().getToken();

                        Response responseResult = mNetworkService.toUploadStrengthRecordsByCall(newToken, timeZone, body).execute();

                        if (responseResult.raw().isSuccessful()) {

                            CloudResponse responseBody = (CloudResponse) responseResult.body();

                            if (responseBody.isSuccess()) {

                                Log.d("///", "Upload TrainingReport success");

                                if (mTrainingReportDAO.updateAlreadyUpload(uploadReport)) {

                                    Log.d("///", "Update TrainingReport success");

                                    isNormalFinish = true;

                                } else {
                                    isNormalFinish = false;
                                }
                            } else {
                                isNormalFinish = false;
                            }

                        } else {
                            isNormalFinish = false;
                        }

                    } else {
                        isNormalFinish = false;
                    }
                }
            }
        } catch (Exception e) {
            // As in the endurance upload, every exception is logged and reported as false.
            Log.d("///", "UploadStrengthRecords Try Catch error " + e);
            isNormalFinish = false;
        }

        return isNormalFinish;
    }

    @Override
    public Observable<CloudResponse> toUploadStrengthRecords(String token, Number timeZone, StrengthRecordsRequest body) {

        // These Observable variants hand back the network Observable without token checks or
        // report bookkeeping; the caller subscribes and must supply a valid token.
        return mNetworkService.toUploadStrengthRecords(token, timeZone, body);
    }


    @Override
    public Observable<CloudResponse> toUploadEnduranceSecondsData(String token, Number timeZone, TongueTrainingSecDetailRequest body) {

        return mNetworkService.toUploadEnduranceSecondsData(token, timeZone, body);
    }



    @Override
    public Observable<CloudResponse> toUploadStrengthLoopResult(String token, Number timeZone, TongueStrengthLoopRequest body) {

        return mNetworkService.toUploadStrengthLoopResult(token, timeZone, body);
    }

    public void addDisposable(Disposable disposable) {

        // Creates the CompositeDisposable on first use, and replaces it once it is disposed, before
        // disposable is added.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable() ;
        }

        // RxJava's CompositeDisposable disposes anything added to it after it has itself been
        // disposed, which is why a disposed container is replaced above.
        compositeDisposable.add(disposable);
    }

    /**
     * Runs only when the garbage collector reclaims this object, so the tracked subscriptions are
     * disposed at an unpredictable time; nulling the field lets a later addDisposable start a
     * fresh container.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }

    }
}
