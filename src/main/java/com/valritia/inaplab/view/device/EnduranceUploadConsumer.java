/*
 * Uploads the per-second endurance detail of one training report to the cloud. When the server
 * reports success, it marks that report as uploaded and saves it again. The report is reached as
 * parent.parent.trainingReport, the services as parent.parent.parent.viewModel, and the token as
 * parent.user. Two RxJava subscriptions run in order, the upload and then the local save, and each
 * observer is registered with the view model's addDisposable.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.utility.TTimeUtility;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class EnduranceUploadConsumer implements Consumer<Boolean> {

    final EnduranceTokenValidConsumer parent;

    public EnduranceUploadConsumer(EnduranceTokenValidConsumer parent) {

        this.parent = parent;
    }

    /**
     * The Boolean argument is never read, so every emission starts a new upload.
     */
    public void accept(Boolean aBoolean) {
        // The request is built by a static helper of TongueStrengthViewModel from the view model
        // and the parent's report.
        TongueTrainingSecDetailRequest tongueTrainingSecDetail = TongueStrengthViewModel.createTrainingSecDetailRequest(
                parent.parent.parent.viewModel,
                parent.parent.trainingReport
        );

        Number timezone = TTimeUtility.getTimeZoneNumber();

        Observable<CloudResponse> upload = parent.parent.parent.viewModel.mTrainingReportService
                .toUploadEnduranceSecondsData(
                        parent.user.getToken(),
                        timezone,
                        tongueTrainingSecDetail
                );
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order; the
        // library's empty action and empty consumer fill the last two slots because nothing is
        // needed there.
        LambdaObserver uploadObserver = new LambdaObserver<>(
                        new Consumer<CloudResponse>() {
                            public void accept(CloudResponse cloudresponse) {
                                // Only a successful response changes state; an unsuccessful one is
                                // neither logged nor stored.
                                if (cloudresponse.isSuccess()) {
                                    TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Upload: ")).append(cloudresponse.isSuccess()).toString());
                                    // The flag is set on the in-memory report before
                                    // insertAndUpdate so the saved copy carries it; it stays set
                                    // even if that save fails.
                                    parent.parent.trainingReport.setAlreadyUpload(true);

                                    Observable<TrainingReport> update = parent.parent.parent.viewModel.mTrainingReportService.insertAndUpdate(parent.parent.trainingReport);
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
                                    parent.parent.parent.viewModel.addDisposable(updateObserver);
                                }
                            }
                        },

                        new Consumer<Throwable>() {

                            // Upload errors end here after logging; nothing is retried and the
                            // report's flag is not touched.
                            public void accept(Throwable throwable) {
                                TongueStrengthViewModel.getLogger().error("Upload Endurance Seconds Data error ", throwable);

                            }
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
        upload.subscribe(uploadObserver);
        // Disposing this observer before a response arrives also prevents the nested save from
        // being started.
        parent.parent.parent.viewModel.addDisposable(uploadObserver);
    }
}
