/*
 * Uploads one training report as a strength-records request for the User passed to accept, after
 * first checking the user's token. If the token check emits true, the upload runs at once.
 * Otherwise the token is first processed as expired, and the same upload runs once that step
 * emits. On a successful response the report is flagged as uploaded and saved through
 * insertAndUpdate. Each of the three subscriptions on the direct path, and each of the four on the
 * refresh path, is registered with the view model's addDisposable so the view model can cancel it.
 */
package com.valritia.inaplab.view.device;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.utility.TTimeUtility;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

/**
 * Runs once per User emission. Each call rechecks the token and uploads the same report again.
 */
class StrengthRecordsUploadConsumer implements Consumer<User> {

    /**
     * Source of viewModel, which holds mVerifyTokenBeforeApiService, mTrainingReportService and
     * the disposable registry.
     */
    final TrainingReportInsertSuccessConsumer parent;
    /**
     * The report being uploaded. It is mutated in place when an upload succeeds, so callers
     * holding the same object see the flag change.
     */
    final TrainingReport trainingReport;

    public StrengthRecordsUploadConsumer(
            TrainingReportInsertSuccessConsumer parent,
            TrainingReport trainingreport) {

        this.parent = parent;
        trainingReport = trainingreport;
    }


    /**
     * The user is final so the nested anonymous consumers can read its token after the
     * asynchronous steps complete.
     */
    public void accept(final User user) {

        // Subscribing to this starts the chain. Nothing is uploaded until it emits.
        Observable<Boolean> tokenCheck = parent.viewModel.mVerifyTokenBeforeApiService.checkTokenExpired();
        LambdaObserver tokenCheckObserver = new LambdaObserver<>(
                        new Consumer<Boolean>() {
                            // true means the stored token can be used as it is; false sends
                            // control to the refresh path in the else branch.
                            public void accept(Boolean isTokenValid) {
                                if (isTokenValid) {
                                    // The request helper takes a list, so the single report is
                                    // wrapped in a one-element list and the request covers only
                                    // that report.
                                    ArrayList list = new ArrayList();
                                    list.add(trainingReport);
                                    StrengthRecordsRequest strengthrecordsrequest = TongueStrengthViewModel.createStrengthRecordsRequest(parent.viewModel, list);
                                    Number timeZone = TTimeUtility.getTimeZoneNumber();
                                    // The whole request is serialised with Gson for the log. This
                                    // happens only on this path; the refresh path does not log the
                                    // request.
                                    TongueStrengthViewModel.getLogger().info((new StringBuilder("Training Strength Request: ")).append((new Gson()).toJson(strengthrecordsrequest)).toString());
                                    // The time zone number is read when the upload is built and is
                                    // sent alongside the token and the request.
                                    Observable<CloudResponse> upload = parent.viewModel.mTrainingReportService.toUploadStrengthRecords(user.getToken(), timeZone, strengthrecordsrequest);
                                    // LambdaObserver takes onNext, onError, onComplete and
                                    // onSubscribe in that order; the library's empty action and
                                    // empty consumer fill the last two slots.
                                    LambdaObserver uploadObserver = new LambdaObserver<>(
                                                    new Consumer<CloudResponse>() {

                                                        public void accept(CloudResponse cloudresponse) {
                                                            // On this path the response is logged before the
                                                            // success test, with its message and error, so
                                                            // failed uploads also leave a log line.
                                                            TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Upload: ")).append(cloudresponse.isSuccess()).append(" Message: ").append(cloudresponse.getMessage()).append(" Error: ").append(cloudresponse.getError()).toString());
                                                            if (cloudresponse.isSuccess()) {
                                                                // The flag is set before insertAndUpdate so the
                                                                // stored copy carries it. If that save fails, the
                                                                // in-memory report still reads as uploaded.
                                                                trainingReport.setAlreadyUpload(true);
                                                                Observable<TrainingReport> update = parent.viewModel.mTrainingReportService.insertAndUpdate(trainingReport);
                                                                LambdaObserver updateObserver = new LambdaObserver<>(
                                                                                new Consumer<TrainingReport>() {
                                                                                    public void accept(TrainingReport trainingreport) {
                                                                                        TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Update isUpload: ")).append(trainingreport.isAlreadyUpload()).toString());
                                                                                    }
                                                                                },

                                                                                new Consumer<Throwable>() {

                                                                                    public void accept(Throwable throwable) {
                                                                                        TongueStrengthViewModel.getLogger().error("Update Is Upload Training Report error ", throwable);
                                                                                    }
                                                                                }
                                                                        , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                                // Subscribing starts the save. The observer is
                                                                // itself the Disposable registered on the next line.
                                                                update.subscribe(updateObserver);
                                                                parent.viewModel.addDisposable(updateObserver);


                                                            }
                                                        }
                                                    },
                                                    new Consumer<Throwable>() {
                                                        // Upload errors are only logged. No retry is made
                                                        // and the report's flag is left unchanged.
                                                        public void accept(Throwable throwable) {
                                                            TongueStrengthViewModel.getLogger().error("Upload Strength Records Data error ", throwable);
                                                        }

                                                    }
                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    upload.subscribe(uploadObserver);
                                    // Registering after subscribing means a later disposal of the
                                    // view model's work also stops the response handler, and with
                                    // it the save.
                                    parent.viewModel.addDisposable(uploadObserver);

                                } else {
                                    // Used only when the check emits false; the upload below waits
                                    // for this step to emit.
                                    Observable<Boolean> tokenRefresh = parent.viewModel.mVerifyTokenBeforeApiService.processTokenExpired();
                                    LambdaObserver tokenRefreshObserver = new LambdaObserver<>(
                                                    new Consumer<Boolean>() {
                                                        // The emitted value is not tested, so the upload
                                                        // runs on any emission. The token is still read from
                                                        // the same User object captured by accept.
                                                        public void accept(Boolean refreshed) {
                                                            // Builds the same one-report request as the direct
                                                            // path, without logging it.
                                                            ArrayList list = new ArrayList();
                                                            list.add(trainingReport);
                                                            StrengthRecordsRequest strengthrecordsrequest = TongueStrengthViewModel.createStrengthRecordsRequest(parent.viewModel, list);
                                                            Number timeZone = TTimeUtility.getTimeZoneNumber();
                                                            Observable<CloudResponse> upload = parent.viewModel.mTrainingReportService.toUploadStrengthRecords(user.getToken(), timeZone, strengthrecordsrequest);
                                                            LambdaObserver uploadObserver = new LambdaObserver<>(
                                                                            new Consumer<CloudResponse>() {

                                                                                // Unlike the direct path, nothing is logged for an
                                                                                // unsuccessful response.
                                                                                public void accept(CloudResponse cloudresponse) {

                                                                                    if (cloudresponse.isSuccess()) {
                                                                                        TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Upload: ")).append(cloudresponse.isSuccess()).toString());
                                                                                        // Same ordering as the direct path: the report is
                                                                                        // flagged first, then saved.
                                                                                        trainingReport.setAlreadyUpload(true);
                                                                                        Observable<TrainingReport> update = parent.viewModel.mTrainingReportService.insertAndUpdate(trainingReport);
                                                                                        LambdaObserver updateObserver = new LambdaObserver<>(
                                                                                                        new Consumer<TrainingReport>() {

                                                                                                            public void accept(TrainingReport trainingreport) {

                                                                                                                TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Update isUpload: ")).append(trainingreport.isAlreadyUpload()).toString());
                                                                                                            }
                                                                                                        },
                                                                                                        new Consumer<Throwable>() {
                                                                                                            public void accept(Throwable throwable) {
                                                                                                                TongueStrengthViewModel.getLogger().error("Update Is Upload Training Report error ", throwable);
                                                                                                            }

                                                                                                        }
                                                                                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                                                        update.subscribe(updateObserver);
                                                                                        parent.viewModel.addDisposable(updateObserver);

                                                                                    }
                                                                                }

                                                                            },

                                                                            new Consumer<Throwable>() {
                                                                                // An upload error after a refresh is logged and ends
                                                                                // the chain.
                                                                                public void accept(Throwable throwable) {
                                                                                    TongueStrengthViewModel.getLogger().error("Upload Strength Records Data error ", throwable);
                                                                                }
                                                                            }
                                                                    , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                            upload.subscribe(uploadObserver);
                                                            parent.viewModel.addDisposable(uploadObserver);

                                                        }
                                                    }
                                                    ,
                                                    new Consumer<Throwable>() {
                                                        // If the expired-token step fails, the upload is
                                                        // never attempted.
                                                        public void accept(Throwable throwable) {
                                                            TongueStrengthViewModel.getLogger().error("Expired Token error ", throwable);
                                                        }
                                                    }
                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                    // The refresh subscription is registered like the others, so
                                    // disposing it cancels the pending upload.
                                    tokenRefresh.subscribe(tokenRefreshObserver);
                                    parent.viewModel.addDisposable(tokenRefreshObserver);
                                }
                            }
                        }
                        ,
                        new Consumer<Throwable>() {

                            // If the check itself fails, neither the refresh nor the upload runs.
                            public void accept(Throwable throwable) {
                                TongueStrengthViewModel.getLogger().error("Check Token Expired error ", throwable);
                            }

                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
        tokenCheck.subscribe(tokenCheckObserver);
        // A fresh subscription is added on every accept. Repeated User emissions therefore stack
        // independent uploads of the same report.
        parent.viewModel.addDisposable(tokenCheckObserver);

    }

}
